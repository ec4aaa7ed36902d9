/*
 * Share sheet that builds a title, text and link from the launching intent, lists the available
 * share targets in a four-column grid, and hands all of them to ShareAdapter. When the intent has
 * a shareUrl, that video link is shared; if a thumbUrl also comes in, the thumbnail is fetched
 * through Glide's cache and copied into DCIM/LinkusPics. Without a shareUrl, the link form depends
 * on inviteCode. A bundled background image is written as a file whose path is kept in imagePath,
 * and a later thumbnail copy can replace it. The share strings, thumbUrl and anchorName are
 * static, so the most recently created instance sets them for the whole class.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.sharesdk.facebookmessenger.FacebookMessenger;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.instagram.Instagram;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.whatsapp.WhatsApp;
import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.baseadapter.ShareAdapter;
import cn.elrevia.show.linkus.srsc.bean.ShareDataBean;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.Comm;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.SDCardUtils;
import cn.elrevia.show.linkus.srsc.utli.SaveFileUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.srsc.view.MyStaggeredGridLayoutManager;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.mob.MobSDK;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Base of android.resource URIs for this package; ShareAdapter receives it.
     */
    private static String resourceUri ;
    private List<ShareDataBean> shareItems;
    private static String shareText; // 分享的所有信息
    private static String shareTitle; // 分享的标题
    private static String shareLink; // 分享链接

    private String shareUrl;
    private String username;
    private static String thumbUrl;
    private String tag = "ShareActivity";

    public String imagePath;

    private static final File parentPath = new File(SDCardUtils.getOrCreateDir("/DCIM/LinkusVideos/"));

    /**
     * Chooses the link when no shareUrl is given: 1 gives the encoded share page, 11 gives a
     * live-room link built from user_id, and any other value, including the default 0, gives the
     * plain share page.
     */
    private int inviteCode = 0;
    public static String anchorName;

    public String userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        shareItems = new ArrayList<>();

        Intent intent = getIntent();
        shareUrl = intent.getStringExtra("shareUrl");
        username = intent.getStringExtra("username");
        inviteCode = intent.getIntExtra("inviteCode", 0);
        anchorName = intent.getStringExtra("anchor_name");
        userId = intent.getStringExtra("user_id");

        resourceUri = "android.resource://" + this.getPackageName() + "/";


        // A non-empty shareUrl means a video share: the link leads the text, followed by the
        // check-out wording and the username.
        if (!TextUtils.isEmpty(shareUrl)) {
            shareLink = shareUrl;
            thumbUrl = getIntent().getStringExtra("thumbUrl");
            shareText = shareLink + getString(R.string.Check_out) + username + getString(R.string.at_linkus_live);
            shareTitle = getString(R.string.I_found_this);

            ((TextView) findViewById(R.id.title)).setText(getString(R.string.share_this_video));
        } else {
            String yqCode = CatchUtil.getInviter(this);
            if (inviteCode == 1) {
                String key = "APP_KEY_PLACEHOLDER";
                UrlUtil.getSecondAddr();
                // Each query value is Base64 with NO_WRAP so no line breaks end up in the URL; the
                // finished link is logged at debug level.
                shareLink = "https://admin.streamapp.example/home/share/shareweb?userId=" + Base64.encodeToString(CatchUtil.getUserId(this).getBytes(), Base64.NO_WRAP) + "&yqcode=" + Base64.encodeToString(yqCode.getBytes(), Base64.NO_WRAP) + "&appkey=" + Base64.encodeToString(key.getBytes(), Base64.NO_WRAP);
                LogUtils.logDebug(tag, shareLink);
            } else if (inviteCode == 11) {
                shareLink = "https://watch.streamapp.example/liveroom/" + userId;
            } else {
                UrlUtil.getSecondAddr();
                shareLink = "https://admin.streamapp.example/home/share/shareweb";
            }
            // The anchor_name extra takes priority; without it, the user's own nickname is used.
            String name = anchorName;
            if (name == null) {
                name = CatchUtil.getNickname(this);
            }

            shareTitle = getString(R.string.i_am) + name + "'s" + getString(R.string.to_play);
            // Invite text is the title, a newline, then the link, the reverse of the video text,
            // where the link comes first.
            shareText = shareTitle + "\n" + shareLink;
        }

        // The bundled background is re-encoded as JPEG at quality 80 into a hidden per-account
        // folder, with Unknow used when there is no user name. An old file is deleted first, so a
        // failed write leaves no stale copy behind.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.link_share_bag_ico);
        if (bmp != null) {
            String myAccount = CatchUtil.getUserName(NimApplication.appContext) == null ? "" : CatchUtil.getUserName(NimApplication.appContext);
            String path = SDCardUtils.getOrCreateDir(String.format("/.%s/%s/%s_thumb/", "cn.elrevia.show.linkus", Comm.isEmpty(myAccount) ? "Unknow" : myAccount, "cn.elrevia.show.linkus"));
            File file = new File(path, "link_share_bag_ico" + ".png");

            if (file.exists() && file.isFile()) {
                file.delete();
            }

            try {
                FileOutputStream out = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
                out.flush();
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Null when the write produced no file.
            imagePath = file.exists() && file.isFile() ? file.getPath() : null;
        }

        // Only a video share with a thumbUrl fetches the thumbnail; a successful copy later
        // overwrites imagePath.
        if (!TextUtils.isEmpty(shareUrl) && !TextUtils.isEmpty(thumbUrl)) {
            new GetImageCacheAsyncTask(this, thumbUrl).execute(new String[0]);
        }

        // MobSDK is initialised here, before isPlatformInstalled queries the ShareSDK platforms
        // below.
        MobSDK.init(this);


        // Facebook is listed without a client check; each of the other targets is added only when
        // ShareSDK reports its client as valid.
        addShareItem(1, "Facebook", R.mipmap.link_facebook_icon);
        if (isPlatformInstalled(Instagram.NAME)) {
            addShareItem(2, "Instagram", R.mipmap.link_lnstagram_icon);
        }

        if (isPlatformInstalled(WhatsApp.NAME)) {
            addShareItem(3, "WhatsApp", R.mipmap.link_whatsapp_icon);

        }

        if (isPlatformInstalled(FacebookMessenger.NAME)) {
            addShareItem(4, "FacebookMessenger", R.mipmap.link_facebook_messenger_icon);
        }

        if (isPlatformInstalled(Wechat.NAME)) {
            addShareItem(6, "Wechat", R.mipmap.link_wechat_icon);
        }

        findViewById(R.id.all_rl).setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // Four items per row, laid out vertically.
        recyclerView.setLayoutManager(new MyStaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ShareAdapter shareAdapter = new ShareAdapter(this, shareItems, shareTitle, shareText, shareLink, resourceUri);
        recyclerView.setAdapter(shareAdapter);
    }

    private void addShareItem(int code, String name, int img) {
        ShareDataBean shareDataBean = new ShareDataBean();
        shareDataBean.setCode(code);
        shareDataBean.setShareName(name);
        shareDataBean.setImg(img);
        shareItems.add(shareDataBean);
    }

    private boolean isPlatformInstalled(String platformName) {
        return ShareSDK.getPlatform(platformName).isClientValid();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_rl:
                // A tap on the root layout closes the sheet.
                finish();

                break;
        }
    }

    /**
     * Copies the cached thumbnail on a background thread, then stores the outcome in imagePath on
     * the main thread: the target path on success, or the previous imagePath when copyFile returns
     * false.
     */
    public class MyAsyncTask extends AsyncTask {
        String sourcePath;
        String targetPath;

        public MyAsyncTask(String s, String folderPath, String filePath) {
            this.sourcePath = s;
            this.targetPath = filePath;
        }

        protected Object doInBackground(Object[] params) {
            return saveFile();
        }

        private Object saveFile() {
            if (!SaveFileUtils.copyFile(sourcePath, targetPath)) {
                return imagePath;
            }
            return targetPath;
        }

        protected void onPostExecute(Object o) { // result filePath
            String result = (String) o;

            imagePath = result;

            super.onPostExecute(result);
        }
    }

    /**
     * The file name is the last element of the URL split on '/', so a URL ending in /a/b.jpg gives
     * b.jpg; an empty URL leaves it null.
     */
    private static void saveImage(ShareActivity shareActivity, String sourcePath, String imageUrl) {
        String fileName = null;
        if (!TextUtils.isEmpty(imageUrl)) {
            String[] imageUrlSplit = imageUrl.split("/");
            for (int i = 0; i < imageUrlSplit.length; ++i) {
                if (i == imageUrlSplit.length - 1) {//如果是文件名，则直接拼装下就行
                    fileName = imageUrlSplit[i];
                }
            }
        }

        String folderPath = SDCardUtils.getOrCreateDir("/DCIM/LinkusPics/");
        String targetPath = folderPath + fileName;
        (shareActivity.new MyAsyncTask(sourcePath, folderPath, targetPath)).execute(new String[0]);
    }

    /**
     * Turns thumbUrl into a local file with Glide's downloadOnly, whose blocking get() runs in
     * doInBackground; any exception yields null.
     */
    public class GetImageCacheAsyncTask extends AsyncTask {

        private final Context context;
        private String imageUrl;

        public GetImageCacheAsyncTask(Context context, String imageUrl) {
            this.context = context;
            this.imageUrl = imageUrl;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return loadCachedFile();
        }

        private File loadCachedFile() {
            try {
                return Glide.with(context).load(imageUrl).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            // Only a file that was resolved is passed on to saveImage, so a failed download leaves
            // imagePath as the background image path.
            if (null != o) {
                File resource = (File) o;
                String sourcePath = resource.getPath();
                saveImage(ShareActivity.this, sourcePath, imageUrl); //保存图片
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the Umeng onPageStart and onResume calls in onResume, using the same tag.
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(this);
    }
}
