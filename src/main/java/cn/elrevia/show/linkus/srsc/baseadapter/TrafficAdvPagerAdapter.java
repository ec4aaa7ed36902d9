/*
 * Pages through banner images in an endless loop. Whenever there are banners, getCount reports
 * Integer.MAX_VALUE, and each position is wrapped to position % banners.size(). With three
 * banners, for example, position 7 shows banner 1. Each page is a new ImageView that Glide fills
 * from the banner's image URL. Tapping a page opens that banner's link in NewsViewActivity. The
 * ImageView itself is the page key that isViewFromObject compares and destroyItem removes.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.srsc.activity.NewsViewActivity;
import cn.elrevia.show.linkus.srsc.bean.TrafficAdvBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class TrafficAdvPagerAdapter extends PagerAdapter {

    /**
     * Must be non-null; getCount reads its size directly.
     */
    public List<TrafficAdvBean.DataBean> banners;
    public Context context;


    public TrafficAdvPagerAdapter(Context context, List<TrafficAdvBean.DataBean> banners) {
        this.banners = banners;
        this.context = context;
    }
    @Override
    public int getCount() {
        // An empty list gives zero pages, which also keeps the modulo in instantiateItem from
        // dividing by zero.
        return banners.size()==0?0:Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 把图片添加到容器中
        String url = banners.get(position%banners.size()).getImgUrl();
        // Loads through the application context, so the request is not bound to an Activity
        // lifecycle. DiskCacheStrategy.ALL caches both the source and the center-cropped result.
        Glide.with(NimApplication.appContext).load(url).apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);
        container.addView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is recomputed when the tap happens, against whatever the banners list
                // holds at that moment.
                NewsViewActivity.launch(context,null,banners.get(position%banners.size()).getUrl());
            }
        });
        return imageView;
    }
}
