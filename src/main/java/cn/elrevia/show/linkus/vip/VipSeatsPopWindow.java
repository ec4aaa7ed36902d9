/*
 * Builds and immediately shows a full-width popup at the bottom of the screen that lists a chat
 * room's VIP seat holders, then fetches that list from the server and fills it in. The constructor
 * inflates the layout, binds the adapter to the shared vipList, shows the window and a loading
 * dialog, and sends the list request. The response handler appends the entries to vipList,
 * refreshes the adapter, updates the headcount and toggles the empty hint. Each row is bound in
 * the adapter's convert, which loads avatars through setIvHead. Tapping the open-VIP image
 * launches the VIP screen and installs a purchase listener that forwards results to the live
 * activity.
 */
package cn.elrevia.show.linkus.vip;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.live.LiveBaseActivity;
import cn.elrevia.show.linkus.srsc.bean.BuyVipResultBean;
import cn.elrevia.show.linkus.srsc.bean.ChatRoomVipListBean;
import cn.elrevia.show.linkus.srsc.connected.DataListenerCallback;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.BuyVipListener;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.HeadBoundsUtil;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.srsc.view.RoundImageViewCorner;
import cn.elrevia.show.linkus.uikit.common.activity.ActivityManager;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VipSeatsPopWindow implements View.OnClickListener {

    public PopupWindow popupWindow;
    public View anchorView;
    public LiveBaseActivity activity;
    public RecyclerView recyclerView;
    public TextView hintView;
    public TextView onlinePeopleView;
    public String chatRoomId;
    public String accountId;
    /**
     * Backing list shared by reference with seatsAdapter, so rows appended by the response handler
     * appear once notifyDataSetChanged is called.
     */
    public List<ChatRoomVipListBean.DataBean> vipList;
    public VipSeatsAdapter seatsAdapter;

    public VipSeatsPopWindow(LiveBaseActivity activity, View anchorView, String chatRoomId, String accountId) {
        this.anchorView = anchorView;
        this.activity = activity;
        this.chatRoomId = chatRoomId;
        this.accountId = accountId;
        vipList = new ArrayList<>();

        View view = View.inflate(activity, R.layout.vip_seats_layout, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        hintView = (TextView) view.findViewById(R.id.hint_tv);
        onlinePeopleView = (TextView) view.findViewById(R.id.online_people_tv);
        View openVipView = view.findViewById(R.id.open_vip_iv);
        openVipView.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The final true makes the popup focusable, which together with the background drawable
        // lets the back key and outside taps dismiss it.
        popupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // An alpha of zero makes this drawable fully transparent; it exists so outside touches
        // reach the popup's dismiss handling, not to paint anything.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.pop_pic_detail_anim);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Returning false never consumes a touch, so all events continue through normal popup
        // dispatch.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        seatsAdapter = new VipSeatsAdapter(R.layout.vip_steats_item, vipList);
        recyclerView.setAdapter(seatsAdapter);
        // Shows a count of 0 until a successful response replaces it with the number of entries
        // received.
        onlinePeopleView.setText(String.format(activity.getString(R.string.people), 0));
        if (popupWindow != null && !popupWindow.isShowing()) {
            // Centered horizontally at the bottom of the window that holds the anchor view, with
            // no offset.
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        LoadingDialog.showDialogWithText(activity, "");
        // 获取聊天室贵宾席列表
        HttpConnected connected = HttpConnected.getInstance();
        HashMap<String, String> map = new HashMap<>();
        map.put("chatRoomId", chatRoomId);
        // Posts chatRoomId to the VIP-list URL; dataListener receives the raw response text, and
        // error() runs on a network failure.
        connected.createRequest(activity, UrlUtil.chatRoomVipListUrl, map).execute(new DataListenerCallback(connected, "AnchorPkPopWindow", new CompleteDataListener() {
            @Override
            public void dataListener(String responseData) {

                ChatRoomVipListBean bean = null;
                // A parse failure is only logged, leaving bean null so it is treated like any
                // non-success code.
                try {
                    bean = new Gson().fromJson(responseData, ChatRoomVipListBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only code 1 counts as success; a null bean maps to 0 and ends in the
                // service-error toast.
                int code = bean == null ? 0 : bean.getCode();
                if (code == 1) {
                    List<ChatRoomVipListBean.DataBean> data = bean.getData();
                    // Example: three entries are appended, the list redraws and the count reads 3.
                    // A null or empty data list leaves vipList empty and the count at 0, so the
                    // hint below becomes visible.
                    if (data != null && data.size() > 0) {
                        vipList.addAll(data);
                        seatsAdapter.notifyDataSetChanged();
                        onlinePeopleView.setText(String.format(activity.getString(R.string.people), data.size()));
                    }
                    if (vipList != null && vipList.size() == 0) {
                        hintView.setVisibility(View.VISIBLE);
                    } else {
                        hintView.setVisibility(View.GONE);
                    }

                } else {
                    JUtils.Toast(R.string.error_service);
                }
            }

            @Override
            public void error() {
                JUtils.Toast(R.string.network_exception);
            }
        }));

    }


    /**
     * Binds one ChatRoomVipListBean.DataBean per row using the vip_steats_item layout.
     */
    public class VipSeatsAdapter extends BaseQuickAdapter<ChatRoomVipListBean.DataBean, BaseViewHolder> {

        private VipSeatsAdapter(int layoutResId, @Nullable List<ChatRoomVipListBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, ChatRoomVipListBean.DataBean item) {

            RoundImageViewCorner headIv = helper.getView(R.id.head_iv);
            TextView nickTv = helper.getView(R.id.nick_tv);
            TextView gradeTv = helper.getView(R.id.grade_tv);
            ImageView vpIv = helper.getView(R.id.vip_badge_iv);
            ImageView sexIv = helper.getView(R.id.sex_iv);
            setIvHead(item.getPic_id(), headIv);
            nickTv.setText(item.getNick_name());
            HeadBoundsUtil.setRankBackground(mContext, item.getLevel(), gradeTv);
            HeadBoundsUtil.setVpIcon(item.getVip(), vpIv);
            // Gender "1" shows the boy icon, and every other value shows the girl icon.
            if (item.getGender().equals("1")) {
                sexIv.setImageResource(R.drawable.icon_boy);
            } else {
                sexIv.setImageResource(R.drawable.icon_girl);
            }
        }
    }

    /* 设置图像 */
    private void setIvHead(String path, ImageView imageView) {
        // A non-empty path is loaded through Glide with the default head image as both placeholder
        // and error image. The request is tied to the application context, not the activity.
        if (!TextUtils.isEmpty(path)) {
            RequestBuilder<Drawable> builder = Glide.with(NimApplication.appContext).load(path);
            builder.apply(new RequestOptions()
                    .placeholder(R.mipmap.head_image_ico)
                    .error(R.mipmap.head_image_ico))
                    .into(imageView);
        } else {
            // Clearing first cancels any pending load on this view, so a recycled row cannot later
            // receive a previous row's avatar over the default image.
            Glide.with(NimApplication.appContext).clear(imageView);
            imageView.setImageResource(R.mipmap.head_image_ico);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.open_vip_iv:
                // Launches the VIP screen with mode 0 for this account and room.
                VipMainActivity.launch(activity, accountId, chatRoomId, 0);
                // The listener is a static field on VipBuyActivity, so each click replaces
                // whatever listener an earlier popup installed.
                VipBuyActivity.buyVipListener = new BuyVipListener() {
                    @Override
                    public void buyVipListener(BuyVipResultBean vipBean, String chatRoomId) {

                        // The callback can fire after the live activity has been closed, so it
                        // stops when the activity is null or gone.
                        if (activity == null) return;

                        if (ActivityManager.isActivityGone(activity)) {
                            return;
                        }
                        // Uses the room id passed in with the purchase result, which shadows the
                        // chatRoomId field.
                        activity.httpSendAnchorTop(vipBean, chatRoomId);
                    }
                };
                break;
        }
    }
}
