package cn.elrevia.show.linkus.srsc.activity;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.UpFileBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected$71;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Handles the image upload reply. On success it starts the text post; on failure it re-enables the
 * share button and closes the loading dialog.
 */
public class SendMomentActivity$7 implements CompleteDataListener {
    public final SendMomentActivity activity;

    public SendMomentActivity$7(SendMomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dataListener(final String data) {
        // The reply may arrive off the main thread, and views are touched here, so the work is
        // posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.logError(activity.logTag, "httpFile");
                UpFileBean upMonetBean = null;
                Gson gson = new Gson();
                try {
                    upMonetBean = gson.fromJson(data, UpFileBean.class);
                } catch (Exception e) {
                    LogUtils.logError(activity.logTag, e.toString());
                }
                // Unparsable or empty replies count as code 2 and show the generic service error.
                int msgCode = upMonetBean == null ? 2 : upMonetBean.getCode();
                if (msgCode == 1) {
                    // The upload's data field is the picture id the post request refers to.
                    activity.picId=upMonetBean.getData();
                    activity.shareView.setEnabled(false);
                    HttpConnected connected = HttpConnected.getInstance();
                    String url;
                    String contentKey;
                    // The type chosen in onCreate picks both the endpoint and the name of the text
                    // field.
                    if (activity.momentType == 0) {
                        url = UrlUtil.SEND_MOMENT_URL;
                        contentKey = "momentMsg";
                    } else {
                        url = UrlUtil.SEND_SOCIAL_URL;
                        contentKey = "socialMsg";
                    }
                    HashMap<String, String> params = new HashMap<>();
                    params.put("picId", activity.picId);
                    params.put(contentKey, activity.contentEdit.getText().toString());
                    // The address field is always sent as a single space.
                    params.put("address", " ");
                    connected.buildSignedRequest(activity, url, params).execute(new HttpConnected$71(connected, activity.logTag, url, new SendMomentActivity$8(activity)));
                } else if (msgCode == 0) {
                    // Code 0 carries per-image errors. Only the first one with code 110003
                    // produces a toast, naming that image's key; other errors close the dialog
                    // silently.
                    if (upMonetBean.getError()!=null && upMonetBean.getError().size()>0){
                        for (int i=0;i<upMonetBean.getError().size();i++){
                            if ("110003".equals( upMonetBean.getError().get(i).getCode())){
                                JUtils.Toast(activity.getResources().getString(R.string.image_format_error)+" pic:"+upMonetBean.getError().get(i).getKey());
                                break;
                            }
                        }
                    }
                    activity.shareView.setEnabled(true);
                    LoadingDialog.dismissDialog();
                } else {
                    activity.shareView.setEnabled(true);
                    LoadingDialog.dismissDialog();
                    JUtils.Toast(R.string.error_service);
                }
            }
        });
    }

    @Override
    public void error() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.dismissDialog();
                JUtils.Toast(R.string.network_exception);
                activity.shareView.setEnabled(true);
            }
        });
    }
}
