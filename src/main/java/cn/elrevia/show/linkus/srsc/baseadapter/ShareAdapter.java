/*
 * Shows the available share targets as a list, and on a tap sends the stored title, text and url
 * to the chosen ShareSDK platform, then closes the ShareActivity. onBindViewHolder stores each
 * row's position in the item view's tag, and the single click handler reads it back to find the
 * tapped ShareDataBean. The platform wrappers are all built with the shared platformListener. When
 * a share completes, that listener notifies OpenRedWarsDialog.shareListener, shows a toast and
 * reports a numeric share type through HttpConnected.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.facebookmessenger.FacebookMessenger;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.instagram.Instagram;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.whatsapp.WhatsApp;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.platform.facebook.FacebookShare;
import cn.elrevia.show.linkus.platform.facebookmessenger.FacebookMessengerShare;
import cn.elrevia.show.linkus.platform.instagram.InstagramShare;
import cn.elrevia.show.linkus.platform.wechat.friends.WechatShare;
import cn.elrevia.show.linkus.platform.whatsapp.WhatsAppShare;
import cn.elrevia.show.linkus.srsc.activity.ShareActivity;
import cn.elrevia.show.linkus.srsc.bean.ShareDataBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.dialog.OpenRedWarsDialog;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Serves as both the RecyclerView adapter and the click listener for every row.
 */
public class ShareAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Used for resources, strings, the image path and finishing the screen after a share request.
     */
    public ShareActivity activity;
    /**
     * Each row's icon, label and platform code come from the entry at that row's position.
     */
    public List<ShareDataBean> shareDataList;
    public String title;
    public String text;
    public String url;

    /**
     * Keeps the arguments in the public fields that binding, click handling and platformListener
     * read.
     */
    public ShareAdapter(ShareActivity activity, List<ShareDataBean> shareDataList, String title, String text, String url, String flag) {
        this.activity = activity;
        this.shareDataList = shareDataList;
        this.title = title;
        this.text = text;
        this.url = url;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return newViewHolder(parent);
    }

    /**
     * This adapter is attached as the click listener to every row view when it is inflated. A
     * rebind changes only the tag, so one listener serves all rows.
     */
    public ViewHolder newViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_item_layout, parent, false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return shareDataList == null ? 0 : shareDataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // onClick casts this tag back to int to find the tapped entry.
        viewHolder.itemView.setTag(position);
        Drawable drawableLeft = activity.getResources().getDrawable(shareDataList.get(position).getImg());
        // setCompoundDrawables does not size the drawable itself, so bounds are set to its
        // intrinsic minimum size first.
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        // The drawable goes in the top slot, so the icon sits above the name.
        viewHolder.nameView.setCompoundDrawables(null, drawableLeft, null, null);
        // The share name "FacebookMessenger" is shown as "Messenger". Every other name is shown
        // unchanged.
        if ("FacebookMessenger".equals(shareDataList.get(position).getShareName())) {
            viewHolder.nameView.setText("Messenger");
        } else {
            viewHolder.nameView.setText(shareDataList.get(position).getShareName());
        }
    }


    @Override
    public void onClick(View v) {
        int tag = (int) v.getTag();
        ShareDataBean shareDataBean = shareDataList.get(tag);
        if (shareDataBean == null) {
            return;
        }
        // Only codes 1, 2, 3, 4 and 6 do anything. Any other code ignores the tap and leaves the
        // activity open.
        switch (shareDataBean.getCode()) {
            case 1: {
                // The wrapper is built with platformListener, and its listener field is what gets
                // attached to the platform.
                FacebookShare share = new FacebookShare(platformListener);
                Platform platform = ShareSDK.getPlatform(Facebook.NAME);
                Platform.ShareParams params = new Platform.ShareParams();
                params.setUrl(url);
                params.setShareType(4);
                platform.setPlatformActionListener(share.listener);
                platform.share(params);
                // In every handled case the activity is finished right after the share request is
                // issued.
                activity.finish();
                break;
            }
            case 2: {
                // Sets the static canOpen flag on OpenRedWarsDialog before sharing to Instagram.
                OpenRedWarsDialog.canOpen = true;
                new InstagramShare(platformListener);
                Platform platform = ShareSDK.getPlatform(Instagram.NAME);
                Platform.ShareParams params = new Platform.ShareParams();
                params.setTitle(title);
                params.setText(text);
                params.setShareType(13);
                // The wrapper instance is not kept and the platform's listener is cleared here,
                // unlike the other branches.
                platform.setPlatformActionListener(null);
                platform.share(params);
                activity.finish();
                break;
            }
            case 3: {
                WhatsAppShare share = new WhatsAppShare(platformListener);
                Platform platform = ShareSDK.getPlatform(WhatsApp.NAME);
                Platform.ShareParams params = new Platform.ShareParams();
                params.setText(text);
                platform.setPlatformActionListener(share.listener);
                platform.share(params);
                activity.finish();

                break;
            }
            case 4: {
                FacebookMessengerShare share = new FacebookMessengerShare(platformListener);
                Platform platform = ShareSDK.getPlatform(FacebookMessenger.NAME);
                Platform.ShareParams params = new Platform.ShareParams();
                params.setText(text);
                params.setTitle(title);
                params.setImageUrl(null);
                params.setUrl(url);
                params.setShareType(4);
                platform.setPlatformActionListener(share.listener);
                platform.share(params);
                activity.finish();

                break;
            }
            case 6: {
                WechatShare share = new WechatShare(platformListener);
                Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                Platform.ShareParams params = new Platform.ShareParams();
                params.setText(text);
                params.setTitle(title);
                params.setUrl(url);
                params.setImageData(null);
                // The image comes from a file path held by the activity, not from in-memory data.
                params.setImagePath(activity.imagePath);
                params.setShareType(4);
                platform.setPlatformActionListener(share.listener);
                platform.share(params);
                activity.finish();

                break;
            }
        }
    }

    /**
     * Shared by all wrappers. Its callbacks read strings from the activity field.
     */
    public PlatformActionListener platformListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // The static listener is optional and is notified before the toast and the report.
            if (OpenRedWarsDialog.shareListener != null) {
                OpenRedWarsDialog.shareListener.onShareSuccess();
            }
            String platformName = platform.getName();
            JUtils.ToastLong(activity.getString(R.string.share_success));
            // Maps the platform name to the reported share type, with "12" as the default. For
            // example "Wechat" yields "10", and any name not listed keeps "12".
            String shareType = "12";
            if (platformName.equals("Facebook")) {
                shareType = "5";
            } else if (platformName.equals("Instagram")) {
                shareType = "6";
            } else if (platformName.equals("WhatsApp")) {
                shareType = "7";
            } else if (platformName.equals("Twitter")) {
                shareType = "8";
            } else if (platformName.equals("GooglePlus")) {
                shareType = "9";
            } else if (platformName.equals("Wechat")) {
                shareType = "10";
            } else if (platformName.equals("Youtube")) {
                shareType = "11";
            }
            // Only the share type varies between reports. The other arguments are fixed.
            HttpConnected.getInstance().fetchTimeRange("ShareAdapter", activity, "0", "0", "", shareType, null);
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            // The message joins share_text, the platform's display name from its db, and failure.
            JUtils.Toast(activity.getString(R.string.share_text) + platform.getDb().getPlatformNname() + activity.getString(R.string.failure));
        }

        @Override
        public void onCancel(Platform platform, int i) {
            JUtils.Toast(activity.getString(R.string.cancel));

        }
    };

    /**
     * Holds only the name TextView, which also carries the icon as a compound drawable.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name_tv);
        }
    }
}
