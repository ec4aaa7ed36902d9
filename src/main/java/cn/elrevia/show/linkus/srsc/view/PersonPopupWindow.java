/*
 * A dropdown menu of six text actions shown below an anchor view. Each tap is routed by view id to
 * its own one-method callback interface, and that callback is registered through a matching
 * setter. A tap whose callback is unset does nothing. Clicks never close the menu: callers call
 * OnDismiss themselves. Callers can also use the getters to hide or relabel items.
 */
package cn.elrevia.show.linkus.srsc.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;

public class PersonPopupWindow implements View.OnClickListener {
    public Context mContext;
    public TextView delete_tv;
    public TextView add_black;
    public TextView scan_code_tv;
    public TextView report_tv;
    public TextView new_chat_tv;
    public TextView group_chat_tv;
    public String text;
    public GroupChat mGroupChat;
    public NewChat mNewChat;
    public DeleteFriend mDeleteFriend;
    public Report mReport;
    public AddBlack addBlack;
    public ScanCode mScanCode;
    public View mView;
    public LinearLayout all_ll;

    public PopupWindow popupWindow;

    public String TAG = "InputPopupWindow";

    public PersonPopupWindow(Context context, View view) {
        this.mContext = context;
        this.mView = view;
        intiView();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @SuppressLint("WrongConstant")
    private void intiView() {

        // The layout must contain all six ids below. Each view gets this object as its click
        // listener, and onClick tells them apart by id.
        View view = View.inflate(mContext, R.layout.person_popup_window_layout, null);
        all_ll = view.findViewById(R.id.all_ll);
        delete_tv = view.findViewById(R.id.delete_tv);
        group_chat_tv = view.findViewById(R.id.group_chat_tv);
        report_tv = view.findViewById(R.id.report_tv);
        add_black = view.findViewById(R.id.add_black);
        scan_code_tv = view.findViewById(R.id.scan_code_tv);
        new_chat_tv = view.findViewById(R.id.new_chat_tv);


        group_chat_tv.setOnClickListener(this);
        add_black.setOnClickListener(this);
        delete_tv.setOnClickListener(this);
        report_tv.setOnClickListener(this);
        scan_code_tv.setOnClickListener(this);
        new_chat_tv.setOnClickListener(this);

        // The window sizes to its content and is focusable, so it takes touch focus while it is
        // open.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);

        // This call comes after the one above, so its resize mode is the value that stays set.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//设置输入法显示在界面的模式
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch to the popup's normal handling. The
                // interceptor consumes nothing.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each case calls only its own callback, if one is set. No case dismisses the window.
        switch (v.getId()) {
            case R.id.delete_tv://删除好友

                if (mDeleteFriend != null) {
                    mDeleteFriend.deleteFriend();
                }
                break;

            case R.id.group_chat_tv://建群聊天
                if (mGroupChat != null) {
                    mGroupChat.groupChat();
                }
                break;
            case R.id.report_tv://举报
                if (mReport != null) {
                    mReport.report();
                }
                break;
            case R.id.add_black://拉入黑名单
                if (addBlack != null) {
                    addBlack.addBlack();
                }
                break;
            case R.id.scan_code_tv://扫码添加朋友
                if (mScanCode != null) {
                    mScanCode.scanCode();
                }
                break;
            case R.id.new_chat_tv://创建新聊天
                if (mNewChat != null) {
                    mNewChat.newChat();
                }
                break;
        }
    }


    /**
     * Replaces only the field. The click listener attached in intiView stays on the inflated view.
     */
    public void setAdd_black(TextView add_black) {
        this.add_black = add_black;
    }

    public LinearLayout getLinearLayout() {
        return all_ll;
    }

    /**
     * popupwindow显示的ui位置
     */
    public void show() {
        // Opens below the anchor, at the anchor's left edge, with no offset.
        popupWindow.showAsDropDown(mView);


    }

    public TextView getDelete_tv() {
        return delete_tv;
    }

    public TextView getNew_chat_tv() {
        return new_chat_tv;
    }

    public TextView getGroupChatTv() {
        return group_chat_tv;
    }

    public TextView getReport_tv() {
        return report_tv;
    }

    public TextView getAdd_black() {
        return add_black;
    }

    public TextView getScan_code_tv() {
        return scan_code_tv;
    }

    /**
     * Dismisses the window directly. It can run at any time, not only after show().
     */
    public void OnDismiss() {
        popupWindow.dismiss();
    }

    //群聊
    public interface GroupChat {
        void groupChat();
    }

    /**
     * One callback per action. Each setter replaces the previous one, and null turns that item's
     * tap into a no-op.
     */
    public void setGroupChat(GroupChat mGroupChat) {
        this.mGroupChat = mGroupChat;
    }

    //单独聊天
    public interface NewChat {
        void newChat();
    }

    public void setNewChat(NewChat mNewChat) {
        this.mNewChat = mNewChat;
    }

    //删除好友
    public interface DeleteFriend {
        void deleteFriend();
    }

    public void setDeleteFriend(DeleteFriend mDeleteFriend) {
        this.mDeleteFriend = mDeleteFriend;
    }

    //举报
    public interface Report {
        void report();
    }

    public void setReport(Report mReport) {
        this.mReport = mReport;
    }

    //扫码
    public interface ScanCode {
        void scanCode();
    }

    public void setScanCode(ScanCode mScanCode) {
        this.mScanCode = mScanCode;
    }

    //拉入黑名单
    public interface AddBlack {
        void addBlack();
    }

    /**
     * Sets the callback that the add_black item calls.
     */
    public void setBlackList(AddBlack addBlack) {
        this.addBlack = addBlack;
    }


}
