/*
 * Shows a bottom popup listing interaction members in a vertical RecyclerView, with a close button
 * and a hint shown when the list is empty. The caller feeds members through notifyRecycler,
 * registers a position listener and calls show; a tap on an item forwards its position to that
 * listener and then closes the popup. The adapter is created lazily on the first notifyRecycler
 * call and reused after that.
 */
package cn.elrevia.show.linkus.srsc.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.live.model.InteractionMember;
import cn.elrevia.show.linkus.srsc.baseadapter.LMAnchorAdapter;

import java.util.List;

/**
 * 类描述：主播选择弹窗
 */
public class LMAnchorPopWindow {

    public RecyclerView recyclerView;
    public ImageView iv_dismiss;
    public TextView hint_tv;

    public Context context;
    public PopupWindow popupWindow;
    public View mView;

    public LMAnchorAdapter adapter;
    public OnClickListener mListener;


    /**
     * Only builds the popup; nothing appears on screen until show is called.
     */
    public LMAnchorPopWindow(Context mContext, View mViews) {
        this.context = mContext;
        this.mView = mViews;
        initView();

    }

    private void initView() {
        View view = View.inflate(context, R.layout.pop_lm_anchor, null);
        recyclerView = view.findViewById(R.id.recyclerView);
        iv_dismiss = view.findViewById(R.id.iv_dismiss);
        hint_tv = view.findViewById(R.id.hint_tv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.pop_pic_detail_anim);
        setEvent();
    }

    public LMAnchorAdapter getLMAnchorAdapter(){
        return adapter;
    }

    /**
     * The first call creates the adapter around mList; later calls only refresh it, so they show
     * changes made to that first list, while a different list passed later is used just for the
     * empty hint.
     */
    public void notifyRecycler(List<InteractionMember> mList) {
        if (adapter == null) {
            adapter = new LMAnchorAdapter(R.layout.item_pop_lm_anchor, mList);
            recyclerView.setAdapter(adapter);
            adapter.clickListener = new LMAnchorAdapter.OnClickListener() {
                @Override
                public void onClickListener(int postion) {
                    // Without a registered listener an item tap does nothing and the popup stays
                    // open.
                    if (mListener != null) {
                        mListener.onClickListener(postion);
                        popupWindow.dismiss();
                    }
                }
            };
        } else {
            adapter.notifyDataSetChanged();
        }
        setVisibility(mList);

    }

    public void setOnClickListener(OnClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnClickListener {
        void onClickListener(int postion);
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

    public void show() {
        // The isShowing check keeps repeated calls from showing the popup a second time.
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    public void setVisibility(List<InteractionMember> mList){
        // The hint shows only for a non-null empty list; a null list hides it, as does any list
        // with members.
        if (mList !=null&&mList.size() ==0){
            hint_tv.setVisibility(View.VISIBLE);
        } else {
            hint_tv.setVisibility(View.GONE);
        }
    }
}
