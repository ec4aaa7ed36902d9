package cn.elrevia.show.linkus.srsc.activity;

import android.text.TextUtils;
import android.view.View;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected$152;
import cn.elrevia.show.linkus.srsc.dialog.HintDialog;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.OneClickUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;

/**
 * Handles the buttons inside a row: buy, and the driving-type setting.
 */
public class MyLimousineActivity$2
implements BaseQuickAdapter.OnItemChildClickListener {
    public final MyLimousineActivity host;
    
    public MyLimousineActivity$2(MyLimousineActivity myLimousineActivity) {
        host = myLimousineActivity;
    }
    
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        switch (view.getId()) {
            case R.id.text_pay: {
                //购买车驾
                if (OneClickUtils.isFastClick()) {
                    return;
                }
                String userId = CatchUtil.getUserId(host.activity);
                String thirdId = host.dataList.get(position).getThird_id();
                // The position is kept so the result handler can read this row's name, image and
                // vipmin after the response.
                HttpConnected.getInstance().bindThirdParty(host.TAG, host, userId, thirdId, new MyLimousineActivity$4(host, position));
                break;
            }
            case R.id.text_set: {
                //车驾设置
                final HintDialog hintDialog = new HintDialog(host.activity);
                // Type "1" shows the automatic description; any other value, null included, shows
                // the manual one.
                if (TextUtils.equals("1", host.dataList.get(position).getType())) {
                    hintDialog.contextTv.setText(host.activity.getString(R.string.text_auto_limousine_desc));
                } else {
                    hintDialog.contextTv.setText(host.activity.getString(R.string.text_hand_limousine_desc));
                }
                hintDialog.dialog.show();
                hintDialog.enterListener = new HintDialog.EnterTv(){

                    @Override
                    public void enter() {
                        // The id is read on confirm, against the list as it is at that moment.
                        String id = host.dataList.get(position).getId();
                        LoadingDialog.showDialogWithText(host, "");
                        HttpConnected connected = HttpConnected.getInstance();
                        MyLimousineActivity$6 listener = new MyLimousineActivity$6(host);
                        HashMap<String, String> params = new HashMap<>();
                        // The key is spelled "Id" with a capital I, unlike "userId" and
                        // "third_id"; changing the case changes the parameter sent.
                        params.put("Id", id);
                        connected.createRequest(host, UrlUtil.LIMOUSINE_DRIVING_TYPE, params).execute(new HttpConnected$152(connected, host.TAG, listener));
                        // The dialog closes after the request is sent; $6 reloads the list on
                        // success.
                        hintDialog.dialog.dismiss();
                    }
                };
                break;
            }
        }
    }
}
