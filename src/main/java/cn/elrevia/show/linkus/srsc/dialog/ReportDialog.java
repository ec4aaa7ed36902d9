/*
 * Shows a bottom-anchored profile card for one user in a live room and lets the viewer act on that
 * user. The constructor inflates the card, shows it and posts a user-info request, and
 * ProfileReplyListener then fills the views, decides the role and attaches the click handlers.
 * onClick sends each tap to a profile page, a report or manage screen, a follow toggle
 * (FollowReplyListener), a chat or friend request (FriendRequestCallback), a mute dialog, or a
 * recommendation confirm whose OK button starts RecommendReplyListener. All of them close the card
 * through the static dialog field, which holds the most recently built card.
 */
package cn.elrevia.show.linkus.srsc.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.elrevia.show.linkus.DemoCache;
import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.session.SessionHelper;
import cn.elrevia.show.linkus.srsc.activity.ManageDialogActivity;
import cn.elrevia.show.linkus.srsc.activity.ReportDialogActivity;
import cn.elrevia.show.linkus.srsc.bean.PraiseBean;
import cn.elrevia.show.linkus.srsc.bean.ResultBean;
import cn.elrevia.show.linkus.srsc.bean.UserInfoBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.ReportDialogAnchorTopCallback;
import cn.elrevia.show.linkus.srsc.connected.RoomUserInfoCallback;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.newprofile.NewProfileDetailsActivity;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.HeadBoundsUtil;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.srsc.view.RoundImageViewCorner;
import cn.elrevia.show.linkus.uikit.common.activity.ActivityManager;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;
import cn.elrevia.show.linkus.vip.VipHintDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

import java.util.HashMap;

public class ReportDialog implements View.OnClickListener{

    public String tag = ReportDialog.class.getName();
    public Activity activity;
    /**
     * Static and shared by all instances, and each constructor overwrites it. The reply listeners
     * and onClick dismiss through this field, so they always act on the latest card built.
     */
    public  static Dialog dialog;
    public String currentUserId;//当前用户的ID
    public String roomId;//房间id
    public int idType ;//用户ID类型 0-普通用户ID 1-云信ID

    public ImageView headBounds;//头像边框
    public RoundImageViewCorner headImage;//头像
    public TextView nickNameText;//昵称
    public TextView fansText;//粉丝数量
    public TextView attentionText;//关注数量
    public ImageView sexImage;//性别
    public TextView gradeText;//等级
    public TextView sendText;//赠送的礼物数量
    public TextView receiveText;//收到的礼物数量
    public TextView  followText;//关注按钮
    public TextView  chatText;//聊天按钮
    public ImageButton closeButton;//关闭按钮
    public ImageView badgeImage;//徽章

    public ImageButton muteButton;//禁言按钮
    public ImageView vipRankImage;//VIP角标
    public TextView reportText;//举报按钮
    public TextView anchorTopText;//Recommendation -- 推荐

    public LinearLayout allLayout;
    /**
     * Set to GONE in ProfileReplyListener when currentUserId equals DemoCache.account, so the
     * viewer gets no bottom actions on their own card.
     */
    public LinearLayout bottomLayout;//APP用户隐藏

    public UserInfoBean userInfo;//用户信息
    /**
     * "1" means followed and any other value means not followed. It starts from the server's
     * is_follow and is flipped by FollowReplyListener after each successful toggle.
     */
    public String followState;//关注状态
    /**
     * Compared with the viewed user's IM id to decide whether the mute and recommend buttons show.
     * It is only dereferenced when the cached VIP level is 4 or more, and then it must be
     * non-null.
     */
    public String myImId;
    public FollowListener followListener;
    /**
     * Set in ProfileReplyListener. It is forced to 1 when manageMode is true; otherwise it comes from
     * the server response.
     */
    public int role = 0; //0-普通用户成员 1-主播 2-管理员
    /**
     * When true, ProfileReplyListener forces role to 1 and always shows the mute button.
     */
    public boolean manageMode; // 是否为场控

