/*
 * Shows and edits the signed-in user's profile, read from a UserInfoBean passed in the launching
 * intent's "bundle" extra under "mUserInfoBean". Editable values live in the String fields, which
 * the text editor screen (JobActivity), the date picker callback result() and the avatar upload
 * listener overwrite as the user works. The back button, the save button and the hardware back key
 * all go through onChange, which compares those fields with the bean and either finishes at once
 * or asks through a HintDialog whether to save. Confirming posts every field through
 * updateUserInfo, and ProfileSaveListener finishes the screen with result 1 only when the server
 * answers with code 1. An avatar is uploaded as soon as it is cropped, but the new picId only
 * reaches the server with the next save.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elrevia.show.linkus.DemoCache;
import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.LoginSetInfoBean;
import cn.elrevia.show.linkus.srsc.bean.UpFileBean;
import cn.elrevia.show.linkus.srsc.bean.UserInfoBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.UpdateUserInfoCallback;
import cn.elrevia.show.linkus.srsc.dialog.CutViewActivity;
import cn.elrevia.show.linkus.srsc.dialog.HintDialog;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.HeadBoundsUtil;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.srsc.view.RoundImageViewCorner;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.gson.Gson;
import com.limxing.library.AlertView;
import com.limxing.library.OnConfirmeListener;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;

public class MyInfoActivity extends BaseActivity implements View.OnClickListener, OnConfirmeListener{
    /**
     * Used as the analytics page name, as the log tag and as the tag handed to the upload and
     * update requests.
     */
    public String tag = MyInfoActivity.class.getName();
    public Context context;
    public UserInfoBean userInfo;
    public TextView topRightView;
    public ImageView badgeView;
    //头部图标
    public RoundImageViewCorner headImage;
    public ImageView headBoundsView;
    public TextView nickNameView, genderView, birthdayView, idView,
            professionalView, regionView, signatureView,emailView;//昵称
    /**
     * org holds the avatar image URL, starting as the bean's img and replaced by the upload
     * response's org. After a successful save it is stored as the head picture, so it must match
     * picId.
     */
    public String org="",nickName, gender, birthday, picId, professional, region, signature;
    public String email;
    /**
     * Becomes true only in ProfileSaveListener after a successful save, and is then returned to
     * the caller as the "flag" extra.
     */
    public boolean updated = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinfo);
        context = this;
        Intent intent=getIntent();
        // The launcher must supply the "bundle" extra, because getParcelable is called on it
        // without a null check.
        Bundle bundle=intent.getBundleExtra("bundle");
        userInfo=bundle.getParcelable("mUserInfoBean");
        // Copy each bean value into its editable field; onChange later compares these fields with
        // the bean to detect edits.
        if(userInfo!=null){
            birthday = userInfo.getData().getBirthday();
            professional = userInfo.getData().getProfessional();
            gender = userInfo.getData().getGender();
            nickName = userInfo.getData().getNick_name();
            signature = userInfo.getData().getSignature();
            region = userInfo.getData().getRegion();
            picId = userInfo.getData().getPic_id();
            email = userInfo.getData().getEmail();
            org=userInfo.getData().getImg();
        }
        findViewById(R.id.back_rl).setOnClickListener(this);
        ((TextView) findViewById(R.id.textTv)).setText(getString(R.string.change_information_text));
        topRightView = findViewById(R.id.top_right_tv);
        topRightView.setVisibility(View.VISIBLE);
        topRightView.setText(getString(R.string.save_text));
        headImage = findViewById(R.id.head_iv);
        headBoundsView = (ImageView) findViewById(R.id.head_bounds);
        badgeView = (ImageView) findViewById(R.id.iv_badge);
        nickNameView = (TextView) findViewById(R.id.nick_name_tv);
        genderView = (TextView) findViewById(R.id.gender_tv);
        birthdayView = (TextView) findViewById(R.id.birthday_tv);
        emailView=(TextView) findViewById(R.id.email_tv);
        idView = (TextView) findViewById(R.id.id_tv);
        professionalView = (TextView) findViewById(R.id.professional_tv);
        regionView = (TextView) findViewById(R.id.region_tv);
        signatureView = (TextView) findViewById(R.id.signature_tv);
        // Row and save handlers are attached only when a profile was passed. Without one only the
        // back button and back key respond, and both finish directly.
        if(userInfo!=null) {
            findViewById(R.id.change_picture_ll).setOnClickListener(this);
            findViewById(R.id.nick_name_ll).setOnClickListener(this);
            findViewById(R.id.birthday_ll).setOnClickListener(this);
            findViewById(R.id.professional_ll).setOnClickListener(this);
            findViewById(R.id.region_ll).setOnClickListener(this);
            findViewById(R.id.signature_ll).setOnClickListener(this);
            findViewById(R.id.my_qr_code_ll).setOnClickListener(this);
            findViewById(R.id.email_ll).setOnClickListener(this);
            topRightView.setOnClickListener(this);
        // A gender of "1" shows the male label and any other value shows the female label; this
        // screen never changes gender.
        if(userInfo.getData().getGender().equals("1")) {
            genderView.setText(getString(R.string.male_text));
        } else {
            genderView.setText(getString(R.string.female_text));
        }
        String url = userInfo.getData().getImg();
        // An empty URL keeps the layout's default image; otherwise Glide shows the default head
        // icon both while loading and on failure.
        if (!TextUtils.isEmpty(url)) {
            RequestBuilder<Drawable> builder = Glide.with(NimApplication.appContext).load(url);
            builder.apply(new RequestOptions().placeholder(R.mipmap.head_image_ico).error(R.mipmap.head_image_ico))
                    .into(headImage);
        }
        // 动态设置最高段位和徽章
        HeadBoundsUtil.setRankLevelImage(NimApplication.appContext,userInfo.getData().getLevel(), headBoundsView);
        HeadBoundsUtil.setTopBadge(userInfo.getData().getBadge(), badgeView);
        LogUtils.logError(tag,userInfo.getData().getImg()+"url");
        nickNameView.setText(userInfo.getData().getNick_name());
        birthdayView.setText(userInfo.getData().getBirthday());
        idView.setText(userInfo.getData().getSecond_name());
        professionalView.setText(userInfo.getData().getProfessional());
        regionView.setText(userInfo.getData().getRegion());
        signatureView.setText(userInfo.getData().getSignature());
            emailView.setText(userInfo.getData().getEmail());
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back and save share onChange, so the save button writes nothing when no field
            // differs from the bean, and otherwise still asks first.
            case R.id.back_rl:
            case R.id.top_right_tv:
                onChange();
                break;
            case R.id.my_qr_code_ll://我的二维码
                MyQrCodeActivity.start(this,userInfo.getData().getUser_id(),userInfo.getData().getImg(),userInfo.getData().getNick_name());
                break;
            // The crop screen is opened with type 3 under request code 0; onActivityResult expects
            // resultCode 1 and a "path" extra for it.
            case R.id.change_picture_ll:
                Intent intent1=new Intent();
                intent1.setClass(this,CutViewActivity.class);
                intent1.putExtra("type",3);
                startActivityForResult(intent1,0);
                break;
            case R.id.nick_name_ll:
                // Arguments are editor type, title resource, current text, maximum length and
                // request code; for example the nickname allows 15 characters and comes back under
                // code 1.
                startEdit(1, R.string.nick_name_text, nickNameView, 15, 1);
                break;
            case R.id.birthday_ll://点击年月日
                Calendar calendar = Calendar.getInstance();
                // The picker offers years from 1950 to last year; the chosen date returns through
                // result(month, day, year) because this activity is its OnConfirmeListener.
                AlertView builder = new AlertView("Option Date", this, 1950,
                        calendar.get(Calendar.YEAR) - 1, this);
                builder.show();
                break;
            case R.id.email_ll:
                startEdit(5,R.string.email_text,emailView,50,5);
                break;
            case R.id.professional_ll:
                startEdit(2, R.string.professional_text, professionalView, 50, 2);
                break;
            case R.id.region_ll:
                startEdit(3, R.string.region_text, regionView, 30, 3);
                break;
            case R.id.signature_ll:
                startEdit(4, R.string.signature_text, signatureView, 50, 4);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(this);
    }

    /**
     * Starts JobActivity with the field's current text and length limit. The request code passed
     * in must match the resultCode the editor returns, because onActivityResult ignores a result
     * whose code differs.
     */
    public final void startEdit(int type, int title, TextView value, int size, int code) {
        Intent intent = new Intent();
        intent.setClass(this, JobActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("title", getResources().getString(title));
        intent.putExtra("text", value.getText().toString());
        intent.putExtra("size", size);
        startActivityForResult(intent, code);
    }

    /**
     * 生日填写正确性
     */
    public final void updateBirthday(String month, String day, String year, int code) {

        // The code says which parts get a leading zero: 1 pads day and year, 2 pads only the day,
        // 3 pads only the year, and any other value pads nothing. The month is never padded, and
        // the result is always month-day-year.
        switch (code) {
            case 1:
                birthday = month + "-0" + day + "-0" + year;
                birthdayView.setText(birthday);
                break;

            case 2:
                birthday = month + "-0" + day + "-" + year;
                birthdayView.setText(birthday);
                break;

            case 3:
                birthday = month + "-" + day + "-0" + year;
                birthdayView.setText(birthday);
                break;

            default:
                birthday = month + "-" + day + "-" + year;
                birthdayView.setText(birthday);
                break;
        }
    }

    /**
     * 更新个人信息
     */
    public static void updateUserInfo(MyInfoActivity activity) {
        // Sends every editable field, including the unchanged gender, together with the user id
        // from CatchUtil. Only ProfileSaveListener reacts to the answer, so the screen stays open
        // until it does.
        LoadingDialog.showDialogWithText(activity, "");
        HttpConnected consumerAppeal = HttpConnected.getInstance();
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", CatchUtil.getUserId(activity));
        map.put("picId", activity.picId);
        map.put("nickName", activity.nickName);
        map.put("gender", activity.gender);
        map.put("signature", activity.signature);
        map.put("birthday", activity.birthday);
        map.put("professional", activity.professional);
        map.put("region", activity.region);
        map.put("email", activity.email);
        consumerAppeal.postRequest(activity, UrlUtil.UPDATE_USER_INFO_URL, map)
                .execute(new UpdateUserInfoCallback(consumerAppeal, activity.tag, new ProfileSaveListener(activity)));
    }

    /**
     * 返回
     */
    public final void onChange() {
        // With no profile there is nothing to compare, so the screen closes without a prompt.
        if (userInfo == null) {
            finish();
            return;
        }
        // Gender is not compared because nothing on this screen changes it. A new avatar counts as
        // a change through picId, since the upload replaces it.
        if (userInfo.getData().getPic_id().equals(picId)
                && userInfo.getData().getBirthday().equals(birthday)
                && userInfo.getData().getEmail().equals(email)
                && userInfo.getData().getNick_name().equals(nickName)
                && userInfo.getData().getProfessional().equals(professional)
                && userInfo.getData().getRegion().equals(region)
                && userInfo.getData().getSignature().equals(signature)) {
            finish();
        } else {
            // Cancel discards the edits and closes the screen; confirm starts the save request.
            HintDialog dialog = new HintDialog(this);
            dialog.contextTv.setText(getString(R.string.the_user_information_text));
            dialog.cancelTv.setOnClickListener(new SavePromptCancelListener(this, dialog));
            dialog.enterListener = new SavePromptEnterListener(this, dialog);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the back key through the same unsaved-changes check as the back button and
        // consumes the event, so the system does not close the screen first.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            onChange();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The request code picks the field. For each text field the result is applied only when
        // resultCode equals that code and data is present, so a cancelled editor leaves the field
        // and its view unchanged.
        switch (requestCode) {
            case 0:
                // The avatar upload starts here, right after cropping, and only when the returned
                // path names an existing regular file; picId and org change only in
                // AvatarUploadListener.
                if(resultCode==1&&data!=null){
                    String mCurrentPhotoStr=data.getStringExtra("path");
                    if(!TextUtils.isEmpty(mCurrentPhotoStr)){
                        File file = new File(mCurrentPhotoStr);
                        if(file.isFile()){
                            LoadingDialog.showDialogWithText(this, "");
                            HttpConnected.getInstance().uploadFile(tag, this,file, new AvatarUploadListener(this, file));
                        }
                    }
                }
                break;
            case 1:
                if (resultCode == 1 && data != null) {
                    nickName = data.getStringExtra("text");
                    nickNameView.setText(nickName);
                }
                break;
            case 2:
                if (resultCode == 2 && data != null) {
                    professional = data.getStringExtra("text");
                    professionalView.setText(professional);
                }
                break;
            case 3:
                if (resultCode == 3 && data != null) {
                    region = data.getStringExtra("text");
                    regionView.setText(region);
                }
                break;
            case 4:
                if (resultCode == 4 && data != null) {
                    signature = data.getStringExtra("text");
                    signatureView.setText(signature);
                }
                break;
            case 5:
                if (resultCode == 5 && data != null) {
                    email= data.getStringExtra("text");
                    emailView.setText(email);
                }
                break;
        }
        // The superclass still receives every result after this screen's own handling.
        super.onActivityResult(requestCode, resultCode, data);


    }

    /**
     * 选择生日
     */
    @Override
    public void result(String month, String day, String year) {
        // Parts are trimmed before their lengths are measured, so surrounding spaces from the
        // picker do not affect padding.
        if (!TextUtils.isEmpty(month)) {
            month = month.trim();
        }
        if (!TextUtils.isEmpty(day)) {
            day = day.trim();
        }
        if (!TextUtils.isEmpty(month)) {
            year = year.trim();
        }
        // A part shorter than two characters gets a leading zero. For example, month "05", day "3"
        // and year "1990" give code 2 and "05-03-1990", while a day and a year both of one
        // character give code 1.
        if (day.length() >= 2 || year.length() >= 2) {
            if (day.length() < 2) {
                updateBirthday(month, day, year, 2);
            } else if (year.length() < 2) {
                updateBirthday(month, day, year, 3);
            } else {
                updateBirthday(month, day, year, 4);
            }
        } else {
            updateBirthday(month, day, year, 1);
        }
    }

    /**
     * 提交用户数据,监听完毕操作
     *
     */
    public static class ProfileSaveListener
            implements CompleteDataListener
    {
        public final MyInfoActivity activity;

        public ProfileSaveListener(MyInfoActivity activity) {
            this.activity = activity;
        }

        /**
         * Handles the save response. A body that Gson cannot parse, or that parses to null, counts
         * as code 0 and ends in the generic service error toast while the screen stays open.
         */
        @Override
        public void dataListener(String strJson)
        {
            LoginSetInfoBean bean = null;
            try
            {
                bean = new Gson().fromJson(strJson, LoginSetInfoBean.class);
            }
            catch (Exception e)
            {
                LogUtils.logError(activity.tag, e.toString());
            }
            int code;
            if (bean == null) {
                code = 0;
            } else {
                code = bean.getCode();
            }
            // On success the cached head picture and nickname are updated from the activity's
            // fields before the screen closes. The result code 1 and the "flag" extra tell the
            // caller that the profile changed.
            if (code == 1)
            {
                CatchUtil.setHeadPic(activity, activity.org);
                CatchUtil.setNickname(activity, activity.nickName);
                DemoCache.c = NIMClient.getService(UserService.class).getUserInfo(DemoCache.account);//更新缓存的userInfo
                activity.updated = true;
                Intent intent = new Intent();
                intent.putExtra("flag", activity.updated);
                activity.setResult(1, intent);
                activity.finish();
                JUtils.Toast(activity.getString(R.string.modify_data_successfully_text));
                return;
            }
            JUtils.Toast(R.string.error_service);
        }

        @Override
        public void error()
        {
            // A network failure only shows a toast; the edits stay on screen so the user can try
            // again.
            JUtils.Toast(R.string.network_exception);
        }
    }

    public static class SavePromptCancelListener
      implements View.OnClickListener
    {
      public final MyInfoActivity activity;
      public final HintDialog dialog;

      public SavePromptCancelListener(MyInfoActivity activity, HintDialog dialog)
      {
          this.activity = activity;
          this.dialog = dialog;
      }

      @Override
      public void onClick(View view)
      {
          // Closes the prompt and then the screen without setting a result, so the caller gets no
          // "flag" extra and the edits are lost.
          this.dialog.dialog.dismiss();
          this.activity.finish();
      }
    }

    public static class SavePromptEnterListener
      implements HintDialog.EnterTv
    {
      public final MyInfoActivity activity;
      public final HintDialog dialog;

      public SavePromptEnterListener(MyInfoActivity activity, HintDialog dialog)
      {
          this.activity = activity;
          this.dialog = dialog;
      }

      @Override
      public void enter()
      {
          // The screen stays open here. ProfileSaveListener finishes it only after a successful save.
          MyInfoActivity.updateUserInfo(this.activity);
          // The prompt is closed after the request has been started, and the loading dialog from
          // updateUserInfo stays up while it runs.
          this.dialog.dialog.dismiss();
      }
    }

    /**
     * 上传头像,监听完毕操作
     */
    public static class AvatarUploadListener
            implements CompleteDataListener
    {
        public final MyInfoActivity activity;
        public final File file;

        public AvatarUploadListener(MyInfoActivity activity, File file) {
            this.activity = activity;
            this.file = file;
        }

        /**
         * Handles the avatar upload response. A parse failure or null body is treated as code 0
         * and ends in the generic service error toast, leaving the previous picId and org in
         * place.
         */
        @Override
        public void dataListener(String strJson)
        {
            UpFileBean bean = null;
            try
            {
                bean = new Gson().fromJson(strJson, UpFileBean.class);
            }
            catch (Exception e)
            {
                LogUtils.logError(this.activity.tag, e.toString());
            }
            int code;
            if (bean == null) {
                code = 0;
            } else {
                code = bean.getCode();
            }
            Log.d("ImageCode", String.valueOf(code));
            // On success picId and org come from the response, and the avatar view shows the local
            // cropped file instead of downloading it again. The time-based signature keeps Glide
            // from reusing an earlier cached image for the same file path.
            if (code == 1)
            {
                this.activity.picId = bean.getData();
                this.activity.org = bean.getOrg();
                // 加载到头像框
                Glide.with(NimApplication.appContext)
                        .load(this.file.getAbsolutePath())
                        .apply(new RequestOptions().signature(new ObjectKey(System.currentTimeMillis() + "")))
                        .into(this.activity.headImage);
                return;
            }
            // These two server codes each have their own message string; any other code other than
            // 1 shows the generic service error.
            if (code == 110002)
            {
                JUtils.Toast(this.activity.context.getString(R.string.than_5_million_text));
                return;
            }
            if (code == 110007)
            {
                JUtils.Toast(this.activity.context.getString(R.string.image_yellow));
                return;
            }
            JUtils.Toast(R.string.error_service);
        }

        @Override
        public void error()
        {
            // A network failure leaves picId and org unchanged, so a later save still sends the
            // previous avatar.
            JUtils.Toast(R.string.network_exception);
        }
    }
}
