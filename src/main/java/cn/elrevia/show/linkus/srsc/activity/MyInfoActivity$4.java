package cn.elrevia.show.linkus.srsc.activity;

import android.util.Log;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.UpFileBean;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.gson.Gson;

import java.io.File;

/**
 * 上传头像,监听完毕操作
 */
public class MyInfoActivity$4
        implements CompleteDataListener
{
    /**
     * Completion handler for the avatar upload. It keeps the local file so the preview can show it
     * without a download.
     */
    public final MyInfoActivity activity;
    public final File file;

    public MyInfoActivity$4(MyInfoActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void dataListener(String strJson)
    {
        UpFileBean bean = null;
        try
        {
            bean = new Gson().fromJson(strJson, UpFileBean.class);
        }
        catch (Exception e)
        {
            LogUtils.logError(this.activity.tag, e.toString());
        }
        int code;
        if (bean == null) {
            code = 0;
        } else {
            code = bean.getCode();
        }
        // Decoding failures reach here as code 0.
        Log.d("ImageCode", String.valueOf(code));
        if (code == 1)
        {
            // Only picId and org change here. The profile itself is saved later from onChange.
            this.activity.picId = bean.getData();
            this.activity.org = bean.getOrg();
            // 加载到头像框
            Glide.with(NimApplication.appContext)
                    .load(this.file.getAbsolutePath())
                    .apply(new RequestOptions().signature(new ObjectKey(System.currentTimeMillis() + "")))
                    .into(this.activity.headImage);
            return;
        }
        // These server codes have their own messages. Anything else other than 1 gets the generic
        // service error.
        if (code == 110002)
        {
            JUtils.Toast(this.activity.context.getString(R.string.than_5_million_text));
            return;
        }
        if (code == 110007)
        {
            JUtils.Toast(this.activity.context.getString(R.string.image_yellow));
            return;
        }
        JUtils.Toast(R.string.error_service);
    }

    @Override
    public void error()
    {
        JUtils.Toast(R.string.network_exception);
    }
}
