package cn.elrevia.show.linkus.srsc.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;

public class JsWebViewActivity extends BaseActivity implements View.OnClickListener {

    public  String url;
    public String title;
    public  WebView webView = null;

    //load
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.js_webview_layout);

        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        Log.d("JsWebViewActivity",url);
        findViewById(R.id.back_iv).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_tv)).setText(title);

        webView = (WebView) this.findViewById(R.id.webview1);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        try {
            webView.requestFocus();
            // Progress arrives as 0 to 100. Any value below 100 shows the bar and sets it, so a
            // reload after a finished load makes the bar visible again.
            webView.setWebChromeClient(new WebChromeClient(){
                public void onProgressChanged(WebView view, int newProgress) {
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    }
                }

            });
            // Returning true consumes the back key only while WebView history exists. Returning
            // false lets the key reach the activity, which then closes as usual.
            webView.setOnKeyListener(new View.OnKeyListener() {//webview can go back
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                    return false;
                }
            });
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);//enable js
            webView.getSettings().setUseWideViewPort(true);
            webSettings.setDefaultTextEncodingName("utf-8");
            webView.setWebViewClient(new webViewClient());
            // Page scripts reach the bridge through the name "obj", for example obj.pay(id), so
            // renaming it breaks those pages.
            webView.addJavascriptInterface(new getHtmlObject(), "obj");
            webView.loadUrl(url);//load url
            webSettings.setDomStorageEnabled(true);  //启用或禁用DOM缓存
            webSettings.setDatabaseEnabled(true);  //启用或禁用数据库缓存
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Alipay scheme links are handed to an external app. Both branches return false, so
            // the WebView itself is also left to handle the URL.
            if(handleAlipayUrl(JsWebViewActivity.this, url)){
                return false;
            }
            webView.evaluateJavascript(url.substring(url.length()), null);
            return false;
        }
    }

    //jsInterface
    public class getHtmlObject {

        /**
         * JS调用安卓方法<br/>
         * 定义javascriptInterface 设置WebView可以调用js代码JavaScriptInterface(参数：访问控制者;交互对象);
         * 添加注释@javascriptInterface
         */
        @JavascriptInterface
        public String pay(String payOrderId) {
            // JavascriptInterface methods run on a WebView background thread, not the UI thread.
            // This one closes the screen and returns the id unchanged to the calling script.
            finish();
            return payOrderId;
        }


    }

    public static boolean handleAlipayUrl(JsWebViewActivity activity, String url) {
        try{
            if(url.startsWith("alipays://")){
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
        } catch (Exception e) {
            // a failure still counts as handled
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, so any other id falls through
        // without effect.
        switch (v.getId()){
            case R.id.back_iv:
                finish();
                break;
        }
    }
}
