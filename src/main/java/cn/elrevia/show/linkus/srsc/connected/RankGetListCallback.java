/*
 * Ends a rank list request by logging its outcome, closing the shared loading dialog and then
 * notifying an optional CompleteDataListener. Both fields are final and no other state is kept, so
 * each call depends only on its own arguments.
 */
package cn.elrevia.show.linkus.srsc.connected;

import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Both outcomes are logged through LogUtils with UrlUtil.REQUEST_URL in front. Each closes the
 * loading dialog before notifying the listener, which may be null.
 */
public class RankGetListCallback extends StringCallback
{
    public final String tag;
    public final CompleteDataListener listener;


    public RankGetListCallback(HttpConnected connected,String tag, CompleteDataListener listener)
    { this.tag = tag; this.listener = listener; }


    @Override
    public void onError(Call call, Exception e, int id)
    {

        // Example: exception text "E" with id 2 logs REQUEST_URL followed by " Error:Eid==2".
        LogUtils.logInfo(tag, UrlUtil.REQUEST_URL + " Error:" + e.toString() + "id==" + id);
        LoadingDialog.dismissDialog();
        if (this.listener != null)
        {
            this.listener.error();


        }

    }

    @Override
    public void onResponse(String s, int i) {
        // Example: body "ok" with id 3 logs REQUEST_URL followed by " Response:okid==3".
        LogUtils.logInfo(this.tag, UrlUtil.REQUEST_URL + " Response:" + s + "id==" + i);
        LoadingDialog.dismissDialog();
        if (this.listener != null) {



            // Only the body is passed on, without the URL or the id.
            this.listener.dataListener(s);


        }
    }
}
