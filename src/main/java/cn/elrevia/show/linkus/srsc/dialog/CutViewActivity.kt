/*
 * Gets an image from the camera or the gallery, crops it with UCrop, and returns its file path to
 * the caller under the "path" extra with result code 1. The "type" extra picks the route: 1 opens
 * the camera, 2 (the default) opens the gallery, and other values show a chooser layout. A camera
 * shot is written to the file named in imageUri and cropped from there. A gallery pick is decoded,
 * saved again as a JPEG copy and cropped from that copy. The crop result goes to
 * handleSelectedUri, which resolves a path and finishes.
 */
package cn.elrevia.show.linkus.srsc.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider

import common.support.helper.util.StringHelper

import cn.elrevia.show.linkus.R
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity
import cn.elrevia.show.linkus.uikit.common.activity.JUtils

import com.umeng.analytics.MobclickAgent
import com.yalantis.ucrop.UCrop

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The click listener only receives clicks when the chooser layout is shown, which is for types
 * other than 1 and 2.
 */
class CutViewActivity : BaseActivity(), View.OnClickListener {
    /**
     * Set to this in onCreate and used as the FileProvider context in openCamera.
     */
    private var context: Context ?= null
    private lateinit var localHeadTv:TextView
    private lateinit var takePhoneTv:TextView
    private lateinit var parentsHeadAllLayout:LinearLayout
    /**
     * Taken from the "type" extra. It decides both how the screen starts and whether a result is
     * cropped: types 1, 2 and 3 crop, and any other value skips cropping.
     */
    private var type: Int = 0
    // 图片保存地址
    private var imageUri: String ?= null
    /**
     * Page name reported to the analytics page start and end calls.
     */
    private val pageName = "ParentsHeadDialogActivity"

    /**
     * The request codes double as type values. TUDOU_TYPE and ALBUM_REQUEST_CODE are both 2, so
     * the default type both opens the gallery and takes the crop branch.
     */
    companion object {
        const val TUDOU_TYPE = 2 // 土豆类型
        const val CAMERA_REQUEST_CODE = 1
        const val ALBUM_REQUEST_CODE = 2
        const val CROP_PHOTO = 3
        const val START_CUT_ACTION = 96 // 开始裁剪
    }

