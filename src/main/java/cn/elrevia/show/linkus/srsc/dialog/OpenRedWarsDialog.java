/*
 * Shows who sent a red packet and a grab label. Tapping the label posts the packet id to the open
 * endpoint and rewrites the title from the answer code. The label is disabled while the request
 * runs. It is turned back on only for answers that allow another try, so a packet that was already
 * opened or has run out cannot be asked for again from the same dialog. The constructor also
 * installs a static shareListener that sets the static canOpen flag.
 */
package cn.elrevia.show.linkus.srsc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.RedWarsBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;

import java.util.HashMap;

/**
 * A viewer's dialog for opening a red packet sent in the room. It shows itself at the end of the
 * constructor; each viewer gets one share of the packet once.
 */
public class OpenRedWarsDialog implements View.OnClickListener {
    /** Set when a share was made, as the share screen reports it. */
    public static boolean canOpen;
    /** Told by the share screen when a share succeeds. */
    public static ShareListener shareListener;

    public String tag = "OpenRedWarsDialog";
    public Context context;
    public String redId;
    public Dialog dialog;
    public TextView titleTv;
    public TextView grabTv;

    public OpenRedWarsDialog(Context context, String redId, String nickName) {
        this.context = context;
        this.redId = redId;
        dialog = new Dialog(context, R.style.Theme_login_FloatActivity);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        titleTv = new TextView(context);
        titleTv.setText(context.getString(R.string.Lucky_Pack_from, nickName));
        grabTv = new TextView(context);
        grabTv.setText(R.string.red_wars_grab);
        grabTv.setOnClickListener(this);
        layout.addView(titleTv);
        layout.addView(grabTv);
        // Each new dialog replaces the static listener. The listener installed here only sets
        // canOpen and does not touch this dialog.
        shareListener = new ShareListener() {
            @Override
            public void onShareSuccess() {
                canOpen = true;
            }
        };
        dialog.setContentView(layout);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Disabled before the request, so a double tap sends only one request.
        grabTv.setEnabled(false);
        LoadingDialog.showDialog(context);
        HttpConnected connected = HttpConnected.getInstance();
        HashMap<String, String> map = new HashMap<>();
        map.put("redId", redId);
        connected.postRequest(context, UrlUtil.OPEN_RED_WARS, map).execute(connected.newResponseCallback(tag, new CompleteDataListener() {
            @Override
            public void dataListener(String result) {
                RedWarsBean bean = null;
                try {
                    bean = new Gson().fromJson(result, RedWarsBean.class);
                } catch (Exception e) {
                    LogUtils.logError(tag, e.toString());
                }
                // A null bean, from an empty or unparsable body, counts as code 0 and goes to the
                // retry branch.
                int code = bean == null ? 0 : bean.getCode();
                if (code == 1) {
                    // The amount of this viewer's share is read from the data part of the answer;
                    // the grab label stays disabled.
                    titleTv.setText(context.getString(R.string.red_wars_got, bean.getData().getPer_money()));
                } else if (code == 130006) {
                    titleTv.setText(R.string.red_wars_already_opened);
                } else if (code == 130005) {
                    titleTv.setText(R.string.red_wars_none_left);
                } else {
                    // Any other code, for example 0 from a failed parse, lets the user tap again.
                    grabTv.setEnabled(true);
                    JUtils.Toast(R.string.error_service);
                }
            }

            @Override
            public void error() {
                grabTv.setEnabled(true);
                JUtils.Toast(R.string.network_exception);
            }
        }));
    }

    public interface ShareListener {
        void onShareSuccess();
    }
}
