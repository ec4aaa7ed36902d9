/*
 * Shows one page of a gift picker, up to eight gifts from a shared list. The current selection is
 * held in GiftPopupWindow rather than in this adapter. Row positions are local to the page and map
 * to list indexes as position + pageIndex*8. A click clears the highlight on the page that held
 * the old selection, records the new index and page in the popup, enables the send button and
 * redraws this page.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.GiftListBean;
import cn.elrevia.show.linkus.srsc.dialog.SendRedWarsDialog;
import cn.elrevia.show.linkus.srsc.view.GiftPopupWindow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class GiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public Context context;
    public int pageIndex;
    public List<GiftListBean.DataBean.NormalBean> giftList ;
    public boolean showHeader;
    /**
     * Kept so that onClick can refresh this page after the popup's page adapter has been notified.
     */
    public GiftAdapter adapterSelf;
    public GiftPopupWindow popupWindow;

    public GiftAdapter(Context context, GiftPopupWindow popupWindow, int pageIndex, List<GiftListBean.DataBean.NormalBean> giftList, boolean showHeader) {
        this.context = context;
        this.giftList = giftList;
        this.pageIndex = pageIndex;
        this.showHeader = showHeader;

        this.adapterSelf = this;
        this.popupWindow = popupWindow;
    }

    @Override
    public int getItemCount() {
        // Counts the gifts left from this page's start, capped at 8: with 19 gifts, page 0 gives 8
        // and page 2 gives 19-16 = 3.
        return (giftList.size()-(pageIndex*8))<=8?(giftList.size()-(pageIndex*8)):8;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header. It appears only at position 0 of page 0, when showHeader is false
        // and the popup reports pager 0; every other slot is a gift.
        return (position == 0 && pageIndex == 0 && !showHeader && popupWindow.getPager()==0) ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadViewHolder) {
            ((HeadViewHolder) holder).redWarsImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Constructs SendRedWarsDialog with the popup's receiver id and room id.
                    new SendRedWarsDialog(context,popupWindow.getReceive_user_id(),popupWindow.getRoomId());
                }
            });
        } else if (holder instanceof ViewHolder) {
            // Converts the page-local position to a list index: page 1, position 3 gives 11.
            int commentPosition = (position+(pageIndex*8));
            ViewHolder viewHolder = (ViewHolder) holder;
            // Stores the page-local position; onClick adds the page offset back.
            viewHolder.itemView.setTag( position);
            viewHolder.priceView.setText(String.format("%s ", giftList.get(commentPosition).getWorth()));
            viewHolder.nameView.setText(String.format("%s ",giftList.get(commentPosition).getName()));

            String url = giftList.get(commentPosition).getImgUrl();

            // An empty URL leaves the image view untouched.
            if (!TextUtils.isEmpty(url)){
               Glide.with(NimApplication.appContext).load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(viewHolder.giftImage);
            }

            // The popup's selected index is global, so only the page that contains that gift
            // highlights it. Resource 0 removes the background.
            if (popupWindow.getPosition()==commentPosition){
                viewHolder.itemLayout.setBackgroundResource(R.drawable.gift_item_bg_red);
            }else{
                viewHolder.itemLayout.setBackgroundResource(0);
            }
        }
    }


    @Override
    public void onClick(View view) {
        int position =  (Integer) view.getTag();
        if (popupWindow!=null){
            // Refreshes the page that holds the previous selection first, while getPagePosition
            // still names that page, so its highlight clears before the new selection is recorded.
            popupWindow.getGiftPagerAdapter().fragments.get(popupWindow.getPagePosition()).adapter.notifyDataSetChanged();

            // Stores the global index: tag 2 on page 1 gives 10.
            popupWindow.setPosition(position+(pageIndex*8));
            popupWindow.setPagePosition(pageIndex);
            popupWindow.getGift_send_tv().setEnabled(true);
            adapterSelf.notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header gets no adapter click listener, so tapping it never changes the selection;
        // only gift rows do.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gift_head_item, parent, false);
            return new HeadViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gift_list_item, parent, false);
            view.setOnClickListener(this);
            return new ViewHolder(view);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public GifImageView giftImage;
        public TextView priceView;
        public TextView nameView;

        private ViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.gift_item_ll);
            giftImage = itemView.findViewById(R.id.gift_iv);
            priceView = itemView.findViewById(R.id.price_tv);
            nameView = itemView.findViewById(R.id.gift_name_tv);
        }
    }

    public class HeadViewHolder extends RecyclerView.ViewHolder {
        public ImageView redWarsImage;
        private HeadViewHolder(View itemView) {
            super(itemView);
            redWarsImage = itemView.findViewById(R.id.red_wars_iv);
        }
    }

}