    /**
     * Creates an empty .jpg in the app's external pictures directory and stores "file:" plus its
     * absolute path in imageUri. The camera result later reads the photo from that path.
     * createTempFile adds a unique part to the prefix, so two calls within the same second still
     * get different files.
     */
    @SuppressLint("SimpleDateFormat")
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(Date())
        // Prefix is "JPEG_" plus the yyyyMMdd_HHmmss timestamp and a trailing underscore.
        val imageFileName = String.format("JPEG_%s_", timeStamp)
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",  /* suffix */
                storageDir /* directory */
        )

        // Save a file: path for use with ACTION_VIEW intents
        imageUri = "file:" + image.absolutePath
        return image
    }

    /**
     * Dispatches on the request code. The camera branch reads imageUri rather than data, because
     * EXTRA_OUTPUT makes the camera app write into that file.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            CAMERA_REQUEST_CODE -> if (resultCode == Activity.RESULT_OK) {
                // imageUri stays null if createImageFile failed before assigning it, and then the
                // result is ignored.
                if (TextUtils.isEmpty(imageUri)) return
                when (type) {
                    // Types 1, 2 and 3 send the saved photo through the cropper. Any other type
                    // passes it straight to handleSelectedUri.
                    CAMERA_REQUEST_CODE, ALBUM_REQUEST_CODE, CROP_PHOTO -> {
                        val uri = Uri.parse(imageUri)
                        uri?.apply { startCrop(this) }?:run{
                            JUtils.Toast(getString(R.string.retrieve_selected_image))
                        }
                        if (requestCode == START_CUT_ACTION) {
                            showCropError(data!!)
                        }
                    }
                    else -> handleSelectedUri(Uri.parse(imageUri))
                }
            }
            // The cropped file's uri is passed on for path resolution. resultCode is not checked
            // here, and a null output uri only shows a toast.
            UCrop.REQUEST_CROP -> {
                data?.let {
                    val resultUri = UCrop.getOutput(it)
                    resultUri?.apply { handleSelectedUri(this) }?: run{
                        JUtils.Toast(getString(R.string.retrieve_selected_image))
                    }
                }
            }
            // Handles a gallery pick. The image is decoded from the picked content uri, using
            // ImageDecoder on API 28 and above and a BitmapFactory stream below that.
            ALBUM_REQUEST_CODE -> {
                data?.run {
                    when (this@CutViewActivity.type) {
                        CAMERA_REQUEST_CODE, ALBUM_REQUEST_CODE, CROP_PHOTO -> {
                            val selectedUri = data.data // 图片的uri地址
                            if(selectedUri != null) {
                                var bitmap: Bitmap?
                                if (Build.VERSION.SDK_INT >= 28) {
                                    bitmap = ImageDecoder.decodeBitmap(
                                            ImageDecoder.createSource(
                                                    contentResolver,
                                                    selectedUri
                                            )
                                    )
                                } else {
                                    bitmap = contentResolver.openInputStream(selectedUri)?.use {
                                        BitmapFactory.decodeStream(it)
                                    }
                                }
                                // The name starts with the current time in milliseconds, so each
                                // pick writes a new file into the external pictures directory.
                                val selectedFileName = "${System.currentTimeMillis()}fff_selectedImg.jpg"
                                val selectedUrl = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), selectedFileName)
                                // Re-encodes the image as JPEG at quality 50 into memory and then
                                // writes the bytes to the new file. The cropper therefore reads a
                                // local file instead of the gallery's content uri.
                                bitmap?.let {
                                    selectedUrl.createNewFile()
                                    val baos = ByteArrayOutputStream()
                                    it.compress(Bitmap.CompressFormat.JPEG, 50, baos)
                                    val bytes = baos.toByteArray()
                                    val fos = FileOutputStream(selectedUrl)
                                    fos.write(bytes)
                                    fos.flush()
                                    fos.close()}
                                selectedUri?.apply {
                                    // The crop source is the file: uri of that local copy, not the
                                    // picked uri.
                                    val selectedFilePath = Uri.fromFile(selectedUrl)
                                    startCrop(selectedFilePath)
                                }?:run{
                                    JUtils.Toast(getString(R.string.retrieve_selected_image))
                                }
                                if (requestCode == START_CUT_ACTION) {
                                    showCropError(data)
                                }
                            }
                        }
                        else -> handleSelectedUri(data.data)
                    }
                }
            }

        }
        super.onActivityResult(requestCode, resultCode, data)
    }
    /**
     * If the resolver returns a cursor, the path is read from the DATA column of the first row;
     * otherwise the uri's own path is used. For example, the crop output file: uri in cacheDir
     * yields that file's absolute path. A valid path is returned with result code 1, not
     * RESULT_OK, and the activity finishes. An invalid path returns nothing and leaves the
     * activity open.
     */
    private fun handleSelectedUri(uri: Uri?) {
        uri ?: return
        val projection = arrayOf(
            MediaStore.Images.Media.DATA
        )
        val cursor = contentResolver.query(uri, projection, null, null, null)
        if (cursor != null) {
            cursor.moveToFirst()
            val columnIndex = cursor.getColumnIndex(projection[0])
            val picturePath = cursor.getString(columnIndex) // 图片在的路径
            cursor.close()
            // An empty DATA value shows a toast and returns no result.
            if (TextUtils.isEmpty(picturePath)) {
                Toast.makeText(this, R.string.cant_find_pictures, Toast.LENGTH_SHORT).show()
                return
            }

            if (StringHelper.isValidPath(picturePath)) {
                val i = Intent()
                i.putExtra("path", picturePath)
                setResult(1, i)
                finish()
            }
        } else {
            val picturePath = uri.path
            if (StringHelper.isValidPath(picturePath)) {
                val i = Intent()
                i.putExtra("path", picturePath)
                setResult(1, i)
                finish()
            }
        }
    }

    override fun onClick(v: View) {
        when(v.id){
            // 本地上传
            R.id.local_head_tv -> {
                // Opens the gallery for images only. The pick comes back under ALBUM_REQUEST_CODE.
                val intent = Intent(Intent.ACTION_PICK, null)
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                startActivityForResult(intent, ALBUM_REQUEST_CODE)
            }
            // 拍照上传
            R.id.take_phone_tv -> openCamera()
            // 关闭页面
            R.id.parents_head_dialog_all_ll -> finish()
        }
    }
    /**
     * Shows UCrop's own error message when the intent carries one, and a generic text otherwise.
     */
    private fun showCropError(data: Intent) {
        val cropError = UCrop.getError(data)
        if (cropError != null) {
            Toast.makeText(this, cropError.message, Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(this, "Unexpected error", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Every crop writes to the same file name in cacheDir, so each run overwrites the last. The
     * output keeps the source aspect ratio, is limited to 1080 pixels per side and is compressed
     * as JPEG. The result comes back to onActivityResult under UCrop.REQUEST_CROP.
     */
    private fun startCrop(uri: Uri) {
        val destinationFileName = "SampleCropImage.png"
        val uCrop = UCrop.of(uri, Uri.fromFile(File(cacheDir, destinationFileName)))
                .useSourceImageAspectRatio()
        uCrop.withMaxResultSize(1080, 1080)
        val options = UCrop.Options()
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
        uCrop.withOptions(options)
        uCrop.start(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this
        // Without the extra, the type is 2, which opens the gallery directly.
        type = intent.getIntExtra("type", TUDOU_TYPE)
        // Types 1 and 2 launch straight away and return before setContentView. The lateinit views
        // are then never assigned, and the activity shows no layout of its own.
        if(type == CAMERA_REQUEST_CODE || type == TUDOU_TYPE) {
            when (type) {
                CAMERA_REQUEST_CODE -> {
                    openCamera()
                }
                TUDOU_TYPE -> {
                    val intent = Intent(Intent.ACTION_PICK, null)
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                    startActivityForResult(intent, ALBUM_REQUEST_CODE)
                }
            }
            return
        }
        // Any other type shows the chooser with gallery, camera and close actions.
        setContentView(R.layout.cut_dialog_layout)
        localHeadTv = findViewById(R.id.local_head_tv)
        takePhoneTv = findViewById(R.id.take_phone_tv)
        parentsHeadAllLayout = findViewById(R.id.parents_head_dialog_all_ll)
        localHeadTv.setOnClickListener(this)
        takePhoneTv.setOnClickListener(this)
        parentsHeadAllLayout.setOnClickListener(this)
    }

    /**
     * Creates the target file first so that imageUri is set before the camera runs. Below Android
     * N the file: uri is the output. From N on, a FileProvider content uri replaces it and is
     * granted read access. If no camera app can handle the intent, the method returns without a
     * result. Every exception is caught and dropped, so a failure here leaves the activity waiting
     * with nothing launched.
     */
    private fun openCamera() {
        try {
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            val photoFile: File ?= try {
                createImageFile()
            } catch (ex: IOException) {
                // Error occurred while creating the File
                ex.printStackTrace()
                null
            }
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse(imageUri))

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                startActivityForResult(takePictureIntent, CAMERA_REQUEST_CODE)
            } else {
                // Ensure that there's a camera activity to handle the intent
                if(takePictureIntent.resolveActivity(packageManager) == null){
                    return
                }else{
                    // Makes a second attempt to create the file if the first one failed.
                    val photoFilePro = photoFile ?: try {
                         createImageFile()
                    }catch (ex:IOException){
                        ex.printStackTrace()
                        null
                    }
                    // The authority must match a FileProvider declared for the app, or
                    // getUriForFile throws, and that exception is swallowed by the outer catch.
                    val photoURI: Uri = FileProvider.getUriForFile(context!!, "cn.elrevia.show.linkus.provider", photoFilePro!!)
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    startActivityForResult(takePictureIntent, CAMERA_REQUEST_CODE)
                }
            }
        }catch (e:Exception){
        }
    }


    /**
     * Ends the page for the page name used in onResume, so each visible period is counted once.
     */
    override fun onPause() {
        super.onPause()
        //友盟 计算统计页面的起始退出
        MobclickAgent.onPageEnd(pageName)
        //页面监控统计
        MobclickAgent.onPause(this)
    }

    /**
     * Starts page timing under the same name that onPause ends.
     */
    override fun onResume() {
        super.onResume()
        //友盟 计算统计页面的起始开始
        MobclickAgent.onPageStart(pageName)
        //页面监控统计
        MobclickAgent.onResume(this)
    }
}
