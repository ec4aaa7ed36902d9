/*
 * Builds a bottom popup holding a RecyclerView and a likes text view, which callers fill through
 * the getters. show dims the host activity's window to half opacity before showing the popup, and
 * the dismiss listener restores full opacity, so dimming set by show is undone whenever the popup
 * closes.
 */
package cn.elrevia.show.linkus.srsc.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.R;

/**
 * 类描述：底部点赞和评论弹窗
 */
public class LikesMorePopWindow {

    public RecyclerView recyclerView;
    public TextView text_likes;
    public Context context;
    public PopupWindow popupWindow;
    public View mView;


    /**
     * context must be an Activity, since setBackgroundAlpha casts it to one and would throw
     * ClassCastException otherwise.
     */
    public LikesMorePopWindow(Context mContext, View mViews) {
        this.context = mContext;
        this.mView = mViews;
        initView();
    }

    private void initView() {
        View view = View.inflate(context, R.layout.dialog_pic_bottom, null);
        recyclerView = view.findViewById(R.id.recyclerView);
        text_likes = view.findViewById(R.id.text_likes);

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.pop_pic_detail_anim);
        setEvent();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public TextView getText_likes() {
        return text_likes;
    }

    private void setEvent() {

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);

            }
        });

    }

    public void show() {
        // The check stops a second call from dimming and showing again while the popup is already
        // open.
        if (popupWindow != null && !popupWindow.isShowing()) {
            setBackgroundAlpha(0.5f);
            popupWindow.showAtLocation(mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * 设置窗口背景透明度，0.5f 为半透明
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // alpha on the window's layout params sets the opacity of the whole activity window, from
        // 0 for transparent to 1 for opaque; the params must be set back on the window for the
        // change to apply.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }
}
