/*
 * A selectable option row that inflates an icon, name and check-mark layout into itself; the icon
 * loads through Glide, the name is set directly and the check mark toggles between visible and
 * gone.
 */
package cn.elrevia.show.linkus.srsc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class JhotpotOptionView extends LinearLayout {

    public ImageView iv_icon;
    public TextView tv_name;
    public ImageView iv_check;

    public JhotpotOptionView(Context context) {
        super(context);
        initView();
    }

    public JhotpotOptionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public JhotpotOptionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflating with this as root attaches the layout to this view, so the three lookups find
     * children of this LinearLayout; every constructor runs this.
     */
    private void initView() {
        View view = inflate(getContext(), R.layout.view_jhotpot_option, this);
        iv_icon = view.findViewById(R.id.iv_icon);
        tv_name = view.findViewById(R.id.tv_name);
        iv_check = view.findViewById(R.id.iv_check);
    }

    /**
     * emptyId is used both as the placeholder while loading and as the image when the load fails.
     */
    public void setIcon(String img, @DrawableRes int emptyId) {
        RequestOptions requestOptions = new RequestOptions().placeholder(emptyId)
                .error(emptyId);
        Glide.with(NimApplication.appContext).load(img)
                .apply(requestOptions).into(iv_icon);
    }

    public void setText(String textString) {
        tv_name.setText(textString);
    }

    /**
     * GONE rather than INVISIBLE is used, so an unchecked row gives up the check mark's space in
     * the layout.
     */
    public void setCheckVisible(boolean show) {
        if (show) {
            iv_check.setVisibility(View.VISIBLE);
        } else {
            iv_check.setVisibility(View.GONE);
        }
    }

}
