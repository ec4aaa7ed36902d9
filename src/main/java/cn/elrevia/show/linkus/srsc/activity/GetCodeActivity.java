package cn.elrevia.show.linkus.srsc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;

/**
 * The phone verification screen, opened with its purpose: "type" (3 unbind the phone, 4 bind a
 * phone) and "step". The backend names no verification code request, so the screen only shows.
 */
public class GetCodeActivity extends BaseActivity {
    public int type;
    public int step;

    public static void start(Context context, int type) {
        start(context, type, 0);
    }

    public static void start(Context context, int type, int step) {
        Intent intent = new Intent(context, GetCodeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("step", step);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_code);
        type = getIntent().getIntExtra("type", 0);
        step = getIntent().getIntExtra("step", 0);
    }
}
