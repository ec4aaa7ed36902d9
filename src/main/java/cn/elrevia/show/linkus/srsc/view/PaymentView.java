/*
 * A payment-option row that inflates an icon, a name and a check mark directly into this
 * LinearLayout. Callers set the icon through Glide with a fallback drawable, the label with
 * setText, and the selection image with setCheck. The getters expose the three child views for
 * further changes.
 */
package cn.elrevia.show.linkus.srsc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class PaymentView extends LinearLayout {
    //图标
    public ImageView iv_icon;
    //文本
    public TextView tv_name;
    //选择
    public ImageView iv_check;
    public Context mContext;


    public PaymentView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public PaymentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PaymentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the layout's children to this view, so view is this
        // and the lookups search its own children.
        View view = View.inflate(getContext(), R.layout.view_payment, this);
        iv_icon = view.findViewById(R.id.iv_icon);
        tv_name = view.findViewById(R.id.tv_name);
        iv_check = view.findViewById(R.id.iv_check);

    }

    public ImageView getIv_check() {
        return iv_check;
    }

    public ImageView getIv_icon() {
        return iv_icon;
    }

    public TextView getTv_name() {
        return tv_name;
    }

    /**
     * 是否选中
     * @param isCheck
     */
    public void setCheck(boolean isCheck) {
        // Selection is shown only by swapping the check image. The view keeps no selected state of
        // its own.
        if (isCheck) {
            iv_check.setImageResource(R.drawable.check_checked);
        } else {
            iv_check.setImageResource(R.drawable.check_normal);
        }
    }

    /**
     * 设置图标
     * @param url
     */
    public void setIcon(String url, int drawable) {
        // The same drawable is the placeholder and the error image, so it shows while loading and
        // also when the URL fails or is empty. The load uses the application context.
        Glide.with(NimApplication.appContext).load(url).apply(new RequestOptions().placeholder(drawable).error(drawable)).into(iv_icon);
    }

    /**
     * 设置文本
     * @param text
     */
    public void setText(String text) {
        tv_name.setText(text);
    }
}
