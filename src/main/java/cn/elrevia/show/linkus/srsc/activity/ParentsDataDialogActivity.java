/*
 * Shows a dialog-styled screen with report, share and cancel views, all wired to onClick, where
 * cancel finishes the screen. onResume and onPause open and close an analytics page view named
 * pageName.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.elrevia.show.linkus.R;

import com.umeng.analytics.MobclickAgent;

public class ParentsDataDialogActivity extends Activity implements View.OnClickListener {
    /**
     * The class name, used as the analytics page name.
     */
    public String pageName = ParentsDataDialogActivity.class.getName();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_message_dialog_layout);

        findViewById(R.id.report_tv).setOnClickListener(this);
        findViewById(R.id.share_tv).setOnClickListener(this);
        findViewById(R.id.cancel_tv).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel_tv:
                finish();
                break;
        }
    }

    /**
     * Pairs with onResume, so each visible period is recorded under pageName.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }
}
