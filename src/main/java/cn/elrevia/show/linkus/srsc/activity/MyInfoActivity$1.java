package cn.elrevia.show.linkus.srsc.activity;

import android.content.Intent;

import cn.elrevia.show.linkus.DemoCache;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.LoginSetInfoBean;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;

/**
 * 提交用户数据,监听完毕操作
 *
 */
public class MyInfoActivity$1
        implements CompleteDataListener
{
    /**
     * Completion handler for the profile save request.
     */
    public final MyInfoActivity activity;

    public MyInfoActivity$1(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dataListener(String strJson)
    {
        LoginSetInfoBean bean = null;
        try
        {
            bean = new Gson().fromJson(strJson, LoginSetInfoBean.class);
        }
        catch (Exception e)
        {
            LogUtils.logError(activity.tag, e.toString());
        }
        int code;
        // A body Gson cannot parse is treated as code 0 and shows the generic service error.
        if (bean == null) {
            code = 0;
        } else {
            code = bean.getCode();
        }
        if (code == 1)
        {
            // The avatar URL and nickname are cached locally only after the server accepts the
            // save.
            CatchUtil.setHeadPic(activity, activity.org);
            CatchUtil.setNickname(activity, activity.nickName);
            // Reloads the cached NIM user info so other screens see the new profile.
            DemoCache.c = NIMClient.getService(UserService.class).getUserInfo(DemoCache.account);//更新缓存的userInfo
            activity.updated = true;
            Intent intent = new Intent();
            intent.putExtra("flag", activity.updated);
            // Result code 1 carries "flag" = true to the caller.
            activity.setResult(1, intent);
            activity.finish();
            JUtils.Toast(activity.getString(R.string.modify_data_successfully_text));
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