    //推荐成功后的回调
    public AnchorTopListener anchorTopListener;

    /**
     * 推荐成功后的回调
     */
    public interface AnchorTopListener {
        /**
         * Called only from the OK button of a type-2 hint, which is the success notice shown after
         * a recommendation request returns code 1.
         */
        void anchorTopListener();
    }
    /**
     * 关注修改状态监听
     */
    public interface FollowListener{
        /**
         * Called by FollowReplyListener after a successful toggle, once the button has been
         * redrawn. It receives the new state, "1" or "0".
         */
        void followListener(String followState);
    }

    /**
     * Builds the view, starts the profile request and shows the card at once. ProfileReplyListener fills
     * in the content later. Until then no click listener is attached, so taps on the card do
     * nothing.
     */
    public ReportDialog(Activity activity, String currentUserId, String roomId, int idType, boolean manageMode, String myImId) {
        this.activity = activity;
        this.currentUserId = currentUserId;
        this.roomId = roomId;
        this.idType = idType;
        this.myImId = myImId;
        this.manageMode = manageMode;

        dialog = new Dialog(activity, R.style.loading_dialog);//底部对话框
        dialog.setCanceledOnTouchOutside(true);// 点击区域外隐藏
        View window = View.inflate(activity, R.layout.report_dialog, null);
        allLayout = (LinearLayout) window.findViewById(R.id.all_ll);
        bottomLayout = (LinearLayout) window.findViewById(R.id.bottom_ll);
        headBounds = (ImageView) window.findViewById(R.id.head_bounds);
        headImage = (RoundImageViewCorner) window.findViewById(R.id.head_iv);
        nickNameText = (TextView) window.findViewById(R.id.nick_name_tv);
        attentionText = (TextView) window.findViewById(R.id.attention_number_tv);
        fansText = (TextView) window.findViewById(R.id.fans_tv);
        sexImage = (ImageView) window.findViewById(R.id.sex_iv);
        gradeText = (TextView) window.findViewById(R.id.grade_tv);
        sendText = (TextView) window.findViewById(R.id.send_tv);
        receiveText = (TextView) window.findViewById(R.id.receive_tv);
        followText = (TextView) window.findViewById(R.id.follow_tv);
        chatText = (TextView) window.findViewById(R.id.chat_tv);
        reportText = (TextView) window.findViewById(R.id.report_btn_tv);
        closeButton = (ImageButton) window.findViewById(R.id.close_btn_iv);
        badgeImage = (ImageView) window.findViewById(R.id.iv_badge);
        muteButton = (ImageButton) window.findViewById(R.id.mute_btn_iv);
        vipRankImage = (ImageView) window.findViewById(R.id.vip_rank_iv);
        anchorTopText = (TextView) window.findViewById(R.id.anchor_top_btn_tv);

        dialog.setContentView(window);
        dialog.getWindow().setGravity(Gravity.BOTTOM);//底部显示

        //获取数据
        LoadingDialog.showDialogWithText(this.activity, "");
        HttpConnected connected = HttpConnected.getInstance();
        ProfileReplyListener listener = new ProfileReplyListener(this);
        HashMap<String, String> map = new HashMap<>();
        // For example, idType 0 with id "42" posts userId=42 plus roomId, while idType 1 posts
        // accId=42 plus roomId.
        map.put(this.idType == 0 ? "userId" : "accId", this.currentUserId);
        map.put("roomId", this.roomId);
        // RoomUserInfoCallback hands the reply to ProfileReplyListener: dataListener on a
        // response, error on a network failure.
        connected.postRequest(this.activity, UrlUtil.userInfoUrl, map).execute(new RoomUserInfoCallback(connected, tag, listener));

        // The request above is sent even if the activity is already gone, but the card is shown
        // only while the activity is alive.
        if (!ActivityManager.isActivityGone(this.activity)) {
            dialog.show();
        }
    }



