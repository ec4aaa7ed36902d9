/*
 * Runs the anchor's side of a lottery panel in a live room. The panel is a non-cancelable dialog
 * with the activity title, a countdown, draw buttons, eleven slot-machine wheels and a list that
 * switches between winners and top gift senders. The constructor reads the saved start info and
 * status from the room extension, builds the views, sets the panel state, then loads the past
 * winners. The status moves from countdown (10000) through requestDraw, which marks drawing
 * (10001) and enables the draw button, to fetchDrawResult, which spins the wheels to the winner's
 * id and messages the winner. Ending the game moves it to 10002. Server replies come back through
 * CompleteDataListener callbacks, which refill the shared list and update the views.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.live.LiveActivity;
import cn.elrevia.show.linkus.srsc.bean.ActivityDrawBean;
import cn.elrevia.show.linkus.srsc.bean.ActivityEndBean;
import cn.elrevia.show.linkus.srsc.bean.ActivityStartBean;
import cn.elrevia.show.linkus.srsc.bean.DrawEndBean;
import cn.elrevia.show.linkus.srsc.bean.GetTimeDataBean;
import cn.elrevia.show.linkus.srsc.bean.TopGiftBean;
import cn.elrevia.show.linkus.srsc.connected.AnchorEndCallback;
import cn.elrevia.show.linkus.srsc.connected.AnchorStartCallback;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.HeadBoundsUtil;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.srsc.view.CountdownTextView;
import cn.elrevia.show.linkus.srsc.view.RoundImageViewCorner;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;
import cn.elrevia.show.linkus.wheel.WheelView;
import cn.elrevia.show.linkus.wheel.adapters.ArrayWheelAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the exit, end, draw-now and draw views. The view fields below are
 * only assigned in initViews, so they stay null until the constructor has called it.
 */
public class AwardAnchorDialog implements View.OnClickListener {
    public String tag = "AwardAnchorDialog";

    /**
     * Sent as anchor_id in the start and end requests, and passed to the draw and gift lookups.
     */
    public String anchorId;

    public Context context;
    public LiveActivity liveActivity;

    public Dialog dialog;
    public View dialogView;
    public ImageView exitIv;
    public TextView titleTv;
    public TextView descriptionTv;
    public TextView drawStateTv;
    public TextView emptyTv;
    public TextView endTv;
    public TextView drawNowTv;
    public TextView digit1Tv;
    public TextView digit2Tv;
    public TextView digit3Tv;
    public TextView digit4Tv;
    public TextView digit5Tv;
    public TextView digit6Tv;
    public TextView numberTv;
    public TextView drawTv;
    public CountdownTextView countTimeTv;

    public RecordAdapter recordAdapter;
    public RecyclerView recordList;

    public RadioGroup radioGroup;

    /**
     * Tracks which tab is selected. Async callbacks check it so a reply for one tab does not
     * replace the rows of the other, and RecordAdapter uses it to choose how to bind a row.
     */
    public boolean showingWinners = true;

    /**
     * Backing list handed to RecordAdapter. It is cleared and refilled in place, then
     * notifyDataSetChanged is called, so the adapter always holds this same reference.
     */
    public List<Object> dataList;
    /**
     * Winners from the latest successful draw-result reply, cached so the winners tab can be shown
     * again without a request.
     */
    public List<ActivityDrawBean.DataBean.ListBean> winnersList;

    /**
     * Maps wheel position 0 to 10 to the ALPHANUMERIC_CHARS index that wheel was last moved to.
     * Each spin is computed from this value and then updates it.
     */
    public HashMap<Integer, Integer> wheelValues;
    /**
     * Parsed from the room extension; stays null if the extension lacks it or the JSON does not
     * parse.
     */
    public ActivityStartBean startBean;
    public LinearLayout drawTimeLl;
    public LinearLayout wheelViewLl;
    public LinearLayout drawLl;
    public LinearLayout gameOverLl;

