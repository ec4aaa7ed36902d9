/*
 * Lets an anchor pick an activity duration on four wheels (days, hours, minutes, seconds) and
 * enter a title and description, then asks the server to start the activity. Wheel listeners and
 * text watchers write into the value fields and call updateButtons, which enables enter and reset
 * only when the duration is nonzero and both texts are non-empty. Pressing enter converts the
 * wheels to total seconds and posts them with the anchor id. A response with code 1 goes to the
 * LiveActivity together with a listener that closes this dialog and opens AwardAnchorDialog.
 */
package cn.elrevia.show.linkus.srsc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.live.LiveActivity;
import cn.elrevia.show.linkus.srsc.bean.ActivityStartBean;
import cn.elrevia.show.linkus.srsc.connected.CompleteDataCallback;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;
import com.limxing.library.LoopView.LoopView;
import com.limxing.library.LoopView.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AwardStartDialog implements View.OnClickListener {

    /**
     * Serves as the log tag and as the tag handed to the request callback.
     */
    public String tag = AwardStartDialog.class.getSimpleName();
    public Dialog dialog;
    public View contentView;

    public LoopView dayLoop;
    public LoopView hourLoop;
    public LoopView minuteLoop;
    public LoopView secondLoop;

    public ImageView exitIv;
    public TextView resetTv;
    public TextView enterTv;
    public EditText titleEdt;
    public EditText descriptionEdt;

    public List<String> dayItems;
    public List<String> hourItems;
    public List<String> minuteItems;

    public String description;
    public String title;
    public LiveActivity activity;

    /**
     * Becomes true once any wheel holds a nonzero value and returns to false when all four read
     * zero. Together with the two texts, it decides whether the buttons are enabled.
     */
    public boolean hasDuration = false;
    /**
     * The four value fields hold the selected label text, a two-digit string such as "07", which
     * Integer.valueOf parses as 7. "0" stands until that wheel reports a selection.
     */
    public String dayValue = "0";
    public String hourValue = "0";
    public String minuteValue = "0";
    public String secondValue = "0";
    public String anchorId;

    public AwardStartDialog(Context context, String anchorId) {

        // The cast throws ClassCastException unless the context is a LiveActivity. The activity is
        // needed later for the loading dialog, the request and the room update.
        this.activity = (LiveActivity) context;
        this.anchorId = anchorId;

        dialog = new Dialog(context, R.style.Theme_login_FloatActivity);
        // Back and outside taps cannot close this dialog, so the exit icon in onClick is how it is
        // dismissed.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        contentView = View.inflate(context, R.layout.dialog_award_start, null);

        dayItems = new ArrayList<>();
        hourItems = new ArrayList<>();
        minuteItems = new ArrayList<>();

        // Day labels run from "00" to "29". Values below 10 get a leading zero so that every label
        // has two digits.
        for (int i = 0; i < 30; i++){
            if (i < 10){
                dayItems.add("0" + i);
            }else {
                dayItems.add(""+i);
            }
        }
        // Hour labels run from "00" to "23", padded the same way.
        for (int i = 0; i< 24; i++){
            if (i < 10){
                hourItems.add("0" + i);
            }else {
                hourItems.add(i + "");
            }

        }

        // Builds a 60-entry list from "00" to "59" that the minute wheel and the second wheel both
        // use.
        for (int i = 0; i < 60; i++){
            if (i < 10){
                minuteItems.add("0" + i);
            }else {
                minuteItems.add(i+"");
            }

        }

        dayLoop = contentView.findViewById(R.id.loop_day);
        hourLoop = contentView.findViewById(R.id.loop_hour);
        minuteLoop = contentView.findViewById(R.id.loop_minute);
        secondLoop = contentView.findViewById(R.id.loop_seconds);

        exitIv = contentView.findViewById(R.id.exit_iv);
        resetTv = contentView.findViewById(R.id.reset_tv);
        enterTv = contentView.findViewById(R.id.enter_tv);

        titleEdt = contentView.findViewById(R.id.title_edt);
        descriptionEdt = contentView.findViewById(R.id.description_edt);

        exitIv.setOnClickListener(this);
        resetTv.setOnClickListener(this);
        enterTv.setOnClickListener(this);

        dayLoop.setLoop();
        hourLoop.setLoop();
        minuteLoop.setLoop();
        secondLoop.setLoop();

        dayLoop.setItems(dayItems);
        hourLoop.setItems(hourItems);
        minuteLoop.setItems(minuteItems);
        // The second wheel reuses minuteItems because seconds share the same 00–59 range.
        secondLoop.setItems(minuteItems);

        // Every wheel starts on index 0, which matches the "0" defaults in the value fields.
        dayLoop.setInitPosition(0);
        hourLoop.setInitPosition(0);
        minuteLoop.setInitPosition(0);
        secondLoop.setInitPosition(0);

        // The index tells the shared listener which field to write: 0 is day, 1 is hour, 2 is
        // minute, and any other value is second.
        setupLoopView(dayLoop, 0);
        setupLoopView(hourLoop, 1);
        setupLoopView(minuteLoop, 2);
        setupLoopView(secondLoop, 3);

        titleEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each title edit stores the text and re-checks the buttons. The description
                // watcher below does the same with isTitle set to false.
                updateInfo(s, true);
            }
        });

        descriptionEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateInfo(s, false);
            }
        });

        dialog.setContentView(contentView);
    }

    private void updateInfo(Editable s, boolean isTitle){

        if (isTitle) title = s.toString();
        else description = s.toString();
        updateButtons(this);
    }

    /**
     * Static, so it takes the instance as an argument. Enter and reset are toggled together, which
     * keeps reset disabled until duration, title and description are all set. TextUtils.isEmpty
     * treats a field that is still null (nothing typed yet) as empty.
     */
    public static void updateButtons(AwardStartDialog dialog){

        if (dialog.hasDuration && !TextUtils.isEmpty(dialog.title)
                && !TextUtils.isEmpty(dialog.description)){
            dialog.enterTv.setEnabled(true);
            dialog.resetTv.setEnabled(true);
        }else {
            dialog.enterTv.setEnabled(false);
            dialog.resetTv.setEnabled(false);
        }
    }

    public final void setupLoopView(LoopView loopView, final int index){

        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(LoopView loopView) {

                // Uses the selected index to read the two-digit label back from the wheel's own
                // item list.
                List<String> items = loopView.getItems();
                String content = items.get(loopView.getSelectedItem());

                LogUtils.logError(tag, content + "s");
                int value = index;

                if (value == 0){
                    dayValue = content;
                }else if (value == 1){
                    hourValue = content;
                }else if (value == 2){
                    minuteValue = content;
                }else {
                    secondValue = content;
                }

                // All four fields are parsed again, not only the one that just changed, because
                // hasDuration depends on their combination.
                int day = Integer.valueOf(dayValue);
                int hour = Integer.valueOf(hourValue);
                int minute = Integer.valueOf(minuteValue);
                int second = Integer.valueOf(secondValue);

                // Labels are never negative, so this branch is taken only when every wheel reads
                // zero (00/00/00/00). A pick of 00/00/00/05 counts as a duration.
                if (day <= 0 && hour <= 0 && minute <= 0 && second <= 0){
                    hasDuration = false;
                }else {
                    hasDuration = true;
                }

                updateButtons(AwardStartDialog.this);
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.exit_iv:
                // The dismiss is guarded so that tapping exit while the dialog is not showing does
                // nothing.
                if (dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
                break;

            case R.id.reset_tv:
                // Clearing both texts fires the watchers, which store empty strings and so disable
                // both buttons. The wheel selections are left unchanged.
                titleEdt.setText("");
                descriptionEdt.setText("");
                break;

            case R.id.enter_tv:

                int day = Integer.valueOf(dayValue);
                int hour = Integer.valueOf(hourValue);
                int minute = Integer.valueOf(minuteValue);
                int second = Integer.valueOf(secondValue);

                // Total seconds: 1 day 2 h 3 min 4 s gives 86400 + 7200 + 180 + 4 = 93784. The
                // largest possible pick, 29 days 23:59:59, gives 2591999, well inside int range.
                String timeLen = String.valueOf(day * 24 * 60 * 60 + hour * 3600 + minute * 60 + second);

                String title = this.title;
                String description = this.description;

                LiveActivity activity = this.activity;

                // The loading dialog shown here is closed first thing in dataListener.
                LoadingDialog.showDialogWithText(activity, "");

                HttpConnected connected = HttpConnected.getInstance();
                // The server receives anchor_id, title, des and timeLen (in seconds), all as
                // strings.
                HashMap<String, String> map = new HashMap<>();
                map.put("anchor_id", anchorId);
                map.put("title", title);
                map.put("des", description);
                map.put("timeLen", timeLen);

                // The request is built against the activity and the start URL.
                // CompleteDataCallback delivers either the raw result string to dataListener or a
                // call to error.
                connected.buildRequest(activity, UrlUtil.activityStartUrl, map).execute(new CompleteDataCallback(connected, tag,
                        new CompleteDataListener() {
                            @Override
                            public void dataListener(String result) {

                                LoadingDialog.dismissDialog();

                                // If parsing throws, bean stays null and code falls back to 0,
                                // which leads to the error-toast branch.
                                ActivityStartBean bean = null;
                                try {
                                    bean = new Gson().fromJson(String.valueOf(result), ActivityStartBean.class);
                                } catch (Exception e) {
                                    LogUtils.logError(tag, e.toString());
                                }

                                int code = bean == null ? 0 : bean.getCode();

                                // Only code 1 is treated as success. The raw response string is
                                // then forwarded to the activity's room update.
                                if (code == 1){
                                    activity.doUpdateRoomInfo(10000, result, "", 0, new ActivityStartListener() {
                                        @Override
                                        public void onStarted() {

                                            // The dismiss is guarded in case the dialog was
                                            // already closed through the exit icon.
                                            if (dialog != null && dialog.isShowing()){
                                                dialog.dismiss();
                                            }

                                            // Opens the follow-up dialog for the same anchor,
                                            // using the stored LiveActivity as its context.
                                            new AwardAnchorDialog(AwardStartDialog.this.activity, anchorId).show();
                                        }
                                    });
                                }else {
                                    JUtils.Toast(R.string.error_service);
                                }
                            }

                            @Override
                            public void error() {
                                JUtils.Toast(R.string.network_exception);
                            }
                        }));

                // Runs right after the request is queued, before any response arrives.
                LogUtils.logError(tag, hourValue + minuteValue + secondValue + this.description + this.title);

                break;
        }

    }

    /**
     * Implemented inline and passed to doUpdateRoomInfo. Its onStarted closes this dialog and
     * opens AwardAnchorDialog.
     */
    public interface ActivityStartListener {
        void onStarted();
    }
}
