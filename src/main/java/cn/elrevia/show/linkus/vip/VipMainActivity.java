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

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.activity.MyAccountActivity;
import cn.elrevia.show.linkus.srsc.bean.BuyVipListBean;
import cn.elrevia.show.linkus.srsc.bean.VipListBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected$162;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tmall.ultraviewpager.UltraViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows the VIP levels as a swipeable header pager, with a grid below listing the privileges of
 * the selected level. Pages, privilege groups and grid content are all matched by the same
 * zero-based position.
 */
public class VipMainActivity extends BaseActivity implements View.OnClickListener {
    public final String pageName = VipMainActivity.class.getName();
    public Context context;
    public List<BuyVipListBean.DataBean> buyVipList;
    public int currentPosition = 0;
    public View headerView;
    /**
     * One-based id of the selected level ("1" for position 0). It is compared with
     * CatchUtil.getVip to pick the renew return price.
     */
    public String currentPageId = "1";
    /**
     * Created during field initialisation, so it posts to the looper of the thread that builds the
     * activity.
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
     * position is the zero-based level to open on. Values past the loaded list leave the price
     * texts unset.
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
        // The adapter is handed vipItemList itself, which is why refreshVipList refills it in
        // place instead of assigning a new list.
        adapter = new MyVipAdapter(itemLayoutId, vipItemList);
        vipRv.setAdapter(adapter);
        headerView = View.inflate(this, R.layout.vip_top_view_layout, null);
        View topView = View.inflate(this, R.layout.vip_main_top_layout, null);
        vipText = topView.findViewById(R.id.vip_tv);
        vipNumberText = topView.findViewById(R.id.vip_number_tv);
        // headerView holds the level pager and must stay first. topView is inserted at index 1,
        // directly below it.
        adapter.addHeaderView(headerView);
        adapter.addHeaderView(topView, 1);
        adapter.setOnItemClickListener(new VipMainActivity$3(this));
        LoadingDialog.showDialog(VipMainActivity.this);
        // Loads the privilege groups first; the listener then requests the purchasable VIP levels
        HttpConnected connected = HttpConnected.getInstance();
        HashMap<String, String> map = new HashMap<>();
        map.put("vip", currentPageId);
        connected.buildRequest(this, UrlUtil.VIP_LIST, map)
                .execute(new HttpConnected$162(connected, pageName, new VipMainActivity$2(this)));
    }

    /**
     * Writes the price, renew and return texts for the level at position. Does nothing until
     * buyVipList holds that index.
     */
    public void updatePageInfo(int position) {
        if (buyVipList.size() > position) {
            // Position 2 gives currentPageId "3".
            currentPageId = String.valueOf(position + 1);
            BuyVipListBean.DataBean data = buyVipList.get(position);
            // Only the first recharge option is shown, so every level needs at least one.
            BuyVipListBean.DataBean.RechangeBean rechange = data.getRechange().get(0);
            goldText.setText("Recharge " + rechange.getPrice() + " Gold Get this VIP for One Month");
            onlyGoldText.setText(Html.fromHtml(getString(R.string.Renew_only) + "<font color='#ff3260'>\t" + rechange.getRenew_price() + "</font>" + getString(R.string.month)));
            vipName = data.getVip();
            // A user already on this level sees the renew return amount. Everyone else sees the
            // first-purchase return amount.
            int returnPrice = CatchUtil.getVip(context).equals(currentPageId) ? rechange.getRenew_return_price() : rechange.getReturn_price();
            returnGoldText.setText(Html.fromHtml(getString(R.string.return_text) + "<font color='#ff3260'>\t" + returnPrice + "</font>" + getString(R.string.gold)));
            getString(R.string.Apply_now);
            vipText.setText(vipName);
            // The privilege counter reads the group list at the same index as the level list. It
            // is skipped while the groups are shorter.
            if (vipGroupList.size() > position) {
                int amount = vipGroupList.get(position).getAmount();
                int total = vipGroupList.get(position).getVip().size();
                vipNumberText.setText(Html.fromHtml(getString(R.string.VIP_Privileges) + "<font color='#ff3260'>(" + amount + "/" + total + ")</font>"));
            }
        }
    }

    /**
     * Replaces the grid content with the privileges of group pos. Out-of-range positions keep the
     * current grid.
     */
    public void refreshVipList(int pos) {
        if (vipGroupList.size() > pos) {
            vipItemList.clear();
            vipItemList.addAll(vipGroupList.get(pos).getVip());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * msg.what carries the page position that was selected when the message was posted.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Any message whose page is no longer selected is dropped. Only the page still showing
            // after the delay refreshes the grid and texts.
            if (currentPosition == msg.what) {
                refreshVipList(currentPosition);
                updatePageInfo(currentPosition);
            }
            super.handleMessage(msg);
        }
    }

    /**
     * One page per purchasable level. The count follows buyVipList, which must be filled before
     * this adapter is set.
     */
    public class MyVipPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return buyVipList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself, so identity is the match.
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
     * Inflates a badge page for the level at position. Position must be inside buyVipList.
     */
    public View createTopItemView(int position) {
        View vipTopView = View.inflate(this, R.layout.vip_top_layout_item, null);
        ImageView imageView = vipTopView.findViewById(R.id.vip_badge_iv);
        String picId = buyVipList.get(position).getPicId();
        onHead(picId, imageView);
        return vipTopView;
    }

    /**
     * Loads through the application context, so the request is not bound to this activity's
     * lifecycle.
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
        // Page end is recorded before the session pause, mirroring onResume, which starts the
        // session before the page.
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }


}
