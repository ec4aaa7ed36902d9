/*
 * Builds a VIP item dialog from vip_item_show_dialog and shows it at once. The message, name and
 * image views are exposed as public fields for callers to fill afterwards. The class registers
 * itself as click listener on none of its views, so callers close the dialog through the public
 * dialog field.
 */
package cn.elrevia.show.linkus.vip;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.view.RoundImageViewCorner;

public class VipItemShowDialog implements View.OnClickListener {
    public Dialog dialog;
    public TextView contextTv;
    public TextView vipNameTv;
    public ImageView topIv;
    public RoundImageViewCorner bagIv;

    /**
     * The dialog is already showing when the constructor returns.
     */
    public VipItemShowDialog(Context context) {
        dialog = new Dialog(context, R.style.Theme_login_FloatActivity);
        View view = View.inflate(context, R.layout.vip_item_show_dialog, null);

        contextTv = (TextView) view.findViewById(R.id.context_tv);
        vipNameTv = (TextView) view.findViewById(R.id.vip_name_tv);
        topIv = view.findViewById(R.id.top_iv);
        bagIv = view.findViewById(R.id.vip_details_bag_iv);
        dialog.setContentView(view);
        dialog.show();
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }


    public interface EnterTv {
    }


}