    //格式化数字
    public final String formatCount(String number) {
        // A null or empty value is shown as 1. A non-numeric string makes Float.valueOf throw.
        if (TextUtils.isEmpty(number)) number = "1";
        float num = Float.valueOf(number);
        // Only values above 1000 are scaled. "1500" gives "1.50K", "1000" stays "1000", and
        // "999.7" is cut to "999". String.format uses the default locale, so the decimal mark may
        // be a comma.
        if (num > 1000) return String.format("%.2f", num / 1000) + "K";
        else return ((int) num) + "";
    }

    /**
     * 显示推荐提示框
     */
    public final void showVipHint(int type, int conText, int cancelText, int enterText) {
        // conText, cancelText and enterText are string resource ids. cancelText is read only for
        // type 1, which is why callers pass 0 for the other types.
        if (ActivityManager.isActivityGone(activity)) return;

        final VipHintDialog vipDialog = new VipHintDialog(activity);
        vipDialog.contextTv.setText(conText);
        vipDialog.enterTv.setText(enterText);
        // Type 1 is a confirm with a cancel button. Type 2 is a single-button notice with the top
        // image and a 25dp top margin. Any other type is a plain single-button notice.
        if (type == 1) {
            vipDialog.cancelTv.setText(cancelText);
        } else if (type == 2) {
            vipDialog.cancelTv.setVisibility(View.GONE);
            vipDialog.lineTv.setVisibility(View.GONE);
            vipDialog.topIv.setVisibility(View.VISIBLE);
            ((RelativeLayout.LayoutParams)vipDialog.topLayout.getLayoutParams()).setMargins(0, JUtils.dip2Px(25), 0, 0);
        } else {
            vipDialog.cancelTv.setVisibility(View.GONE);
            vipDialog.lineTv.setVisibility(View.GONE);
        }
        vipDialog.enterListener = new VipHintDialog.EnterListener() {
            @Override
            public void enter() {
                vipDialog.dismiss();
                // Type 1 posts the recommend request for the viewed user's id. Type 2 notifies
                // anchorTopListener. Other types only close the hint.
                if (type == 1) {
                    LoadingDialog.showDialogWithText(activity, "");
                    HttpConnected connected = HttpConnected.getInstance();
                    RecommendReplyListener listener = new RecommendReplyListener(ReportDialog.this);
                    HashMap<String, String> map = new HashMap<>();
                    // userInfo is set here because the recommend button only gets its listener
                    // after a successful profile load.
                    map.put("anchorId", userInfo.getData().getUser_id());
                    connected.postRequest(activity, UrlUtil.anchorTopUrl, map).execute(new ReportDialogAnchorTopCallback(connected, tag, listener));
                } else if (type == 2) {
                    if (anchorTopListener != null) anchorTopListener.anchorTopListener();
                }
            }
        };
    }

    /**
     * 设置文字和图标
     */
    public final void setTextWithIcon(TextView textView, int icon, int text) {
        textView.setText(text);
        Drawable drawable = activity.getResources().getDrawable(icon);
        // setCompoundDrawables draws a drawable by its own bounds, so without setBounds the icon
        // would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界
        textView.setCompoundDrawables(drawable,null, null, null);//画在左边
    }

    /**
     * 更新关注按钮
     */
    public final void updateFollowButton(String follow) {
        Drawable drawable = null;
        // Only "1" counts as followed, which removes the icon. Null, "0" or any other value shows
        // the follow label, the pressed background and the follow icon.
        if ("1".equals(follow)) {
            followText.setText(activity.getResources().getString(R.string.followed_text));
            followText.setBackgroundResource(R.drawable.link_live_btn_nor);
            drawable = null;
        } else {
            followText.setText(activity.getString(R.string.follow_text));
            followText.setBackgroundResource(R.drawable.link_live_btn_press);
            drawable = activity.getResources().getDrawable(R.drawable.link_live_follow_ico);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界
        }
        followText.setCompoundDrawables(drawable, null, null, null);//画在左边
    }