    public AwardAnchorDialog(Context context, String anchorId) {
        this.context = context;
        // The cast means the dialog can only be built from a LiveActivity; any other Context
        // throws ClassCastException here.
        liveActivity = (LiveActivity) context;
        wheelValues = new HashMap<>();
        this.anchorId = anchorId;
        // With both cancel flags off, the back key and outside taps do nothing, so the exit icon
        // is the way this class closes the dialog.
        dialog = new Dialog(context, R.style.Theme_login_FloatActivity);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View view = View.inflate(context, R.layout.dialog_award_anchor, null);
        dialogView = view;
        dataList = new ArrayList<>();
        winnersList = new ArrayList<>();

        // activityStartInfo is turned to text and parsed as JSON, and status is read as an
        // Integer.
        Map<String, Object> retMap = liveActivity.roomInfo.getRoomInfo().getExtension();

        // Without saved start info or status, only the views are built and the panel keeps its
        // layout defaults.
        if (retMap == null || retMap.get("activityStartInfo") == null || retMap.get("status") == null) {
            initViews(view);
        } else {
            Object data = retMap.get("activityStartInfo");
            ActivityStartBean activityStartBean = null;
            try {
                Gson gson = new Gson();
                activityStartBean = gson.fromJson(String.valueOf(data), ActivityStartBean.class);
            } catch (Exception e) {
                LogUtils.logError(tag, e.toString());
            }
            startBean = activityStartBean;
            if (startBean != null) {
                // initViews must run before the setText and updateStatus calls below, because it
                // is what assigns the view fields.
                initViews(view);
                titleTv.setText(startBean.getData().getTitle());
                descriptionTv.setText(startBean.getData().getDes());
                updateStatus((Integer) retMap.get("status"), startBean.getData().getEnd_time());
            } else {
                initViews(view);
            }
        }
        // Type "0" with draw false only loads the existing winners and draw number; it does not
        // spin the wheels or message anyone.
        fetchDrawResult("0", false);
    }

