package cn.elrevia.show.linkus.srsc.activity;

import android.text.TextUtils;
import android.view.View;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected$151;
import cn.elrevia.show.linkus.srsc.dialog.HintDialog;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;

/**
 * Handles a row tap by offering to make that limousine the auto-login one.
 */
public class MyLimousineActivity$1
implements BaseQuickAdapter.OnItemClickListener {
    public final MyLimousineActivity host;
    
    public MyLimousineActivity$1(MyLimousineActivity myLimousineActivity) {
        host = myLimousineActivity;
    }
    
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        // Rows with status "1" get no dialog. A null status does not equal "1", so those rows
        // still get it.
        if (!TextUtils.equals("1", host.dataList.get(position).getStatus())) {
            final HintDialog hintDialog = new HintDialog(host.activity);
            hintDialog.contextTv.setText(host.activity.getString(R.string.text__limousine_set));
            hintDialog.dialog.show();
            hintDialog.enterListener = new HintDialog.EnterTv(){

                @Override
                public void enter() {
                    // The id is read when the user confirms, not when the dialog opens.
                    String thirdId = host.dataList.get(position).getThird_id();
                    LoadingDialog.showDialogWithText(host, "");
                    HttpConnected connected = HttpConnected.getInstance();
                    MyLimousineActivity$5 listener = new MyLimousineActivity$5(host, thirdId);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("third_id", thirdId + "");
                    connected.createRequest(host, UrlUtil.LIMOUSINE_AUTO_LOGIN, params).execute(new HttpConnected$151(connected, host.TAG, listener));
                    // The dialog closes once the request is sent; the result is handled in $5.
                    hintDialog.dialog.dismiss();
                }
            };
        }
    }
}