    @Override
    public void onClick(View v) {
        // Click listeners are attached only after a successful profile load, so userInfo.getData()
        // is available in every branch.
        switch (v.getId()) {
            case R.id.head_iv://跳转个人主页
                Intent intent = new Intent();
                intent.setClass(activity, NewProfileDetailsActivity.class);
                intent.putExtra("uid", userInfo.getData().getUser_id());
                intent.putExtra("type", 0);
                activity.startActivity(intent);
                Log.i("Anchor ID: ", userInfo.getData().getUser_id());
                break;
            case R.id.report_btn_tv://举报
                // This mirrors the label choice in ProfileReplyListener. Role 1 always opens the
                // manage screen, and role 2 opens it only when the viewed user's is_manage is
                // neither "1" nor "2". Otherwise the report screen opens. Keep the two conditions
                // in step so the label matches the action.
                if (role == 1) {//主播点击管理按钮
                    ManageDialogActivity.start(activity, role, roomId,userInfo.getData().getUser_id(), userInfo.getData().getIs_manage(), userInfo.getData().getIm_id());
                    // The card is closed only on the manage paths. The report path leaves it open
                    // under the new activity.
                    dialog.dismiss();
                } else if (role == 2 && !"1".equals(userInfo.getData().getIs_manage()) && !"2".equals(userInfo.getData().getIs_manage())) {//管理员点击管理按钮
                    ManageDialogActivity.start(activity, role, roomId,userInfo.getData().getUser_id(), userInfo.getData().getIs_manage(), userInfo.getData().getIm_id());
                    dialog.dismiss();
                } else {
                    Intent jump = new Intent(activity, ReportDialogActivity.class);
                    jump.putExtra("uid", userInfo.getData().getUser_id());
                    jump.putExtra("type_accusation", "1");
                    activity.startActivity(jump);
                }
                break;
            case R.id.close_btn_iv://关闭
                dialog.dismiss();
                break;
            case R.id.follow_tv://关注
                // The current state is sent, not the wanted one. FollowReplyListener reads 0 as "now
                // followed" and any other value as "now unfollowed". A null or non-numeric
                // followState makes Integer.valueOf throw.
                int follow = Integer.valueOf(followState);

                LoadingDialog.showDialogWithText(activity, "");
                // The result comes back in FollowReplyListener, which carries the sent value so it
                // can work out the new state.
                HttpConnected.getInstance().followUser(tag, activity, userInfo.getData().getUser_id(), follow, new FollowReplyListener(this, follow));
                break;
            case R.id.chat_tv:
                //如果是好友
                if (1 == userInfo.getData().getIs_friend()) {
                    SessionHelper.startP2PSession(activity, userInfo.getData().getIm_id());
                } else {//加好友
                    String account = userInfo.getData().getIm_id();
                    String msg = activity.getString(R.string.as_a_friend_text);
                    NIMClient.getService(FriendService.class).addFriend(new AddFriendData(account, VerifyType.VERIFY_REQUEST, msg))
                            .setCallback(new FriendRequestCallback(this));
                }


                break;
            case R.id.mute_btn_iv:
                new MuteDialog(activity, roomId, userInfo.getData().getUser_id());
                // show() is called on the static field MuteDialog.muteDialog, so it needs the
                // constructor on the line above to have run first.
                MuteDialog.muteDialog.show();
                break;

            case R.id.anchor_top_btn_tv://Recommendation -- 推荐
                showVipHint(1, R.string.Recommend_this_artist, R.string.cancel_text, R.string.enter_text);
                break;
        }
    }

    /**
     * Receives the profile reply for one card and writes everything into that card's views and
     * fields.
     */
    public static class ProfileReplyListener implements CompleteDataListener {
        public final ReportDialog reportDialog;

        public ProfileReplyListener(ReportDialog reportDialog) {
            this.reportDialog = reportDialog;
        }

