/*
 * Feeds AdvertiseBean.DataBean banners to an auto image slider and routes a tap to a screen chosen
 * by the banner's types string. Each slide inflates image_slider_layout_item and loads getImgUrl
 * through Glide. On a tap the entry is read again to open a live room, an image pager, a web page,
 * the share-earn or host-apply screen, a shop page or a game page. Shop and game links are built
 * here from the user id, the language and MD5 digests. A types value outside "1" to "7" makes the
 * tap do nothing.
 */
package cn.elrevia.show.linkus.home.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.base.util.string.MD5;
import cn.elrevia.show.linkus.moments.ImagePagerActivity;
import cn.elrevia.show.linkus.srsc.activity.ApplyHostActivity;
import cn.elrevia.show.linkus.srsc.activity.ShareEarnActivity;
import cn.elrevia.show.linkus.srsc.activity.ShopWebViewActivity;
import cn.elrevia.show.linkus.srsc.activity.webview.GameWebViewActivity;
import cn.elrevia.show.linkus.srsc.activity.webview.WebViewActivity;
import cn.elrevia.show.linkus.srsc.bean.AdvertiseBean;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.watchlive.WatchLiveActivity;

import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SliderImageAdapter extends
        SliderViewAdapter<SliderImageAdapter.SliderAdapterVH> {

    public Context context;
    /**
     * Replaced by the constructor's list and kept by reference; getCount and every click read it
     * live.
     */
    public List<AdvertiseBean.DataBean> mSliderItems = new ArrayList<>();

    public SliderImageAdapter(Context context , List<AdvertiseBean.DataBean> sliderItems) {
        this.context = context;
        this.mSliderItems = sliderItems;
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        // Inflated without a parent, so layout attributes on the item's root element are not
        // applied.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {

        AdvertiseBean.DataBean sliderItem = mSliderItems.get(position);

        // Glide is bound to the item view, so the load follows that view's lifetime.
        Glide.with(viewHolder.itemView)
                .load(sliderItem.getImgUrl())
                .fitCenter()
                .into(viewHolder.imageViewBackground);

        // Each bind sets a new listener that captures this position. Every lookup wraps the
        // position by the list size; e.g. position 7 in a 5-item list reads item 2.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if ("1".equals(mSliderItems.get(position % mSliderItems.size()).getTypes())) {  //直播广告

                    AdvertiseBean.DataBean data = mSliderItems.get(position % mSliderItems.size());
                    // A live banner with no text object opens nothing.
                    if (data.getText() != null) {
                        WatchLiveActivity.starIntent(context, data.getText().getUser_id());
                    }

                } else if ("2".equals(mSliderItems.get(position % mSliderItems.size()).getTypes())) {  //大图

                    // Opens the banner's icon full screen; see starPic.
                    starPic(view, position);

                } else if ("3".equals(mSliderItems.get(position % mSliderItems.size()).getTypes())) {  //网页

                    Intent intent = new Intent(context, WebViewActivity.class);
                    // The URL is the banner icon, then "/im_id/", then the stored linkus_im_id
                    // preference; e.g. icon P and id 42 give P/im_id/42.
                    String url = mSliderItems.get(position % mSliderItems.size()).getText().getIcon()+"/im_id/"+CatchUtil.getPreferences(context).getString("linkus_im_id","");
                    Log.d("SliderUrl", url);
                    intent.putExtra("url", url);
                    intent.putExtra("title", "");
                    context.startActivity(intent);

                } else if ("4".equals(mSliderItems.get(position % mSliderItems.size()).getTypes())) { //赚钱

                    Intent intent  = new Intent(context , ShareEarnActivity.class);
                    context.startActivity(intent);

                } else if ("5".equals(mSliderItems.get(position % mSliderItems.size()).getTypes())) {  //申请主播

                      ApplyHostActivity.start2(context);

                } else if ("6".equals(mSliderItems.get(position % mSliderItems.size()).getTypes())) {  //商城

                    // The shop URL carries encoded user, language and signature parameters; see
                    // getMd5AndBa64String.
                    String urlText = getMd5AndBa64String(position);
                    Intent intent = new Intent(context , ShopWebViewActivity.class);
                    intent.putExtra("url", urlText);
                    intent.putExtra("title", "");
                    context.startActivity(intent);
                } else if ("7".equals(mSliderItems.get(position % mSliderItems.size()).getTypes())) {  // 游戏

                    String url = mSliderItems.get(position % mSliderItems.size()).getText().getIcon();
                    String game_id = mSliderItems.get(position % mSliderItems.size()).getText().getGame_id();
                    // The token is the MD5 of the user id, the game id and a fixed key joined in
                    // that order, so changing the order or any part changes the token.
                    String token = MD5.getMD5(CatchUtil.getUserId(context) + game_id + "YOUR_GAME_SECRET_KEY");
                    // Appends lang=en, the user id, the game id twice (as both game_id and
                    // room_id) and the token; e.g. uid 9 and game 3 give
                    // ?lang=en&uid=9&game_id=3&room_id=3&token=... after the icon URL.
                    String urlData = url + (new StringBuilder()).append("?lang=en&uid=").append(CatchUtil.getUserId(context)).append("&game_id=").append(game_id).append("&room_id=").append(game_id).append("&token=").append(token).toString();
                    // The banner's name becomes the game page title.
                    GameWebViewActivity.start(context, mSliderItems.get(position % mSliderItems.size()).getName(), urlData);

                }
            }
        });

    }

    @Override
    public int getCount() {
        // The slide count equals the list size.
        return mSliderItems.size();
    }

    public class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        /**
         * Kept so onBindViewHolder can attach the click listener to the slide's root view.
         */
        public View itemView;
        public ImageView imageViewBackground;

        private SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            this.itemView = itemView;
        }
    }

    /**
     * Builds the shop URL from the banner icon plus uid, code and sec query parameters, each
     * Base64 encoded without line breaks. The language code is "2" when the system language is
     * "zh" and "1" otherwise. sec is MD5(MD5(lang + userId) + a fixed salt); with lang "1" and
     * userId "9" the inner digest is MD5("19").
     */
    @NonNull
    private String getMd5AndBa64String(int position) {
        String lang;
        if ("zh".equals(CatchUtil.getSystemLanguage(context))) {
            lang = "2";
        } else {
            lang = "1";
        }
        // The signature is hashed from the raw lang and userId strings, not from their Base64
        // forms.
        String code = Base64.encodeToString(lang.getBytes(), Base64.NO_WRAP);
        String userId = CatchUtil.getUserId(context);
        String uid = Base64.encodeToString(userId.getBytes(), Base64.NO_WRAP);
        String SecStr = lang + userId;
        String SecHex = MD5.getMD5(SecStr);
        String sec = MD5.getMD5(SecHex + "YOUR_SHOP_SALT");
        String icon = mSliderItems.get(position % mSliderItems.size()).getText().getIcon();
        // The digest string's bytes are Base64 encoded again, so the URL carries Base64 of that
        // text.
        String sec64 = Base64.encodeToString(sec.getBytes(), Base64.NO_WRAP);

        return icon + "?uid=" + uid + "&code=" + code + "&sec=" + sec64;
    }

    /**
     * Wraps the banner icon in a single-element list and hands it to ImagePagerActivity together
     * with the slider position and the banner name.
     */
    private void starPic(View view, int position) {
        ArrayList<String> sList = new ArrayList<>();
        sList.add(mSliderItems.get(position % mSliderItems.size()).getText().getIcon());
        ImagePagerActivity.start(context, sList, position, 1, mSliderItems.get(position % mSliderItems.size()).getName());
    }

}
