package cn.elrevia.show.linkus.live;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;

/**
 * The host's live room; its screen comes with the live issue. Holds what its callers use now.
 */
public class LiveActivity extends BaseActivity {
    /** Progress of the game web page shown in the room. */
    public View webview_progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        webview_progress = new ProgressBar(this);
        webview_progress.setVisibility(View.GONE);
        root.addView(webview_progress);
        setContentView(root);
    }
}
