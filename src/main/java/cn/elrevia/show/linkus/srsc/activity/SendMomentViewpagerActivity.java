/*
 * Shows a caller-supplied list of image paths as a swipeable full-screen pager and lets the user
 * delete the current image after a confirmation dialog. start opens it for result, and onCreate
 * reads the list and start index from the intent, builds the pager and keeps the "n/total"
 * indicator in sync. A deletion sets the modified flag. The back key and the return control call
 * returnResult only when that flag is set, and emptying the list calls it and closes the screen.
 * returnResult sends result code 1 with the remaining list under the same "fileList" key.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.dialog.HintDialog;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.view.ViewPagerFixed;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class SendMomentViewpagerActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Serves both as the log tag and as the analytics page name in onPause and onResume.
     */
    public String tag = SendMomentViewpagerActivity.class.getName();
    public ViewPagerFixed viewPager;

    public List<String> fileList;
    /**
     * Index of the image the user is on. It starts from the intent, is overwritten by
     * onPageScrolled, and is the index the delete confirmation removes.
     */
    public int position;
    public TextView pageIndicator;

    /**
     * Becomes true after the first deletion, so leaving without deleting sends no result.
     */
    public boolean modified = false;
    public MyMomentPagerAdapter adapter;
    /**
     * Opens the viewer with request code 3, and the caller reads result code 1 with the "fileList"
     * extra built by returnResult. For example, pos 2 with five paths opens on the third image
     * showing "3/5".
     */
    public static void start(Activity activity, ArrayList<String> fileList, int pos) {
        Intent intent = new Intent();
        intent.setClass(activity, SendMomentViewpagerActivity.class);
        intent.putStringArrayListExtra("fileList", fileList);
        intent.putExtra("position", pos);
        activity.startActivityForResult(intent, 3);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_monent_viewpager);

        fileList = new ArrayList<>();
        Intent intent = getIntent();
        // Falls back to the first image when no position extra is present.
        position = intent.getIntExtra("position", 0);
        fileList = intent.getStringArrayListExtra("fileList");
        findViewById(R.id.left_return_lly).setOnClickListener(this);
        pageIndicator = findViewById(R.id.left_title_tv);
        // The indicator is 1-based: position 0 in a list of 4 shows "1/4". The caller must supply
        // the list extra, because its size is read here.
        pageIndicator.setText((position + 1) + "/" + fileList.size());
        TextView rightTv = findViewById(R.id.top_right_tv);
        rightTv.setText(getString(R.string.delete_text));
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setOnClickListener(this);
        viewPager = findViewById(R.id.view_pager);


        adapter = new MyMomentPagerAdapter();
        viewPager.setAdapter(adapter);
        // Set after the adapter so the requested index exists in the pager.
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Keeps the shared position field on the page being scrolled, which is the entry a
                // later delete removes.
                SendMomentViewpagerActivity.this.position = position;
            }

            @Override
            public void onPageSelected(int position) {
                // Refreshes the indicator once a page is settled on; the count comes from the live
                // list, so it reflects earlier deletions.
                pageIndicator.setText((position + 1) + "/" + fileList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_return_lly:
                if (modified) {
                    returnResult();
                }
                finish();
                break;
            case R.id.top_right_tv:
                LogUtils.logError(tag,position + "remove");
                HintDialog dialog = new HintDialog(this);
                dialog.contextTv.setText(getString(R.string.not_to_delete_text));
                // The delete runs only in this confirmation callback. It removes the entry at the
                // tracked position, recomputes the indicator from the pager's current item, and
                // rebuilds the pages.
                dialog.enterListener = new HintDialog.EnterTv() {
                    @Override
                    public void enter() {
                        modified = true;
                        fileList.remove(position);
                        pageIndicator.setText((viewPager.getCurrentItem() + 1) + "/" + fileList.size());
                        // Because getItemPosition answers POSITION_NONE, this call makes the pager
                        // discard and re-inflate every page from the shortened list.
                        adapter.notifyDataSetChanged();
                        dialog.dialog.dismiss();
                        // Removing the last image returns the empty list and closes the viewer at
                        // once.
                        if (fileList.size() <= 0) {
                            returnResult();
                            finish();
                        }
                    }
                };
                break;

        }
    }
    public class MyMomentPagerAdapter extends PagerAdapter {

        @Override
        public int getItemPosition(Object object) {
            // Reports every existing page as gone, so no page view bound to an old index survives
            // a data change.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {

            // Shows zero pages when the list is null.
            return fileList == null ? 0 : fileList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(SendMomentViewpagerActivity.this, R.layout.item_pager_image, null);
            if (view != null) {
                PhotoView imageView = view.findViewById(R.id.image);

                // Loads the path for this index through the application context and caches the
                // data on disk.
                Glide.with(NimApplication.appContext).load(fileList.get(position)).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).into(imageView);
            }
            // The inflated view is itself the page key: isViewFromObject compares by identity and
            // destroyItem removes that same view.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back sends the edited list only if something was deleted, then closes.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (modified) {
                returnResult();
            }
            finish();

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(this);
    }
    /**
     * Result code 1 carries the current list. The cast relies on fileList being the ArrayList read
     * from the intent.
     */
    public final void returnResult() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("fileList", (ArrayList<String>) fileList);
        setResult(1, intent);
    }

}
