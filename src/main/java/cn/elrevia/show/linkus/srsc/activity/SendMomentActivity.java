/*
 * Composes a post from typed text, emoji and a list of image paths, then sends it in two network
 * steps. Images reach selectedPaths from the camera (re-encoded and rotated when EXIF says so),
 * from a gallery picker or from a list screen, and the grid adapter reads that same list. Pressing
 * share checks the input and uploads every existing image as one signed multipart request.
 * ImageUploadListener takes the returned picture id and sends the text with it to the moment or
 * social endpoint, and MomentPostListener finishes the screen on success. The share button stays
 * disabled from the upload until a failure re-enables it, and momentType picks the title, endpoint
 * and text field.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.base.util.string.MD5;
import cn.elrevia.show.linkus.logic.ImgFileListActivity;
import cn.elrevia.show.linkus.srsc.baseadapter.SendMomentAdapter;
import cn.elrevia.show.linkus.srsc.bean.ResultBean;
import cn.elrevia.show.linkus.srsc.bean.UpFileBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.UploadMomentImageCallback;
import cn.elrevia.show.linkus.srsc.connected.SendMomentCallback;
import cn.elrevia.show.linkus.srsc.dialog.HintDialog;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.DeviceUuidFactory;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;
import cn.elrevia.show.linkus.uikit.session.emoji.EmoticonPickerView;
import cn.elrevia.show.linkus.uikit.session.emoji.IEmoticonSelectedListener;
import cn.elrevia.show.linkus.uikit.session.emoji.MoonUtil;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class SendMomentActivity extends BaseActivity implements View.OnClickListener, IEmoticonSelectedListener  {
    /**
     * Request codes handed to startActivityForResult; onActivityResult switches on them to decide
     * whether returned images are appended to selectedPaths or replace it.
     */
    private static final int REQUEST_CODE_TAKE_IMAGE_CROP = 1;
    private static final int REQUEST_CODE_LOCAL = 2;
    private static final int REQUEST_CODE_LOCAL_1 = 3;

    public Dialog pickerDialog;
    public EmoticonPickerView emoticonPicker;
    public ImageView inputImageView;
    public ImageView bigImageView;
    public GridView imageGrid;
    public EditText contentEdit;
    public TextView shareView;
    public Handler handler;
    public String logTag="SendMomentActivity";
    public SendMomentAdapter imageAdapter;
    /**
     * Rebuilt on every share from selectedPaths; being a LinkedHashMap, it adds the multipart
     * parts in the order the images were selected.
     */
    public HashMap<String, Object> formParts;
    /**
     * The adapter is given this same list object, so every change here must be followed by
     * notifyDataSetChanged before the grid shows it.
     */
    public ArrayList<String> selectedPaths;
    /**
     * Filled from the upload response's data field and sent as "picId" in the second request.
     */
    public String picId="";
    /**
     * Read from the "type" extra. 0 means moment title, SEND_MOMENT_URL, "momentMsg" and text
     * required; any other value means social title, SEND_SOCIAL_URL and "socialMsg".
     */
    public int momentType=0;

    public SendMomentActivity() {
        // Results are not used.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
        System.currentTimeMillis();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_moment);
        // Created before the adapter below, which keeps a reference to this list rather than its
        // own.
        selectedPaths=new ArrayList<>();
        formParts=new LinkedHashMap<>();
        momentType=getIntent().getIntExtra("type",0);

        handler = new Handler();
        findViewById(R.id.back_tv).setOnClickListener(this);
        inputImageView = (ImageView) findViewById(R.id.input_iv);

        bigImageView=(ImageView) findViewById(R.id.big_iv);
        emoticonPicker = (EmoticonPickerView) findViewById(R.id.emoticon_picker_view);
        contentEdit=(EditText)findViewById(R.id.say_picture_edt);
        shareView=(TextView)findViewById(R.id.top_right_tv);
        TextView titleTv=(TextView)findViewById(R.id.title_tv);
        if(momentType==0){
            titleTv.setText(R.string.moments_text);
        }else{
            titleTv.setText(getResources().getString(R.string.picture_social_text));
        }
        inputImageView.setOnClickListener(this);

        shareView.setText(getString(R.string.share_text));
        shareView.setVisibility(View.VISIBLE);

        shareView.setOnClickListener(this);
        imageGrid = (GridView) findViewById(R.id.grid_view);
        imageAdapter=new SendMomentAdapter(this,selectedPaths);
        imageGrid.setAdapter(imageAdapter);
        imageGrid.setOnItemClickListener(imageAdapter);

    }

    /**
     * Focuses the text box and opens the soft keyboard. The cursor jumps to the end only when
     * cursorResetPending is false, and the flag is then set, so later runs leave the cursor where
     * the user placed it.
     */
    public Runnable showKeyboardRunnable = new Runnable() {
        @Override
        public void run() {
            contentEdit.requestFocus();
            if (!cursorResetPending) {
                contentEdit.setSelection(contentEdit.getText().length());
                cursorResetPending = true;
            }
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(contentEdit, 0);
        }
    };
    public boolean cursorResetPending = true;
    /**
     * Posted 200 ms after the emoji button hides the keyboard; a second tap removes it before it
     * runs, so closing the panel quickly does not reopen it.
     */
    public Runnable showPickerRunnable = new Runnable() {
        @Override
        public void run() {
            emoticonPicker.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Holds "file:" plus the absolute path of the latest camera target; the camera result reads it
     * back, so it must be set before the camera intent starts.
     */
    public String photoUri;
    /**
     * Makes an empty .jpg in the app's external Pictures folder named "JPEG_" + second-precision
     * stamp + "_" plus the digits createTempFile adds, so two shots in one second still get
     * distinct files. Throws IOException if the file can't be created.
     */
    public final File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        photoUri = "file:" + image.getAbsolutePath();
        return image;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode)
        {
            // Only RESULT_OK adds a photo. The path comes from photoUri, not from data, because
            // the camera wrote to the EXTRA_OUTPUT target.
            case REQUEST_CODE_TAKE_IMAGE_CROP:

                if (resultCode == Activity.RESULT_OK) {
                    Uri photoUri;
                    try {
                        // Uri.parse throws on a null photoUri, so the catch below returns and
                        // nothing is added.
                        photoUri = Uri.parse(this.photoUri);
                        if (photoUri == null) {
                            return;
                        }
                    } catch (Exception e) {
                        // Photo location unknown: nothing to add
                        return;
                    }
                    // For "file:/storage/x.jpg" getPath gives "/storage/x.jpg", the plain path
                    // ExifInterface and BitmapFactory need.
                    String path = photoUri.getPath();
                    int angle1 = 0;
                    try {
                        ExifInterface exif = new ExifInterface(path);
                        // Only the three rotation tags set an angle. Normal, flipped or unreadable
                        // EXIF leaves 0, and the camera file is then added unchanged.
                        int nOritation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                        switch(nOritation)
                        {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                angle1 = 90;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                angle1 = 180;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                angle1 = 270;
                                break;
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Rotated photos are decoded at reduced size, recompressed, turned upright and
                    // written to a new file whose path replaces the camera path.
                    if(angle1!=0){
                        BitmapFactory.Options optons = new BitmapFactory.Options();
                        // A bounds-only decode fills outWidth and outHeight without allocating
                        // pixels, so the sample size is known before the real decode.
                        optons.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(path, optons);
                        optons.inJustDecodeBounds = false;
                        int w = optons.outWidth;
                        int h = optons.outHeight;
                        int zoom = 1;
                        int maxS=720;
                        // Example: landscape 4000x3000 gives 4000/720 = 5. Portrait 3000x4000 is
                        // tested against 720*16/9 = 1280 and gives 4000/1280 = 3. Square images,
                        // or ones under the limit, keep 1.
                        if (w > h && w > maxS) {
                            zoom = w / maxS;
                        } else if (w < h && h > maxS*16/9) {
                            zoom = h / (maxS*16/9);
                        }
                        // Keeps inSampleSize at least 1 whichever branch ran.
                        if (zoom <= 0) {
                            zoom = 1;
                        }
                        optons.inSampleSize = zoom;
                        Bitmap bitmap = BitmapFactory.decodeFile(path, optons);

                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        int options1 = 100;
                        // Sizes are whole KB from /1024. The loop's first pass recompresses at 100
                        // again, then at 90, 80 and so on. Example: 1500 KB at 100 repeats 100,
                        // then tries 90, and stops once the result is at most 1000 KB.
                        while (bos.toByteArray().length / 1024 > 1000) {
                            bos.reset();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, options1, bos);
                            options1 -= 10;
                        }
                        ByteArrayInputStream bs = new ByteArrayInputStream(bos.toByteArray());
                        // Decoding the compressed bytes means the rotation works on the reduced
                        // JPEG, not on the first decoded bitmap.
                        Bitmap bm = BitmapFactory.decodeStream(bs, null, null);
                        Matrix m = new Matrix();
                        m.postRotate(angle1);
                        System.out.println("angle2=" + angle1);
                        // The matrix turns the whole bitmap, with filtering; for 90 or 270
                        // degrees, width and height swap.
                        Bitmap bm1= Bitmap.createBitmap(bm, 0, 0,bm.getWidth(), bm.getHeight(), m, true);
                        // f1 first names <millis>.jpg in the public Pictures folder. mkdirs
                        // creates that name as a folder, and f1 then becomes a file of the same
                        // name inside it, so the result is Pictures/<millis>.jpg/<millis>.jpg.
                        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
                        String timeStamp = System.currentTimeMillis() + "";
                        String name = timeStamp + ".jpg";
                        File f1 = new File(folder, name);
                        if (!f1.exists()) {
                            f1.mkdirs();// 如果文件夹不存在,则新建一个文件夹
                        }
                        f1 = new File(f1, name);
                        FileOutputStream fOut = null;
                        try {
                            fOut = new FileOutputStream(f1);
                            bm1.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                            fOut.flush();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            // A null f1 tells the check below that writing failed.
                            f1 = null;
                        } catch (IOException e) {
                            e.printStackTrace();
                            f1 = null;
                        } finally {
                            try {
                                if (fOut != null) {
                                    fOut.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // If writing failed, the camera file's own path is kept.
                        if (f1 != null) {
                            path = f1.getAbsolutePath();
                        }
                    }
                    // An empty path adds nothing, so the grid is not refreshed.
                    if (!TextUtils.isEmpty(path)) {
                        selectedPaths.add(path);
                        imageAdapter.notifyDataSetChanged();
                    }

                }

                break;
            case REQUEST_CODE_LOCAL:
                // The gallery picker reports success with result code 1, not RESULT_OK. Its
                // "files" list is appended to what is already selected.
                if(resultCode==1){
                    Bundle bundle2 = data.getExtras();
                    if (bundle2.getStringArrayList("files") != null) {
                        ArrayList<String> bigPath = bundle2.getStringArrayList("files");
                        if(bigPath!=null && bigPath.size()>0){
                            selectedPaths.addAll(bigPath);
                            LogUtils.logError(logTag,selectedPaths.size()+"size");
                            imageAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            // Result code 1 with a "fileList" extra replaces the whole selection with that list
            // rather than adding to it.
            case REQUEST_CODE_LOCAL_1://图片列表
                if(resultCode==1 && data!=null){
                    selectedPaths.clear();
                    selectedPaths.addAll(data.getStringArrayListExtra("fileList"));
                    imageAdapter.notifyDataSetChanged();
                }
                break;
        }
        // Called after the switch, so the base class sees every result, including ones handled
        // above.
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onStickerSelected(String categoryName, String stickerName) {

    }

    @Override
    public void onEmojiSelected(String key) {
        Editable mEditable = contentEdit.getText();
        // "/DEL" sends a real delete key event, so it removes what a hardware backspace would: the
        // character before the cursor or the selected text.
        if (key.equals("/DEL")) {
            contentEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            // getSelectionStart returns -1 when the box has no selection, and the clamp turns it
            // into 0. With a plain cursor start equals end, so replace inserts the emoji text at
            // the cursor.
            int start = contentEdit.getSelectionStart();
            int end = contentEdit.getSelectionEnd();
            start = (start < 0 ? 0 : start);
            end = (start < 0 ? 0 : end);
            mEditable.replace(start, end, key);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_tv:
                onFinish();
                break;
            case R.id.input_iv:
                // Toggles the emoji panel. If it is hidden or null, the keyboard is hidden and the
                // panel shown; otherwise a pending show is cancelled and the panel hidden.
                if (emoticonPicker == null || emoticonPicker.getVisibility() == View.GONE) {
                    // Clearing the flag makes the next showKeyboardRunnable run move the cursor to
                    // the end again.
                    cursorResetPending = false;
                    // Cancels any pending keyboard show so the keyboard cannot appear over the
                    // panel being opened.
                    handler.removeCallbacks(showKeyboardRunnable);
                    // 隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
                    // Clearing and then requesting focus leaves the text box focused while the
                    // keyboard stays hidden.
                    contentEdit.clearFocus();
                    contentEdit.requestFocus();
                    // 延迟显示表情面板
                    handler.postDelayed(showPickerRunnable, 200);
                    // Shown at once as well as by the delayed runnable, so the panel is visible
                    // both now and after the keyboard has gone.
                    emoticonPicker.setVisibility(View.VISIBLE);
                    // Passes this activity to the panel; the activity implements
                    // IEmoticonSelectedListener, so emoji picks arrive in onEmojiSelected.
                    emoticonPicker.show(this);
                    break;
                }
                handler.removeCallbacks(showPickerRunnable);
                if (emoticonPicker != null) {
                    emoticonPicker.setVisibility(View.GONE);
                }
                break;
            // Acts only while pickerDialog exists. "size" is the count of free slots out of nine;
            // with 3 images already chosen the picker gets 6.
            case R.id.local_photo_tv: {
                if (pickerDialog != null) {
                    pickerDialog.dismiss();
                    Intent intent = new Intent(this, ImgFileListActivity.class);
                    intent.putExtra("size", 9 - selectedPaths.size());
                    startActivityForResult(intent, REQUEST_CODE_LOCAL);
                }
                break;
            }
            // Creates the target file first so photoUri points at it before the intent is built.
            case R.id.take_phone_tv: {
                if (pickerDialog != null) {
                    pickerDialog.dismiss();
                    try {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        File photoFile;
                        try {
                            photoFile = createImageFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                            photoFile = null;
                        }
                        // Before API 24 the camera receives this file: URI directly.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse(photoUri));
                        // From API 24, handing a file: URI to another app throws
                        // FileUriExposedException, so a FileProvider content URI under this app's
                        // authority replaces the extra.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // When no app can take pictures, nothing is started and the dialog is
                            // simply closed.
                            if (intent.resolveActivity(getPackageManager()) == null) {
                                break;
                            }
                            if (photoFile == null) {
                                try {
                                    photoFile = createImageFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "cn.elrevia.show.linkus.provider", photoFile));
                            startActivityForResult(intent, REQUEST_CODE_TAKE_IMAGE_CROP);
                            break;
                        }
                        // Any exception in this block, such as a null photoUri failing to parse,
                        // is swallowed, and no camera is opened.
                        startActivityForResult(intent, REQUEST_CODE_TAKE_IMAGE_CROP);
                    } catch (Exception e) {
                        // ignored
                    }
                }
                break;
            }
            case R.id.top_right_tv: {
                // Checks run in order: text is required only for momentType 0, while at least one
                // image is required for every type.
                if (momentType==0 && TextUtils.isEmpty(contentEdit.getText().toString())) {
                    JUtils.Toast(R.string.enter_the_content_text);
                    break;
                }
                if (selectedPaths.size()<=0) {
                    JUtils.Toast(R.string.select_a_picture_text);
                    break;
                }
                if(formParts!=null){
                    formParts.clear();
                }
                // Each key is prefixed with the index, so two paths ending in a.jpg become
                // "0a.jpg" and "1a.jpg" and neither replaces the other. Paths whose file no longer
                // exists are skipped but still logged.
                for (int i = 0; i < selectedPaths.size(); i++) {
                    File fb = new File(selectedPaths.get(i));
                    if (fb.exists()) {
                        formParts.put(i + fb.getName(), fb);
                    }
                    LogUtils.logError(logTag,selectedPaths.get(i)+"==i");
                }
                LoadingDialog.showDialogWithText(this,"");
                // The button stays disabled until a listener re-enables it on failure, or the
                // screen finishes on success, so a second tap cannot start a second upload.
                shareView.setEnabled(false);
                HttpConnected connected = HttpConnected.getInstance();
                // File values go as file parts, others as plain form fields
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                if (formParts != null) {
                    for (Map.Entry<String, Object> entry : formParts.entrySet()) {
                        if (entry.getValue() != null) {
                            if (entry.getValue() instanceof File) {
                                File file = (File) entry.getValue();
                                // Each file is sent as a file part named by its map key, with its
                                // own name as filename and connected.mediaType as content type.
                                builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(connected.mediaType, file));
                                continue;
                            }
                            builder.addFormDataPart(entry.getKey(), entry.getValue().toString());
                        }
                    }
                }
                // The user id, token, time and nonce below form both the signature input and the
                // request headers.
                long currentTimeMillis = System.currentTimeMillis();
                String nonce = DeviceUuidFactory.getDeviceUuid(this);
                String userId;
                // An empty user id is sent as "0"; any other id is sent as it is.
                if (TextUtils.isEmpty(CatchUtil.getUserId(this))) {
                    userId = "0";
                } else {
                    userId = CatchUtil.getUserId(this);
                }
                // An empty user id becomes "0", which encodes to "MA==".
                String agentId = Base64.encodeToString(userId.getBytes(), Base64.NO_WRAP);
                // The token is MD5 of the encoded agent id joined with connected.tokenKey.
                String userToken = MD5.getMD5(agentId + connected.tokenKey);
                HashMap<String, String> headers = new HashMap<>();
                headers.put("USERAGENTID", agentId);
                headers.put("USERTOKEN", userToken);
                headers.put("CURTIME", currentTimeMillis + "");
                headers.put("NONCE", nonce);
                // The digest covers the four entries in the map at this point (USERAGENTID,
                // USERTOKEN, CURTIME, NONCE), plus MD5 of the nonce and the digested signKey. SIGN
                // and User-Agent are added afterwards and are not signed. Only the characters from
                // index 8 on are sent.
                String sign = HttpConnected.digest(connected.mapToString(headers) + MD5.getMD5(nonce + HttpConnected.digest(connected.signKey)));
                headers.put("SIGN", sign.substring(8));
                headers.put("User-Agent", CatchUtil.getVersion(this));
                MultipartBody body = builder.build();
                // The headers repeat the values that went into SIGN; changing one without the
                // other makes the signature describe values that were not sent.
                Request request = new Request.Builder().url(UrlUtil.UPLOAD_FILE_URL)
                        .addHeader("USERAGENTID", agentId)
                        .addHeader("USERTOKEN", userToken)
                        .addHeader("User-Agent", CatchUtil.getVersion(this))
                        .addHeader("SIGN", sign.substring(8))
                        .addHeader("CURTIME", "" + currentTimeMillis)
                        .addHeader("NONCE", nonce)
                        .post(body)
                        .build();
                // Only the image upload happens here; ImageUploadListener sends the post once the
                // upload returns an id.
                connected.client.newCall(request).enqueue(new UploadMomentImageCallback(connected, new ImageUploadListener(this)));
                break;
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back routes to onFinish, and the event is still passed to super afterwards.
        if ( KeyEvent.KEYCODE_BACK == keyCode) {
            onFinish();
        }
        return super.onKeyDown( keyCode, event);
    }
    /**
     * Builds a hint dialog with the leave-editing text. Its enter action dismisses it and finishes
     * the activity, and in this file nothing else closes the screen from the back arrow or back
     * key.
     */
    public final void onFinish(){
        final HintDialog hintDialog = new HintDialog(this);
        hintDialog.contextTv.setText(getString(R.string.out_of_editing_text));
        hintDialog.enterListener = new HintDialog.EnterTv() {
            @Override
            public void enter() {
                hintDialog.dialog.dismiss();
                finish();
            }
        };
    }
    @Override
    public void onPause() {
        super.onPause();
        // Ends the page session started in onResume under the same logTag, and stops the duration
        // count.
        MobclickAgent.onPageEnd(logTag);               //统计页面
        MobclickAgent.onPause(this);                        //统计时长
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(logTag);             //统计页面
        MobclickAgent.onResume(this);                       //统计时长
    }

    @Override
    public void onBackPressed() {
        onFinish();
    }

    public static class ActionDownTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                throw null;
            }
            return false;
        }
    }

    public static class FocusChangeListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            throw null;
        }
    }

    public static class EmoticonTextWatcher implements TextWatcher {
        /**
         * Start and length of the latest changed text, recorded by onTextChanged.
         */
        public int start;
        public int count;

        @Override
        public void afterTextChanged(Editable s) {
            MoonUtil.replaceEmoticons(null, s, start, count);
            throw null;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            this.start = start;
            this.count = count;
        }
    }

    /**
     * Handles the image upload response. The work runs on the UI thread because it touches views,
     * toasts and the loading dialog.
     */
    public static class ImageUploadListener implements CompleteDataListener {
        public final SendMomentActivity activity;

        public ImageUploadListener(SendMomentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void dataListener(final String data) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.logError(activity.logTag, "httpFile");
                    UpFileBean upMonetBean = null;
                    Gson gson = new Gson();
                    try {
                        upMonetBean = gson.fromJson(data, UpFileBean.class);
                    } catch (Exception e) {
                        LogUtils.logError(activity.logTag, e.toString());
                    }
                    // A response that fails to parse counts as code 2, so it takes the same
                    // generic-error branch as any code other than 0 or 1.
                    int msgCode = upMonetBean == null ? 2 : upMonetBean.getCode();
                    if (msgCode == 1) {
                        // On success the loading dialog stays open and the button stays disabled
                        // while the second request sends the text with this picId.
                        activity.picId=upMonetBean.getData();
                        activity.shareView.setEnabled(false);
                        HttpConnected connected = HttpConnected.getInstance();
                        String url;
                        String contentKey;
                        if (activity.momentType == 0) {
                            url = UrlUtil.SEND_MOMENT_URL;
                            contentKey = "momentMsg";
                        } else {
                            url = UrlUtil.SEND_SOCIAL_URL;
                            contentKey = "socialMsg";
                        }
                        HashMap<String, String> params = new HashMap<>();
                        params.put("picId", activity.picId);
                        params.put(contentKey, activity.contentEdit.getText().toString());
                        // The address field is always sent as a single space.
                        params.put("address", " ");
                        // The post's response goes to MomentPostListener, which decides whether
                        // the screen closes.
                        connected.buildSignedRequest(activity, url, params).execute(new SendMomentCallback(connected, activity.logTag, url, new MomentPostListener(activity)));
                    } else if (msgCode == 0) {
                        // For code 0, only the first error entry with code "110003" is toasted,
                        // naming its key; the loop stops there. Other codes get no toast.
                        if (upMonetBean.getError()!=null && upMonetBean.getError().size()>0){
                            for (int i=0;i<upMonetBean.getError().size();i++){
                                if ("110003".equals( upMonetBean.getError().get(i).getCode())){
                                    JUtils.Toast(activity.getResources().getString(R.string.image_format_error)+" pic:"+upMonetBean.getError().get(i).getKey());
                                    break;
                                }
                            }
                        }
                        // Both failure branches re-enable the button and close the loading dialog,
                        // so the user can share again.
                        activity.shareView.setEnabled(true);
                        LoadingDialog.dismissDialog();
                    } else {
                        activity.shareView.setEnabled(true);
                        LoadingDialog.dismissDialog();
                        JUtils.Toast(R.string.error_service);
                    }
                }
            });
        }

        /**
         * A transport failure closes the loading dialog, shows the network error and re-enables
         * the button.
         */
        @Override
        public void error() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoadingDialog.dismissDialog();
                    JUtils.Toast(R.string.network_exception);
                    activity.shareView.setEnabled(true);
                }
            });
        }
    }

    /**
     * Handles the response to the moment or social post sent after a successful upload.
     */
    public static class MomentPostListener implements CompleteDataListener {
        public final SendMomentActivity activity;

        public MomentPostListener(SendMomentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void dataListener(final String data) {
            LogUtils.logError(activity.logTag, "httpSendMonet");
            Gson gson=new Gson();
            ResultBean upMonetBean=null;
            try{
                upMonetBean=gson.fromJson(data,ResultBean.class);
            }catch (Exception e){
                LogUtils.logError(activity.logTag,e.toString());
            }
            // Here an unparseable response becomes 0, which falls into the failure branch.
            int msgCode=upMonetBean==null?0:upMonetBean.getCode();
            if(msgCode==1) {
                JUtils.Toast(R.string.upload_success_text);
                // Result code 2, with an empty Intent, tells the launching screen the post was
                // sent.
                activity.setResult(2,new Intent());
                activity.finish();
            }else {
                // On failure the button is re-enabled so the post can be retried.
                activity.shareView.setEnabled(true);
                JUtils.Toast(R.string.error_service);
            }
        }

        @Override
        public void error() {
            activity.shareView.setEnabled(true);
            JUtils.Toast(R.string.network_exception);
        }
    }

    /**
     * Closes the image source dialog. It expects pickerDialog to be set whenever this listener's
     * view is clicked.
     */
    public static class PickerDialogCloseListener implements View.OnClickListener {
        public final SendMomentActivity activity;

        public PickerDialogCloseListener(SendMomentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.pickerDialog.dismiss();
        }
    }
}
