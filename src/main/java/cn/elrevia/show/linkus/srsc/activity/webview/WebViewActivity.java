/*
 * Opens a titled page through JsWebViewActivity; start and startWithRefresh only build the intent,
 * and the refresh flag they store is read back in onRestart to reload the same page.
 */
package cn.elrevia.show.linkus.srsc.activity.webview;

import android.content.Context;
import android.content.Intent;

import cn.elrevia.show.linkus.srsc.activity.JsWebViewActivity;

/**
 * A web page with a title, shown by JsWebViewActivity from the "url" and "title" extras. With
 * "refresh" the page loads again each time the screen comes back.
 */
public class WebViewActivity extends JsWebViewActivity {

    public static void start(Context context, String title, String url) {
        // Plain start never reloads the page on return.
        startWithRefresh(context, title, url, false);
    }

    public static void startWithRefresh(Context context, String title, String url, boolean refresh) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("refresh", refresh);
        context.startActivity(intent);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // onRestart runs only when the activity comes back from being stopped, so the first load
        // is never doubled; the flag defaults to false when absent.
        if (getIntent().getBooleanExtra("refresh", false) && webView != null) {
            webView.reload();
        }
    }
}
