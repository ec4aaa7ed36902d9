/*
 * Full-screen swipeable viewer for a list of image URLs, opening at a given position, with one
 * indicator dot per image that follows the selected page. Each page loads its image through Glide
 * with a 10% thumbnail first, and can show a small preview image that is hidden 200 ms after the
 * full image appears. Tapping a page closes the viewer. A long press builds a "save?" dialog whose
 * confirm action starts a two-step save: getImageCacheAsyncTask gets Glide's cached original file,
 * and MyAsyncTask copies it to /DCIM/Camera/ and asks the media scanner to index it. Umeng
 * analytics page tracking is paired in onResume and onPause.
 */
package cn.elrevia.show.linkus.moments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.dialog.HintDialog;
import cn.elrevia.show.linkus.srsc.utli.SDCardUtils;
import cn.elrevia.show.linkus.srsc.utli.SaveFileUtils;
import cn.elrevia.show.linkus.srsc.view.ViewPagerFixed;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePagerActivity extends BaseActivity implements View.OnClickListener {
    public LinearLayout guideGroup;

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener, so no other id needs handling.
        if (v.getId() == R.id.backiv){
            finish();
        }
    }

    public static class ImageSize implements Serializable {
    }

    public List<View> guideViews = new ArrayList<>();
    public ArrayList<String> imageUrls;
    public ArrayList<String> smallImageUrls;
    public int type = 0;
    public boolean useSmallImage;
    public RelativeLayout topLayout;
    public int position;
    public String title;
    /**
     * The class name is used as the Umeng page name in onResume and onPause.
     */
    public String pageName = ImagePagerActivity.class.getName();

    /**
     * Copies paths into a new ArrayList because putStringArrayListExtra requires one; it sets
     * neither "is_boolean" nor "small_img", so viewers opened this way never show small previews.
     */
    public static void start(Context c, List<String> paths, int pos, int type, String title) {
        Intent intent = new Intent(c, ImagePagerActivity.class);
        intent.putStringArrayListExtra("img_urls", new ArrayList<>(paths));
        intent.putExtra("position", pos);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        c.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Hides the status bar so images use the whole screen.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_imagepager);

        this.position = getIntent().getIntExtra("position", 0);
        this.type = getIntent().getIntExtra("type", 0);
        this.title = getIntent().getStringExtra("title");
        // When true, each page shows its entry from "small_img" while the full image loads.
        this.useSmallImage = getIntent().getBooleanExtra("is_boolean",false);
        this.imageUrls = getIntent().getStringArrayListExtra("img_urls");
        smallImageUrls = getIntent().getStringArrayListExtra("small_img");

        ViewPagerFixed pager = (ViewPagerFixed) findViewById(R.id.pager);
        guideGroup = (LinearLayout) findViewById(R.id.guideGroup);
        topLayout = (RelativeLayout) findViewById(R.id.top_layout_rl);
        findViewById(R.id.backiv).setOnClickListener(this);
        TextView titlenametv = (TextView) findViewById(R.id.titlenametv);
        if (!TextUtils.isEmpty(title)) {
            titlenametv.setText(title);
        }

        // Type 1 is the only value that shows the title bar; every other type hides it.
        if (type == 1) {
            topLayout.setVisibility(View.VISIBLE);
        } else {
            topLayout.setVisibility(View.GONE);
        }
        ImageAdapter mAdapter = new ImageAdapter(this);
        pager.setAdapter(mAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Marks only the dot at the selected index, so the selector background highlights
                // exactly one dot.
                for (int j = 0; j < guideViews.size(); j++) {
                    guideViews.get(j).setSelected(j == i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

        });

        // This runs before the dots exist, so onPageSelected finds guideViews empty here; the dot
        // loop below sets the starting highlight itself with i == currentItem.
        pager.setCurrentItem(position);

        //init the guide views
        LinearLayout dotsLayout = guideGroup;
        int currentItem = position;
        if (imageUrls != null && imageUrls.size() > 0) {
            guideViews.clear();
            for (int i = 0; i < imageUrls.size(); i++) {
                View dotView = new View(this);

                dotView.setBackgroundResource(R.drawable.selector_guide_bg);
                dotView.setSelected(i == currentItem);

                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(
                                getResources()
                                        .getDimensionPixelSize(R.dimen.gudieview_width),
                                getResources().getDimensionPixelSize(
                                        R.dimen.gudieview_heigh));
                // The left margin is 10 raw pixels, not density-scaled, and separates each dot
                // from the previous one.
                params.setMargins(10, 0, 0, 0);
                dotsLayout.addView(dotView, params);
                guideViews.add(dotView);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    /**
     * Builds one page per URL on demand; the inflated page view itself serves as the key object,
     * which is why isViewFromObject compares the view with that object.
     */
    public class ImageAdapter extends PagerAdapter {
        public LayoutInflater inflater;
        public Context context;

        public ImageAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // A missing "img_urls" extra gives an empty pager instead of a crash.
            return imageUrls == null ? 0 : imageUrls.size();
        }

        @Override
        public Object instantiateItem(final ViewGroup view, final int position) {
            View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
            if (imageLayout != null) {
                final PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);
                FrameLayout view_root = (FrameLayout) imageLayout.findViewById(R.id.item_root);
                final ImageView smallImageView = (ImageView) imageLayout.findViewById(R.id.small_iv);
                final ProgressBar progressBar = (ProgressBar) imageLayout.findViewById(R.id.progress_bar);

                // PhotoView takes taps on the image itself, so it needs its own tap listener to
                // close the viewer, and taps outside the photo reach the root layout's listener
                // below.
                imageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float v, float v1) {
                        ImagePagerActivity.this.finish();
                    }
                });
                view_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImagePagerActivity.this.finish();
                    }
                });
                // The position parameter shadows the activity field, so this is the page being
                // built, not the starting page.
                final String url = imageUrls.get(position);
                Glide.with(NimApplication.appContext)
                        .load(url)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                        .thumbnail(0.1f)
                        .into(new SimpleTarget() {
                            @Override
                            public void onLoadStarted(@Nullable Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                                progressBar.setVisibility(View.VISIBLE);

                                if (useSmallImage) {
                                    // With previews on, smallImageUrls must be non-null and have
                                    // an entry at every index that imageUrls has; an empty entry
                                    // just skips the preview.
                                    String url = smallImageUrls.get(position);
                                    if (!TextUtils.isEmpty(url)) {
                                        smallImageView.setVisibility(View.VISIBLE);
                                        Glide.with(context)
                                                .load(url)
                                                .apply(new RequestOptions().
                                                        diskCacheStrategy(DiskCacheStrategy.ALL))
                                                .into(smallImageView);
                                    }
                                }
                            }

                            @Override
                            public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                                // The raw SimpleTarget gives an untyped resource; a default Glide
                                // load delivers a Drawable, so the cast holds.
                                Drawable resource2 = (Drawable) resource;
                                showDrawable(resource2);
                            }

                            private void showDrawable(@NonNull final Drawable drawable) {
                                imageView.setImageDrawable(drawable);
                                progressBar.setVisibility(View.GONE);

                                if (useSmallImage) {
                                    // The Handler is created inside a Glide callback on the main
                                    // thread, so the delayed hide runs on the UI thread; the 200
                                    // ms delay lets the full image appear before the preview
                                    // disappears.
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            smallImageView.setVisibility(View.GONE);
                                        }
                                    }, 200);
                                }

                                imageView.setOnLongClickListener(new View.OnLongClickListener() {
                                    @Override
                                    public boolean onLongClick(View v) {
                                        if (drawable != null) {
                                            final HintDialog dialog = new HintDialog(context);
                                            dialog.contextTv.setText(getString(R.string.whether_or_not_to_save));
                                            // Confirming closes the dialog and starts the save for
                                            // this page's URL, which is captured from the
                                            // enclosing method.
                                            dialog.enterListener = () -> {
                                                dialog.dialog.dismiss();
                                                //写入磁盘
                                                new getImageCacheAsyncTask(context,url).execute();
                                            };
                                        }
                                        return true;
                                    }
                                });
                            }
                        });
                // Index 0 places the new page beneath the views already in the container.
                view.addView(imageLayout, 0);
            }
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        /**
         * Nothing is restored and saveState returns null, so pages are rebuilt from the intent
         * extras after recreation.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        /**
         * Second step of a save: copies the cached file to the gallery path off the main thread,
         * then reports the result on the main thread.
         */
        public class MyAsyncTask extends AsyncTask {
            public String sourcePath;
            public String dirPath;
            public String targetPath;

            public MyAsyncTask(String sourcePath, String dirPath, String targetPath) {
                this.sourcePath = sourcePath;
                this.dirPath = dirPath;
                this.targetPath = targetPath;
            }

            @Override
            public Object doInBackground(Object[] params) {
                String savePath = saveFile();
                return savePath;
            }

            public String saveFile(){
                SaveFileUtils.copyFile(sourcePath,targetPath);
                // The target path is returned whatever the copy does; onPostExecute then checks
                // that the file exists before reporting success.
                return targetPath;
            }

            @Override
            public void onPostExecute(Object o) {
                String path = (String) o;

                if (!TextUtils.isEmpty(path)) {
                    //保存文件
                    File file = new File(path);
                    if (file.exists()) {
                        JUtils.ToastLong(
                                "Images saved \t" + dirPath + "\t paper file"
                        );
                        // The scan broadcast makes the gallery index the new file so it shows up
                        // without a rescan.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(file);
                        intent.setData(uri);
                        NimApplication.appContext.sendBroadcast(intent);
                    }
                }
                super.onPostExecute(o);
            }
        }

        /**
         * First step of a save: finds or downloads the full-size file through Glide's disk cache,
         * then works out the gallery target path.
         */
        public class getImageCacheAsyncTask extends AsyncTask {
            public String url;
            public final Context context;

            public getImageCacheAsyncTask(Context context, String url) {
                this.context = context;
                this.url = url;
            }

            @Override
            public Object doInBackground(Object[] params) {
                return fetchCachedFile();
            }

            /**
             * 根据Key获取图片在文件缓存中的绝对地址(绝对地址指在手机的存放路径，不包括url等信息)
             */
            public File fetchCachedFile() {
                try {
                    FutureTarget<File> future = Glide.with(context)
                            .load(url)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                    // future.get() blocks until the download finishes, which is allowed here only
                    // because this runs in doInBackground; any failure returns null, and
                    // onPostExecute then does nothing.
                    return future.get();
                } catch (Exception ex) {
                    return null;
                }
            }

            @Override
            public void onPostExecute(Object o) {
                File file = (File) o;
                if (file != null) {
                    String sourcePath = file.getPath();
                    //找到目标图片地址
                    String imName = null;
                    if (!TextUtils.isEmpty(url)) {
                        String ims[] = url.split("/");
                        // Keeps the last segment after splitting on "/", so "a/b/pic.jpg" gives
                        // "pic.jpg" as the saved file name.
                        for (int i = 0; i < ims.length; i++) {
                            if (i == (ims.length - 1)) {
                                imName = ims[i];
                            }
                        }
                    }
                    String dirPath = SDCardUtils.getOrCreateDir("/DCIM/Camera/");
                    // The target path is the directory string with the name appended directly,
                    // with no separator added.
                    String filePath = dirPath + imName;
                    //异步保存文件到相册
                    new MyAsyncTask(sourcePath, dirPath, filePath).execute();
                }
            }
        }
    }
}