    public final void initViews(View view) {
        exitIv = view.findViewById(R.id.exit_iv);
        titleTv = view.findViewById(R.id.title_tv);
        descriptionTv = view.findViewById(R.id.description_tv);
        drawStateTv = view.findViewById(R.id.draw_state_tv);
        emptyTv = view.findViewById(R.id.tv_empty);
        endTv = view.findViewById(R.id.end_tv);
        drawNowTv = view.findViewById(R.id.draw_now_tv);
        numberTv = view.findViewById(R.id.number_tv);
        drawTv = view.findViewById(R.id.draw_tv);
        countTimeTv = view.findViewById(R.id.count_time_tv);
        recordList = view.findViewById(R.id.recycler_record);
        drawTimeLl = view.findViewById(R.id.draw_time_ll);
        wheelViewLl = view.findViewById(R.id.wheel_view_ll);
        gameOverLl = view.findViewById(R.id.game_over_ll);
        drawLl = view.findViewById(R.id.draw_ll);
        recordList.setLayoutManager(new LinearLayoutManager(context));
        // The adapter wraps dataList itself, so later clear and addAll calls on that list are what
        // the RecyclerView shows.
        recordAdapter = new RecordAdapter(R.layout.item_award_record, dataList);
        recordList.setAdapter(recordAdapter);
        exitIv.setOnClickListener(this);
        endTv.setOnClickListener(this);
        drawNowTv.setOnClickListener(this);
        drawTv.setOnClickListener(this);
        radioGroup = view.findViewById(R.id.radio_group);
        // The winners tab is checked before the listener is attached, so this first check does not
        // start a request.
        radioGroup.check(R.id.winners_btn);
        digit1Tv = view.findViewById(R.id.text_1_tv);
        digit2Tv = view.findViewById(R.id.text_2_tv);
        digit3Tv = view.findViewById(R.id.text_3_tv);
        digit4Tv = view.findViewById(R.id.text_4_tv);
        digit5Tv = view.findViewById(R.id.text_5_tv);
        digit6Tv = view.findViewById(R.id.text_6_tv);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The winners tab is filled from the cached winnersList with no network call.
                if (checkedId == R.id.winners_btn) {
                    showingWinners = true;
                    dataList.clear();
                    if (winnersList.size() > 0) {
                        dataList.addAll(winnersList);
                        emptyTv.setVisibility(View.GONE);
                    } else {
                        emptyTv.setVisibility(View.VISIBLE);
                    }
                    recordAdapter.notifyDataSetChanged();
                } else if (checkedId == R.id.gift_btn) {
                    showingWinners = false;
                    LoadingDialog.showDialogWithText(context, "");
                    // Gift senders are fetched again each time the gift tab is selected; nothing
                    // is cached for them.
                    HttpConnected.getInstance().fetchAnchorInfo(tag, context, anchorId, new CompleteDataListener() {
                        @Override
                        public void dataListener(String result) {
                            TopGiftBean topGiftBean = null;
                            try {
                                Gson gson = new Gson();
                                topGiftBean = gson.fromJson(result, TopGiftBean.class);
                            } catch (Exception e) {
                                LogUtils.logError(tag, e.toString());
                            }
                            // The user may have switched back to winners while this request was
                            // running; dropping the reply keeps the winners rows on screen.
                            if (showingWinners) {
                                return;
                            }
                            // Code 1 counts as success. A parse failure leaves topGiftBean null
                            // and leads to the service-error toast.
                            if (null != topGiftBean && 1 == topGiftBean.getCode()) {
                                List<TopGiftBean.DataBean> list = topGiftBean.getData();
                                dataList.clear();
                                if (null != list && list.size() > 0) {
                                    emptyTv.setVisibility(View.GONE);
                                    dataList.addAll(list);
                                } else {
                                    emptyTv.setVisibility(View.VISIBLE);
                                }
                                recordAdapter.notifyDataSetChanged();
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
            }
        });

        // There is one wheel per character of an 11-character id. The wheels are disabled so only
        // code can scroll them.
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

        // Order matters: wheelIds[i] is the wheel that shows character i of the winner id in
        // fetchDrawResult.
        wheelIds = new Integer[]{
                R.id.wheel_0,
                R.id.wheel_1,
                R.id.wheel_2,
                R.id.wheel_3,
                R.id.wheel_4,
                R.id.wheel_5,
                R.id.wheel_6,
                R.id.wheel_7,
                R.id.wheel_8,
                R.id.wheel_9,
                R.id.wheel_10,
        };
        // Records index 0 as the starting position of every wheel, which the first spin's offset
        // is computed from.
        for (int i = 0; i < wheelIds.length; i++) {
            wheelValues.put(i, 0);
        }

        dialog.setContentView(view);
    }

    /**
     * Gives one wheel the 36-entry character set. Cyclic scrolling lets it run past Z back to 0,
     * and one visible item makes it read like a slot reel.
     */
    public final void setupWheel(int id) {
        WheelView wheel = (WheelView) dialogView.findViewById(id);
        wheel.setViewAdapter(new SlotMachineAdapter(context, ALPHANUMERIC_CHARS));
        wheel.setVisibleItems(1);
        wheel.setCyclic(true);
        wheel.setEnabled(false);
        wheel.setDrawShadows(false);
    }

    /**
     * Entries are in ascending order ('0' to '9', then 'A' to 'Z'), which Arrays.binarySearch in
     * fetchDrawResult requires. A character outside this set, such as a lowercase letter, gets a
     * negative index.
     */
    public static final String[] ALPHANUMERIC_CHARS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B",
            "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X",
            "Y", "Z"};

    /**
     * Requests draw results for this anchor. The constructor passes "0" with draw false to load
     * the list; the draw button passes "1" with draw true to take the first entry as the winner
     * and animate it.
     */
    public final void fetchDrawResult(final String type, final boolean draw) {
        LoadingDialog.showDialogWithText(context, "");
        HttpConnected.getInstance().fetchAnchorDraw(tag, context, anchorId, type, new CompleteDataListener() {
            @Override
            public void dataListener(String result) {
                ActivityDrawBean activityDrawBean = null;
                try {
                    Gson gson = new Gson();
                    activityDrawBean = gson.fromJson(String.valueOf(result), ActivityDrawBean.class);
                } catch (Exception e) {
                    LogUtils.logError(tag, e.toString());
                }
                // When only loading, an unparseable reply is ignored silently. When drawing, it
                // falls through with code -1 and shows the service-error toast.
                if (draw || activityDrawBean != null) {
                    int responseCode = -1;
                    if (activityDrawBean != null) {
                        responseCode = activityDrawBean.getCode();
                    }
                    if (responseCode == 1) {
                        ActivityDrawBean.DataBean data = activityDrawBean.getData();
                        // The visible list is cleared only on the winners tab; gift rows on screen
                        // are left alone.
                        if (showingWinners) {
                            dataList.clear();
                            recordAdapter.notifyDataSetChanged();
                        }
                        // An empty winners list stops here, with no draw number update and no
                        // animation.
                        if (data == null || data.getList().size() <= 0) {
                            if (showingWinners) {
                                emptyTv.setVisibility(View.VISIBLE);
                            }
                            return;
                        }
                        // Replaced even when the gift tab is showing, so switching to winners
                        // later shows these results.
                        winnersList = activityDrawBean.getData().getList();
                        int number = activityDrawBean.getData().getDraw_num();
                        numberTv.setText(String.valueOf(number));
                        if (showingWinners) {
                            dataList.addAll(activityDrawBean.getData().getList());
                            recordAdapter.notifyDataSetChanged();
                        }
                        // Loading stops here; the rest runs only for an actual draw and treats
                        // entry 0 as the new winner.
                        if (!draw) {
                            emptyTv.setVisibility(View.GONE);
                            return;
                        }
                        // Stays disabled while the wheels spin; the delayed runnable below turns
                        // it back on.
                        drawTv.setEnabled(false);
                        String s_number = activityDrawBean.getData().getList().get(0).getS_number();
                        if (!TextUtils.isEmpty(s_number)) {
                            // Splitting on the empty pattern gives one string per character. For
                            // example, "4821" fills the first four digit views and the last two
                            // keep their old text; at most six characters are shown.
                            String[] strings = s_number.split("");
                            if (strings.length >= 1) {
                                digit1Tv.setText(strings[0]);
                            }
                            if (strings.length >= 2) {
                                digit2Tv.setText(strings[1]);
                            }
                            if (strings.length >= 3) {
                                digit3Tv.setText(strings[2]);
                            }
                            if (strings.length >= 4) {
                                digit4Tv.setText(strings[3]);
                            }
                            if (strings.length >= 5) {
                                digit5Tv.setText(strings[4]);
                            }
                            if (strings.length >= 6) {
                                digit6Tv.setText(strings[5]);
                            }
                        }
                        String linkusId = activityDrawBean.getData().getList().get(0).getLinkus_id();
                        // Wheels move only for an id of exactly 11 characters, one per wheel; any
                        // other length leaves them where they are.
                        if (linkusId.length() == wheelIds.length && linkusId.length() == 11) {
                            for (int i = 0; i < linkusId.length(); i++) {
                                char c = linkusId.charAt(i);
                                int index = Arrays.binarySearch(ALPHANUMERIC_CHARS, String.valueOf(c));
                                // Example: a wheel last at 'A' (index 10) moving to '3' (index 3)
                                // scrolls 3 + 360 - 10 = 353 items. 360 is ten turns of 36, and 10
                                // + 353 = 363 lands on 363 mod 36 = 3.
                                int id = wheelIds[i];
                                // spin extra full turns, then move from the previously shown character to the new one
                                int scrollBy = index + 360 - wheelValues.get(i);
                                WheelView wheel = (WheelView) dialogView.findViewById(id);
                                // The scroll lasts 1000 ms, the same delay used before the draw
                                // button is enabled again.
                                wheel.scroll(scrollBy, 1000);
                                // Stored so the next draw computes its offset from this character.
                                wheelValues.put(i, index);
                            }
                        }
                        // Sends a P2P text to the winner's IM account: their nickname, a comma,
                        // then the winner string.
                        IMMessage message = MessageBuilder.createTextMessage(activityDrawBean.getData().getList().get(0).getIm_id(), SessionTypeEnum.P2P, activityDrawBean.getData().getList().get(0).getNick_name() + "," + context.getString(R.string.You_are_the_lucky_winner));
                        NIMClient.getService(MsgService.class).sendMessage(message, false);
                        Gson gson = new Gson();
                        String givingJson = gson.toJson(activityDrawBean.getData().getList().get(0));
                        // Saves status 10001 to room info with the saved start info (or "" when
                        // there is no extension), the winner as JSON and the draw count.
                        liveActivity.doUpdateRoomInfo(10001, liveActivity.roomInfo.getRoomInfo().getExtension() == null ? "" : liveActivity.roomInfo.getRoomInfo().getExtension().get("activityStartInfo"), givingJson, activityDrawBean.getData().getDraw_num(), null);

                        // Kept in fields so the exit button can remove the pending runnable before
                        // the dialog closes.
                        handler = new Handler();
                        enableDrawRunnable = new Runnable() {
                            @Override
                            public void run() {
                                drawTv.setEnabled(true);
                            }
                        };
                        handler.postDelayed(enableDrawRunnable, 1000);
                        emptyTv.setVisibility(View.GONE);
                    } else if (responseCode == 0) {
                        JUtils.Toast(R.string.can_not_start);
                    } else {
                        JUtils.Toast(R.string.error_service);
                    }
                }
            }

            @Override
            public void error() {
                JUtils.Toast(R.string.network_exception);
            }
        });

    }

    public Handler handler;
    public Runnable enableDrawRunnable;

    /**
     * Sets the panel from a room status. 10000 counts down to duration, an end time in seconds;
     * 10001 shows drawing in progress; any other value hides the draw sections and shows game
     * over.
     */
    public final void updateStatus(int status, final int duration) {
        if (10000 == status) {
            // The draw button stays off while counting down.
            drawTv.setEnabled(false);
            HttpConnected.getInstance().fetchServerTime(tag, context, new CompleteDataListener() {
                @Override
                public void dataListener(String result) {
                    GetTimeDataBean getTimeDataBean = null;
                    try {
                        Gson gson = new Gson();
                        getTimeDataBean = gson.fromJson(result, GetTimeDataBean.class);
                    } catch (Exception e) {
                        LogUtils.logError(tag, e.toString());
                    }
                    int responseCode = 0;
                    if (getTimeDataBean != null) {
                        responseCode = getTimeDataBean.getCode();
                    }
                    // Server time is used when the reply parses with code 1. A bad reply or a
                    // network failure falls back to device time, divided down to seconds to match.
                    if (responseCode == 1) {
                        long serverTime = Long.valueOf(getTimeDataBean.getData());
                        startCountdown(serverTime, duration);
                    } else {
                        long currentTime = System.currentTimeMillis() / 1000;
                        startCountdown(currentTime, duration);
                    }
                }

                @Override
                public void error() {
                    long currentTime = System.currentTimeMillis() / 1000;
                    startCountdown(currentTime, duration);
                }
            });

        } else if (10001 == status) {
            setDrawingState(true, R.string.lottery_going_on);
        } else {
            if (countTimeTv != null) {
                countTimeTv.cancel();
            }
            drawTimeLl.setVisibility(View.GONE);
            wheelViewLl.setVisibility(View.GONE);
            drawLl.setVisibility(View.GONE);
            gameOverLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Example: endTime 1000 and currentTime 940 give a 60-second countdown. An end time of 0 or
     * less, or one already reached, requests the draw at once.
     */
    public void startCountdown(long currentTime, int endTime) {
        long countdown = endTime - currentTime;
        if (endTime <= 0 || countdown <= 0) {
            requestDraw();
        } else {
            setDrawingState(false, R.string.Draw_duration);
            countTimeTv.init(countdown);
            countTimeTv.start();
            // When the countdown ends, the start request is sent without any tap.
            countTimeTv.setListener(new CountdownTextView.TimeListener() {
                @Override
                public void timeListener() {
                    requestDraw();
                }
            });
        }
    }

    /**
     * state true means drawing: the draw button is enabled, draw-now is disabled and the label
     * gets an icon. state false disables the draw button and clears the icon. The countdown is
     * cancelled in both cases, before startCountdown starts a new one.
     */
    public final void setDrawingState(boolean state, int textId) {
        drawTv.setEnabled(state);
        countTimeTv.cancel();
        if (state) {
            // Draw-now is only turned off here; no code in this class turns it back on.
            drawNowTv.setEnabled(!state);
        }
        Drawable drawable = context.getResources().getDrawable(R.drawable.draw_going_icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (state) {
            drawStateTv.setCompoundDrawables(drawable, null, null, null);
        } else {
            drawStateTv.setCompoundDrawables(null, null, null, null);
        }
        drawStateTv.setText(context.getString(textId));
    }

    /**
     * Wheel view ids in character order, filled by initViews.
     */
    public Integer[] wheelIds;

    public void show() {
        // Calling this while the dialog is already visible does nothing.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.end_tv: {
                // The end request is sent only from the hint dialog's enter callback, after
                // confirmation.
                final HintDialog hintDialog = new HintDialog(context);
                hintDialog.contextTv.setText(context.getString(R.string.End_game_now_text));
                hintDialog.enterListener = new HintDialog.EnterTv() {
                    @Override
                    public void enter() {
                        hintDialog.dialog.dismiss();
                        LoadingDialog.showDialogWithText(context, "");
                        HttpConnected connected = HttpConnected.getInstance();
                        CompleteDataListener listener = new CompleteDataListener() {
                            @Override
                            public void dataListener(String result) {
                                ActivityEndBean activityEndBean = null;
                                try {
                                    Gson gson = new Gson();
                                    activityEndBean = gson.fromJson(result, ActivityEndBean.class);
                                } catch (Exception e) {
                                    LogUtils.logError(tag, e.toString());
                                }
                                int responseCode = 0;
                                if (activityEndBean != null) {
                                    responseCode = activityEndBean.getCode();
                                }
                                // On success the panel switches to game over, the cached start
                                // info gets status 2, and room info is updated to 10002 with the
                                // raw reply.
                                if (responseCode == 1) {
                                    updateStatus(10002, 0);
                                    if (startBean != null) {
                                        startBean.getData().setStatus(2);
                                    }
                                    liveActivity.doUpdateRoomInfo(10002, result, "", 0, null);
                                } else {
                                    JUtils.Toast(R.string.error_service);
                                }
                            }

                            @Override
                            public void error() {
                                JUtils.Toast(R.string.network_exception);
                            }
                        };
                        HashMap<String, String> map = new HashMap<>();
                        map.put("anchor_id", anchorId);
                        connected.buildRequest(context, UrlUtil.ANCHOR_END_URL, map).execute(new AnchorEndCallback(connected, tag, listener));
                    }
                };
                break;
            }
            // Skips the countdown and sends the start request right away.
            case R.id.draw_now_tv:
                requestDraw();
                break;
            // Type "1" with draw true spins the wheels and messages the winner.
            case R.id.draw_tv:
                fetchDrawResult("1", true);
                break;
            case R.id.exit_iv:
                // Removes the pending re-enable of the draw button so it does not run after the
                // dialog closes.
                Handler handler = this.handler;
                if (handler != null) {
                    handler.removeCallbacks(enableDrawRunnable);
                }

                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                break;
        }
    }

    /**
     * Sends the start request for this anchor. On success it saves status 10001 to room info and
     * switches the panel to drawing, which enables the draw button. It is called by the draw-now
     * button, when the countdown ends, and directly when the end time has already passed.
     */
    public final void requestDraw() {
        LoadingDialog.showDialogWithText(context, "");
        HttpConnected connected = HttpConnected.getInstance();
        CompleteDataListener listener = new CompleteDataListener() {
            @Override
            public void dataListener(String result) {
                DrawEndBean drawEndBean = null;
                try {
                    Gson gson = new Gson();
                    drawEndBean = gson.fromJson(result, DrawEndBean.class);
                } catch (Exception e) {
                    LogUtils.logError(tag, e.toString());
                }
                int responseCode = 0;
                if (drawEndBean != null) {
                    responseCode = drawEndBean.getCode();
                }
                if (responseCode == 1) {
                    Object data = liveActivity.roomInfo.getRoomInfo().getExtension() == null ? "" : liveActivity.roomInfo.getRoomInfo().getExtension().get("activityStartInfo");
                    liveActivity.doUpdateRoomInfo(10001, data, "", 0, null);
                    setDrawingState(true, R.string.lottery_going_on);
                } else {
                    JUtils.Toast(R.string.error_service);
                }
            }

            @Override
            public void error() {
                JUtils.Toast(R.string.network_exception);
            }
        };
        HashMap<String, String> map = new HashMap<>();
        map.put("anchor_id", anchorId);
        connected.buildRequest(context, UrlUtil.ANCHOR_START_URL, map).execute(new AnchorStartCallback(connected, tag, listener));
    }

    /**
     * Binds dataList rows with one item layout for either tab. A row whose item type does not
     * match the current tab is left unbound, which can happen between a tab switch and the next
     * refresh.
     */
    public class RecordAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

        public RecordAdapter(int layoutResId, List<Object> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            boolean showingLinkusId = showingWinners;
            if (showingLinkusId) {
                if (item instanceof ActivityDrawBean.DataBean.ListBean) {
                    ActivityDrawBean.DataBean.ListBean listBean = (ActivityDrawBean.DataBean.ListBean) item;
                    LinearLayout goldLl = helper.getView(R.id.gold_ll);
                    TextView tvGradeLevel = (TextView) helper.getView(R.id.grade_tv);
                    HeadBoundsUtil.setRankBackground(this.mContext, listBean.getLevel(), tvGradeLevel);
                    helper.setText(R.id.nick_name_tv, listBean.getNick_name());
                    RoundImageViewCorner headPortraitIv = helper.getView(R.id.head_iv);
                    loadHeadImage(listBean.getImg(), headPortraitIv);
                    // Winners are numbered in reverse: with 5 rows, position 0 shows 5 and
                    // position 4 shows 1.
                    helper.setText(R.id.ranking_tv, dataList.size() - helper.getAdapterPosition() + "");
                    helper.setText(R.id.second_name_tv, listBean.getLinkus_id());
                    // Gold and silver totals are shown only on the gift tab.
                    goldLl.setVisibility(View.GONE);
                }
            } else {
                if (item instanceof TopGiftBean.DataBean) {
                    TopGiftBean.DataBean dataBean = (TopGiftBean.DataBean) item;
                    LinearLayout goldLl = helper.getView(R.id.gold_ll);
                    TextView tvGradeLevel = (TextView) helper.getView(R.id.grade_tv);
                    HeadBoundsUtil.setRankBackground(this.mContext, dataBean.getLevel(), tvGradeLevel);
                    helper.setText(R.id.nick_name_tv, dataBean.getNick_name());
                    RoundImageViewCorner headPortraitIv = helper.getView(R.id.head_iv);
                    loadHeadImage(dataBean.getImg(), headPortraitIv);
                    goldLl.setVisibility(View.VISIBLE);
                    // Gift senders are numbered from 1 in list order.
                    helper.setText(R.id.ranking_tv, helper.getAdapterPosition() + 1 + "");
                    helper.setText(R.id.second_name_tv, dataBean.getSecond_name());
                    helper.setText(R.id.gold_tv, " " + dataBean.getGold());
                    helper.setText(R.id.silver_tv, " " + dataBean.getSilver());
                }
            }
        }
    }

    /**
     * Supplies the wheel items. Each item view shows one string from items, and a cached view is
     * reused so only its text is reset.
     */
    public class SlotMachineAdapter extends ArrayWheelAdapter<String> {

        public String[] items;

        public SlotMachineAdapter(Context context, String[] items) {
            super(context, items);
            this.items = items;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = cachedView;
            if (view == null) {
                view = View.inflate(AwardAnchorDialog.this.context, R.layout.item_other, null);
            }
            TextView text = (TextView) view.findViewById(R.id.text);
            text.setText(items[index]);
            return view;
        }

        @Override
        public int getItemsCount() {
            return items.length;
        }
    }

    /**
     * Glide is bound to the application context, so the load is not tied to this dialog's
     * lifecycle. The head icon serves as both placeholder and error image.
     */
    public static void loadHeadImage(String photo, ImageView headPortraitIv) {
        Glide.with(NimApplication.appContext)
                .load(photo)
                .apply(RequestOptions.placeholderOf(R.mipmap.head_image_ico)
                        .error(R.mipmap.head_image_ico)
                        .centerCrop()
                        .priority(Priority.IMMEDIATE))
                .into(headPortraitIv);
    }

}
