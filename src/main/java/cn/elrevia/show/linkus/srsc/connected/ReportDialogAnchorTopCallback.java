package cn.elrevia.show.linkus.srsc.connected;

import android.util.Log;

import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Forwards a response body or a failure to the CompleteDataListener. If the listener is null, the
 * outcome is only logged under tag.
 */
public class ReportDialogAnchorTopCallback  extends StringCallback {

    public final String tag;
    public final CompleteDataListener listener;


    public ReportDialogAnchorTopCallback(HttpConnected connected,String paramString, CompleteDataListener listener)
    { this.tag = paramString; this.listener = listener; }


    @Override
    public void onError(Call paramCall, Exception paramException, int paramInt)
    {
        Log.d(this.tag, paramException.toString() + "id==" + paramInt);


        if (this.listener != null)
        {

            this.listener.error();

        } }

    @Override
    public void onResponse(String paramString, int paramInt)
    {

        String str = this.tag;
        // Body and id are joined with no separator, so body "ok" with id 3 logs "okid==3".
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append(paramString);
        localStringBuilder.append("id==");
        localStringBuilder.append(paramInt);
        Log.d(str, localStringBuilder.toString());
        if (this.listener != null)
        {

            this.listener.dataListener(paramString);

        }

    }
}
