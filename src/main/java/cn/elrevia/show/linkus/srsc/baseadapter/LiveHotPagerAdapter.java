/*
 * Drives a looping banner pager of advertisements. Each page is an ImageView loaded from the ad's
 * image URL, and a tap routes by the ad's types field to a live room, an image preview, a web
 * page, the share or host-apply screens, or a shop page with login parameters. getCount reports a
 * huge count so swiping seems endless, and every position is folded back into the list as position
 * modulo size.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.base.util.string.MD5;
import cn.elrevia.show.linkus.moments.ImagePagerActivity;
import cn.elrevia.show.linkus.srsc.activity.ApplyHostActivity;
import cn.elrevia.show.linkus.srsc.activity.ShareEarnActivity;
import cn.elrevia.show.linkus.srsc.activity.ShopWebViewActivity;
import cn.elrevia.show.linkus.srsc.activity.webview.WebViewActivity;
import cn.elrevia.show.linkus.srsc.bean.AdvertiseBean;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.watchlive.WatchLiveActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class LiveHotPagerAdapter extends PagerAdapter {

    /**
     * Shared with the caller; getCount reads its size live, so changes must be followed by
     * notifyDataSetChanged.
     */
    public List<AdvertiseBean.DataBean> items;
    public Activity activity;


    public LiveHotPagerAdapter(Activity activity, List<AdvertiseBean.DataBean> items) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // An empty list yields 0 pages, which also keeps instantiateItem from taking a modulo by
        // zero.
        if (items.size() == 0) {
            return 0;
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page's key object is the ImageView itself, so an identity comparison is enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView image = new ImageView(activity);
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // For example, with 3 ads, position 7 shows the ad at index 7 % 3 = 1.
        String replace = items.get(position % items.size()).getImgUrl();
        Glide.with(NimApplication.appContext).load(replace).apply(new RequestOptions().centerCrop().placeholder(R.mipmap.link_view_pager_hot_bag)
                .error(R.mipmap.link_view_pager_hot_bag)).
                into(image);
        container.addView(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Types values outside 1 to 6 do nothing on tap; type 1 only opens a live room
                // when getText is present.
                if ("1".equals(items.get(position % items.size()).getTypes())) {
                    AdvertiseBean.DataBean url = items.get(position % items.size());
                    if (url.getText() != null) {
                        WatchLiveActivity.starIntent(activity, url.getText().getUser_id());
                    }
                } else if ("2".equals(items.get(position % items.size()).getTypes())) {
                    showImagePreview(position);
                } else if ("3".equals(items.get(position % items.size()).getTypes())) {
                    Intent watch = new Intent(activity, WebViewActivity.class);
                    watch.putExtra("url", items.get(position % items.size()).getText().getIcon());
                    watch.putExtra("title", "");
                    activity.startActivity(watch);
                } else if ("4".equals(items.get(position % items.size()).getTypes())) {
                    Intent share = new Intent(activity, ShareEarnActivity.class);
                    activity.startActivity(share);
                } else if ("5".equals(items.get(position % items.size()).getTypes())) {
                    ApplyHostActivity.start2(activity);
                } else if ("6".equals(items.get(position % items.size()).getTypes())) {
                    // Type 6 builds a shop login URL: cate is 2 for a Chinese system language and
                    // 1 otherwise; code is Base64 of cate, uid is Base64 of the user id, and sec
                    // is Base64 of MD5 over MD5(cate + userId) joined with a fixed string. For
                    // example, cate 2 and user id u give sec = Base64(MD5(MD5("2u") + fixed
                    // string)).
                    int cate = 1;
                    String sysLanguage = CatchUtil.getSystemLanguage(activity);
                    if ("zh".equals(sysLanguage)) {
                        cate = 2;
                    }
                        String cs = Base64.encodeToString(String.valueOf(cate).getBytes(), Base64.NO_WRAP);
                        String userId = CatchUtil.getUserId(activity);
                        String enuserId = Base64.encodeToString(userId.getBytes(), Base64.NO_WRAP);
                        String coded1 = MD5.hash(MD5.hash(cate + userId) + "YOUR_SHOP_LOGIN_SALT");             //登录密钥
                        String url = items.get(position % items.size()).getText().getIcon();
                        String encoded = Base64.encodeToString(coded1.getBytes(), Base64.NO_WRAP);
                        String loginutl = url + "?uid=" + enuserId + "&code=" + cs + "&sec=" + encoded;
                        Intent intent = new Intent(activity, ShopWebViewActivity.class);
                        intent.putExtra("url", loginutl);
                        intent.putExtra("title", "");
                        activity.startActivity(intent);
                }

            }
        });
        return image;

    }

    /**
     * Previews only the tapped ad's icon as a one-image list titled with the ad's name, passing
     * the raw pager position through.
     */
    public final void showImagePreview(int position) {
        ArrayList<String> previewImageUrl = new ArrayList<>();
        previewImageUrl.add(items.get(position % items.size()).getText().getIcon());
        ImagePagerActivity.start(activity, previewImageUrl, position, 1, items.get(position % items.size()).getName());
    }
}
