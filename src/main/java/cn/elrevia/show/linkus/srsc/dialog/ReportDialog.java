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

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.session.SessionHelper;
import cn.elrevia.show.linkus.srsc.activity.ManageDialogActivity;
import cn.elrevia.show.linkus.srsc.activity.ReportDialogActivity;
import cn.elrevia.show.linkus.srsc.bean.UserInfoBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected$167;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected$5;
import cn.elrevia.show.linkus.srsc.newprofile.NewProfileDetailsActivity;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.srsc.view.RoundImageViewCorner;
import cn.elrevia.show.linkus.uikit.common.activity.ActivityManager;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;
import cn.elrevia.show.linkus.vip.VipHintDialog;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

import java.util.HashMap;

/**
 * Profile card for one user in a room, shown from the bottom of the screen. It is its own click
 * listener. Clicks are only wired up after the profile request succeeds, so every handler can rely
 * on userInfo being set.
 */
public class ReportDialog implements View.OnClickListener{

    public String tag = ReportDialog.class.getName();
    public Activity activity;
    /**
     * This is static, so each new ReportDialog replaces it. The callback classes close the card
     * through ReportDialog.dialog.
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
    public LinearLayout bottomLayout;//APP用户隐藏

    public UserInfoBean userInfo;//用户信息
    public String followState;//关注状态
    public String myImId;
    public FollowListener followListener;
    /**
     * Set in ReportDialog$1. It is forced to 1 when manageMode is true; otherwise it comes from
     * the server response.
     */
    public int role = 0; //0-普通用户成员 1-主播 2-管理员
    public boolean manageMode; // 是否为场控

    //推荐成功后的回调
    public AnchorTopListener anchorTopListener;

    /**
     * 推荐成功后的回调
     */
    public interface AnchorTopListener {
        void anchorTopListener();
    }
    /**
     * 关注修改状态监听
     */
    public interface FollowListener{
        void followListener(String followState);
    }

    /**
     * Builds the view, starts the profile request and shows the card at once. ReportDialog$1 fills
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
        ReportDialog$1 listener = new ReportDialog$1(this);
        HashMap<String, String> map = new HashMap<>();
        // The key tells the server which kind of ID is sent. idType 0 sends "userId"; any other
        // value sends "accId".
        map.put(this.idType == 0 ? "userId" : "accId", this.currentUserId);
        map.put("roomId", this.roomId);
        connected.postRequest(this.activity, UrlUtil.userInfoUrl, map).execute(new HttpConnected$5(connected, tag, listener));

        // This uses the same ActivityManager check that makes showVipHint return early. Here the
        // dialog is shown only when that check is false.
        if (!ActivityManager.isActivityExist(this.activity)) {
            dialog.show();
        }
    }



    //格式化数字
    public final String formatCount(String number) {
        // An empty or null count shows as "1", not "0". Counts above 1000 show in thousands with
        // two decimals: "1500" becomes "1.50K", but "1000" stays "1000". Lower values are
        // truncated, so "999.9" becomes "999". Non-numeric text makes Float.valueOf throw.
        if (TextUtils.isEmpty(number)) number = "1";
        float num = Float.valueOf(number);
        if (num > 1000) return String.format("%.2f", num / 1000) + "K";
        else return ((int) num) + "";
    }

    /**
     * 显示推荐提示框
     */
    public final void showVipHint(int type, int conText, int cancelText, int enterText) {
        // Type 1 asks the user to confirm a recommendation; confirming posts anchorTopUrl. Type 2
        // is the success notice: one button, top icon, 25dp top margin, and confirming calls
        // anchorTopListener. Any other type is a one-button notice with no action on confirm.
        // cancelText is only read for type 1, so other callers pass 0.
        if (ActivityManager.isActivityExist(activity)) return;

        final VipHintDialog vipDialog = new VipHintDialog(activity);
        vipDialog.contextTv.setText(conText);
        vipDialog.enterTv.setText(enterText);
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
                if (type == 1) {
                    LoadingDialog.showDialogWithText(activity, "");
                    HttpConnected connected = HttpConnected.getInstance();
                    ReportDialog$3 listener = new ReportDialog$3(ReportDialog.this);
                    HashMap<String, String> map = new HashMap<>();
                    // Type 1 is only reached from the recommend button. Its listener is attached
                    // after the profile loads, so userInfo is set here.
                    map.put("anchorId", userInfo.getData().getUser_id());
                    connected.postRequest(activity, UrlUtil.anchorTopUrl, map).execute(new HttpConnected$167(connected, tag, listener));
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
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds must be
        // set first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界
        textView.setCompoundDrawables(drawable,null, null, null);//画在左边
    }

    /**
     * 更新关注按钮
     */
    public final void updateFollowButton(String follow) {
        Drawable drawable = null;
        // "1" means already followed. The null drawable passed on the last line clears the follow
        // icon left from the other state. Any other value, including null, shows the follow state.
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
                // Role 1 (the anchor, or manageMode) always opens management. Role 2 opens it only
                // when the target's is_manage is neither "1" nor "2". Everyone else goes to the
                // report screen, and the card stays open on that path.
                if (role == 1) {//主播点击管理按钮
                    ManageDialogActivity.start(activity, role, roomId,userInfo.getData().getUser_id(), userInfo.getData().getIs_manage(), userInfo.getData().getIm_id());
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
                // The current state is sent, not the wanted one. ReportDialog$5 reads 0 as "now
                // followed" and any other value as "now unfollowed". A null or non-numeric
                // followState makes Integer.valueOf throw.
                int follow = Integer.valueOf(followState);

                LoadingDialog.showDialogWithText(activity, "");
                HttpConnected.getInstance().followUser(tag, activity, userInfo.getData().getUser_id(), follow, new ReportDialog$5(this, follow));
                break;
            case R.id.chat_tv:
                //如果是好友
                if (1 == userInfo.getData().getIs_friend()) {
                    SessionHelper.startP2PSession(activity, userInfo.getData().getIm_id());
                } else {//加好友
                    String account = userInfo.getData().getIm_id();
                    String msg = activity.getString(R.string.as_a_friend_text);
                    NIMClient.getService(FriendService.class).addFriend(new AddFriendData(account, VerifyType.VERIFY_REQUEST, msg))
                            .setCallback(new ReportDialog$4(this));
                }


                break;
            case R.id.mute_btn_iv:
                new MuteDialog(activity, roomId, userInfo.getData().getUser_id());
                MuteDialog.muteDialog.show();
                break;

            case R.id.anchor_top_btn_tv://Recommendation -- 推荐
                // Type 1: a confirm dialog that posts the recommendation when accepted.
                showVipHint(1, R.string.Recommend_this_artist, R.string.cancel_text, R.string.enter_text);
                break;
        }
    }
}
