/*
 * Shows each country entry's name in the label_radBtn text of its row.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.widget.TextView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.LiveLabelOrCountryBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class LiveCountryAdapter extends BaseQuickAdapter {

    /**
     * Protected, so only subclasses or classes in this package can create it.
     */
    protected LiveCountryAdapter() {
        super(0);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        // Items must be LiveLabelOrCountryBean.DataBean; any other type fails this cast with
        // ClassCastException.
        LiveLabelOrCountryBean.DataBean country = (LiveLabelOrCountryBean.DataBean) item;
        TextView label_radBtn = (TextView) helper.getView(R.id.label_radBtn);
        label_radBtn.setText(country.getName());
        helper.setText(R.id.label_radBtn, country.getName());
        country.getCode();
        throw null;
    }

}
