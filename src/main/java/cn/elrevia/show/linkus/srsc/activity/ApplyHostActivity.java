/*
 * Lets a user apply to become a host. onCreate builds the form and loads the agency list into a
 * spinner. Tapping an image slot records which slot in imageTarget and opens the camera on a temp
 * file whose URI is kept in photoUri. onActivityResult sends that photo to UCrop, uploads the
 * cropped file, and stores the returned id in avatarPicId or passportPicId according to
 * imageTarget. The apply button checks the fields and ids in a fixed order, matches the agency
 * code against the chosen agency's pin, and posts the form. imageTarget and photoUri are set
 * before the camera starts and read when results return, so a later tap overwrites them.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.base.util.log.LogUtil;
import cn.elrevia.show.linkus.srsc.bean.ApplyHostBean;
import cn.elrevia.show.linkus.srsc.bean.UpFileBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.ApplyHostAgencyListCallback;
import cn.elrevia.show.linkus.srsc.connected.ApplyHostSubmitCallback;
import cn.elrevia.show.linkus.srsc.dialog.ApplyHostDialog;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.yalantis.ucrop.UCrop;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ApplyHostActivity extends BaseActivity implements View.OnClickListener {
    public String tag = "ApplyHostActivity";
    public ImageView manRadio, womanRadio;
    public EditText fullNameInput, talentInput, mobileInput, addressInput, educationInput, agencyCodeInput;
    public ImageView picImage, idImage;
    public Spinner agencySpinner;
    /**
     * Index 0 is always the placeholder with id "0". Server entries are appended after it. The
     * adapter shows each entry through AgencyModel.toString, which is the agency name.
     */
    public List<AgencyModel> agencies;
    public ArrayAdapter<AgencyModel> agencyAdapter;
    /**
     * Set by the spinner listener whenever an item is chosen. When the placeholder is chosen, its
     * id "0" stops submission at the agency check.
     */
    public AgencyModel selectedAgency;

    //    1代表女  2代表男
    public int sex = 1;
    /**
     * Holds "file:" plus the absolute path of the newest file from createImageFile.
     * dispatchTakePictureIntent uses it as the pre-N camera output, and startCrop uses it as the
     * crop source.
     */
    public String photoUri;
    /**
     * Ids returned by the upload server, not local paths. Both must be non-empty before the form
     * can be submitted.
     */
    public String passportPicId, avatarPicId;
    /**
     * Set in onClick just before the camera starts and read in the upload callback, whose switch
     * treats every value other than 1 as the ID slot.
     */
    public int imageTarget;//1为上传头像，2为上传证件
    public static void start2(Context context) {
        Intent intent = new Intent(context, ApplyHostActivity.class);
        context.startActivity(intent);
    }

    /**
     * Wires the title bar, gender toggles, image slots and apply button to onClick. Seeds the
     * spinner with the placeholder, then requests the agency list with an empty parameter map.
     * Agencies arrive asynchronously and are appended after the placeholder.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_host);

        findViewById(R.id.lLayout_title_bar_left).setOnClickListener(this);
        TextView center = (TextView) findViewById(R.id.text_title_bar_center);
        manRadio = (ImageView) findViewById(R.id.radio_man);
        womanRadio = (ImageView) findViewById(R.id.radio_woman);
        fullNameInput = findViewById(R.id.et_fullName);
        talentInput = findViewById(R.id.et_talent);
        mobileInput = findViewById(R.id.et_mobile);
        addressInput = findViewById(R.id.et_address);
        educationInput = findViewById(R.id.et_education);
        agencyCodeInput = findViewById(R.id.et_agencyId);
        agencySpinner = findViewById(R.id.spnr_agency);

        manRadio.setOnClickListener(this);
        womanRadio.setOnClickListener(this);
        findViewById(R.id.text_apply).setOnClickListener(this);
        picImage = findViewById(R.id.image_pic);
        idImage = findViewById(R.id.image_id);
        picImage.setOnClickListener(this);
        idImage.setOnClickListener(this);
        center.setText(R.string.ruzhu_zhubo);

        agencies = new ArrayList<>();
        // The placeholder's id "0" is what the submit validation uses to detect that no real
        // agency was picked.
        agencies.add(new AgencyModel("0", "Select Agency", "0"));
        agencyAdapter = new ArrayAdapter<AgencyModel>(this, android.R.layout.simple_spinner_dropdown_item, agencies);
        agencySpinner.setAdapter(agencyAdapter);
        agencySpinner.setSelection(0);
        agencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // getSelectedItem returns the AgencyModel at the chosen position, so the cast is
                // to the adapter's element type.
                selectedAgency = (AgencyModel) parent.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        HttpConnected connected = HttpConnected.getInstance();
        HashMap<String, String> map = new HashMap<>();
        // Each array element must carry string keys id, name and pin. A missing key throws
        // JSONException, which is printed and ends parsing. The error callback does nothing, so
        // the spinner keeps only what it already has.
        connected.buildRequest(this, UrlUtil.agencyListUrl, map).execute(new ApplyHostAgencyListCallback(connected, tag, new CompleteDataListener() {
            @Override
            public void dataListener(String dataString) {
                try {
                    JSONObject object = new JSONObject(dataString);
                    // Any response code other than 1 leaves the list untouched, usually just the
                    // placeholder.
                    if (object.getInt("code") == 1) {
                        JSONArray array = object.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject o = array.getJSONObject(i);
                            agencies.add(new AgencyModel(o.getString("id"), o.getString("name"), o.getString("pin")));
                        }
                        // Needed so the spinner redraws with the appended entries, because the
                        // adapter wraps the same list object.
                        agencyAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void error() {

            }
        }));
    }

    /**
     * Creates an empty, uniquely named .jpg in the app's external Pictures directory.
     * createTempFile adds random digits between the prefix and the suffix, giving
     * JPEG_<yyyyMMdd_HHmmss>_<digits>.jpg. It also overwrites photoUri, so the newest file is
     * always the one later cropped.
     */
    public final File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        // Stored with the file: scheme so Uri.parse in startCrop and the pre-N camera intent yield
        // a file URI.
        photoUri = "file:" + image.getAbsolutePath();
        return image;
    }

    /**
     * Ends the Umeng page named by tag. This pairs with onPageStart in onResume so each visit is
     * timed.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(this);
    }

    /**
     * Single dispatch point for every view registered in onCreate, keyed by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_pic:
                // The slot must be recorded before the camera opens, because the upload result
                // that reads it arrives asynchronously much later.
                imageTarget = 1;
                dispatchTakePictureIntent();
                break;
            case R.id.image_id:
                imageTarget = 2;
                dispatchTakePictureIntent();
                break;
            case R.id.radio_man:
                womanRadio.setImageResource(R.drawable.host_woman_noraml);
                manRadio.setImageResource(R.drawable.host_man_checked);
                // Only the two icons and sex change here. sex is read when the form is submitted.
                sex = 2;
                break;
            case R.id.radio_woman:
                womanRadio.setImageResource(R.drawable.host_woman_checked);
                manRadio.setImageResource(R.drawable.host_man_normal);
                sex = 1;
                break;
            case R.id.text_apply:
                // Submission proceeds only when CatchUtil.getPower returns exactly "1". Any other
                // value, including null, shows the text_is_host message.
                if (!"1".equals(CatchUtil.getPower(this))) {
                    JUtils.Toast(getString(R.string.text_is_host));
                } else {
                    String fullName = getTrimmedText(fullNameInput);
                    String talent = getTrimmedText(talentInput);
                    String mobile = getTrimmedText(mobileInput);
                    String address = getTrimmedText(addressInput);
                    String education = getTrimmedText(educationInput);
                    String agencyCode = getTrimmedText(agencyCodeInput);

                    // The checks run in order and the first failure shows a toast and stops.
                    // talent and education may be empty and are sent as "".
                    if (TextUtils.isEmpty(fullName)) {
                        JUtils.Toast(getString(R.string.enter_full_name));
                    } else if (TextUtils.isEmpty(mobile)) {
                        JUtils.Toast(getString(R.string.enter_your_mobile));
                    } else if (TextUtils.isEmpty(address)) {
                        JUtils.Toast(getString(R.string.enter_your_address));
                    } else if (TextUtils.isEmpty(avatarPicId)) {
                        JUtils.Toast(getString(R.string.upload_your_avatar));
                    } else if (TextUtils.isEmpty(passportPicId)) {
                        JUtils.Toast(getString(R.string.upload_your_id));
                    } else if (selectedAgency.agencyId.equals("0")){
                        JUtils.Toast(getString(R.string.select_agency));
                    } else if (TextUtils.isEmpty(agencyCode)) {
                        JUtils.Toast(getString(R.string.agency_code));
                    } else if (!agencyCode.equals(selectedAgency.agencyPin) && !agencyCode.equals("LA" + selectedAgency.agencyPin)) {
                        JUtils.Toast(getString(R.string.agency_code_not_match));
                    }  else {
                            // Values are copied into locals before the request so the map reflects
                            // the form at the moment of submission.
                            String userId = CatchUtil.getUserId(this);
                            int currentSex = sex;
                            String pic = avatarPicId;
                            String passportPic = passportPicId;
                            String agentId = selectedAgency.agencyId;
                            LoadingDialog.showDialogWithText(this, "");
                            HttpConnected connected = HttpConnected.getInstance();
                            // Keys are the server's field names. The typed agency code is only
                            // checked locally and is not sent; just agent_id goes out.
                            HashMap<String, String> map = new HashMap<>();
                            map.put("sex", "" + currentSex);
                            map.put("userId", userId);
                            map.put("full_name", fullName);
                            map.put("talent", talent);
                            map.put("mobie", mobile);
                            map.put("address", address);
                            map.put("education", education);
                            map.put("pic_id", pic);
                            map.put("passport_id", passportPic);
                            map.put("agent_id", agentId);
                            connected.buildRequest(this, UrlUtil.applyHostUrl, map).execute(new ApplyHostSubmitCallback(connected, tag,
                                    new CompleteDataListener() {
                                        @Override
                                        public void dataListener(String dataString) {
                                            // A parse failure is logged and leaves the bean null,
                                            // which falls into the generic service-error toast.
                                            ApplyHostBean applyHostBean = null;
                                            try {
                                                applyHostBean = new Gson().fromJson(dataString, ApplyHostBean.class);
                                            } catch (Exception ex) {
                                                LogUtil.error(tag, ex.toString());
                                            }
                                            if (applyHostBean == null) {
                                                JUtils.Toast(R.string.error_service);
                                            } else if (applyHostBean.getCode() == 1) {
                                                ApplyHostDialog applyHostDialog = new ApplyHostDialog(ApplyHostActivity.this);
                                                if (applyHostDialog.dialog != null) {
                                                    applyHostDialog.dialog.show();
                                                }
                                                applyHostDialog.okListener = new ApplyHostDialog.OkListener() {
                                                    @Override
                                                    public void onOk() {
                                                        finish();
                                                    }
                                                };
                                            } else if (applyHostBean.getCode() == 60017) {
                                                // This response code gets the same message as the
                                                // local permission check at the start of submission.
                                                JUtils.Toast(getString(R.string.text_is_host));
                                            } else {
                                                JUtils.Toast(R.string.error_service);
                                            }
                                        }

                                        @Override
                                        public void error() {
                                            // Covers transport failures, as distinct from server
                                            // error codes, which are handled in dataListener.
                                            JUtils.Toast(R.string.network_exception);
                                        }
                                    }));
                        }
                }
                break;
            case R.id.lLayout_title_bar_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Always returns a non-null string. Whitespace-only input such as "   " becomes "", so
     * TextUtils.isEmpty treats it as blank.
     */
    public final String getTrimmedText(EditText editText) {
        String value = editText.getText().toString();
        if (!TextUtils.isEmpty(value)) {
            value = value.trim();
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    /**
     * Opens the camera with request code 404, which onActivityResult matches. Any exception along
     * the way is printed and the camera simply does not open.
     */
    public final void dispatchTakePictureIntent() {
        try {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // Pre-N camera output target. On N and later it is replaced below by a FileProvider
            // content URI, because file URIs in intents are rejected there.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse(photoUri));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // With no camera app to handle the intent, the method returns silently on N and
                // later.
                if (takePictureIntent.resolveActivity(getPackageManager()) == null) {
                    return;
                }
                // Retries file creation once if the first attempt failed.
                if (photoFile == null) {
                    try {
                        photoFile = createImageFile();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                // The authority string must match a FileProvider registered under that name, or
                // getUriForFile throws and the outer catch swallows it.
                Uri photoURI = FileProvider.getUriForFile(this,
                        "cn.elrevia.show.linkus.provider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, 404);
            } else {
                startActivityForResult(takePictureIntent, 404);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routing depends only on requestCode: 404 is the camera result, sent to cropping, and 69 is
     * the crop result, sent to upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 404) {
            startCrop(requestCode, data);
        } else if (requestCode == 69) {
            // 69 is UCrop's crop request code
            if (data != null) {
                Uri croppedFileUri = UCrop.getOutput(data);
                if (croppedFileUri != null) {
                    String filePath = null;
                    String[] filePathColumn = {MediaStore.MediaColumns.DATA};
                    // When the resolver returns a cursor, the path is read from its DATA column.
                    // Otherwise the else branch below uses the URI's own path.
                    Cursor cursor = getContentResolver().query(croppedFileUri, filePathColumn, null, null, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        filePath = cursor.getString(columnIndex);
                        cursor.close();
                        // Guards both a real null and the literal text "null" before building a
                        // File from the path.
                        if (filePath == null || filePath.equals("null")) {
                            Toast.makeText(this, R.string.cant_find_pictures, Toast.LENGTH_SHORT).show();
                        } else {
                            if (TextUtils.isEmpty(filePath)) {
                                Toast.makeText(this, R.string.cant_find_pictures, Toast.LENGTH_SHORT).show();
                            } else {
                                File file = new File(filePath);
                                // Uploads only when the file is actually on disk. Otherwise
                                // nothing happens and no toast is shown.
                                if (file.exists()) {
                                    LoadingDialog.showDialogWithText(this, "");
                                    HttpConnected.getInstance().uploadFile(tag, this, file, new CompleteDataListener() {
                                        @Override
                                        public void dataListener(String dataString) {
                                            UpFileBean bean = null;
                                            try {
                                                bean = new Gson().fromJson(dataString, UpFileBean.class);
                                            } catch (Exception e) {
                                                LogUtils.logError(tag, e.toString());
                                            }
                                            // Any code other than 1 counts as a failure. Two codes
                                            // get specific messages and the rest get the generic
                                            // service error.
                                            if (bean == null || bean.getCode() != 1) {
                                                if (bean == null) {
                                                    JUtils.Toast(R.string.error_service);
                                                } else if (bean.getCode() == 110002) {
                                                    // 5兆以内
                                                    JUtils.Toast(R.string.than_5_million_text);
                                                } else if (bean.getCode() == 110007) {
                                                    // 涉黄图片
                                                    JUtils.Toast(R.string.image_yellow);
                                                } else {
                                                    JUtils.Toast(R.string.error_service);
                                                }
                                            } else {
                                                // The returned id goes into the slot chosen by the
                                                // tap that started this capture. The local file is
                                                // then shown as its preview.
                                                switch (imageTarget) {
                                                    case 1:
                                                        avatarPicId = bean.getData();
                                                        loadImage(ApplyHostActivity.this, file.getAbsolutePath(), picImage);
                                                        break;
                                                    default:
                                                        passportPicId = bean.getData();
                                                        loadImage(ApplyHostActivity.this, file.getAbsolutePath(), idImage);
                                                        break;
                                                }
                                            }
                                        }

                                        @Override
                                        public void error() {
                                            JUtils.Toast(R.string.network_exception);

                                        }
                                    });
                                }
                            }
                        }
                    } else {
                        // For the file URI that startCrop builds, this resolves to the cache
                        // directory's SampleCropImage.png.
                        String path = croppedFileUri.getPath();
                        File file = new File(path);
                        if (file.exists()) {
                            LoadingDialog.showDialogWithText(this, "");
                            HttpConnected.getInstance().uploadFile(tag, this, file, new CompleteDataListener() {
                                @Override
                                public void dataListener(String dataString) {
                                    UpFileBean bean = null;
                                    try {
                                        bean = new Gson().fromJson(dataString, UpFileBean.class);
                                    } catch (Exception e) {
                                        LogUtils.logError(tag, e.toString());
                                    }

                                    // Same result handling as in the cursor branch above,
                                    // including which slot receives the id.
                                    if (bean == null || bean.getCode() != 1) {
                                        if (bean == null) {
                                            JUtils.Toast(R.string.error_service);
                                        } else if (bean.getCode() == 110002) {
                                            // 5兆以内
                                            JUtils.Toast(R.string.than_5_million_text);
                                        } else if (bean.getCode() == 110007) {
                                            // 涉黄图片
                                            JUtils.Toast(R.string.image_yellow);
                                        } else {
                                            JUtils.Toast(R.string.error_service);
                                        }
                                    } else {
                                        switch (imageTarget) {
                                            case 1:
                                                avatarPicId = bean.getData();
                                                loadImage(ApplyHostActivity.this, file.getAbsolutePath(), picImage);
                                                break;
                                            default:
                                                passportPicId = bean.getData();
                                                loadImage(ApplyHostActivity.this, file.getAbsolutePath(), idImage);
                                                break;
                                        }
                                    }
                                }

                                @Override
                                public void error() {
                                    JUtils.Toast(R.string.network_exception);

                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts UCrop on the photo at photoUri, keeping the source aspect ratio and capping output at
     * 1080 by 1080. It writes JPEG data to a fixed cache file. The crop result comes back through
     * onActivityResult.
     */
    public final void startCrop(int requestCode, Intent data) {
        // With no capture file created yet there is nothing to crop.
        if (photoUri == null) {
            return;
        }
        Uri baseUri = Uri.parse(photoUri);
        if (baseUri != null) {
            // The same file name is reused for every crop, so each result replaces the previous
            // one on disk.
            Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "SampleCropImage.png"));
            UCrop.Options options = new UCrop.Options();
            options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
            UCrop.of(baseUri, destinationUri)
                    .useSourceImageAspectRatio()
                    .withMaxResultSize(1080, 1080)
                    .withOptions(options)
                    .start(this);
        }

        // 96 is UCrop's error result code
        if (requestCode == 96) {
            // UCrop reads the error from the result intent. When none is present, a generic
            // message is shown instead.
            final Throwable cropError = UCrop.getError(data);
            if (cropError != null) {
                Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "Unexpected error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Loads through the application context. The signature is a new timestamp on each call, so
     * Glide treats every load as a new cache key and never shows an earlier crop from the reused
     * file path.
     */
    public static void loadImage(ApplyHostActivity context, String model, ImageView iv) {
        Glide.with(NimApplication.appContext)
                .load(model)
                .apply(new RequestOptions()
                        .signature(new ObjectKey(System.currentTimeMillis() + "")))
                .into(iv);
    }

    /**
     * Non-static inner class holding one spinner entry. Its pin is compared against the typed
     * agency code at submit time.
     */
    public class AgencyModel {
        public String agencyId, agencyName, agencyPin;

        public AgencyModel(String agencyId, String agencyName, String agencyPin) {
            this.agencyId = agencyId;
            this.agencyName = agencyName;
            this.agencyPin = agencyPin;
        }

        /**
         * ArrayAdapter renders each entry with toString, so this controls the text shown in the
         * spinner.
         */
        @Override
        public String toString() {
            return agencyName;
        }
    }
}
