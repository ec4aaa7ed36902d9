/*
 * Collects a nickname, a gender and an optional avatar after login, then posts them to the
 * profile-completion endpoint. onCreate prefills the fields from the extras that start passes.
 * Tapping the avatar opens CutViewActivity, and onActivityResult uploads the returned image so
 * that picId and orgCode are filled before the complete button sends them. gender changes only
 * when the user confirms the dialog raised by a radio change. On success, the CatchUtil boolean
 * for the current user id, cleared in onCreate, is set back to true, the name and avatar code are
 * cached, and MainActivity replaces this screen.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.MainActivity;
import cn.elrevia.show.linkus.srsc.bean.LoginSetInfoBean;
import cn.elrevia.show.linkus.srsc.bean.UpFileBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.CompleteUserInfoCallback;
import cn.elrevia.show.linkus.srsc.dialog.CutViewActivity;
import cn.elrevia.show.linkus.srsc.dialog.HintDialog;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.srsc.view.RoundImageViewCorner;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.request.f;
import com.fm.openinstall.request.n;
import com.fm.openinstall.request.p;
import com.fm.openinstall.request.r;
import com.fm.openinstall.a_2;
import com.fm.openinstall.c_2;
import com.fm.openinstall.e_2;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;

public class LoginSetInfoActivity extends BaseActivity implements View.OnClickListener {

    public String TAG = "LoginSetInfoActivity";
    public EditText nicknameEdit;
    public RoundImageViewCorner headImage;
    public RadioButton manButton;
    public RadioButton womanButton;
    /**
     * Server id of the uploaded avatar; it stays empty, and is posted empty, when no image was
     * uploaded.
     */
    public String picId = "";
    /**
     * "1" for the man button, "2" for the woman button; "0", empty or null (an absent extra) means
     * no choice and blocks submission.
     */
    public String gender = "0";
    /**
     * Value returned with the upload and cached as the head picture after a successful submit.
     */
    public String orgCode = "";
    public String protoCode = "";
    public String presetNickName;
    public RadioGroup sexGroup;

    /**
     * Last file picked in onActivityResult; loadHeadImage reads it, so it must be set before that
     * call.
     */
    public File imageFile;

    /**
     * Trimming makes an input of only spaces count as empty, e.g. "  " becomes "" and is rejected
     * by the nickname check.
     */
    public final String getEditText(EditText editText){
        return  editText.getText().toString().trim();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_set_info);

        initInstall();

        // Clears the stored flag for this user; it is set back to true only after the server
        // accepts the profile.
        CatchUtil.setBoolean(LoginSetInfoActivity.this,false, CatchUtil.getUserId(LoginSetInfoActivity.this));
        presetNickName = getIntent().getStringExtra("nickName");
        gender = getIntent().getStringExtra("gender");
        headImage = findViewById(R.id.head_iv);
        nicknameEdit = findViewById(R.id.nickname_edt);
        manButton = findViewById(R.id.radio_man_btn);
        womanButton = findViewById(R.id.radio_woman_btn);
        sexGroup = findViewById(R.id.sex_select_gp);

        findViewById(R.id.complete_tv).setOnClickListener(LoginSetInfoActivity.this);
        headImage.setOnClickListener(this);
        // A radio change does not set gender directly; it asks for confirmation, and
        // showGenderDialog writes the value only when the user confirms.
        sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_man_btn: {
                        showGenderDialog(LoginSetInfoActivity.this, "1");
                        break;
                    }
                    case R.id.radio_woman_btn: {
                        showGenderDialog(LoginSetInfoActivity.this, "2");
                        break;
                    }
                }
            }
        });

        if (!TextUtils.isEmpty(presetNickName)){
            nicknameEdit.setText(presetNickName);
        }
        // The listener is already registered, so checking a preset button here also goes through
        // showGenderDialog, while gender already holds the same value from the extra.
        if ("1".equals(gender)){
            manButton.setChecked(true);
        }else if ("2".equals(gender)){
            womanButton.setChecked(true);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.complete_tv: {
                if (TextUtils.isEmpty(getEditText(nicknameEdit))){
                    JUtils.Toast(getString(R.string.the_nickname_text));
                    return;
                }
                if (TextUtils.isEmpty(gender) || "0".equals(gender)){
                    JUtils.Toast(getString(R.string.select_a_gender_text));
                    return;
                }
                // The request is built only after both checks pass; picId may still be empty here
                // if no avatar was uploaded.
                LoadingDialog.showDialogWithText(this,"");
                HttpConnected connected = HttpConnected.getInstance();
                HashMap<String, String> params = new HashMap<>();
                params.put("userId", CatchUtil.getUserId(this));
                params.put("picId", picId);
                params.put("nickName", getEditText(nicknameEdit));
                params.put("gender", gender);
                params.put("proto_code", protoCode);
                // The listener receives the raw response text; error() is its failure path and
                // shows the generic service message.
                connected.post(this, UrlUtil.COMPLETE_INFO_URL, params).execute(new CompleteUserInfoCallback(connected, TAG, new CompleteDataListener() {
                    @Override
                    public void dataListener(String result) {
                        LoginSetInfoBean loginSetInfoBean = null;
                        try {
                            loginSetInfoBean = new Gson().fromJson(result, LoginSetInfoBean.class);
                        }catch (Exception e){
                            LogUtils.logError(TAG,e.toString());
                        }
                        // A parse failure leaves the bean null and maps to code 0, which falls
                        // through to the generic error toast; 20055 is the only code besides
                        // success with its own message.
                        int code = loginSetInfoBean == null ? 0 :loginSetInfoBean.getCode();

                        if (code == 1){
                            // The nickname cached below is read again from the field, which still
                            // holds the submitted text, and orgCode is empty if no upload
                            // succeeded.
                            startActivity(new Intent(LoginSetInfoActivity.this,MainActivity.class));
                            CatchUtil.setBoolean(LoginSetInfoActivity.this,true, CatchUtil.getUserId(LoginSetInfoActivity.this));
                            CatchUtil.setHeadPic(LoginSetInfoActivity.this,orgCode);
                            CatchUtil.setNickname(LoginSetInfoActivity.this,getEditText(nicknameEdit));
                            finish();
                            if (!TextUtils.isEmpty(protoCode) && OpenInstall.a()){  //有 proto_code 时提交 OpenInstall 任务
                                a_2 installer = OpenInstall.a_3;
                                f taskHolder = r.a;
                                e_2 reportCallback = new e_2(installer);
                                // The report task is given a 30000 ms value and passed to execute
                                // on the holder's a_3 field.
                                p reportTask = new p(taskHolder, taskHolder.b_3, reportCallback, 30000L);
                                taskHolder.a_3.execute(reportTask);
                            }
                        }else if (code == 20055){
                            JUtils.Toast(getString(R.string.Invalid_invitation_code));
                        }else{
                            JUtils.Toast(R.string.error_service);
                        }
                    }

                    @Override
                    public void error() {
                        JUtils.Toast(R.string.error_service);
                    }
                }));

                break;
            }

            case R.id.head_iv: {
                Intent intent=new Intent();
                intent.setClass(this, CutViewActivity.class);
                intent.putExtra("type",3);
                // Request code 1 is the value onActivityResult matches; the type extra 3 is passed
                // on to CutViewActivity without being examined here.
                startActivityForResult(intent,1);
                break;
            }
            default:
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Acts only on request 1 with result code 1, which is not RESULT_OK (-1), plus a non-empty
        // path naming an existing file; any other result only reaches super.
        if (requestCode == 1 && resultCode == 1 && data != null) {
            String path = data.getStringExtra("path");
            if (!TextUtils.isEmpty(path)) {
                imageFile = new File(path);
                if (imageFile.isFile()) {
                    LoadingDialog.showDialogWithText(this,"");
                    HttpConnected.getInstance().uploadFile(TAG, this, imageFile, new CompleteDataListener() {
                        @Override
                        public void dataListener(String result) {
                            UpFileBean upFileBean = null;
                            try {
                                upFileBean = new Gson().fromJson(result, UpFileBean.class);
                            } catch (Exception e) {
                                LogUtils.logError(TAG, e.toString());
                            }
                            int code = upFileBean == null ? 0 :upFileBean.getCode();
                            // picId and orgCode change only on code 1, so a rejected upload leaves
                            // the earlier avatar values in place for the submit.
                            if (code == 1) {
                                loadHeadImage(LoginSetInfoActivity.this);
                                picId = upFileBean.getData();
                                orgCode = upFileBean.getOrg();
                            }else if (code == 110002 ||code == 110007 ){
                                if (code == 110002){
                                    JUtils.Toast(getString(R.string.than_5_million_text));
                                }else{
                                    JUtils.Toast(getString(R.string.image_yellow));
                                }
                            }else{
                                JUtils.Toast(R.string.error_service);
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

        super.onActivityResult(requestCode, resultCode, data);
    }

    public static void loadHeadImage(LoginSetInfoActivity activity){
        // The timestamp signature gives every load a new cache key, so a new crop saved to the
        // same path is not served from Glide's cache; the default head is shown if the file cannot
        // be loaded.
        RequestOptions requestOptions = new RequestOptions().error(R.mipmap.default_head).signature(new ObjectKey("" + System.currentTimeMillis()));
        // Using the application context ties the request to the app's lifetime rather than to this
        // activity.
        Glide.with(NimApplication.appContext).load(activity.imageFile.getAbsolutePath()).apply(requestOptions).into(activity.headImage);
    }

    /**
     * The extra keys must match those read in onCreate; a null gender leaves both buttons
     * unchecked.
     */
    public static void start(Context context,String nickName,String gender) {
        Intent intent = new Intent(context, LoginSetInfoActivity.class);
        intent.putExtra("nickName",nickName);
        intent.putExtra("gender",gender);
        context.startActivity(intent);
    }

    public static void showGenderDialog(LoginSetInfoActivity activity, String gender){
        HintDialog hintDialog = new HintDialog(activity);
        hintDialog.contextTv.setText(activity.getString(R.string.select_sex_hint_text));
        // gender is written only from the enter callback; otherwise the previous value stays even
        // though the new radio button remains checked.
        hintDialog.enterListener = new HintDialog.EnterTv() {
            @Override
            public void enter() {
                activity.gender = gender;
                hintDialog.dialog.dismiss();
            }
        };
    }

    //首次启动时提交 OpenInstall 安装任务，否则直接回调
    private void initInstall(){
        AppInstallAdapter installAdapter = new AppInstallAdapter() {
        };
        if (OpenInstall.a()) {
            Context context = OpenInstall.a_3.a;
            // The thread policy is relaxed to permit the preferences read on this thread, and the
            // saved policy is restored right after the read.
            StrictMode.ThreadPolicy oldPolicy = StrictMode.getThreadPolicy();
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(oldPolicy).permitDiskWrites()
                    .permitDiskReads().build());
            // A missing FM_first key counts as a first launch.
            boolean firstLaunch = context.getSharedPreferences("FM_config", 0).getBoolean("FM_first", true);
            StrictMode.setThreadPolicy(oldPolicy);
            if (firstLaunch) {
                a_2 installer = OpenInstall.a_3;
                long timeout = 0;
                f taskHolder = r.a;
                c_2 installCallback = new c_2(installer, installAdapter);
                // A timeout below 1000 ms is replaced by 15000, so with timeout fixed at 0 the
                // task always gets 15000.
                long realTimeout = timeout < 1000L ? 15000L : timeout;
                n installTask = new n(taskHolder, taskHolder.b_3, installCallback, realTimeout);
                taskHolder.a_3.execute(installTask);
            } else {
                // When it is not a first launch, or when OpenInstall.a() is false, the adapter is
                // called directly with two nulls and no task is queued.
                installAdapter.a(null, null);
            }
        } else {
            installAdapter.a(null, null);
        }
    }
}
