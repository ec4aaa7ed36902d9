package cn.elrevia.show.linkus.srsc.dialog;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.netease.nimlib.sdk.RequestCallback;

/**
 * Result of the friend request sent from the chat button. It only shows toasts; the chat button's
 * label is not changed.
 */
public class ReportDialog$4 implements RequestCallback<Void> {
    public ReportDialog$4(ReportDialog reportDialog) {}

    @Override
    public void onSuccess(Void param) {
        JUtils.Toast(R.string.send_friend_success);
    }

    @Override
    public void onFailed(int code) {
        JUtils.Toast(R.string.error_service);
    }

    @Override
    public void onException(Throwable exception) {
        JUtils.Toast(R.string.network_exception);
    }
}
