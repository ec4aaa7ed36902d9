/*
 * Shows a bottom popup where the user picks a PK duration (5, 10 or 15 minutes) and a title, then
 * hands the result to an OnConfirmListener. The constructor inflates the layout, wires the radio
 * group and buttons, and wraps the view in a focusable PopupWindow. setData can preset and lock
 * the title and duration and set isEnter. On confirm, isEnter decides the path: either the
 * listener is called at once with placeholder PK values, or a request is posted to UrlUtil.PK_STAR
 * and the listener gets the server's PK fields. Register the listener before show(), because
 * confirm does nothing without it.
 */
package cn.elrevia.show.linkus.srsc.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.base.util.log.LogUtil;
import cn.elrevia.show.linkus.srsc.bean.PkStarBean;
import cn.elrevia.show.linkus.srsc.connected.DataListenerCallback;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class PKSetPopupWindow implements View.OnClickListener {
    public final String TAG = "PKSetPopupWindow";
    public PopupWindow popupWindow;
    public Context mContext;
    public View rootView;

    public OnConfirmListener onConfirmListener;

    public ImageView image_back;
    public EditText edit_title;
    public RadioGroup radio_group;
    public TextView text_confirm;

    /**
     * Labels for the three radio buttons, by child position. Checking a button copies the matching
     * entry into minCount.
     */
    public int[] mins = {5, 10, 15};
    /**
     * Starts at 10 in the constructor and changes only through the radio listener. It is passed to
     * the listener as the "mins" string.
     */
    public int minCount;
    /**
     * Chooses the confirm path in onClick. true posts to the server; false reports straight to the
     * listener.
     */
    public boolean isEnter;//是否入场pk
    public String anchorId = "";
    public String chat_room_id = "";
    public String other_chat_room_id = "";
    public String title = "";
    /**
     * Only compared as text in setData. "5" checks radio_1, "10" checks radio_2, and any other
     * value checks radio_3.
     */
    public String time = "10";

    public PKSetPopupWindow(Context context, View rootView) {
        this.mContext = context;
        this.rootView = rootView;
        minCount = 10;
        isEnter = false;
        // The content view is inflated and its fields bound before the PopupWindow wraps it, so
        // initView's listeners are already in place when it first shows.
        View contentView = View.inflate(context, R.layout.dialog_pk_set, null);
        initView(contentView);

        // The last argument makes the window focusable, which edit_title needs in order to take
        // keyboard input. The width fills the screen.
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // A background drawable is set together with outside touchable, so a tap outside the
        // window can close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.pop_pic_detail_anim);
        // Resize mode lets the window move up when the keyboard opens over the title field.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//设置输入法显示模式
    }

    private void initView(View view) {
        image_back = view.findViewById(R.id.image_back);
        text_confirm = view.findViewById(R.id.text_confirm);
        edit_title = view.findViewById(R.id.edit_title);
        radio_group = view.findViewById(R.id.radio_group);

        // Labels are written by child position, so the order of the layout's radio buttons must
        // match mins.
        setMins();

        image_back.setOnClickListener(this);
        text_confirm.setOnClickListener(this);

        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // An id outside the three cases, such as the -1 that clearCheck gives, falls
                // through and leaves minCount at its last value.
                switch (id) {
                    case R.id.radio_1:
                        minCount = mins[0];
                        break;
                    case R.id.radio_2:
                        minCount = mins[1];
                        break;
                    case R.id.radio_3:
                        minCount = mins[2];
                        break;
                }
            }
        });
    }

    /**
     * Returns the typed title. If the field is empty or only whitespace, it returns a random one
     * instead. For example, "  " trims to "" and takes the random branch.
     */
    @Nullable
    private String getString() {
        String title = this.edit_title.getText().toString();

        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(title.trim())) {
            // nextInt(3) + 1 gives 1, 2 or 3, so one of the first three titles in getRandomTitle
            // is picked.
            return getRandomTitle(new Random().nextInt(3) + 1);
        } else
            return title;
    }

    /**
     * With no listener set, nothing happens, and the keyboard is not hidden either. The duration
     * is added here from minCount rather than passed in.
     */
    private void onListener(String title, String pkId, String end,
                            String create_time,
                            String receiveGoldNum,
                            String receiveSilverNum,
                            String otherReceiveGoldNum,
                            String otherReceiveSilverNum) {
        if (onConfirmListener != null) {
            hideKeyboard(edit_title);
            onConfirmListener.clickConfirm(title, String.valueOf(minCount), pkId, end, create_time, receiveGoldNum, receiveSilverNum, otherReceiveGoldNum, otherReceiveSilverNum);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                dismiss();
                break;
            case R.id.text_confirm:
                // The title from the text field is used only on the local path. The server path
                // sends the title field that setData stored.
                String title = getString();
                if (title == null)
                    return;
                if (isEnter)//是入场调用的
                    httpPkStar();
                else
                    onListener(title, "", "0", "0", "0", "0", "0", "0");
                break;
        }
    }

    /**
     * Call this after construction, since it writes to views bound in initView. It makes the
     * preset title and duration read-only. It disables the title field and all three radio
     * buttons. The programmatic check() below still fires the radio listener, so minCount follows
     * time. For example, "15" or "20" checks radio_3 and sets minCount to 15.
     */
    public void setData(String anchorId, String chat_room_id, String other_chat_room_id, String title, String time, boolean isEnter) {
        this.anchorId = anchorId;
        this.chat_room_id = chat_room_id;
        this.other_chat_room_id = other_chat_room_id;
        this.title = title;
        this.isEnter = isEnter;
        this.time = time;

        edit_title.setText(title);
        edit_title.setEnabled(false);
        edit_title.setFocusable(false);

        setEnabled(0);
        setEnabled(1);
        setEnabled(2);

        if ("5".equals(time)) {
            radio_group.check(R.id.radio_1);
        } else if ("10".equals(time)) {
            radio_group.check(R.id.radio_2);
        } else {
            radio_group.check(R.id.radio_3);
        }
    }

    /**
     * Skips a missing child, so a group with fewer than three buttons does not throw here.
     */
    private void setEnabled(int index) {
        View childAt = radio_group.getChildAt(index);
        if (childAt != null)
            childAt.setEnabled(false);
    }

    /**
     * Only RadioButton children are labeled. Child i gets mins[i] through the pk_mins format
     * string.
     */
    private void setMins() {
        for (int i = 0; i < mins.length; i++) {
            View view = radio_group.getChildAt(i);
            if (view instanceof RadioButton) {
                ((RadioButton) view).setText(mContext.getString(R.string.pk_mins, mins[i]));
            }
        }
    }

    /**
     * If any of the five values from setData is empty, it returns silently: no dialog, no toast
     * and no listener call.
     */
    private void httpPkStar() {
        if (TextUtils.isEmpty(anchorId)
                || TextUtils.isEmpty(chat_room_id)
                || TextUtils.isEmpty(other_chat_room_id)
                || TextUtils.isEmpty(title)
                || TextUtils.isEmpty(time))
            return;

        LoadingDialog.show(mContext, "");
        // The confirm button stays disabled until either callback re-enables it, which blocks a
        // second post while one is in flight.
        text_confirm.setEnabled(false);

        String TAG = "PKSetPopupWindow";
        HttpConnected connected = HttpConnected.getInstance();
        CompleteDataListener listener = new CompleteDataListener() {
                    @Override
                    public void dataListener(String object) {
                        text_confirm.setEnabled(true);
                        PkStarBean bean = null;
                        try {
                            // A parse exception is only logged. bean stays null, which maps to
                            // code 0 below and shows the generic service error toast.
                            bean = new Gson().fromJson(object, PkStarBean.class);
                        } catch (Exception e) {
                            LogUtil.e(TAG, e.toString());
                        }

                        int code = bean == null ? 0 : bean.getCode();
                        // Code 1 forwards the server's PK data to the listener. Code 140007 shows
                        // the under_way toast. Every other code shows error_service.
                        if (code == 1) {
                            PkStarBean.DataBean data = bean.getData();
                            onListener(title, data.getPkId(), data.getEnd(), data.getCreate_time(), data.getReceiveGoldNum(), data.getReceiveSilverNum(), data.getOtherReceiveGoldNum(), data.getOtherReceiveSilverNum());
                        } else if (code == 140007) {
                            JUtils.Toast(R.string.under_way);
                        } else {
                            JUtils.Toast(R.string.error_service);
                        }
                    }

                    @Override
                    public void error() {
                        // A network failure re-enables the button and shows a toast. The listener
                        // is not called.
                        text_confirm.setEnabled(true);
                        JUtils.Toast(R.string.network_exception);
                    }
                };

        // The keys here are the request parameter names posted to PK_STAR.
        HashMap map = new HashMap();
        map.put("anchorId", anchorId);
        map.put("chat_room_id", chat_room_id);
        map.put("other_chat_room_id", other_chat_room_id);
        map.put("title", title);
        map.put("time", time);
        // DataListenerCallback gets the connection, the tag and the listener. Its response ends up
        // in dataListener or error above.
        connected.post(mContext, UrlUtil.PK_STAR, map).execute(new DataListenerCallback(connected, TAG, listener));
    }

    public void hideKeyboard(EditText editText) {
        // Hides the keyboard tied to the edit text's window token. HIDE_NOT_ALWAYS keeps a
        // keyboard the user opened explicitly.
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Restores focusability first, because setData turns it off. The show request is then made on
     * the Timer's background thread after 200 ms, once focus has been requested.
     */
    public void showKeyboard(final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
            }
        };
        timer.schedule(task, 200);
    }

    public boolean isShowing() {
        return popupWindow != null ? popupWindow.isShowing() : false;
    }

    public void show() {
        if (popupWindow != null && !popupWindow.isShowing()) {
            // Anchored to rootView's window, at the bottom centre with no offset.
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    //随机获取4种标题
    private String getRandomTitle(int type) {
        // Maps 1 to 3 to fixed titles. Any other number gets the default.
        if (type == 1) {
            return "Make me win";
        } else if (type == 2) {
            return "Support me";
        } else if (type == 3) {
            return "Have some fun";
        } else
            return "Linkus PK";
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    /**
     * mins is minCount as text. The other eight values come either from the server response or
     * from the placeholders in onClick.
     */
    public interface OnConfirmListener {
        void clickConfirm(String title, String mins, String pkId, String end, String create_time, String receiveGoldNum, String receiveSilverNum, String otherReceiveGoldNum, String otherReceiveSilverNum);
    }
}
