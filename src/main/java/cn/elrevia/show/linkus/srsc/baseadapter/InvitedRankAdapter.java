/*
 * Binds an inviter ranking list. Each row shows a rank, a nickname, the total invite money and an
 * avatar. Rows at layout positions 1 to 3 show a medal drawable in place of the rank number, and
 * all other rows show the number. Items are cast to InviteRankBean.DataBean, so the data list must
 * hold only that type.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.InviteRankBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InvitedRankAdapter extends BaseQuickAdapter {


    public InvitedRankAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        InviteRankBean.DataBean bean = (InviteRankBean.DataBean) item;
        TextView tvIndex = helper.getView(R.id.tv_index);
        ImageView ivIndex = helper.getView(R.id.iv_index);
        TextView notice = helper.getView(R.id.text_name);
        TextView time = helper.getView(R.id.text_coin);
        ImageView img = helper.getView(R.id.head_iv);
        // Both rank views are reset to visible first, because a recycled row may have had either
        // one hidden; each branch below then hides one of them.
        tvIndex.setText(helper.getAdapterPosition()+"");
        tvIndex.setVisibility(View.VISIBLE);
        ivIndex.setVisibility(View.VISIBLE);
        // Positions 1, 2 and 3 get invited_rank1, invited_rank2 and invited_rank3 and hide the
        // number. A row at position 5 instead shows its adapter position, "5", and hides the
        // image.
        if (helper.getLayoutPosition()==1){
            ivIndex.setBackground(mContext.getResources().getDrawable(R.drawable.invited_rank1));
            tvIndex.setVisibility(View.GONE);
        }else if (helper.getLayoutPosition()==2){
            ivIndex.setBackground(mContext.getResources().getDrawable(R.drawable.invited_rank2));
            tvIndex.setVisibility(View.GONE);
        }else if (helper.getLayoutPosition()==3){
            ivIndex.setBackground(mContext.getResources().getDrawable(R.drawable.invited_rank3));
            tvIndex.setVisibility(View.GONE);
        }else {
            // The number is the adapter position rather than a field of the bean, so ranking
            // follows list order.
            tvIndex.setText(helper.getAdapterPosition()+"");
            ivIndex.setVisibility(View.GONE);
        }
        notice.setText(bean.getNick_name());

        // The total money is shown as the string from the bean, without formatting.
        time.setText(bean.getInvite_total_money());
        // A failed or missing avatar falls back to image_default_square, which also shows while
        // loading.
        String uri = bean.getImg();
        //指定图片显示位置时显示的图像和加载失败时显示的图像
        Glide.with(mContext)
                .load(uri)
                .apply(new RequestOptions().placeholder(R.drawable.image_default_square)
                        .error(R.drawable.image_default_square)).into(img);
    }
}
