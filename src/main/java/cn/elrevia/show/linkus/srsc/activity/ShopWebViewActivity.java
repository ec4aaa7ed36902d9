package cn.elrevia.show.linkus.srsc.activity;

/**
 * The shop's web page, opened with the "url" and "title" extras; JsWebViewActivity shows it with
 * its JavaScript bridge.
 */
public class ShopWebViewActivity extends JsWebViewActivity {
}
