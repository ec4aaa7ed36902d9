package cn.elrevia.show.linkus.srsc.dialog;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

/**
 * TimerTask that shows the soft keyboard for the given field when it runs.
 */
public class DouyinCommentDialog$1 extends TimerTask {
    public final EditText editText;

    public DouyinCommentDialog$1(DouyinCommentDialog commentDialog, EditText editText) {
        this.editText = editText;
    }

    @Override
    public void run() {
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
        InputMethodManager inputManager = (InputMethodManager) this.editText.getContext().getSystemService("input_method");
        inputManager.showSoftInput(this.editText, 0);
    }
}
