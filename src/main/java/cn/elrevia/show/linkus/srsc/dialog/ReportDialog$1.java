package cn.elrevia.show.linkus.srsc.dialog;

import android.text.TextUtils;
import android.view.View;

import cn.elrevia.show.linkus.DemoCache;
import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.UserInfoBean;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.HeadBoundsUtil;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.view.RoundImageViewCorner;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

/**
 * Handles the profile response requested in the ReportDialog constructor. Code 1 fills the card
 * and attaches the click listeners. Any other code, or JSON that fails to parse, shows a
 * service-error toast and closes the card.
 */
public class ReportDialog$1 implements CompleteDataListener {
    public final ReportDialog reportDialog;

    public ReportDialog$1(ReportDialog reportDialog) {
        this.reportDialog = reportDialog;
    }

    @Override
    public void dataListener(String json) {
        // A parse failure is only logged. bean stays null, so code becomes 0 and the default
        // branch runs.
        UserInfoBean bean = null;
        try {
            bean  = new Gson().fromJson(json, UserInfoBean.class);
        } catch (Exception e) {
            LogUtils.logDebug(reportDialog.tag, e.toString());
        }
        int code = (bean == null ? 0 : bean.getCode());
        switch (code) {
            case 1://成功
                reportDialog.allLayout.setVisibility(View.VISIBLE);
                reportDialog.userInfo = bean;

                // In manageMode the server role is ignored and the room controller is treated as
                // the anchor, which brings up the management button.
                if (reportDialog.manageMode) reportDialog.role = 1;
                else reportDialog.role = bean.getRole();

                if (reportDialog.userInfo != null) {
                    // The user is viewing their own card. This is checked before any role.
                    // INVISIBLE keeps the button's space; the bottom row is hidden further down.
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

                    reportDialog.followState = reportDialog.userInfo.getData().getIs_follow();
                    reportDialog.updateFollowButton(reportDialog.followState);
                    // Listeners are attached only on this path, so onClick never runs before
                    // userInfo is set.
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
                    // With an empty image URL the view keeps whatever it already shows. The
                    // placeholder only applies while Glide loads a real URL.
                    if (!TextUtils.isEmpty(img)) {
                        Glide.with(NimApplication.appContext).load(img).apply(new RequestOptions().placeholder(R.drawable.image_default_head)).into(view);
                    }

                    //用户名
                    String nickName = reportDialog.userInfo.getData().getNick_name();
                    reportDialog.nickNameText.setText(nickName);

                    reportDialog.attentionText.setText(reportDialog.formatCount(reportDialog.userInfo.getData().getFollow_num()));//关注数量
                    reportDialog.fansText.setText(reportDialog.formatCount(reportDialog.userInfo.getData().getFollower_num()));//粉丝数量

                    String sex = reportDialog.userInfo.getData().getGender();//性别  1 男
                    // Only "1" gets the male icon. Any other value, including null, gets the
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
                    // Card background by level: below 50 → bag0, 50–100 → bag1, 101–150 → bag2,
                    // 151–200 → bag3, 201–250 → bag4, above 250 → bag5. For example, "120" gives
                    // bag2. An empty level counts as 0; non-numeric text makes Integer.valueOf
                    // throw.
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
                        reportDialog.chatText.setPadding(JUtils.dip2Px(43), 0, 0, 0);
                        reportDialog.setTextWithIcon(reportDialog.chatText, R.drawable.link_live_chat_ico, R.string.chat);
                    } else {
                        reportDialog.chatText.setPadding(JUtils.dip2Px(18), 0, 0, 0);
                        reportDialog.setTextWithIcon(reportDialog.chatText, R.drawable.link_live_follow_ico, R.string.add_friend_text);
                    }
                }

                // Cached VIP level of the viewing user. Both checks below parse it with
                // Integer.parseInt, which throws on null or non-numeric text.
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

                // Recommend shows only when the viewer's VIP level is 4 or higher and the card is
                // the viewer's own IM account.
                if (Integer.parseInt(vip) >= 4 && reportDialog.myImId.equals(reportDialog.userInfo.getData().getIm_id())) {//Recommendation -- 推荐
                    reportDialog.anchorTopText.setVisibility(View.VISIBLE);

                } else {
                    reportDialog.anchorTopText.setVisibility(View.GONE);
                }
                break;
            default ://失败
                JUtils.Toast(R.string.error_service);
                // Dismiss is skipped while the activity is finishing.
                if (!reportDialog.activity.isFinishing()) ReportDialog.dialog.dismiss();
                break;
        }
    }

    @Override
    public void error() {
        JUtils.Toast(R.string.network_exception);
        if (!reportDialog.activity.isFinishing()) ReportDialog.dialog.dismiss();
    }
}