        @Override
        public void dataListener(String json) {
            UserInfoBean bean = null;
            try {
                bean  = new Gson().fromJson(json, UserInfoBean.class);
            } catch (Exception e) {
                // A parse failure is only logged. The bean stays null, which gives code 0 and
                // falls to the failure branch.
                LogUtils.logDebug(reportDialog.tag, e.toString());
            }
            int code = (bean == null ? 0 : bean.getCode());
            switch (code) {
                case 1://成功
                    // The content layout is made visible only on success. A failure closes the
                    // card instead.
                    reportDialog.allLayout.setVisibility(View.VISIBLE);
                    reportDialog.userInfo = bean;

                    if (reportDialog.manageMode) reportDialog.role = 1;
                    else reportDialog.role = bean.getRole();

                    if (reportDialog.userInfo != null) {
                        // On the viewer's own card the report/manage button is INVISIBLE, so it
                        // takes no taps even though a listener is attached below.
                        if (reportDialog.currentUserId.equals(DemoCache.account)) {//APP账号本身
                            reportDialog.reportText.setVisibility(View.INVISIBLE);
                        } else if (reportDialog.role == 2 && !"1".equals(reportDialog.userInfo.getData().getIs_manage()) && !"2".equals(reportDialog.userInfo.getData().getIs_manage())) {//管理员
                            reportDialog.setTextWithIcon(reportDialog.reportText, R.drawable.link_live_set_ico, R.string.manage_text);
                            reportDialog.reportText.setVisibility(View.VISIBLE);
                        } else if (reportDialog.role == 1) {//房间主播
                            reportDialog.setTextWithIcon(reportDialog.reportText, R.drawable.link_live_set_ico, R.string.manage_text);
                            reportDialog.reportText.setVisibility(View.VISIBLE);
                        } else { //观众举报
                            reportDialog.setTextWithIcon(reportDialog.reportText, R.drawable.link_live_report_ico, R.string.report_text);
                            reportDialog.reportText.setVisibility(View.VISIBLE);
                        }

                        // followState is set before the listeners are attached, so the first
                        // follow tap already has a value to send.
                        reportDialog.followState = reportDialog.userInfo.getData().getIs_follow();
                        reportDialog.updateFollowButton(reportDialog.followState);
                        // The card's click handlers are attached only here, in the success path.
                        reportDialog.reportText.setOnClickListener(reportDialog);//举报
                        reportDialog.closeButton.setOnClickListener(reportDialog);//关闭
                        reportDialog.followText.setOnClickListener(reportDialog);//关注
                        reportDialog.chatText.setOnClickListener(reportDialog);//聊天
                        reportDialog.headImage.setOnClickListener(reportDialog);//跳转主页
                        reportDialog.muteButton.setOnClickListener(reportDialog);//禁言
                        reportDialog.anchorTopText.setOnClickListener(reportDialog);//Recommendation -- 推荐

                        //头像
                        String img = reportDialog.userInfo.getData().getImg();
                        RoundImageViewCorner view = reportDialog.headImage;
                        if (!TextUtils.isEmpty(img)) {
                            // Glide is given the application context, so the load is not tied to
                            // the activity. An empty img leaves the layout's default image.
                            Glide.with(NimApplication.appContext).load(img).apply(new RequestOptions().placeholder(R.drawable.image_default_head)).into(view);
                        }

                        //用户名
                        String nickName = reportDialog.userInfo.getData().getNick_name();
                        reportDialog.nickNameText.setText(nickName);

                        reportDialog.attentionText.setText(reportDialog.formatCount(reportDialog.userInfo.getData().getFollow_num()));//关注数量
                        reportDialog.fansText.setText(reportDialog.formatCount(reportDialog.userInfo.getData().getFollower_num()));//粉丝数量

                        String sex = reportDialog.userInfo.getData().getGender();//性别  1 男
                        // Only "1" shows the male icon. Any other value, including null, shows the
                        // female icon.
                        if ("1".equals(sex)) reportDialog.sexImage.setImageResource(R.drawable.link_man_ico);
                        else reportDialog.sexImage.setImageResource(R.drawable.link_woman_ico);

                        String grade = reportDialog.userInfo.getData().getLevel();//等级
                        HeadBoundsUtil.setRankBackground(NimApplication.appContext, grade, reportDialog.gradeText);

                        reportDialog.sendText.setText(reportDialog.formatCount(reportDialog.userInfo.getData().getSend_num()));//赠送的礼物数量

                        reportDialog.receiveText.setText(reportDialog.formatCount(reportDialog.userInfo.getData().getReceive_num()));//收到的礼物数量

                        //边框
                        HeadBoundsUtil.setRankLevelImage(NimApplication.appContext, reportDialog.userInfo.getData().getLevel(), reportDialog.headBounds);
                        HeadBoundsUtil.setTopBadge(reportDialog.userInfo.getData().getBadge(), reportDialog.badgeImage);

                        //连接资料卡底图
                        String levelString = reportDialog.userInfo.getData().getLevel();
                        int false_info_card_ico = 0;
                        // An empty level counts as 0, and a non-numeric level makes
                        // Integer.valueOf throw. The levels map to backgrounds in bands: below 50
                        // is bag0, 50 to 100 is bag1, and so on in steps of 50, with anything
                        // above 250 being bag5. For example, "120" picks bag2.
                        int max = Integer.valueOf(TextUtils.isEmpty(levelString) ? "0" : levelString);
                        if (max < 50) false_info_card_ico = R.mipmap.link_live_info_bag0_ico;
                        else if (max <= 100) false_info_card_ico = R.mipmap.link_live_info_bag1_ico;
                        else if (max <= 150) false_info_card_ico = R.mipmap.link_live_info_bag2_ico;
                        else if (max <= 200) false_info_card_ico = R.mipmap.link_live_info_bag3_ico;
                        else if (max <= 250) false_info_card_ico = R.mipmap.link_live_info_bag4_ico;
                        else false_info_card_ico = R.mipmap.link_live_info_bag5_ico;
                        reportDialog.allLayout.setBackgroundResource(false_info_card_ico);

                        HeadBoundsUtil.setVpIcon(reportDialog.userInfo.getData().getVip(), reportDialog.vipRankImage);

                        if (reportDialog.currentUserId.equals(DemoCache.account)) reportDialog.bottomLayout.setVisibility(View.GONE);

                        //如果是好友
                        if (1 == reportDialog.userInfo.getData().getIs_friend()) {
                            // The chat label gets 43dp of left padding and the add-friend label
                            // gets 18dp.
                            reportDialog.chatText.setPadding(JUtils.dip2Px(43), 0, 0, 0);
                            reportDialog.setTextWithIcon(reportDialog.chatText, R.drawable.link_live_chat_ico, R.string.chat);
                        } else {
                            reportDialog.chatText.setPadding(JUtils.dip2Px(18), 0, 0, 0);
                            reportDialog.setTextWithIcon(reportDialog.chatText, R.drawable.link_live_follow_ico, R.string.add_friend_text);
                        }
                    }

                    // This is the viewer's cached VIP level. Integer.parseInt below throws if it
                    // is null or not numeric.
                    String vip = CatchUtil.getVip(reportDialog.activity);
                    //是否显示mute按钮
                    if (Integer.parseInt(vip) >= 4 && ((reportDialog.role != 1) && (reportDialog.role != 2)) && !reportDialog.myImId.equals(reportDialog.userInfo.getData().getIm_id())) {
                        reportDialog.muteButton.setVisibility(View.VISIBLE);
                    }else if(reportDialog.manageMode){
                        reportDialog.muteButton.setVisibility(View.VISIBLE);
                    }
                    else {
                        reportDialog.muteButton.setVisibility(View.GONE);
                    }

                    // The recommend button shows only when the viewer has VIP 4 or more and is
                    // looking at their own card, because the IM ids match.
                    if (Integer.parseInt(vip) >= 4 && reportDialog.myImId.equals(reportDialog.userInfo.getData().getIm_id())) {//Recommendation -- 推荐
                        reportDialog.anchorTopText.setVisibility(View.VISIBLE);

                    } else {
                        reportDialog.anchorTopText.setVisibility(View.GONE);
                    }
                    break;
                default ://失败
                    JUtils.Toast(R.string.error_service);
                    // The card is closed only while the activity is not finishing.
                    if (!reportDialog.activity.isFinishing()) ReportDialog.dialog.dismiss();
                    break;
            }
        }

