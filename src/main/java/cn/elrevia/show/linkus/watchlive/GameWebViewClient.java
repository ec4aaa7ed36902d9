/*
 * WebView client for the game page shown inside a live room. It shows the hosting activity's
 * progress view when a page starts and hides it when the page finishes. It also replaces failed
 * page loads with a bundled error page. The host is matched by type: for WatchLiveActivity or
 * LiveActivity their public webview_progress view is toggled, and any other activity is left
 * untouched.
 */
package cn.elrevia.show.linkus.watchlive;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.elrevia.show.linkus.live.LiveActivity;

public class GameWebViewClient extends WebViewClient {

    public static final String TAG = "GameWebViewClient";
    public Activity mActivity;

    public GameWebViewClient(Activity activity) {
        mActivity = activity;

    }

    /**
     * The framework's default for this overload forwards main-frame errors to the int-code
     * overload below, where the fallback page is loaded.
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Log.d(TAG, "Error! " + description);
        // Each cleanup step has its own try, so a failure in stopLoading does not skip clearView.
        try {
            view.stopLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            view.clearView();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Loading the asset page triggers onPageStarted and onPageFinished again, so the progress
        // view shows and then hides once more.
        view.loadUrl("file:///android_asset/error.html");
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        if (mActivity instanceof WatchLiveActivity)
            ((WatchLiveActivity) mActivity).webview_progress.setVisibility(View.GONE);

        if (mActivity instanceof LiveActivity)
            ((LiveActivity) mActivity).webview_progress.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        if (mActivity instanceof WatchLiveActivity)
            ((WatchLiveActivity) mActivity).webview_progress.setVisibility(View.VISIBLE);

        if (mActivity instanceof LiveActivity)
            ((LiveActivity) mActivity).webview_progress.setVisibility(View.VISIBLE);

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the URL itself instead of handing it to another
        // app.
        boolean override = false;
        view.evaluateJavascript(url.substring(url.length()), null);
        return override;
    }

}
