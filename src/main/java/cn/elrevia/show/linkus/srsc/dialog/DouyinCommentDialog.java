/*
 * Shows a bottom-styled comment box with a send icon and an empty area above it. Tapping the empty
 * area dismisses the dialog. Tapping send first passes a fast-click check and two blank-text
 * checks, then hands the typed text to sendListener, which must be set beforehand. Every dismissal
 * hides the keyboard and clears the box. The dialog field is static, so each new instance replaces
 * the shared one.
 */
package cn.elrevia.show.linkus.srsc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.utli.OneClickUtils;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import java.util.TimerTask;

public class DouyinCommentDialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    public View emptyView;
    public EditText messageEdt;
    public ImageView sendIv;

    public OnSendListener sendListener;

    /**
     * Static: constructing another instance overwrites it, so onClick's dismiss acts on the most
     * recently built dialog.
     */
    public static Dialog dialog;
    public Context context;

    public DouyinCommentDialog(Context context) {

        this.context = context;

        dialog = new Dialog(context, R.style.BottomDialog);
        View view = View.inflate(context,R.layout.dialog_douyin_comment, null);

        emptyView = view.findViewById(R.id.v_empty);

        messageEdt = view.findViewById(R.id.et_msg);
        sendIv = view.findViewById(R.id.comment_send);

        emptyView.setOnClickListener(this);
        sendIv.setOnClickListener(this);


        dialog.setContentView(view);
        // SOFT_INPUT_ADJUST_RESIZE lets the window shrink when the soft keyboard opens, keeping
        // the input and send icon above it.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setOnDismissListener(this);

    }



    public void hideKeyboard(EditText editText){
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);//输入法管理器
        imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }



    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.v_empty:
                dialog.dismiss();
                break;

            case R.id.comment_send:

                // Taps that OneClickUtils reports as too fast are ignored.
                if (OneClickUtils.isFastClick()) return;

                // Empty text shows a toast and sends nothing.
                if (TextUtils.isEmpty(messageEdt.getText().toString())){
                    JUtils.Toast(context.getString(R.string.empty_text));
                    return;
                }

                // Whitespace-only input such as "   " passes the first check but stops here. Text
                // that passes is sent untrimmed, so " hi " is sent as " hi ".
                if (TextUtils.isEmpty(messageEdt.getText().toString().trim())){
                    JUtils.Toast(context.getString(R.string.empty_text));
                    return;
                }

                // Sending neither dismisses the dialog nor clears the box; clearing happens only
                // in onDismiss.
                sendListener.send(messageEdt.getText().toString());
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for any dismissal, including the empty-area tap, so the keyboard is hidden and the
        // next opening starts with an empty box.
        hideKeyboard(messageEdt);
        messageEdt.setText("");
    }

    public interface OnSendListener {
        void send(String message);
    }

    /**
     * TimerTask for use with a Timer that opens the soft keyboard for the stored EditText when
     * run.
     */
    public static class ShowKeyboardTask extends TimerTask {
        public final EditText editText;

        public ShowKeyboardTask(DouyinCommentDialog commentDialog, EditText editText) {
            this.editText = editText;
        }

        @Override
        public void run() {
            // "input_method" is the value of Context.INPUT_METHOD_SERVICE. Flags of 0 make this an
            // explicit show request.
            InputMethodManager inputManager = (InputMethodManager) this.editText.getContext().getSystemService("input_method");
            inputManager.showSoftInput(this.editText, 0);
        }
    }
}
