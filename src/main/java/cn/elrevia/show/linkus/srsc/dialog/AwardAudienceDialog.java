/*
 * Shows a non-cancelable lottery dialog for one anchor's activity. It holds a title and
 * description, a countdown or drawing-state banner, eleven slot-machine wheels, six digit views,
 * and three tabs: the winner list, a gift ranking and the viewer's own numbers. The constructor
 * builds the views, applies the activity map through bindActivityInfo and then requests the winner
 * list; later updates arrive by calling bindActivityInfo again with a new map. recordList is the
 * single list behind the record RecyclerView, while drawList keeps the winners so the winners tab
 * can refill recordList. activityStatus, set in bindActivityInfo, decides whether the winners tab
 * shows that list or the draw image.
 */
package cn.elrevia.show.linkus.srsc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.ActivityDrawBean;
import cn.elrevia.show.linkus.srsc.bean.ActivityStartBean;
import cn.elrevia.show.linkus.srsc.bean.DrawImgBean;
import cn.elrevia.show.linkus.srsc.bean.GetTimeDataBean;
import cn.elrevia.show.linkus.srsc.bean.MyNumberBean;
import cn.elrevia.show.linkus.srsc.bean.TopGiftBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.HeadBoundsUtil;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.view.CountdownTextView;
import cn.elrevia.show.linkus.srsc.view.RoundImageViewCorner;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;
import cn.elrevia.show.linkus.wheel.WheelView;
import cn.elrevia.show.linkus.wheel.adapters.ArrayWheelAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AwardAudienceDialog implements View.OnClickListener {
    /**
     * Backing list of RecordAdapter, shared by both record tabs: it holds ActivityDrawBean list
     * entries in winners mode and TopGiftBean entries in gift mode.
     */
    public List<Object> recordList;


    public ImageView exitView;
    public RadioGroup tabGroup;
    public TextView titleTv, descriptionTv, drawStateTv, numberTv;
    public RoundImageViewCorner drawImageView;
    public LinearLayout drawTimeLayout;
    public LinearLayout wheelLayout;
    public LinearLayout gameOverLayout;
    public CountdownTextView countdownTv;

    public RecyclerView recordRecycler;
    public AwardAudienceDialog.RecordAdapter recordAdapter;

    /**
     * Six views that receive the first six characters of a winner's s_number after the wheel
     * animation starts.
     */
    public TextView digit1Tv, digit2Tv, digit3Tv, digit4Tv, digit5Tv, digit6Tv;

    public RecyclerView myNumberRecycler;
    /**
     * Backing list of MyNumberAdapter; it is cleared and refilled only when a non-empty number
     * list arrives.
     */
    public List<String> numberList;
    public MyNumberAdapter myNumberAdapter;
    /**
     * 中奖名单集合
     */
    public List<ActivityDrawBean.DataBean.ListBean> drawList;


    /**
     * Wheel symbols in ascending string order, digits before uppercase letters, which
     * startLotteryAnimation relies on when it binary-searches a character; the index found is also
     * the wheel position, so '0' is 0 and 'A' is 10.
     */
    public static final String[] ALPHANUMERIC_CHARS = {"0", "1", "2", "3", "4", "5", "6",
            "7", "8", "9", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    public String tag = "AwardAudienceDialog";


    public Context context;
    public View rootView;
    public Dialog dialog;
    public Map<String, Object> infoMap;
    /**
     * When true, the next winner delivered through bindActivityInfo plays the wheel animation; the
     * flag is cleared as soon as it is used, so one true flag yields one animation.
     */
    public boolean pendingDraw = false;
    /**
     * Draw image URL kept after its first successful fetch, so later showDrawImage(true) calls
     * only toggle visibility.
     */
    public String imageUrl;
    /**
     * Wheel view ids in left-to-right order; index i matches character i of the winner ID and key
     * i in wheelPositions.
     */
    public Integer[] wheelIds;
    /**
     * Last symbol index each wheel was scrolled to, keyed 0 to 10 and seeded with 0 in the
     * constructor; startLotteryAnimation reads it to compute the next scroll amount.
     */
    public HashMap<Integer, Integer> wheelPositions = new HashMap<>();
    /**
     * While true, bindActivityInfo only sets up title and status; the branch that prepends a new
     * winner and may animate runs only when this is false.
     */
    public boolean firstLoad = true;
    public String anchorId;
    /**
     * Also read by RecordAdapter.convert to pick the row content and by the gift reply handler to
     * drop a reply that arrives after the user has switched back.
     */
    public boolean isWinnersMode = true;//正在取中奖名单

    /**
     * 当前活动状态
     */
    public int activityStatus = 0;

    /**
     * @param context      上下文
     * @param infoMap      数据集合
     * @param orDrawMsg    true 收到新的中奖信息时播放转盘动画
     * @param activity_key 主播ID
     */
    public AwardAudienceDialog(Context context, Map<String, Object> infoMap, boolean orDrawMsg,
                               String activity_key) {

        this.pendingDraw = orDrawMsg;
        this.anchorId = activity_key;

        this.context = context;
        this.infoMap = infoMap;
        // Back presses and outside touches cannot close the dialog; the exit icon handled in
        // onClick is the close path in this class.
        dialog = new Dialog(context, R.style.Theme_login_FloatActivity);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        rootView = View.inflate(context, R.layout.dialog_award_audience, null);


        this.recordList = new ArrayList<>();
        this.drawList = new ArrayList<>();
        this.numberList = new ArrayList<>();

        exitView = rootView.findViewById(R.id.exit_iv);
        tabGroup = rootView.findViewById(R.id.radio_group);
        titleTv = rootView.findViewById(R.id.title_tv);
        descriptionTv = rootView.findViewById(R.id.description_tv);
        drawStateTv = rootView.findViewById(R.id.draw_state_tv);
        numberTv = rootView.findViewById(R.id.number_tv);
        drawImageView = rootView.findViewById(R.id.draw_iv);
        drawTimeLayout = rootView.findViewById(R.id.draw_time_ll);
        wheelLayout = rootView.findViewById(R.id.wheel_view_ll);
        gameOverLayout = rootView.findViewById(R.id.game_over_ll);
        countdownTv = rootView.findViewById(R.id.count_time_tv);
        recordRecycler = rootView.findViewById(R.id.recycler_record);
        //设置RecyclerView布局样式
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recordRecycler.setLayoutManager(linearLayoutManager);
        recordAdapter = new RecordAdapter(R.layout.item_award_record, recordList);
        recordRecycler.setAdapter(recordAdapter);


        exitView.setOnClickListener(this);
        // Checked before the change listener is attached below, so the initial selection does not
        // trigger a request.
        tabGroup.check(R.id.winners_btn);
        digit1Tv = rootView.findViewById(R.id.text_1_tv);
        digit2Tv = rootView.findViewById(R.id.text_2_tv);
        digit3Tv = rootView.findViewById(R.id.text_3_tv);
        digit4Tv = rootView.findViewById(R.id.text_4_tv);
        digit5Tv = rootView.findViewById(R.id.text_5_tv);
        digit6Tv = rootView.findViewById(R.id.text_6_tv);

        myNumberRecycler = rootView.findViewById(R.id.my_number_recycler);
        myNumberRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        myNumberAdapter = new MyNumberAdapter(R.layout.my_number_item, numberList);
        myNumberRecycler.setAdapter(myNumberAdapter);

        // Each call binds one WheelView to the 36-symbol adapter; wheelIds below lists the same
        // ids in the same order.
        setupWheel(R.id.wheel_0);
        setupWheel(R.id.wheel_1);
        setupWheel(R.id.wheel_2);
        setupWheel(R.id.wheel_3);
        setupWheel(R.id.wheel_4);
        setupWheel(R.id.wheel_5);
        setupWheel(R.id.wheel_6);
        setupWheel(R.id.wheel_7);
        setupWheel(R.id.wheel_8);
        setupWheel(R.id.wheel_9);
        setupWheel(R.id.wheel_10);
        wheelIds = new Integer[]{R.id.wheel_0, R.id.wheel_1, R.id.wheel_2, R.id.wheel_3,
                R.id.wheel_4, R.id.wheel_5, R.id.wheel_6, R.id.wheel_7,
                R.id.wheel_8, R.id.wheel_9, R.id.wheel_10};

        // Every wheel starts at index 0, matching the adapter's first symbol '0'.
        for (int i = 0; i < 11; i++) {
            wheelPositions.put(i, 0);
        }

        // Runs while firstLoad is still true, so only the title, description, status layout and
        // countdown are set up here.
        bindActivityInfo(infoMap);

        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.winners_btn:
                        isWinnersMode = true;
                        recordRecycler.setVisibility(View.VISIBLE);
                        myNumberRecycler.setVisibility(View.GONE);

                        // For statuses 10001 and 10002 the cached winners are shown directly; for
                        // any other status recordList is emptied and the draw image is shown
                        // instead.
                        if (activityStatus == 10001 || activityStatus == 10002) {

                            recordList.clear();
                            recordList.addAll(drawList);

                            recordAdapter.notifyDataSetChanged();
                        } else {
                            recordList.clear();
                            showDrawImage(true);
                        }
                        break;
                    case R.id.gift_btn:
                        isWinnersMode = false;

                        recordRecycler.setVisibility(View.VISIBLE);
                        myNumberRecycler.setVisibility(View.GONE);

                        //礼物榜
                        LoadingDialog.showDialogWithText(AwardAudienceDialog.this.context, "");
                        HttpConnected.getInstance().fetchAnchorInfo(tag, AwardAudienceDialog.this.context, anchorId,
                                new CompleteDataListener() {
                                    @Override
                                    public void dataListener(String json) {
                                        TopGiftBean baseBean;
                                        try {
                                            baseBean = new Gson().fromJson(json, TopGiftBean.class);
                                        } catch (Exception e) {
                                            baseBean = null;
                                            LogUtils.logError(tag, e.toString());
                                        }
                                        // The request is asynchronous, so if the user has returned
                                        // to the winners tab the reply is dropped here and gift
                                        // entries never mix into the winner list.
                                        if (isWinnersMode) return;
                                        // A parse failure maps to -1, and any code other than 1
                                        // shows a failure toast; a null or empty data list still
                                        // clears recordList, leaving the tab empty.
                                        int code = baseBean == null ? -1 : baseBean.getCode();
                                        if (code == 1) {
                                            List<TopGiftBean.DataBean> mlist = baseBean.getData();
                                            recordList.clear();
                                            if (mlist != null) {
                                                if (mlist.size() > 0) {
                                                    recordList.addAll(mlist);
                                                    drawImageView.setVisibility(View.GONE);
                                                }
                                            }
                                            recordAdapter.notifyDataSetChanged();
                                        } else {
                                            JUtils.Toast(R.string.failure);
                                        }
                                    }

                                    @Override
                                    public void error() {
                                        JUtils.Toast(R.string.error_service);
                                    }
                                });
                        break;
                    // This tab leaves isWinnersMode unchanged, so RecordAdapter keeps the mode of
                    // the last record tab while hidden.
                    case R.id.my_number_btn:
                        recordRecycler.setVisibility(View.GONE);
                        myNumberRecycler.setVisibility(View.VISIBLE);


                        HttpConnected.getInstance().fetchMyNumber(tag, context, anchorId,
                                new CompleteDataListener() {
                                    @Override
                                    public void dataListener(String json) {
                                        MyNumberBean baseBean;
                                        try {
                                            baseBean = new Gson().fromJson(json, MyNumberBean.class);
                                        } catch (Exception e) {
                                            baseBean = null;
                                            LogUtils.logError(tag, e.toString());
                                        }
                                        // A parse failure maps to 0 and is ignored silently; an
                                        // empty number list leaves the numbers from an earlier
                                        // request in place.
                                        int code = baseBean == null ? 0 : baseBean.getCode();
                                        if (code == 1) {
                                            List<String> stringList = baseBean.getData();
                                            if (stringList.size() > 0) {
                                                numberList.clear();
                                                numberList.addAll(stringList);
                                                myNumberAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }

                                    @Override
                                    public void error() {

                                    }
                                });
                        break;
                }
            }
        });

        dialog.setContentView(rootView);

        // A loading indicator is shown before the initial winner request; the reply changes the
        // screen only when its list is non-empty.
        LoadingDialog.showDialogWithText(this.context, "");
        HttpConnected.getInstance().fetchAnchorDraw(tag, this.context, anchorId, "0",
                new CompleteDataListener() {
                    @Override
                    public void dataListener(String json) {

                        ActivityDrawBean baseBean;
                        try {
                            baseBean = new Gson().fromJson(String.valueOf(json), ActivityDrawBean.class);
                        } catch (Exception e) {
                            LogUtils.logError(tag, e.toString());
                            baseBean = null;
                        }
                        int code = baseBean == null ? -1 : baseBean.getCode();
                        // On code 1 with a non-empty list, drawList is replaced by the response's
                        // own list and the draw count is updated; a failed reply or an empty list
                        // leaves drawList and the display unchanged.
                        if (code == 1) {
                            ActivityDrawBean.DataBean mdata = baseBean.getData();

                            if (mdata != null) {
                                if (mdata.getList().size() > 0) {
                                    drawList = mdata.getList();
                                    setNumber(baseBean.getData().getDraw_num());
                                    // Only in winners mode: statuses 10001 and 10002 show the list
                                    // and hide the image, other statuses keep the draw image
                                    // visible.
                                    if (isWinnersMode) {
                                        if (activityStatus == 10001 || activityStatus == 10002) {
                                            drawImageView.setVisibility(View.GONE);

                                            recordList.clear();
                                            recordList.addAll(baseBean.getData().getList());
                                            recordAdapter.notifyDataSetChanged();
                                        } else {
                                            drawImageView.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void error() {
                        JUtils.Toast(R.string.network_exception);
                    }
                });
    }


    @Override
    public void onClick(View v) {
        // The dialog is dismissed only when it is showing, so a repeated tap does nothing.
        switch (v.getId()) {
            case R.id.exit_iv:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
        }
    }

    /**
     * Renders both record tabs from recordList; convert checks each item's type against
     * isWinnersMode and sets nothing when they do not match.
     */
    public class RecordAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

        public RecordAdapter(int layoutResId, List<Object> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, Object item) {

            if (isWinnersMode) {
                if (item instanceof ActivityDrawBean.DataBean.ListBean) {
                    ActivityDrawBean.DataBean.ListBean dataBean = (ActivityDrawBean.DataBean.ListBean) item;

                    LinearLayout giftLinearLayout = (LinearLayout) helper.getView(R.id.gold_ll);
                    TextView gradeTv = (TextView) helper.getView(R.id.grade_tv);
                    HeadBoundsUtil.setRankBackground(mContext, dataBean.getLevel(), gradeTv);
                    helper.setText(R.id.nick_name_tv, dataBean.getNick_name());

                    RoundImageViewCorner view = helper.getView(R.id.head_iv);
                    loadHeadImage(dataBean.getImg(), view);

                    // Winners are numbered in reverse because new ones are prepended: with 5 rows,
                    // position 0 shows 5 and position 4 shows 1.
                    helper.setText(R.id.ranking_tv, recordList.size() - helper.getAdapterPosition() + "");
                    helper.setText(R.id.second_name_tv, dataBean.getLinkus_id());

                    // Winner rows hide the gold and silver block that gift rows show.
                    giftLinearLayout.setVisibility(View.GONE);
                }
            } else {
                if (item instanceof TopGiftBean.DataBean) {
                    TopGiftBean.DataBean dataBean = (TopGiftBean.DataBean) item;

                    LinearLayout giftLinearLayout = (LinearLayout) helper.getView(R.id.gold_ll);
                    TextView gradeTv = (TextView) helper.getView(R.id.grade_tv);
                    HeadBoundsUtil.setRankBackground(mContext, dataBean.getLevel(), gradeTv);
                    helper.setText(R.id.nick_name_tv, dataBean.getNick_name());

                    RoundImageViewCorner view = helper.getView(R.id.head_iv);
                    loadHeadImage(dataBean.getImg(), view);

                    giftLinearLayout.setVisibility(View.VISIBLE);
                    // Gift rows count from the top, so position 0 shows 1.
                    helper.setText(R.id.ranking_tv, helper.getAdapterPosition() + 1 + "");
                    helper.setText(R.id.second_name_tv, dataBean.getSecond_name());
                    helper.setText(R.id.gold_tv, " " + dataBean.getGold());
                    helper.setText(R.id.silver_tv, " " + dataBean.getSilver());
                }
            }
        }
    }

    /**
     * Raw adapter whose items are cast to String, matching numberList.
     */
    public class MyNumberAdapter extends BaseQuickAdapter {


        public MyNumberAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, Object item) {

            String number = (String) item;
            helper.setText(R.id.my_number_tv, number);
        }
    }

    /**
     * Each wheel shows one symbol at a time, wraps around cyclically and is disabled, so
     * startLotteryAnimation is what moves it.
     */
    public final void setupWheel(int wheelId) {
        WheelView wheelView = (WheelView) rootView.findViewById(wheelId);

        wheelView.setViewAdapter(new SlotMachineAdapter(context, ALPHANUMERIC_CHARS));
        wheelView.setVisibleItems(1);
        wheelView.setCyclic(true);
        wheelView.setEnabled(false);
        wheelView.setDrawShadows(false);
    }

    /**
     * Builds each wheel row from item_other and keeps its own reference to the symbol array for
     * getItem and getItemsCount.
     */
    public class SlotMachineAdapter extends ArrayWheelAdapter<String> {
        public String[] items;

        public SlotMachineAdapter(Context context, String[] items) {
            super(context, items);
            this.items = items;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // Reuses the row the wheel passes in and inflates a new one only when none is given.
            if (cachedView == null) {
                cachedView = View.inflate(AwardAudienceDialog.this.context, R.layout.item_other, null);
            }
            TextView textView = (TextView) cachedView.findViewById(R.id.text);
            textView.setText(items[index]);
            return cachedView;
        }

        @Override
        public int getItemsCount() {
            return items.length;
        }
    }

    /**
     * The isShowing guard keeps repeated calls from showing the dialog twice.
     */
    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * With true the draw image is shown, and its URL is fetched and loaded with Glide only once;
     * with false the view is only hidden. A failed fetch shows a toast and leaves the view as it
     * was.
     */
    public final void showDrawImage(boolean isVisibility) {
        if (isVisibility) {
            // Once the URL is cached, nothing is loaded again; the view is only made visible with
            // the image already set on it.
            if (!TextUtils.isEmpty(imageUrl)) {
                drawImageView.setVisibility(View.VISIBLE);
            } else {
                HttpConnected.getInstance().fetchDrawImg(tag, context, new CompleteDataListener() {
                    @Override
                    public void dataListener(String json) {
                        DrawImgBean baseBean;
                        try {
                            baseBean = new Gson().fromJson(json, DrawImgBean.class);
                        } catch (Exception e) {
                            baseBean = null;
                            LogUtils.logError(tag, e.toString());
                        }
                        int code = baseBean == null ? -1 : baseBean.getCode();
                        if (code == 1) {
                            imageUrl = baseBean.getData().getImgUrl();
                            drawImageView.setVisibility(View.VISIBLE);
                            // Loads through the application context, so the request is not bound
                            // to the dialog's screen, and RESOURCE caching keeps the decoded image
                            // on disk.
                            Glide.with(NimApplication.appContext)
                                    .load(imageUrl)
                                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                                    .into(drawImageView);
                        } else {
                            JUtils.Toast(R.string.error_service);
                        }
                    }

                    @Override
                    public void error() {
                        JUtils.Toast(R.string.network_exception);
                    }
                });
            }
        } else {
            drawImageView.setVisibility(View.GONE);
        }

    }

    /**
     * 绑定当前活动信息
     */
    public void bindActivityInfo(Map<String, Object> infoMap) {

        // Stores the map first; a null map, an unparsable or missing activityStartInfo, or a
        // missing status falls back to showing the draw image and returns before anything else
        // changes.
        this.infoMap = infoMap;

        if (infoMap == null) {
            showDrawImage(true);
            return;
        }

        // A missing entry becomes an empty string instead of calling toString on null.
        String activityStartInfo = infoMap.get("activityStartInfo") == null ? "" : infoMap.get("activityStartInfo").toString();

        ActivityStartBean baseBean;
        try {
            baseBean = new Gson().fromJson(activityStartInfo, ActivityStartBean.class);
        } catch (Exception e) {
            LogUtils.logError(tag, e.toString());
            baseBean = null;
        }


        if (baseBean == null || baseBean.getData() == null || infoMap.get("status") == null) {
            showDrawImage(true);
            return;
        }


        // The title and description are refreshed on every call that gets past the checks above,
        // before any status handling.
        titleTv.setText(baseBean.getData().getTitle());
        descriptionTv.setText(baseBean.getData().getDes());

        // Only after the first load is the map's drawUserInfo parsed as one winner; a missing
        // entry throws inside the try, is logged and leaves mListBean null, so nothing below runs.
        if (!firstLoad) {
            ActivityDrawBean.DataBean.ListBean mListBean = null;

            try {
                mListBean = new Gson().fromJson(infoMap.get("drawUserInfo").toString(), ActivityDrawBean.DataBean.ListBean.class);
            } catch (Exception e) {
                LogUtils.logError(tag, e.toString());
            }

            if (mListBean != null) {
                // Prepended so the newest winner comes first, which is why the winners ranking
                // counts downward.
                drawList.add(0, mListBean);

                if (isWinnersMode) {
                    recordList.add(0, mListBean);
                    showDrawImage(false);
                    recordAdapter.notifyDataSetChanged();
                }

                // The map must carry draw_num as an Integer here, because it is cast and unboxed.
                setNumber((Integer) infoMap.get("draw_num"));

                if (pendingDraw) {
                    // Cleared before posting, so a later update cannot animate again unless the
                    // flag is set anew.
                    pendingDraw = false;

                    final ActivityDrawBean.DataBean.ListBean finalMListBean = mListBean;

                    // Runs the animation and digit update 200 ms later on the calling thread's
                    // looper; finalMListBean is the final copy the inner Runnable needs.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The winner's linkus_id drives the eleven wheels, and s_number fills
                            // the six digit views.
                            startLotteryAnimation(finalMListBean.getLinkus_id());

                            final String number = finalMListBean.getS_number();

                            if (!TextUtils.isEmpty(number)) {
                                // The digit views read split elements 0 to 5. Each length check
                                // leaves a view unchanged when the array is too short, so a short
                                // number never throws.
                                String[] numberArr = number.split("");

                                if (numberArr.length >= 1) {
                                    digit1Tv.setText(numberArr[0]);
                                }

                                if (numberArr.length >= 2) {
                                    digit2Tv.setText(numberArr[1]);
                                }

                                if (numberArr.length >= 3) {
                                    digit3Tv.setText(numberArr[2]);
                                }

                                if (numberArr.length >= 4) {
                                    digit4Tv.setText(numberArr[3]);
                                }

                                if (numberArr.length >= 5) {
                                    digit5Tv.setText(numberArr[4]);
                                }

                                if (numberArr.length >= 6) {
                                    digit6Tv.setText(numberArr[5]);
                                }
                            }
                        }


                    }, 200);
                }
            }
        }

        // Status must be an Integer; it is stored for the tab listener and the initial fetch, then
        // selects one of three layouts below.
        int status = (Integer) infoMap.get("status");
        activityStatus = status;
        // For status 10000 both winner lists are cleared, the countdown state is shown and the
        // countdown starts from the server time; a failed request or another code falls back to
        // the device clock in seconds.
        if (10000 == status) {
            drawList.clear();
            recordList.clear();
            setDrawState(R.string.Draw_duration, false);
            final int end_time = baseBean.getData().getEnd_time();
            HttpConnected.getInstance().fetchServerTime(tag, context, new CompleteDataListener() {
                @Override
                public void dataListener(String json) {
                    GetTimeDataBean baseBean;
                    try {
                        baseBean = new Gson().fromJson(json, GetTimeDataBean.class);
                    } catch (Exception e) {
                        LogUtils.logError(tag, e.toString());
                        baseBean = null;
                    }
                    int code = baseBean == null ? 0 : baseBean.getCode();
                    if (code == 1) {
                        startDrawCountdown(Long.valueOf(baseBean.getData()), end_time);
                    } else {
                        startDrawCountdown(System.currentTimeMillis() / 1000, end_time);
                    }

                }

                @Override
                public void error() {
                    startDrawCountdown(System.currentTimeMillis() / 1000, end_time);
                }
            });
        } else if (10001 == status) {
            // Status 10001 shows the drawing state with its icon, stops any running countdown and
            // hides the draw image.
            setDrawState(R.string.lottery_going_on, true);
            if (countdownTv != null) {
                countdownTv.cancel();
            }
            showDrawImage(false);
        } else {
            // Any other status stops the countdown and replaces the time and wheel areas with the
            // game-over layout.
            if (countdownTv != null) {
                countdownTv.cancel();
            }
            showDrawImage(false);

            drawTimeLayout.setVisibility(View.GONE);
            wheelLayout.setVisibility(View.GONE);
            gameOverLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * currentTime is compared with endTime in the unit of currentTimeMillis() / 1000, that is
     * seconds. With endTime 1000 and currentTime 940, 60 seconds are counted down; an endTime of 0
     * or less, or one already passed, goes straight to the drawing state.
     */
    public void startDrawCountdown(long currentTime, int endTime) {
        long leftSecond = endTime - currentTime;
        if (endTime > 0 && leftSecond > 0) {
            setDrawState(R.string.Draw_duration, false);
            countdownTv.init(leftSecond);
            countdownTv.start();
            // When the countdown ends, the banner switches to the drawing state; the winner lists
            // are cleared only in winners mode, so a gift list already on screen is kept.
            countdownTv.setListener(new CountdownTextView.TimeListener() {
                @Override
                public void timeListener() {
                    if (isWinnersMode) {
                        drawList.clear();
                        recordList.clear();
                    }
                    setDrawState(R.string.lottery_going_on, true);
                }
            });
            // While the countdown runs, the draw image fills the winners area.
            showDrawImage(true);
        } else {
            setDrawState(R.string.lottery_going_on, true);
            showDrawImage(false);
        }
    }

    /**
     * Resets the layout to the time and wheel areas, hides game-over, and shows the state icon
     * only when isDrawing is true.
     */
    public final void setDrawState(int stageResId, boolean isDrawing) {
        drawTimeLayout.setVisibility(View.VISIBLE);
        wheelLayout.setVisibility(View.VISIBLE);
        gameOverLayout.setVisibility(View.GONE);
        Drawable mdrawable = context.getResources().getDrawable(R.drawable.draw_going_icon);
        // setCompoundDrawables draws nothing for a drawable without bounds, so its minimum size is
        // applied first.
        mdrawable.setBounds(0, 0, mdrawable.getMinimumWidth(), mdrawable.getMinimumHeight());
        if (isDrawing) {
            drawStateTv.setCompoundDrawables(mdrawable, null, null, null);
        } else {
            drawStateTv.setCompoundDrawables(null, null, null, null);
        }
        drawStateTv.setText(context.getString(stageResId));
    }

    /**
     * The default head icon stands in while loading and on failure, and IMMEDIATE priority puts
     * avatar loads ahead of normal Glide requests.
     */
    public void loadHeadImage(String url, ImageView view) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.head_image_ico)
                .error(R.mipmap.head_image_ico)
                .centerCrop()
                .priority(Priority.IMMEDIATE);
        Glide.with(NimApplication.appContext)
                .load(url)
                .apply(options)
                .into(view);
    }

    /**
     * 按中奖者ID滚动转盘动画
     *
     * @param linkcallNumber 11位ID
     */
    private void startLotteryAnimation(String linkcallNumber) {

        // Returns unless the ID has exactly 11 characters and the wheel count matches, so every
        // character has a wheel.
        if (linkcallNumber.length() != wheelIds.length || linkcallNumber.length() != 11)
            return;
        for (int i = 0; i < linkcallNumber.length(); i++) {

            char character = linkcallNumber.charAt(i);

            // binarySearch works because ALPHANUMERIC_CHARS is sorted: '7' gives 7 and 'C' gives
            // 12.
            int digit = Arrays.binarySearch(ALPHANUMERIC_CHARS, String.valueOf(character));

            int wheelId = wheelIds[i];

            // Adds a full 360 on top of the move from the previous index: going from 3 to '7'
            // gives 360 - 3 + 7 = 364, which is passed to scroll with a duration argument of 1000.
            int degrees = 360 - wheelPositions.get(i) + digit;

            WheelView wheelView = rootView.findViewById(wheelId);

            wheelView.scroll(degrees, 1000);

            // Records the target index so the next animation on this wheel starts from it.
            wheelPositions.put(i, digit);
        }
    }

    /**
     * Shows the draw count with a leading space; any exception is printed and swallowed.
     */
    public final void setNumber(int number) {
        try {
            numberTv.setText(" " + number);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
