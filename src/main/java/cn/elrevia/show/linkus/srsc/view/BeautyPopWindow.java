/*
 * Shows a horizontal strip of beauty filters in a bottom popup and reports which filter was
 * tapped. The adapter keeps the index of the highlighted item, starting from the position passed
 * to the constructor. A tap first calls OnFilterListener with the item's index, then moves the red
 * highlight to that item. The filter list is shared with the adapter and is not copied.
 */
package cn.elrevia.show.linkus.srsc.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.Filter;

import java.util.List;

public class BeautyPopWindow {
    public View mView;
    public int mPosition =0;
    public Context context;
    public PopupWindow popupWindow;
    public RecyclerView m_filter_list_view;
    public RecyclerViewAdapter m_recycler_view_adapter;
    public OnFilterListener onFilterSelected;
    public List<Filter> filterList;

    /**
     * position is the index highlighted at start; it should be a valid index into mFilterList for
     * any item to appear selected.
     */
    public BeautyPopWindow(Context mContext, View mContentView,List<Filter> mFilterList,int position) {
        this.mView = mContentView;
        context=mContext;
        filterList=mFilterList;
        mPosition=position;
        initView();
    }

    private void initView() {
        View contentView = View.inflate(context, R.layout.beauty_pop_window,
                null);
        popupWindow = new PopupWindow(contentView,  ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setTouchable(true);

        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        popupWindow.setOutsideTouchable(true);

        popupWindow.setAnimationStyle(R.style.pop_pic_detail_anim);

        setEvent();

        //RecyclerView
        m_filter_list_view = (RecyclerView) contentView.findViewById( R.id.filter_list_view );
        m_filter_list_view.setLayoutManager(new LinearLayoutManager(m_filter_list_view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        m_recycler_view_adapter = new RecyclerViewAdapter( filterList );
        m_filter_list_view.setAdapter(m_recycler_view_adapter);

        // Sets the initial highlight before the popup is first shown.
        m_recycler_view_adapter.resetState(mPosition);

        // Adds 38 pixels on each side of every item, so neighbouring items sit 76 pixels apart.
        SpaceItemDecoration spaceItemDecoration=new SpaceItemDecoration(38);
        m_filter_list_view.addItemDecoration(spaceItemDecoration);

        // Bridges the adapter's item clicks to the OnFilterListener set with
        // setOnFilterSelectedListener; clicks are dropped while none is set.
        m_recycler_view_adapter.setOnItemClickListener(new OnItemClickListener() { //item点击事件监听
            @Override
            public void onItemClick(View view,int itemPosition) {
                if (onFilterSelected != null) {
                    onFilterSelected.onFilterSelected(itemPosition);
                }
            }
        });

    }

    /**
     * 设置间隔的class
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        public int mSpace;
        public SpaceItemDecoration(int space) {
            this.mSpace = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = mSpace;
            outRect.right = mSpace;
        }
    }

    private void setEvent() {

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override

            public boolean onTouch(View v, MotionEvent event) {

                //这里如果返回true的话，touch事件将被拦截

                //拦截后  Poppric如果不调用dismiss方法，

                //是不会消失的           

                return false;

            }

        });

    }

    public PopupWindow getPopupWindow(){
        return popupWindow;
    }


    public RecyclerViewAdapter getRecyclerViewAdapter(){
        return this.m_recycler_view_adapter;
    }

    public void show(){
        if(popupWindow!=null&&!popupWindow.isShowing())
        {
            popupWindow.showAtLocation(mView,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    public void setOnFilterSelectedListener(OnFilterListener onFilterSelected) {
        this.onFilterSelected = onFilterSelected;
    }

    public interface OnFilterListener {
        void onFilterSelected(int position);
    }

    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> implements  View.OnClickListener {
        public List<Filter> m_filter_list;
        public OnItemClickListener m_on_item_click_listener = null;
        /**
         * Index into m_filter_list of the item drawn with the red background.
         */
        public int m_selected_position = 0;

        public RecyclerViewAdapter(List<Filter> filter_list) {
            m_filter_list = filter_list;
        }

        public void resetState(int index){
            m_selected_position=index;
            this.notifyDataSetChanged();
        }

        @Override
        public RecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layout = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.filter_list_item, parent, false);
            // The adapter itself handles clicks for every item view and reads the item's index
            // from the view's tag.
            layout.setOnClickListener( this );

            return new ViewHolder(layout);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.mTextView.setText(m_filter_list.get(position).getTitle());
            holder.mImageView.setImageResource(m_filter_list.get(position).getImageId());
            // The tag is refreshed on every bind, so a recycled view always reports its current
            // position.
            holder.itemView.setTag(position); //将position保存在itemView的Tag中，以便点击时进行获取

            if(m_selected_position==position){
                holder.image_rl.setBackgroundResource(R.drawable.beauty_bg_red);
            }
            else{
                // Resource 0 removes the background, which clears a highlight left over from a
                // recycled view.
                holder.image_rl.setBackgroundResource(0);
            }
        }

        @Override
        public int getItemCount() {
            // A null filter list shows an empty strip instead of throwing.
            return m_filter_list == null ? 0 : m_filter_list.size();
        }

        @Override
        public void onClick(View view) {
            // The listener runs before the highlight moves, so m_selected_position still holds the
            // previous index during the callback.
            if (m_on_item_click_listener != null) {
                m_on_item_click_listener.onItemClick(view, (Integer)view.getTag());
            }

            // Both the old and the new row are rebound. If item 2 was selected and item 5 is
            // tapped, row 2 loses the red background and row 5 gains it.
            notifyItemChanged(m_selected_position);

            m_selected_position=(Integer)view.getTag();

            notifyItemChanged(m_selected_position);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public ImageView mImageView;
            public TextView mTextView;
            public RelativeLayout image_rl;

            public ViewHolder(View itemView) {
                super(itemView);
                mImageView = (ImageView) itemView.findViewById( R.id.image_view );
                mTextView = (TextView) itemView.findViewById( R.id.text_view );
                image_rl= (RelativeLayout) itemView.findViewById( R.id.image_rl );
            }
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            m_on_item_click_listener = listener;
        }

    }

    public interface OnItemClickListener {
        void onItemClick(View view,int itemPosition);
    }

}
