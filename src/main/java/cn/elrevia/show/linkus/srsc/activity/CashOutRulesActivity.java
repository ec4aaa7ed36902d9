/*
 * Shows the same Rule_text string as CarRuleActivity in a code-built TextView. There is no start
 * helper, so callers build the intent themselves.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;

/**
 * The cash-out rule text, opened from my earnings.
 */
public class CashOutRulesActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView rule = new TextView(this);
        rule.setText(R.string.Rule_text);
        setContentView(rule);
    }
}
