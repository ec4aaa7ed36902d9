/*
 * Shows the rule string in a TextView built in code, with no layout file; start opens it from a
 * context.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;

/**
 * The car store's rule text, opened from the store's top right icon.
 */
public class CarRuleActivity extends BaseActivity {

    public static void start(Context context) {
        // No NEW_TASK flag is added here, so callers pass an activity context.
        context.startActivity(new Intent(context, CarRuleActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView rule = new TextView(this);
        rule.setText(R.string.Rule_text);
        setContentView(rule);
    }
}
