/*
 * Shows the VIP screen: a paging carousel of purchasable VIP levels in a list header, a
 * three-column grid of privileges for the chosen level, and price, renewal and return texts.
 * onCreate builds the views and requests the privilege groups. PrivilegeGroupReplyListener stores
 * them, fills the grid from group 0 and then requests the level list. VipLevelReplyListener stores
 * the levels, sets up the pager and fills the texts for currentPosition. A page swipe updates
 * currentPosition at once and posts a delayed message that MyHandler applies only if that page is
 * still current; buyVipList and vipGroupList are always read at the same index.
 */
package cn.elrevia.show.linkus.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.activity.MyAccountActivity;
import cn.elrevia.show.linkus.srsc.bean.BuyVipListBean;
import cn.elrevia.show.linkus.srsc.bean.VipListBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.VipPrivilegeListCallback;
import cn.elrevia.show.linkus.srsc.connected.VipBuyListCallback;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.tmall.ultraviewpager.UltraViewPager;
import com.tmall.ultraviewpager.transformer.UltraDepthScaleTransformer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VipMainActivity extends BaseActivity implements View.OnClickListener {
    public final String pageName = VipMainActivity.class.getName();
    public Context context;
    public List<BuyVipListBean.DataBean> buyVipList;
    public int currentPosition = 0;
    public View headerView;
    /**
     * Sent as the "vip" parameter of the first request, then rewritten by updatePageInfo as the
     * one-based page index (page 2 gives "3") and compared with the cached VIP to choose the
     * return price.
     */
    public String currentPageId = "1";
    /**
     * Created during field initialisation, so it posts to the looper of the thread that constructs
     * the activity; LevelPageChangeListener sends it the delayed page messages.
     */
    public MyHandler handler = new MyHandler();
    public TextView vipText, vipNumberText;
    public MyVipAdapter adapter;
    public TextView buyText, goldText, onlyGoldText, returnGoldText;
    public List<VipListBean.DataBean.ListBean.VipBean> vipItemList;
    public List<VipListBean.DataBean.ListBean> vipGroupList;
    public String vipName;
    public UltraViewPager uePager;

    /**
     * anchorId and chatRoomId are stored as extras but onCreate reads and discards them; position
     * selects the level page that is shown first.
     */
    public static void launch(Context context, String anchorId, String chatRoomId, int position) {
        Intent intent = new Intent(context, VipMainActivity.class);
        intent.putExtra("anchorId", anchorId);
        intent.putExtra("chatRoomId", chatRoomId);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buy_tv:
                startActivity(new Intent(context, MyAccountActivity.class));
                break;
            case R.id.top_left_layout:
                finish();
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_main);
        context = this;
        buyVipList = new ArrayList<>();
        vipItemList = new ArrayList<>();
        vipGroupList = new ArrayList<>();
        Intent intent = getIntent();
        intent.getStringExtra("anchorId");
        intent.getStringExtra("chatRoomId");
        // Starting page for the pager and index into both lists; it stays 0 if the extra is
        // absent.
        currentPosition = intent.getIntExtra("position", 0);
        findViewById(R.id.top_left_layout).setOnClickListener(this);
        buyText = findViewById(R.id.buy_tv);
        buyText.setOnClickListener(this);
        ImageView rightIv = findViewById(R.id.top_right_iv);
        rightIv.setVisibility(View.GONE);
        rightIv.setImageResource(R.drawable.right_wen);
        rightIv.setOnClickListener(this);
        TextView topTv = findViewById(R.id.top_text);
        goldText = findViewById(R.id.vip_gold_tv);
        onlyGoldText = findViewById(R.id.vip_only_gold_tv);
        returnGoldText = findViewById(R.id.vip_return_gold_tv);
        topTv.setText(R.string.LINKUS_VIP);
        RecyclerView vipRv = findViewById(R.id.vip_rv);
        vipRv.setLayoutManager(new GridLayoutManager(this, 3));
        int itemLayoutId = R.layout.my_vip_item;
        adapter = new MyVipAdapter(itemLayoutId, vipItemList);
        vipRv.setAdapter(adapter);
        headerView = View.inflate(this, R.layout.vip_top_view_layout, null);
        View topView = View.inflate(this, R.layout.vip_main_top_layout, null);
        vipText = topView.findViewById(R.id.vip_tv);
        vipNumberText = topView.findViewById(R.id.vip_number_tv);
        // headerView holds the view_pager that VipLevelReplyListener looks up once the levels
        // arrive, so it must stay attached as a header.
        adapter.addHeaderView(headerView);
        // Inserted at header index 1, so the VIP name and privilege counter sit below the
        // carousel.
        adapter.addHeaderView(topView, 1);
        adapter.setOnItemClickListener(new PrivilegeClickListener(this));
        LoadingDialog.showDialog(VipMainActivity.this);
        // Loads the privilege groups first; the listener then requests the purchasable VIP levels
        HttpConnected connected = HttpConnected.getInstance();
        HashMap<String, String> map = new HashMap<>();
        map.put("vip", currentPageId);
        connected.buildRequest(this, UrlUtil.VIP_LIST, map)
                .execute(new VipPrivilegeListCallback(connected, pageName, new PrivilegeGroupReplyListener(this)));
    }

    /**
     * Does nothing until buyVipList has an entry at position. It reads only the first recharge
     * option of that level. Example: position 1 sets currentPageId to "2". If the cached VIP is
     * also "2", the renew return price is shown; otherwise the plain return price is shown.
     */
    public void updatePageInfo(int position) {
        if (buyVipList.size() > position) {
            currentPageId = String.valueOf(position + 1);
            BuyVipListBean.DataBean data = buyVipList.get(position);
            BuyVipListBean.DataBean.RechangeBean rechange = data.getRechange().get(0);
            goldText.setText("Recharge " + rechange.getPrice() + " Gold Get this VIP for One Month");
            onlyGoldText.setText(Html.fromHtml(getString(R.string.Renew_only) + "<font color='#ff3260'>\t" + rechange.getRenew_price() + "</font>" + getString(R.string.month)));
            vipName = data.getVip();
            int returnPrice = CatchUtil.getVip(context).equals(currentPageId) ? rechange.getRenew_return_price() : rechange.getReturn_price();
            returnGoldText.setText(Html.fromHtml(getString(R.string.return_text) + "<font color='#ff3260'>\t" + returnPrice + "</font>" + getString(R.string.gold)));
            getString(R.string.Apply_now);
            vipText.setText(vipName);
            // Checked apart from buyVipList because the two lists come from separate requests. A
            // group with amount 3 and 8 vip entries shows "(3/8)".
            if (vipGroupList.size() > position) {
                int amount = vipGroupList.get(position).getAmount();
                int total = vipGroupList.get(position).getVip().size();
                vipNumberText.setText(Html.fromHtml(getString(R.string.VIP_Privileges) + "<font color='#ff3260'>(" + amount + "/" + total + ")</font>"));
            }
        }
    }

    /**
     * vipItemList is the instance the adapter was built with, so it is cleared and refilled in
     * place rather than replaced, and then the adapter is told to redraw.
     */
    public void refreshVipList(int pos) {
        if (vipGroupList.size() > pos) {
            vipItemList.clear();
            vipItemList.addAll(vipGroupList.get(pos).getVip());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Each message's what is the page index it was posted for, which debounces quick swipes.
     * Paging 0 to 1 to 2 within a second posts 1 and then 2. When message 1 arrives,
     * currentPosition is already 2, so it is ignored and only message 2 refreshes the grid and
     * texts.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (currentPosition == msg.what) {
                refreshVipList(currentPosition);
                updatePageInfo(currentPosition);
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Page count follows buyVipList, and each page is a freshly inflated badge view. That view is
     * also the key object, which is why isViewFromObject compares identity.
     */
    public class MyVipPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return buyVipList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return object == view;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View item = createTopItemView(position);
            container.addView(item);
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Indexes buyVipList directly, so it relies on the pager asking only for positions below
     * getCount.
     */
    public View createTopItemView(int position) {
        View vipTopView = View.inflate(this, R.layout.vip_top_layout_item, null);
        ImageView imageView = vipTopView.findViewById(R.id.vip_badge_iv);
        String picId = buyVipList.get(position).getPicId();
        onHead(picId, imageView);
        return vipTopView;
    }

    /**
     * Loads through the application context, so the request is tied to the application lifecycle
     * rather than this activity's, and the image is centre-cropped.
     */
    public final void onHead(String picId, ImageView imageView) {
        Glide.with(NimApplication.appContext).load(picId).apply(RequestOptions.centerCropTransform()).into(imageView);
    }

    public class MyVipAdapter extends BaseQuickAdapter<VipListBean.DataBean.ListBean.VipBean, BaseViewHolder> {
        public MyVipAdapter(int layoutResId, @Nullable List<VipListBean.DataBean.ListBean.VipBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, VipListBean.DataBean.ListBean.VipBean item) {
            helper.setText(R.id.vip_item_tv, item.getTitle());
            ImageView iv = helper.getView(R.id.vip_badge_iv);
            Glide.with(NimApplication.appContext).load(item.getPic_id()).apply(RequestOptions.errorOf(R.mipmap.vip_item_ico).centerInside()).into(iv);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Page end and analytics pause here mirror the page start and resume in onResume.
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
     * Handles the reply with the purchasable levels. A parse failure is logged and leaves bean
     * null, which takes the service-error toast. A null or empty data list does nothing at all,
     * leaving the pager unset.
     */
    public static class VipLevelReplyListener implements CompleteDataListener {

        public final VipMainActivity activity;

        public VipLevelReplyListener(VipMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void dataListener(String info) {
            BuyVipListBean bean = null;
            try {
                bean = new Gson().fromJson(info, BuyVipListBean.class);
            } catch (Exception e) {
                LogUtils.logError(activity.pageName, e.toString());
            }
            // Success needs a parsed bean whose code is 1; a null bean counts as failure instead
            // of being dereferenced.
            if (bean == null ? false : bean.getCode() == 1) {
                List<BuyVipListBean.DataBean> dataArray = bean.getData();
                if (dataArray != null) {
                    if (dataArray.size() > 0) {
                        // Appended, not replaced, so a repeated reply would duplicate the pages.
                        activity.buyVipList.addAll(dataArray);
                        activity.uePager = activity.headerView.findViewById(R.id.view_pager);
                        activity.uePager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
                        // Each page takes 0.6 of the pager width, so neighbouring levels show at
                        // the sides.
                        activity.uePager.setMultiScreen(0.6f);
                        activity.uePager.setItemRatio(1.0d);
                        activity.uePager.setRatio(2.0f);
                        activity.uePager.setMaxHeight(JUtils.dip2Px(140));
                        activity.uePager.setAutoMeasureHeight(true);
                        activity.uePager.setPageTransformer(false, new UltraDepthScaleTransformer());
                        VipMainActivity.MyVipPagerAdapter myVipPagerAdapter = activity.new MyVipPagerAdapter();
                        activity.uePager.setAdapter(myVipPagerAdapter);
                        // Set before the page-change listener is attached, so this initial
                        // selection posts no message. The direct updatePageInfo call below fills
                        // the texts instead.
                        activity.uePager.setCurrentItem(activity.currentPosition);
                        // Keeps up to five pages on each side alive, so badges are not reloaded
                        // when the user swipes back.
                        activity.uePager.setOffscreenPageLimit(5);
                        activity.uePager.setOnPageChangeListener(new LevelPageChangeListener(activity));
                        activity.buyText.setOnClickListener(activity);
                        activity.updatePageInfo(activity.currentPosition);
                    }
                }

            } else {
                JUtils.Toast(activity.context.getString(R.string.error_service));
            }
        }

        @Override
        public void error() {
            JUtils.Toast(activity.getString(R.string.network_exception));
        }
    }

    /**
     * Handles the reply with the privilege groups, with the same parse, code and toast rules as
     * VipLevelReplyListener. Only a non-empty list starts the second request.
     */
    public static class PrivilegeGroupReplyListener implements CompleteDataListener {

        public final VipMainActivity activity;

        public PrivilegeGroupReplyListener(VipMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void dataListener(String info) {
            VipListBean bean = null;
            try {
                bean = new Gson().fromJson(info, VipListBean.class);
            } catch (Exception e) {
                LogUtils.logError(activity.pageName, e.toString());
            }
            if (bean == null ? false : bean.getCode() == 1) {
                List<VipListBean.DataBean.ListBean> dataArray = bean.getData().getList();
                if (dataArray != null) {
                    if (dataArray.size() > 0) {
                        // Stored before the level request is sent, so vipGroupList is already
                        // filled when the level reply calls updatePageInfo.
                        activity.vipGroupList.addAll(dataArray);
                        LoadingDialog.showDialog(activity);
                        // Privilege groups loaded; now request the purchasable VIP levels
                        HttpConnected connected = HttpConnected.getInstance();
                        HashMap<String, String> map = new HashMap<>();
                        // Fixed request code sent with the level-list request.
                        map.put("code", "112");
                        connected.buildRequest(activity, UrlUtil.BUY_VIP_LIST, map)
                                .execute(new VipBuyListCallback(connected, activity.pageName, new VipLevelReplyListener(activity)));
                        // Fills the grid from the first group straight away. It does not wait for
                        // the level reply or use currentPosition.
                        activity.refreshVipList(0);
                    }
                }
            } else {
                JUtils.Toast(activity.context.getString(R.string.error_service));
            }
        }

        @Override
        public void error() {
            JUtils.Toast(activity.getString(R.string.network_exception));
        }
    }

    /**
     * Opens a detail dialog for a tapped privilege. It does nothing when position lies outside
     * vipItemList.
     */
    public static class PrivilegeClickListener implements BaseQuickAdapter.OnItemClickListener {

        public final VipMainActivity activity;

        public PrivilegeClickListener(VipMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (activity.vipItemList.size() > position) {
                VipItemShowDialog dialog = new VipItemShowDialog(activity.context);
                // Fills the description and title, then loads the description picture into bagIv
                // and the item icon into topIv through onHead.
                dialog.contextTv.setText(activity.vipItemList.get(position).getDes());
                dialog.vipNameTv.setText(activity.vipItemList.get(position).getTitle());
                activity.onHead(activity.vipItemList.get(position).getDes_pic_id(), dialog.bagIv);
                activity.onHead(activity.vipItemList.get(position).getPic_id(), dialog.topIv);
            }
        }
    }

    /**
     * Only onPageSelected acts; the scroll callbacks are left empty.
     */
    public static class LevelPageChangeListener implements ViewPager.OnPageChangeListener {

        public final VipMainActivity activity;

        public LevelPageChangeListener(VipMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Updated at once so MyHandler can tell whether a delayed message is stale. The
            // message carries the page index as its what and arrives one second later.
            activity.currentPosition = position;
            activity.handler.sendEmptyMessageDelayed(position, 1000);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


}
