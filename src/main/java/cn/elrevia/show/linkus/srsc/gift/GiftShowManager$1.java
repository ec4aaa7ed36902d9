package cn.elrevia.show.linkus.srsc.gift;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.GiftViewBean;
import cn.elrevia.show.linkus.srsc.view.RoundImageViewCorner;

import com.bumptech.glide.Glide;

/**
 * Builds and adds a new gift row on the manager's handler, after the delay chosen in what 1.
 */
public class GiftShowManager$1 implements Runnable {
    public final GiftShowManager manager;
    public final GiftViewBean bean;
    public final String userId;
    public final String giftName;

    public GiftShowManager$1(GiftShowManager manager, GiftViewBean bean, String userId, String giftName) {
        this.manager = manager;
        this.bean = bean;
        this.userId = userId;
        this.giftName = giftName;
    }

    @Override
    public void run() {
        GiftShowManager manager = this.manager;
        GiftViewBean bean = this.bean;
        String userId = this.userId;
        String giftName = this.giftName;
        // Must match the tag lookup in what 1, so later sends of the same gift update this row.
        String newTag = userId + giftName;
        //新建一个礼物View
        final View giftView = LayoutInflater.from(manager.context).inflate(R.layout.gift_item, null);
        giftView.setTag(newTag);
        //将VIew加入到容器，默认X1
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final MagicTextView giftNumTv = (MagicTextView) giftView.findViewById(R.id.gift_num);
        // The count starts at 1, and what 1 increments this Integer tag on each repeat.
        giftNumTv.setTag(Integer.valueOf(1));
        giftNumTv.setText("X" + 1);
        params.topMargin = 10;
        giftView.setLayoutParams(params);
        TextView giftNameTv = (TextView) giftView.findViewById( R.id.gift_name_tv);
        RoundImageViewCorner headIv=giftView.findViewById(R.id.head_iv);
        ImageView giftIv=giftView.findViewById(R.id.gift_iv);
        TextView nameTv=(TextView) giftView.findViewById(R.id.name);
        TextView giftNumNotDown=giftView.findViewById(R.id.gift_number_tv);

        giftNumNotDown.setText("x"+bean.getNum());
        String headpic =bean.getHeadPic();
        // Images load only for non-empty URLs; otherwise the image view is left unset.
        if(!TextUtils.isEmpty(headpic)){
            Glide.with(NimApplication.appContext)
                    .load(headpic)
                    .into(headIv);
        }
        String giftpic=bean.getGiftPic();
        if(!TextUtils.isEmpty(giftpic)){
            Glide.with(NimApplication.appContext)
                    .load(giftpic)
                    .into(giftIv);
        }
        nameTv.setText(bean.getUserName());
        String out_gift= NimApplication.appContext.getString(R.string.send_out_a);
        giftNameTv.setText(out_gift+bean.getGiftName());
        // The timer and the oldest-row choice in what 1 both read this timestamp.
        nameTv.setTag(System.currentTimeMillis());
        manager.container.addView(giftView);

        //启动入场动画
        giftView.startAnimation(manager.inAnimation);
        // After 1000 ms, plays the count animation, then requests the next queued gift.
        manager.handler.postDelayed(new GiftShowManager$2(manager, giftNumTv), 1000);
    }
}
