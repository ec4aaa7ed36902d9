/*
 * Inflates a comment bar into a focusable bottom popup, shows it as soon as it is built, and
 * raises the keyboard on its EditText. The send button checks for non-blank text and passes the
 * EditText itself to the registered CommentListener, which reads and posts the comment.
 * onDismiss() hides the keyboard and closes the popup.
 */
package cn.elrevia.show.linkus.srsc.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

/**
 * Comment input shown at the bottom of a moments page. Building it shows it and opens the
 * keyboard; send hands the input to the CommentListener, and the caller closes it with
 * onDismiss() once the comment is posted.
 */
public class MomentPopupWindow implements View.OnClickListener {

    public interface CommentListener {
        void commentListener(EditText editText);
    }

    public Context mContext;
    public PopupWindow popupWindow;
    public EditText mEditText;
    public CommentListener commentListener;

    public MomentPopupWindow(Context context, View parent) {
        this.mContext = context;
        View view = View.inflate(context, R.layout.video_chat_layout, null);
        mEditText = view.findViewById(R.id.chat_edt);
        view.findViewById(R.id.chat_send_tv).setOnClickListener(this);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        // ADJUST_RESIZE lets the window shrink for the keyboard, so the input bar stays above it.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mEditText.requestFocus();
        // The keyboard request is delayed 200 ms so the popup window is attached and focused
        // first; if it were requested at once, showSoftInput could do nothing.
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEditText, 0);
            }
        }, 200);
    }

    public EditText getEditText() {
        return mEditText;
    }

    public void setCommentListener(CommentListener commentListener) {
        this.commentListener = commentListener;
    }

    @Override
    public void onClick(View v) {
        // Whitespace-only text counts as empty; with no listener set, a valid send does nothing
        // and the text stays in place.
        if (TextUtils.isEmpty(mEditText.getText().toString().trim())) {
            JUtils.Toast(mContext.getString(R.string.enter_the_content_text));
        } else if (commentListener != null) {
            commentListener.commentListener(mEditText);
        }
    }

    public void onDismiss() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before dismiss, while the EditText is still attached and its
        // window token is valid.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        popupWindow.dismiss();
    }
}
