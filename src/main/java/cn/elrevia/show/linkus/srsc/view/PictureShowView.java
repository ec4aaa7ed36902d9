/*
 * Builds a picture block of up to four images from a list of URLs. The constructor inflates the
 * layout, appends it to the given container straight away, and sizes and fills the images
 * according to the list length. The object keeps no fields, so after the constructor returns it
 * has no further role.
 */
package cn.elrevia.show.linkus.srsc.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class PictureShowView {

    public PictureShowView(Context context, ViewGroup viewGroup, List<String> bannerList) {
        View wordHotView = View.inflate(context, R.layout.picture_show_view, null);
        // The block is appended before any sizing. With a null or empty list it stays in the
        // container with the layout's default sizes and no images loaded.
        viewGroup.addView(wordHotView);
        ImageView image_1 = wordHotView.findViewById(R.id.image_1);
        ImageView image_2 = wordHotView.findViewById(R.id.image_2);
        ImageView image_3 = wordHotView.findViewById(R.id.image_3);
        ImageView image_4 = wordHotView.findViewById(R.id.image_4);
        LinearLayout image_ll = wordHotView.findViewById(R.id.image_ll);

        // These are the views' own layout params, so changing width and height here resizes the
        // views when the block is laid out.
        ViewGroup.LayoutParams params1 = image_1.getLayoutParams();
        ViewGroup.LayoutParams params2 = image_2.getLayoutParams();
        ViewGroup.LayoutParams params3 = image_3.getLayoutParams();
        ViewGroup.LayoutParams params4 = image_4.getLayoutParams();

        if (bannerList != null && bannerList.size() > 0) {
            // The sizes are in pixels. For example, on a 1080 px wide screen where dip2Px(12) is
            // 36 and dip2Px(16) is 48, big = 540 - 36 = 504 and small = 270 - 48 = 222.
            int big = JUtils.getScreenWidth() / 2 - JUtils.dip2Px(12);
            int small = JUtils.getScreenWidth() / 4 - JUtils.dip2Px(16);

            params1.height = big;
            params1.width = big;

            // Only the first four URLs are used. image_1 is a big square, image_2 and image_3 are
            // small squares, and image_4 is a strip that is small in height and big in width.
            if (bannerList.size() >= 4) {
                params2.height = small;
                params2.width = small;
                params3.height = small;
                params3.width = small;
                params4.height = small;
                params4.width = big;
                onHeadBig(bannerList.get(0), image_1);
                onHeadBig(bannerList.get(1), image_2);
                onHeadBig(bannerList.get(2), image_3);
                onHeadBig(bannerList.get(3), image_4);

            } else if (bannerList.size() == 3) {
                params2.height = small;
                params2.width = big;
                image_3.setVisibility(View.GONE);
                params4.height = small;
                params4.width = big;
                onHeadBig(bannerList.get(0), image_1);
                onHeadBig(bannerList.get(1), image_2);
                onHeadBig(bannerList.get(2), image_4);
            } else if (bannerList.size() == 2) {
                // Two URLs give two big squares. The other two images are hidden.
                params2.height = big;
                params2.width = big;
                image_3.setVisibility(View.GONE);
                image_4.setVisibility(View.GONE);

                onHeadBig(bannerList.get(0), image_1);
                onHeadBig(bannerList.get(1), image_2);
            } else if (bannerList.size() == 1) {
                // A single URL fills only the big image_1.
                onHeadBig(bannerList.get(0), image_1);
                image_2.setVisibility(View.GONE);
                image_3.setVisibility(View.GONE);
                image_4.setVisibility(View.GONE);
            }
        }
    }

    private void onHeadBig(String url, ImageView imageView) {
        // An empty URL skips the load, so that image keeps whatever its layout shows. centerCrop
        // fills the square sizes set above.
        if (!TextUtils.isEmpty(url))//设置头像
            Glide.with(NimApplication.appContext).load(url).apply(new RequestOptions().placeholder(R.mipmap.show_bag_default_ico).error(R.mipmap.show_bag_default_ico).centerCrop()).into(imageView);
    }
}
