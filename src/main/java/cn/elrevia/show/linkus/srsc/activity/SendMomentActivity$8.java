package cn.elrevia.show.linkus.srsc.activity;

import android.content.Intent;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.ResultBean;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;

/**
 * Handles the reply to the text post. Success closes the screen; anything else re-enables the
 * share button.
 */
public class SendMomentActivity$8 implements CompleteDataListener {
    public final SendMomentActivity activity;

    public SendMomentActivity$8(SendMomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dataListener(final String data) {
        LogUtils.logError(activity.logTag, "httpSendMonet");
        Gson gson=new Gson();
        ResultBean upMonetBean=null;
        try{
            upMonetBean=gson.fromJson(data,ResultBean.class);
        }catch (Exception e){
            LogUtils.logError(activity.logTag,e.toString());
        }
        // A reply that cannot be parsed counts as failure (code 0).
        int msgCode=upMonetBean==null?0:upMonetBean.getCode();
        if(msgCode==1) {
            JUtils.Toast(R.string.upload_success_text);
            // Result code 2 tells the calling screen that a post was published.
            activity.setResult(2,new Intent());
            activity.finish();
        }else {
            activity.shareView.setEnabled(true);
            JUtils.Toast(R.string.error_service);
        }
    }

    @Override
    public void error() {
        activity.shareView.setEnabled(true);
        JUtils.Toast(R.string.network_exception);
    }
}
