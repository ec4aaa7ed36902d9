/*
 * Launches the game page: start packs the title and url as extras under the keys JsWebViewActivity
 * reads, and all loading and display happen in that parent.
 */
package cn.elrevia.show.linkus.srsc.activity.webview;

import android.content.Context;
import android.content.Intent;

import cn.elrevia.show.linkus.srsc.activity.JsWebViewActivity;

/**
 * A game's web page, shown by JsWebViewActivity from the "url" and "title" extras.
 */
public class GameWebViewActivity extends JsWebViewActivity {

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, GameWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
