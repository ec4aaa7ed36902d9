/*
 * Inflates the invite-rule layout into a floating-themed dialog held in the public dialog field,
 * which callers show themselves.
 */
package cn.elrevia.show.linkus.srsc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import cn.elrevia.show.linkus.R;

public class InvitedRuleDialog {

    public Dialog dialog;

    public InvitedRuleDialog(Context context){

        dialog = new Dialog(context, R.style.Theme_login_FloatActivity);
        View view = View.inflate(context, R.layout.dialog_invite_rule, null);

        setupRules();

        dialog.setContentView(view);


    }

    public final void setupRules(){
    }
}
