/*
 * Shows each LiveCategoryModel's name in the label_radBtn text of its row.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.widget.TextView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.live.newlive.LiveCategoryModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class LiveLabelAdapter extends BaseQuickAdapter {

    /**
     * Protected, so only subclasses or classes in this package can create it.
     */
    protected LiveLabelAdapter() {
        super(0);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        // Items must be LiveCategoryModel instances; anything else fails this cast.
        LiveCategoryModel label = (LiveCategoryModel) item;
        TextView label_radBtn = (TextView) helper.getView(R.id.label_radBtn);
        label_radBtn.setText(label.getName());
        helper.setText(R.id.label_radBtn, label.getName());
        label.getId();
    }

}
