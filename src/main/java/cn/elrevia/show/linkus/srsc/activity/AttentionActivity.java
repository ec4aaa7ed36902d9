/*
 * Shows a simple screen with a blank title bar and a fragment container. The back control closes
 * it, and onResume and onPause report page start and end to Umeng analytics under the class name.
 * onClick handles only the back control.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;

import com.umeng.analytics.MobclickAgent;

public class AttentionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Fully qualified class name, used as the page name in the analytics calls.
     */
    public String tag = AttentionActivity.class.getName();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention);

        findViewById(R.id.lLayout_title_bar_left).setOnClickListener(this);
        TextView center = (TextView)findViewById(R.id.text_title_bar_center);
        // The title is deliberately set to an empty string.
        center.setText("");
        // The returned fragment is not kept, so this lookup has no effect on the screen.
        getSupportFragmentManager().findFragmentById(R.id.attention_fl);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lLayout_title_bar_left:
                finish();
                break;

            default:
                break;
        }
    }
}
