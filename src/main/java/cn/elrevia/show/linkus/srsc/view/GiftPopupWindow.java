/*
 * Builds and shows a bottom popup for choosing a gift and a quantity, then sends it to a receiver
 * in a live room or video session. The constructor stores the receiver, room and gift list. Unless
 * the gift is an event gift, it also inflates the layout, opens the popup and fills the pager with
 * the normal gift list. A radio group switches the pager between the normal and VIP lists and
 * resets the selection held in mPosition, mPagePosition and mPager, which the pager adapter reads
 * and writes through the accessors. Sending posts the gift to the server; its result code then
 * leads to chat-room messages, a balance dialog or a VIP hint.
 */
package cn.elrevia.show.linkus.srsc.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.elrevia.show.linkus.DemoCache;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.chatroom.fragment.ChatRoomMessageFragment;
import cn.elrevia.show.linkus.srsc.activity.MyAccountActivity;
import cn.elrevia.show.linkus.srsc.baseadapter.GiftPagerAdapter;
import cn.elrevia.show.linkus.srsc.bean.BuyVipResultBean;
import cn.elrevia.show.linkus.srsc.bean.GiftAttachment;
import cn.elrevia.show.linkus.srsc.bean.GiftListBean;
import cn.elrevia.show.linkus.srsc.bean.SendGiftBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.GiftPkSendMessageCallback;
import cn.elrevia.show.linkus.srsc.connected.RoomBroadcastCallback;
import cn.elrevia.show.linkus.srsc.connected.MuteOrSendGiftCallback;
import cn.elrevia.show.linkus.srsc.dialog.BalanceDialog;
import cn.elrevia.show.linkus.srsc.dialog.CheckDialog;
import cn.elrevia.show.linkus.srsc.interfaces.BuyVipListener;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.MyLocalLog;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.ActivityManager;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;
import cn.elrevia.show.linkus.vip.VipBuyActivity;
import cn.elrevia.show.linkus.vip.VipHintDialog;
import cn.elrevia.show.linkus.vip.VipMainActivity;
import cn.elrevia.show.linkus.watchlive.WatchLiveActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftPopupWindow implements View.OnClickListener {

    public String TAG = "GiftPopupWindow";
    public boolean fromWatchActivity;
    public boolean isVideo;
    public PopupWindow popupWindow;
    /**
     * Index into mResultBeen of the chosen gift, reset to -1 on every tab switch while the send
     * button is disabled; onClick reads it directly when sending.
     */
    public int mPosition = -1;
    public ViewPager view_pager;
    public GiftPagerAdapter mGiftPagerAdapter;
    public TextView gift_send_tv;
    public Activity mContext;
    public View mView;
    /**
     * Single list backing the current pager adapter; it is cleared and refilled on each tab
     * switch, and in live rooms index 0 holds a blank entry.
     */
    public List<GiftListBean.DataBean.NormalBean> mResultBeen;
    public int mPagePosition = 0;
    public GiftListBean mGiftListBean;
    /**
     * 0 while the normal tab is active, 1 while the VIP tab is active.
     */
    public int mPager = 0;
    public ImageButton open_vip_iv;
    public LinearLayout hot_dot_ll;
    public String mReceive_user_id;
    public String mRoomId;
    public String mNickName;
    public ChatRoomMessageFragment mMessageFragment;
    public CheckDialog checkDialog;
    public TextView text_count, gift_money_tv;
    public ImageView icon_show_count;
    public RecyclerView recycler_gift_count;
    public LinearLayout layout_show_count;
    /**
     * When true, the constructor builds no views, so only onGiftSend is usable and it sends a
     * fixed count of "1" instead of reading text_count.
     */
    public boolean isEventGift;

    /**
     * When fromWatchActivity is set, context must be a WatchLiveActivity or the cast throws; later
     * methods cast mContext again under the same flag.
     */
    public GiftPopupWindow(Activity context, View view, String receive_user_id, String roomId,
                           ChatRoomMessageFragment messageFragment, String nickName,
                           GiftListBean giftListBean, boolean isVideo, boolean isEventGift,
                           boolean fromWatchActivity) {
        this.fromWatchActivity = fromWatchActivity;
        if (fromWatchActivity) {
            WatchLiveActivity mContext = (WatchLiveActivity) context;
            this.mContext = mContext;
        } else {
            this.mContext = context;
        }
        this.mView = view;
        this.mReceive_user_id = receive_user_id;
        this.mRoomId = roomId;
        this.mNickName = nickName;
        this.mMessageFragment = messageFragment;
        this.mResultBeen = new ArrayList<>();
        mGiftListBean = giftListBean;
        this.isVideo = isVideo;
        this.isEventGift = isEventGift;
        // Event gifts skip the whole UI, so view fields such as popupWindow, view_pager and
        // text_count stay null in that mode.
        if (!isEventGift) {
            intiView();
            setData();
        }

    }

    /**
     * Leaves the list and adapter untouched when the normal list is null or empty. For live rooms
     * (not video), a blank bean is put first, so real gifts shift by one: three normal gifts give
     * a list of four with the real ones at indexes 1 to 3.
     */
    private void addAllNorData() {
        List<GiftListBean.DataBean.NormalBean> normal = mGiftListBean.getData().getNormal();
        if (normal != null && normal.size() > 0) {
            mResultBeen.clear();
            mResultBeen.addAll(normal);
            //          直播间
            if (!isVideo) {
                //          添加一个空数据
                GiftListBean.DataBean.NormalBean normalBean = new GiftListBean.DataBean.NormalBean();
                mResultBeen.add(0, normalBean);
            }
            // A fresh adapter is built each time the list is reloaded, and it receives this popup
            // so it can update the selection fields.
            mGiftPagerAdapter = new GiftPagerAdapter(mContext, this, mResultBeen, isVideo);
            view_pager.setAdapter(mGiftPagerAdapter);
            addDot();
        }
    }

    /**
     * Same as the normal loader but with no blank leading entry, so VIP gifts start at index 0.
     */
    private void addAllVipData() {
        List<GiftListBean.DataBean.NormalBean> vip = mGiftListBean.getData().getVip();

        if (vip != null && vip.size() > 0) {
            mResultBeen.clear();
            mResultBeen.addAll(vip);
            mGiftPagerAdapter = new GiftPagerAdapter(mContext, this, mResultBeen, isVideo);
            view_pager.setAdapter(mGiftPagerAdapter);
            addDot();
        }

    }

    /**
     * Draws the dots for page 0, then redraws them on every page change. Each tab switch adds one
     * more listener; all of them call initDot with the same page, so they draw the same dots.
     */
    private void addDot() {
        initDot(0);

        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                initDot(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Rebuilds one 15 by 15 pixel dot per adapter page, painting the selected page white and the
     * rest gray. For example, with three pages and page 1 selected, the second dot is white. If
     * getCount is 0 the loop body never runs, so the modulo never divides by zero.
     */
    private void initDot(int i) {
        hot_dot_ll.removeAllViews();
        for (int j = 0; j < mGiftPagerAdapter.getCount(); j++) {
            View view = new View(mContext);
            if (j == i % mGiftPagerAdapter.getCount()) {
                view.setBackgroundResource(R.drawable.ring_dot_bg_white);
            } else {
                view.setBackgroundResource(R.drawable.ring_dot_bg_gray);
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15, 15);
            layoutParams.setMargins(0, 0, 15, 0);
            hot_dot_ll.addView(view, layoutParams);
        }
    }

    /**
     * The count list is a fixed set of presets, with a custom-entry row at position 0, and starts
     * hidden.
     */
    private void initRecyclerView() {
        recycler_gift_count.setLayoutManager(new LinearLayoutManager(mContext));
        final List<String> countItems = new ArrayList<>();
        countItems.add("Other quantity");
        countItems.add("1314");
        countItems.add("520");
        countItems.add("66");
        countItems.add("10");
        countItems.add("1");
        final GiftCountAdapter adapter = new GiftCountAdapter(R.layout.item_gift_count, countItems);
        recycler_gift_count.setAdapter(adapter);
        recycler_gift_count.setVisibility(View.GONE);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Preset rows copy their text into text_count, which onGiftSend later sends as
                // gift_num; row 0 opens the free-entry dialog instead.
                if (position > 0) {
                    text_count.setText(countItems.get(position));
                } else {
                    //自定义礼物数量
                    showGiftCountDialog(mContext);
                }
                // The list is visible when a row is tapped, so this toggle collapses it in both
                // branches.
                setRecyclerVisibility();
            }
        });

    }

    /**
     * Inflates the gift layout, finds and wires its views, then opens a focusable popup that spans
     * the width at the bottom of mView.
     */
    @SuppressLint("WrongConstant")
    private void intiView() {
        View inflate = View.inflate(mContext, R.layout.gift_view_pager_layout, null);
        RadioGroup gift_rg = inflate.findViewById(R.id.gift_rg);
        // The check happens before onGiftCheckChanged registers its listener, so it fires no
        // callback; the normal list is loaded later by setData.
        gift_rg.check(R.id.nor_rad_btn);
        gift_money_tv = inflate.findViewById(R.id.gift_money_tv);
        gift_money_tv.setOnClickListener(this);

        layout_show_count = inflate.findViewById(R.id.layout_show_count);
        recycler_gift_count = inflate.findViewById(R.id.recycler_gift_count);
        text_count = inflate.findViewById(R.id.text_count);
        initRecyclerView();
        icon_show_count = inflate.findViewById(R.id.icon_show_count);

        view_pager = inflate.findViewById(R.id.view_pager);
        gift_send_tv = inflate.findViewById(R.id.gift_send_tv);
        gift_send_tv.setOnClickListener(this);
        open_vip_iv = inflate.findViewById(R.id.open_vip_iv);
        hot_dot_ll = inflate.findViewById(R.id.hot_dot_ll);
        layout_show_count.setOnClickListener(this);

        // Send stays disabled until a gift is chosen, which keeps onClick from reading mResultBeen
        // at index -1.
        gift_send_tv.setEnabled(false);
        onGiftCheckChanged(gift_rg);

        popupWindow = new PopupWindow(inflate, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // A non-null transparent background together with outside touch lets taps outside the
        // popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // The second call replaces the mode set by the first, so ADJUST_PAN is the mode in effect.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.showAtLocation(mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Returning false lets every touch continue to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                return false;
            }
        });
        show();
    }

    private void onDialog() {
        //        余额不足弹窗
        BalanceDialog balanceDialog = new BalanceDialog(mContext);
        balanceDialog.show();
    }

    /**
     * Routes tab changes so that the normal tab reloads the normal list and the VIP tab reloads
     * the VIP list.
     */
    private void onGiftCheckChanged(RadioGroup gift_rg) {
        gift_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                switch (checkId) {
                    case R.id.nor_rad_btn:
                        onNorBtn();
                        break;
                    case R.id.vip_rad_btn:
                        onVipBtn();
                        break;
                    default:
                        break;
                }
            }
        });

    }

    //Vip 不足提示
    private void onHint() {
        // Returns without building the dialog whenever ActivityManager.isActivityGone reports
        // true for mContext.
        if (ActivityManager.isActivityGone(mContext)) {
            return;
        }
        final VipHintDialog buyHintDialog = new VipHintDialog(mContext);
        buyHintDialog.contextTv.setText(mContext.getString(R.string.LINKUS_VIP));
        buyHintDialog.enterTv.setText(mContext.getString(R.string.vip_gift_hint));
        buyHintDialog.cancelTv.setText(R.string.cancel);
        buyHintDialog.enterListener = new VipHintDialog.EnterListener() {
            @Override
            public void enter() {
                buyHintDialog.dismiss();
                //                跳成为Vip
                onOpenVip();
            }
        };
    }

    /**
     * Clears the selection and disables send before reloading, because indexes from the old list
     * do not match the new one.
     */
    private void onNorBtn() {
        gift_send_tv.setEnabled(false);

        mPosition = -1;
        mPagePosition = 0;
        mPager = 0;

        addAllNorData();
    }

    /**
     * Opens the VIP screen for this receiver and room, and registers a static purchase listener on
     * VipBuyActivity. After a purchase, the listener forwards the result to
     * WatchLiveActivity.httpSendAnchorTop, but only if the activity is still alive and the popup
     * came from a watch activity.
     */
    private void onOpenVip() {
        VipMainActivity.launch(mContext, mReceive_user_id, mRoomId, 0);
        VipBuyActivity.buyVipListener = new BuyVipListener() {
            @Override
            public void buyVipListener(BuyVipResultBean response, String vipinfo) {
                if (mContext == null || ActivityManager.isActivityGone(mContext)) {
                    return;
                }
                if (fromWatchActivity) {
                    WatchLiveActivity watchLiveActivity = (WatchLiveActivity) mContext;
                    watchLiveActivity.httpSendAnchorTop(response, vipinfo);
                }
            }
        };
    }


    private void onPayMoney() {
        mContext.startActivity(new Intent(mContext, MyAccountActivity.class));

    }

    /**
     * Mirrors onNorBtn but marks the VIP tab with mPager = 1.
     */
    private void onVipBtn() {
        gift_send_tv.setEnabled(false);

        mPosition = -1;
        mPagePosition = 0;
        mPager = 1;

        addAllVipData();
    }

    public GiftPagerAdapter getGiftPagerAdapter() {
        return mGiftPagerAdapter;
    }

    public TextView getGift_send_tv() {
        return gift_send_tv;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public String getReceive_user_id() {
        return mReceive_user_id;
    }

    public String getRoomId() {
        return mRoomId;
    }

    @Override
    public void onClick(View view) {
        // The open_vip_iv listener is attached only in setData when the gift list code is 1, so
        // that case fires only after a successful load.
        switch (view.getId()) {
            case R.id.gift_send_tv:
                //                跳赠送礼物接口
                onGiftSend(mResultBeen.get(mPosition));
                break;
            case R.id.open_vip_iv:
                onOpenVip();
                break;
            case R.id.gift_money_tv:
                onPayMoney();
                break;
            case R.id.layout_show_count:
                setRecyclerVisibility();
                break;
            default:
                break;
        }
    }

    /**
     * Takes the count from text_count (or "1" for event gifts) and posts the receiver id, gift id
     * and count to SEND_GIFT. It then acts on the result code in the server reply.
     */
    public void onGiftSend(final GiftListBean.DataBean.NormalBean normalBean) {

        String count;//商品数量

        if (isEventGift) {
            count = "1";//默认
        } else {
            // The count is sent as the raw text shown, whether it came from a preset row or from
            // the dialog.
            count = text_count.getText().toString();
        }

        HttpConnected connected = HttpConnected.getInstance();
        HashMap<String, String> map = new HashMap<>();
        map.put("anchorId", mReceive_user_id);
        map.put("giftId", normalBean.getId());
        map.put("gift_num", count);
        connected.createRequest(mContext, UrlUtil.SEND_GIFT, map).execute(new MuteOrSendGiftCallback(connected, TAG, new CompleteDataListener() {
            @Override
            public void dataListener(String response) {

                SendGiftBean sendGiftBean = null;
                try {
                    sendGiftBean = new Gson().fromJson(response, SendGiftBean.class);
                } catch (Exception e) {
                    LogUtils.logError(TAG, e.toString());
                }

                // A null or unparseable reply gives code 0 and falls through to the default toast.
                int code = sendGiftBean == null ? 0 : sendGiftBean.getCode();
                switch (code) {
                    case 1:
                        //        余额刷新
                        CatchUtil.setBalance(mContext, sendGiftBean.getData().getGold_balance());
                        CatchUtil.setGrade(mContext, sendGiftBean.getData().getLevel());

                        // Video sessions only show a toast. In live rooms, the custom chat-room
                        // message is sent only when the popup came from WatchLiveActivity.
                        if (isVideo) {
                            JUtils.Toast(normalBean.getName() + " sent to " + mNickName);
                        } else {//直播间:发消息飘屏
                            if (fromWatchActivity) {
                                sendHttpTcp(sendGiftBean, normalBean, count);
                            }

                        }
                        // Runs only while the watch activity's state is 1, and forwards the gold
                        // and silver amounts from the reply.
                        if (fromWatchActivity && ((WatchLiveActivity) mContext).getState() == 1) {//PK 状态下发 +S/+G的消息
                            pkSendMessage(sendGiftBean.getData().getReceiveGoldNum(), sendGiftBean.getData().getReceiveSilverNum());
                            MyLocalLog.writeLog("onGiftSend", "response==mContext.getState() == 1" + response, 'd');
                        }
                        // Gift ids are compared as strings; only these five listed ids trigger the
                        // extra room broadcast.
                        if (fromWatchActivity && (normalBean.getId().equals("13") ||
                                normalBean.getId().equals("151") ||
                                normalBean.getId().equals("155") ||
                                normalBean.getId().equals("93") ||
                                normalBean.getId().equals("99"))) {//礼物与其他用户共享
                            sendAllGift(normalBean);
                        }

                        break;
                    case 60003://余额不足
                        onDialog();
                        break;
                    case 160003://Vip 不足提示
                        onHint();
                        break;
                    case 160004://Vip 不足提示
                        onHint();
                        break;
                    default:
                        JUtils.Toast("This is called 1");
                }
            }

            @Override
            public void error() {
                JUtils.Toast(R.string.network_exception);
            }
        }));

    }

    /**
     * Sends the gold and silver amounts to PK_SEND_MESSAGE for the chat room id from
     * getFormChatRoomId. Nothing is sent when that id is empty, and the callback gets no listener.
     */
    private void pkSendMessage(String receiveGoldNum, String receiveSilverNum) {
        if (fromWatchActivity) {
            WatchLiveActivity chatRoomActivity = (WatchLiveActivity) mContext;
            String fromFormChatRoomId = chatRoomActivity.getFormChatRoomId();
            if (TextUtils.isEmpty(fromFormChatRoomId)) {
                return;
            }
            HttpConnected connected = HttpConnected.getInstance();
            HashMap<String, String> map = new HashMap<>();
            map.put("chat_room_id", fromFormChatRoomId);
            map.put("gold", receiveGoldNum);
            map.put("silver", receiveSilverNum);
            connected.createRequest(mContext, UrlUtil.PK_SEND_MESSAGE, map).execute(new GiftPkSendMessageCallback(connected, TAG, null));
        }

    }

    /**
     * Builds a JSON text with type "2", the sender's cached nickname, the anchor name and the gift
     * details, then posts it with the account and room ids to COMMUNICATION. If a put throws, the
     * fields added before it are still sent. The reply is only logged.
     */
    private void sendAllGift(final GiftListBean.DataBean.NormalBean dataBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "2");//礼物
            jsonObject.put("nickName", CatchUtil.getNickname(mContext));//昵称
            jsonObject.put("giftId", dataBean.getId());
            jsonObject.put("anchorName", mNickName);
            jsonObject.put("giftName", dataBean.getName());
            jsonObject.put("giftUrl", dataBean.getImgUrl());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpConnected connected = HttpConnected.getInstance();
        HashMap<String, String> map = new HashMap<>();
        map.put("text", jsonObject.toString());
        map.put("accid", DemoCache.account);
        map.put("roomid", mRoomId);
        connected.createRequest(mContext, UrlUtil.COMMUNICATION, map).execute(new RoomBroadcastCallback(connected, TAG, new CompleteDataListener() {
            @Override
            public void dataListener(String response) {
                LogUtils.logError(TAG, response + "sendAllGift");
            }

            @Override
            public void error() {
                JUtils.Toast(R.string.network_exception);
            }
        }));
    }

    /**
     * Fills a GiftAttachment with the gift, the count, the sender's cached profile (account,
     * avatar, level, nickname, VIP) and the amounts from the send reply, turns it into a custom
     * chat-room message for mRoomId, and hands it to sendRoomMessage.
     */
    private void sendHttpTcp(final SendGiftBean sendGiftBean, GiftListBean.DataBean.NormalBean giftBean, String count) {
        GiftAttachment giftAttachment = new GiftAttachment(5);
        giftAttachment.setJSONObject("giftId", giftBean.getId());
        giftAttachment.setJSONObject("giftNumber", count);
        giftAttachment.setJSONObject("nim_userId", DemoCache.account);//NIM 消息创建时候的 uid
        giftAttachment.setJSONObject("headUrl", CatchUtil.getHeadPic(mContext));//头像
        giftAttachment.setJSONObject("level", CatchUtil.getGrade(mContext));//等级
        giftAttachment.setJSONObject("giftUrl", giftBean.getImgUrl());
        giftAttachment.setJSONObject("giftName", giftBean.getName());
        giftAttachment.setJSONObject("nickName", CatchUtil.getNickname(mContext));//nickName

        giftAttachment.setJSONObject("vip", CatchUtil.getVip(mContext));

        // getReceiveNum is converted with String.valueOf, while the gold and silver amounts are
        // passed as the strings the reply holds.
        giftAttachment.setJSONObject("totalShowTicket", String.valueOf(sendGiftBean.getData().getReceiveNum()));
        //收到的金额
        giftAttachment.setJSONObject("receiveGoldNum", sendGiftBean.getData().getReceiveGoldNum());
        giftAttachment.setJSONObject("receiveSilverNum", sendGiftBean.getData().getReceiveSilverNum());

        //生成具体自定义消息
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(mRoomId, giftAttachment);
        //发送消息
        sendRoomMessage(message);
    }

    /**
     * The message is added to the fragment's adapter only after the chat-room service reports
     * success, so the sender sees it in their own list; without a fragment it is not shown
     * locally.
     */
    private void sendRoomMessage(final ChatRoomMessage message) {
        NIMClient.getService(ChatRoomService.class).sendMessage(message, true)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        if (mMessageFragment != null) {
                            mMessageFragment.messageAdapter.addMessage(message);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        // 13004: 用户在聊天室中被禁言
                        if (code == 13004) {
                            Toast.makeText(mContext, mContext.getString(R.string.user_is_banned_text), Toast.LENGTH_SHORT).show();
                        } else {
                            Log.d("Marlow", "sendMessage() Gift - Error: " + code);
                            JUtils.Toast("This is called");
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        JUtils.Toast(R.string.network_exception);
                    }
                });
    }

    /**
     * These accessors let code holding this popup, such as the pager adapter that receives it in
     * its constructor, read and change the selection state.
     */
    public void setPagePosition(int pagePosition) {
        mPagePosition = pagePosition;
    }

    public int getPagePosition() {
        return mPagePosition;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public int getPager() {
        return mPager;
    }

    public void setPager(int pager) {
        mPager = pager;
    }

    public void show() {

        if (popupWindow.isShowing()) {

        } else {
        }

    }

    /**
     * Only a list with code 1 wires the VIP button and loads the normal gifts. A null list gives
     * code 0, so the pager stays empty and send stays disabled.
     */
    private void setData() {

        int code = mGiftListBean == null ? 0 : mGiftListBean.getCode();

        switch (code) {
            case 1:
                open_vip_iv.setOnClickListener(this);

                addAllNorData();

                break;
            default:
                break;
        }
    }


    /**
     * Shows each count string, hides the divider on the first row, and registers text1 as a child
     * click target so the listener set in initRecyclerView receives row taps.
     */
    public class GiftCountAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public GiftCountAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.text1, item);
            if (helper.getLayoutPosition() == 0) {
                helper.setVisible(R.id.line, false);
            } else {
                helper.setVisible(R.id.line, true);
            }
            helper.addOnClickListener(R.id.text1);
        }

    }

    /**
     * Toggles the count list and swaps the arrow icon to match; it is called from both the header
     * click and row selection.
     */
    private void setRecyclerVisibility() {
        if (recycler_gift_count.getVisibility() == View.VISIBLE) {
            recycler_gift_count.setVisibility(View.GONE);
            icon_show_count.setImageResource(R.drawable.icon_gift_top);
        } else {
            recycler_gift_count.setVisibility(View.VISIBLE);
            icon_show_count.setImageResource(R.drawable.icon_gift_bottom);
        }
    }

    /**
     * Opens a cancelable, full-width dialog at the bottom of the screen for typing a custom count,
     * and raises the keyboard on its field.
     */
    private void showGiftCountDialog(Context context) {

        final AlertDialog alertDlg = new AlertDialog.Builder(context, R.style.dialog).create();
        View giftCountView = LayoutInflater.from(context).inflate(R.layout.dialog_gift_edit, null);
        alertDlg.setView(giftCountView);
        alertDlg.show();
        alertDlg.setCancelable(true);
        alertDlg.setCanceledOnTouchOutside(true);

        Window window = alertDlg.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        final EditText edit_count = (EditText) giftCountView.findViewById(R.id.edit_count);
        TextView confirmBtn = (TextView) giftCountView.findViewById(R.id.btn_confirm);
        showKeyboard(edit_count);

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // An empty field is ignored and the dialog stays open.
                if (TextUtils.isEmpty(edit_count.getText().toString())) {
                    return;
                }
                // Text that does not fit an int, such as "99999999999", is ignored and the
                // dialog stays open.
                int giftCount;
                try {
                    giftCount = Integer.valueOf(edit_count.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }

                // Only zero is rejected here; any other int that parses becomes the shown count
                // and closes the dialog.
                if (giftCount != 0) {
                    text_count.setText(giftCount + "");
                    alertDlg.dismiss();
                }
            }

        });

    }

    /**
     * Focuses the field first, then asks the input method manager to show the keyboard after 200
     * ms. The request runs on the Timer's own thread, not the UI thread.
     */
    public void showKeyboard(final EditText edit) {
        edit.setFocusable(true);
        edit.setFocusableInTouchMode(true);
        edit.requestFocus();
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                final InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(edit, 0);
            }
        }, 200L);

    }

}
