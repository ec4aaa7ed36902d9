/*
 * Builds a bottom popup that shows two people side by side and lets a connection type of audio or
 * video be picked. Construction fills the anchor side from the nickname and head picture read from
 * CatchUtil and the audience side from the constructor's values, then picks the starting UI from
 * style: an audio or video value goes straight to the chosen state, any other value shows the
 * choice buttons. Tapping audio or video switches the UI to the chosen state and reports 0 or 1 to
 * the listener; cancel reports 2 and closes. The popup appears only when show is called.
 */
package cn.elrevia.show.linkus.srsc.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

/**
 * 类描述：观众申请弹窗
 */
public class LMAudienceWindow implements View.OnClickListener {

    public ImageView iv_dismiss;
    public ImageView iv_anchor;
    public ImageView iv_audience;

    public TextView text_anchor;
    public TextView text_audience;
    public TextView text_desc;
    public TextView text_cancel;
    public ImageView icon_connect_type;

    public LinearLayout layout_prev;
    public LinearLayout layout_after;
    public ImageView choice_audio;
    public ImageView choice_video;

    public Context context;
    public PopupWindow popupWindow;
    public View mView;

    public String picUrl;
    public String nick;
    public String audioFee;
    public String videoFee;

    /**
     * Compared against the AVChatType audio and video values to pick the starting UI.
     */
    public int style;


    public OnClickListeners mListeners;

    /**
     * The fee strings are parsed as integers when the chosen-state text is built, so the one for
     * the chosen type must hold a decimal whole number or Integer.parseInt throws
     * NumberFormatException.
     */
    public LMAudienceWindow(Context mContext, View mViews, int style, String picUrl, String nick, String audioFee, String videoFee) {
        this.context = mContext;
        this.mView = mViews;
        this.style = style;
        this.picUrl = picUrl;
        this.nick = nick;
        this.audioFee = audioFee;
        this.videoFee = videoFee;
        initView();
    }

    private void initView() {
        View view = View.inflate(context, R.layout.pop_lm_audience, null);
        iv_dismiss = view.findViewById(R.id.iv_dismiss);
        icon_connect_type = view.findViewById(R.id.icon_connect_type);
        iv_anchor = view.findViewById(R.id.iv_anchor);
        iv_audience = view.findViewById(R.id.iv_audience);
        text_anchor = view.findViewById(R.id.text_anchor);
        text_audience = view.findViewById(R.id.text_audience);
        text_desc = view.findViewById(R.id.text_desc);
        text_cancel = view.findViewById(R.id.text_cancel);
        layout_prev = view.findViewById(R.id.layout_prev);
        layout_after = view.findViewById(R.id.layout_after);
        choice_audio = view.findViewById(R.id.choice_audio);
        choice_video = view.findViewById(R.id.choice_video);
        choice_video.setOnClickListener(this);
        choice_audio.setOnClickListener(this);
        text_cancel.setOnClickListener(this);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.pop_pic_detail_anim);
        setEvent();
        setView();

        //初始化页面
        if (style == AVChatType.AUDIO.getValue()){ //语音
            // The AVChatType value is mapped to the 0/1 codes that afterChoiceUI and the listener
            // use; for example, style equal to AVChatType.VIDEO's value leads to afterChoiceUI(1).
            afterChoiceUI(0);
        } else if (style == AVChatType.VIDEO.getValue()){ //视频
            afterChoiceUI(1);
        } else { //未选中
            beforeChoiceUI();
        }
    }

    private void setEvent() {

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });

        iv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

    }

    /**
     * The anchor side shows CatchUtil's nickname and head picture, and the audience side shows the
     * nick and picUrl passed to the constructor.
     */
    private void setView(){
        text_anchor.setText(CatchUtil.getNickname(context));
        text_audience.setText(nick);
        onHead(picUrl, iv_audience);
        onHead(CatchUtil.getHeadPic(context), iv_anchor);
    }

    public void show() {
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }


    private void onHead(String picUrl, final ImageView iv_audience) {
        // An empty or null URL skips loading, leaving the ImageView with whatever image the layout
        // gave it.
        if (!TextUtils.isEmpty(picUrl)) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.show_bag_default_ico)
                    .error(R.mipmap.show_bag_default_ico)
                    .centerCrop();

            // centerCrop scales the picture to fill the view and crops the overflow; the default
            // icon covers both loading and failure.
            Glide.with(NimApplication.appContext).load(picUrl).apply(options).into(iv_audience);
        }
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public interface OnClickListeners{
        //0：语音；1：视频;2:取消
        void onClickListeners(int choice);
    }

    public void setOnClickListeners(OnClickListeners mListeners){
        this.mListeners = mListeners;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.text_cancel:
                // Cancel reports 2 before dismissing; with no listener set the report is skipped
                // but the popup still closes.
                if (mListeners!=null){
                    mListeners.onClickListeners(2);
                }
                popupWindow.dismiss();
                break;

            case R.id.choice_audio:
                // The UI is switched before the listener is told, and a choice does not dismiss
                // the popup.
                afterChoiceUI(0);
                if (mListeners!=null){
                    mListeners.onClickListeners(0);
                }
                break;

            case R.id.choice_video:
                afterChoiceUI(1);
                if (mListeners!=null){
                    mListeners.onClickListeners(1);
                }
                break;
        }
    }

    /**
     * 选择接通方式之后的UI
     * @param style //0：语音；1：视频
     */
    public void afterChoiceUI(int style){
        // Any style other than 0 is treated as video. The description is formatted from
        // lm_audio_or_video with the type label and the parsed fee, so audioFee "30" gives the
        // audio label with 30.
        icon_connect_type.setVisibility(View.VISIBLE);
        text_desc.setVisibility(View.VISIBLE);
        layout_prev.setVisibility(View.GONE);
        layout_after.setVisibility(View.VISIBLE);
        if (style==0){
            icon_connect_type.setImageResource(R.drawable.lm_audio_icon);
            text_desc.setText(context.getResources().getString(R.string.lm_audio_or_video,context.getString(R.string.audio_text),Integer.parseInt(audioFee)));
        } else {
            icon_connect_type.setImageResource(R.drawable.lm_video_icon);
            text_desc.setText(context.getResources().getString(R.string.lm_audio_or_video,context.getString(R.string.video),Integer.parseInt(videoFee)));
        }
    }

    /**
     * 选择接通方式之前的UI
     */
    public void beforeChoiceUI(){
        // INVISIBLE keeps the type icon's space in the layout, while text_desc, set to GONE, gives
        // its space up.
        icon_connect_type.setVisibility(View.INVISIBLE);
        text_desc.setVisibility(View.GONE);
        layout_prev.setVisibility(View.VISIBLE);
        layout_after.setVisibility(View.GONE);
    }
}
