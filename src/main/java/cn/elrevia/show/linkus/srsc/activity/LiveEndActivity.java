/*
 * Shows the screen that appears after a host's live ends. It has a blurred background and a round
 * avatar, both loaded from the same image url, plus the nickname, rank frame, badge and a follow
 * toggle. Callers use start with basic info, in which case follow state, level and badge are
 * fetched through queryRoomUser and applied when they arrive. startWithDetails passes those three
 * values in directly instead. The follow button flips the remote follow state through followUser
 * and mirrors the result in isFollow and its label. Tapping the avatar opens the host's profile.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.PraiseBean;
import cn.elrevia.show.linkus.srsc.bean.UserInfoBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.interfaces.DataListener;
import cn.elrevia.show.linkus.srsc.newprofile.NewProfileDetailsActivity;
import cn.elrevia.show.linkus.srsc.utli.HeadBoundsUtil;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.view.RoundImageViewCorner;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class LiveEndActivity extends BaseActivity implements View.OnClickListener {

    /**
     * isFollow is "1" for followed and anything else for not followed. It stays null until an
     * extra or the query supplies it.
     */
    public String url, nickName, userId, roomId, isFollow,level,badge;
    public RoundImageViewCorner headView;
    public ImageView bagView;
    public TextView nickNameView, followView, backView;
    public String pageName = LiveEndActivity.class.getSimpleName();
    public UserInfoBean userInfo;
    public ImageView headBoundsView, badgeView;

    public static void start(Context context, String url, String nick, String userId, String roomId) {
        Intent intent = new Intent(context, LiveEndActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("nick", nick);
        intent.putExtra("uid", userId);
        intent.putExtra("roomId", roomId);
        context.startActivity(intent);
    }

    /**
     * The level is stored under the extra key "leaven", and onCreate reads it back with that same
     * key, so both sides must change together.
     */
    public static void startWithDetails(Context context, String url, String isFollow, String nick, String userId, String level, String badge, String roomId) {
        Intent intent = new Intent(context, LiveEndActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("nick", nick);
        intent.putExtra("uid", userId);
        intent.putExtra("roomId", roomId);
        intent.putExtra("follow", isFollow);
        intent.putExtra("leaven", level);
        intent.putExtra("badge", badge);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_end);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//状态栏透明
        //底部导航栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        nickName = intent.getStringExtra("nick");
        userId = intent.getStringExtra("uid");
        roomId = intent.getStringExtra("roomId");
        // The presence of the "follow" extra tells which launcher was used. Without it, isFollow,
        // level and badge start null and are filled by the query below.
        if (intent.hasExtra("follow")) {
            isFollow = intent.getStringExtra("follow");
            level = intent.getStringExtra("leaven");
            badge = intent.getStringExtra("badge");
        }else{
            // The callback writes to headBoundsView, badgeView and followView, which are only
            // assigned further down in this method, so it must not run before those lookups are
            // done.
            HttpConnected.getInstance().queryRoomUser(pageName, LiveEndActivity.this, userId, roomId, 0, new DataListener() {
                @Override
                public void dataListener(String result) {
                    try {
                        userInfo = new Gson().fromJson(result, UserInfoBean.class);
                        // Only code 1 is applied. Any parse or data error is logged, and the
                        // screen keeps the values it already shows.
                        if (userInfo != null && userInfo.getCode() == 1){
                            isFollow = userInfo.getData().getIs_follow();
                            level = userInfo.getData().getLevel();
                            badge = userInfo.getData().getBadge();
                            HeadBoundsUtil.setRankLevelImage(NimApplication.appContext, level, headBoundsView);
                            HeadBoundsUtil.setTopBadge(badge, badgeView);
                            updateFollowText(isFollow);
                        }
                    } catch (Exception e){
                        LogUtils.logError(pageName, e.toString());
                    }
                }
            });
        }

        headView = findViewById(R.id.head_iv);
        bagView = findViewById(R.id.all_bag_iv);
        nickNameView = findViewById(R.id.nick_name_tv);
        followView = findViewById(R.id.follow_tv);
        backView = findViewById(R.id.back_tv);
        headBoundsView = findViewById(R.id.head_bounds);
        badgeView = findViewById(R.id.iv_badge);

        headView.setOnClickListener(this);
        nickNameView.setText(nickName);

        String url = this.url;
        ImageView targetImageView = this.bagView;
        RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(url);
        RequestOptions options = new RequestOptions().centerCrop();
        options = options.placeholder(R.mipmap.show_bag_default_ico);
        // BlurTransformation(20, 3) blurs the same avatar url with radius 20 after sampling the
        // image down by 3, and the result becomes the backdrop.
        requestBuilder
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(20, 3)))
                .into(targetImageView);

        RoundImageViewCorner roundImageView = this.headView;
        String url1 = this.url;
        RequestBuilder<Drawable> requestBuilder1 = Glide.with(NimApplication.appContext).load(url1);
        RequestOptions options1 = new RequestOptions().circleCrop().placeholder(R.mipmap.head_image_ico);
        // The placeholder and the error image are both the default head icon, so a missing or
        // failing url still shows an avatar.
        requestBuilder1.apply(options1.error(R.mipmap.head_image_ico)).into(roundImageView);
        // These are applied at once with whatever values exist. On the query path, level, badge
        // and isFollow are still null here and are applied again when the response arrives.
        HeadBoundsUtil.setRankLevelImage(NimApplication.appContext, level, headBoundsView);
        HeadBoundsUtil.setTopBadge(badge,badgeView);
        updateFollowText(isFollow);
        followView.setOnClickListener(this);
        backView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_iv:
                NewProfileDetailsActivity.start(this, userId, 0);
                break;
            case R.id.follow_tv:
                // A null isFollow, as before the query returns, makes the tap do nothing. A
                // current value of "1" sends setFollow(1), and anything else sends setFollow(0).
                if (isFollow != null) {
                    if ("1".equals(isFollow)) {
                        setFollow(1);
                    } else {
                        setFollow(0);
                    }
                }
                break;
            case R.id.back_tv:
                finish();
                break;
        }
    }

    /**
     * follow is the value sent to followUser, and on success isFollow is set to its opposite. For
     * example, state "1" leads to setFollow(1), isFollow becomes "0" and the label reads
     * follow_text. A null or unparseable reply is dropped without any message, and a code other
     * than 1 shows a service error toast.
     */
    public final void setFollow(final int follow) {
        LoadingDialog.showDialogWithText(LiveEndActivity.this, "");
        HttpConnected.getInstance().followUser(pageName, LiveEndActivity.this, userId,follow, new CompleteDataListener() {
            @Override
            public void dataListener(String result) {
                PraiseBean praiseBean = null;
                try {
                    praiseBean = new Gson().fromJson(result, PraiseBean.class);
                } catch (Exception e) {
                    LogUtils.logError(pageName, e.toString());
                }
                if (praiseBean == null) {
                    return;
                }
                if (praiseBean.getCode() == 1) {
                    if (follow == 0){
                        isFollow = "1";
                        updateFollowText(isFollow);
                    }else{
                        isFollow = "0";
                        updateFollowText(isFollow);
                    }
                } else {
                    JUtils.Toast(R.string.error_service);
                }
            }

            @Override
            public void error() {
                JUtils.Toast(R.string.network_exception);
            }
        });
    }

    public final void updateFollowText(String is_follow) {
        // Only the exact string "1" counts as followed. Null or any other value shows the follow
        // prompt.
        if ("1".equals(is_follow)) {
            followView.setText(getString(R.string.followed_text));
        } else {
            followView.setText(getString(R.string.follow_text));
        }
    }

}
