/*
 * Completes a request labelled UrlUtil.LOADING_COMPLETE_URL. A failure dismisses the dialog and
 * logs through LogUtils without notifying the listener. A success is cast to String and handed to
 * handleData, which dismisses the dialog, logs through LogOutline.logJoined and then forwards the
 * body to the listener if one is present.
 */
package cn.elrevia.show.linkus.srsc.connected;

import common.util.outline.log.LogOutline;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Closes the loading dialog on both outcomes, so it never stays up after the request ends.
 */
public class ContributionListCallback extends StringCallback{
    private final CompleteDataListener listener;
    private final String tag;
    public ContributionListCallback(HttpConnected httpConnected, String tag, CompleteDataListener listener) {
        this.tag=tag;
        this.listener = listener;
    }

    @Override
    public void onError(Call call, Exception e, int i) {
        LoadingDialog.dismissDialog();
        LogUtils.logInfo(tag,  UrlUtil.LOADING_COMPLETE_URL+" Error:"+e.toString());
    }

    @Override
    public void onResponse(Object o, int i) {
        // The delivered object is cast to String, so any other type would throw ClassCastException
        // before the dialog is dismissed.
        handleData((String) o);
    }

    public void handleData(String data) {
        // The dialog is dismissed before the listener runs, so a throwing listener cannot leave it
        // showing.
        LoadingDialog.dismissDialog();
        LogOutline.logJoined(new StringBuilder(), UrlUtil.LOADING_COMPLETE_URL, ":", data, tag);
        if(listener!=null)listener.dataListener(data);
    }
}
