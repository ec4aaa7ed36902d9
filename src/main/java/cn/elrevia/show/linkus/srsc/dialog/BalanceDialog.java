/*
 * Shows a floating-themed balance dialog whose layout is set in onCreate, which Dialog runs when
 * the dialog is first created or shown. The top-up button dismisses the dialog and then starts
 * MyAccountActivity from the context kept at construction.
 */
package cn.elrevia.show.linkus.srsc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.activity.MyAccountActivity;

public class BalanceDialog extends Dialog {

    public Context context;

    public BalanceDialog(@NonNull Context context) {
        super(context, R.style.Theme_login_FloatActivity);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_balance_layout);

        Button buttonTopUp = findViewById(R.id.balance_dialog_top_up_bt);
        buttonTopUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses the dialog first, then launches the account screen from the stored
                // context.
                dismiss();
                context.startActivity(new Intent(context, MyAccountActivity.class));
            }
        });
    }
}
