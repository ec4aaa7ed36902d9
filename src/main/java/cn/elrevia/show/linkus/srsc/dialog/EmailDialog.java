/*
 * Shows a floating-themed email prompt whose layout is set in onCreate. The proceed button
 * dismisses the dialog and then routes by the code passed to the constructor, either to
 * EmailActivity or to GetCodeActivity.
 */
package cn.elrevia.show.linkus.srsc.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.activity.EmailActivity;
import cn.elrevia.show.linkus.srsc.activity.GetCodeActivity;

public class EmailDialog extends Dialog {

    public Context context;
    public int code;

    public EmailDialog(@NonNull Context context, int code) {
        super(context, R.style.Theme_login_FloatActivity);
        this.context = context;
        this.code = code;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_email_layout);
        Button button = findViewById(R.id.email_dialog_proceed_bt);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // Code 0 or 2 opens EmailActivity with that code as the "code" extra. Any other
                // code, for example 1, calls GetCodeActivity.start with 4, which requires the
                // context to be an Activity because of the cast.
                if(code == 0 || code == 2)context.startActivity(new Intent(context, EmailActivity.class).putExtra("code",code));
                else GetCodeActivity.start((Activity)context,4);
            }
        });
    }
}
