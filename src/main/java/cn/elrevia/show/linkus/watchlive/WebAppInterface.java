/*
 * JavaScript bridge for the game page. Each @JavascriptInterface method shows a toast naming the
 * call. XGPay also opens MyAccountActivity through the watch-live activity with request code 4, so
 * that activity's onActivityResult receives the result. The WebView invokes these methods on its
 * own bridge thread, not the UI thread.
 */
package cn.elrevia.show.linkus.watchlive;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import cn.elrevia.show.linkus.srsc.activity.MyAccountActivity;

public class WebAppInterface {

    public Context mContext;
    public WatchLiveActivity mActivity;

    public WebAppInterface(Context context, WatchLiveActivity activity) {
        mContext = context;
        mActivity = activity;
    }


    /** Show a toast from the web page */
    @JavascriptInterface
    public void XGGameExit() {
        Toast.makeText(mContext, "XGGameExit()", Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public void XGPay() {
        Toast.makeText(mContext, "XGPay()", Toast.LENGTH_SHORT).show();
        Intent towardsIntent = new Intent();
        towardsIntent.setClass(mContext, MyAccountActivity.class);
        mActivity.startActivityForResult(towardsIntent, 4);
    }

    @JavascriptInterface
    public void XGUpdateCoin() {
        Toast.makeText(mContext, "XGUpdateCoin()", Toast.LENGTH_SHORT).show();
    }
}