        @Override
        public void error() {
            JUtils.Toast(R.string.network_exception);
            // A network failure also closes the card, after the toast.
            if (!reportDialog.activity.isFinishing()) ReportDialog.dialog.dismiss();
        }
    }

    public static class RecommendReplyListener implements CompleteDataListener {
        public final ReportDialog reportDialog;

        public RecommendReplyListener(ReportDialog reportDialog) {
            this.reportDialog = reportDialog;
        }

        @Override
        public void dataListener(String json) {
            ResultBean bean = null;
            try {
                bean =new Gson().fromJson(json, ResultBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Unparseable JSON becomes code 0 and takes the default toast.
            int code = (bean == null ? 0 : bean.getCode());
            switch (code) {
                case 1:
                    // On success the card is closed first, then the type-2 notice is shown. Its OK
                    // button fires anchorTopListener.
                    ReportDialog.dialog.dismiss();
                    reportDialog.showVipHint(2, R.string.Recommendation_success, 0, R.string.OK);
                    break;
                case 140004:
                    // Shows a single-button notice (type 3) with
                    // R.string.recommendation_has_finished, and the card stays open.
                    reportDialog.showVipHint(3, R.string.recommendation_has_finished, 0, R.string.OK);
                    break;
                case 140005:
                    JUtils.Toast(R.string.not_on_line);
                    break;
                default:
                    JUtils.Toast(R.string.error_service);
                    break;
            }
        }

        @Override
        public void error() {
            // Only a toast is shown, and the card stays open.
            JUtils.Toast(R.string.network_exception);
        }
    }

    /**
     * Turns the three outcomes of the friend request into toasts. It changes no card state.
     */
    public static class FriendRequestCallback implements RequestCallback<Void> {
        public FriendRequestCallback(ReportDialog reportDialog) {}

        @Override
        public void onSuccess(Void param) {
            JUtils.Toast(R.string.send_friend_success);
        }

        @Override
        public void onFailed(int code) {
            JUtils.Toast(R.string.error_service);
        }

        @Override
        public void onException(Throwable exception) {
            JUtils.Toast(R.string.network_exception);
        }
    }

    public static class FollowReplyListener implements CompleteDataListener {
        public final ReportDialog reportDialog;
        /**
         * The follow value that was sent with the request, which is the state before the toggle.
         */
        public final int followMode;

        public FollowReplyListener(ReportDialog reportDialog, int followMode) {
            this.reportDialog = reportDialog;
            this.followMode = followMode;
        }

        @Override
        public void dataListener(String json) {
            PraiseBean bean = null;
            try {
                bean = new Gson().fromJson(json, PraiseBean.class);
            } catch (Exception e) {
                LogUtils.logDebug(reportDialog.tag, e.toString());
            }
            // A reply that can't be parsed returns here with no toast, and followState is left
            // unchanged.
            if (bean == null) return;
            switch (bean.getCode()) {
                case 1://成功
                    // A sent value of 0 (not followed) becomes "1", and any other sent value
                    // becomes "0". For example, a followed user sends 1 and ends as "0".
                    if (followMode == 0) {
                        reportDialog.followState = "1";
                        reportDialog.updateFollowButton(reportDialog.followState);
                    } else {
                        reportDialog.followState = "0";
                        reportDialog.updateFollowButton(reportDialog.followState);
                    }

                    if (reportDialog.followListener != null) reportDialog.followListener.followListener(reportDialog.followState);
                    break;
                default://失败
                    // Any code other than 1 leaves followState and the button unchanged.
                    JUtils.Toast(R.string.error_service);
                    break;
            }
        }

        @Override
        public void error() {
            // On a network failure followState keeps its old value, so the next tap sends the same
            // value again.
            JUtils.Toast(R.string.network_exception);
        }
    }
}
