package cn.elrevia.show.linkus.srsc.activity;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.NewsCategoryListBean;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;

import java.util.List;

/**
 * Handles the combined category and agency response. Both lists are appended to, not replaced, on
 * every call.
 */
public class NewsViewActivity$5 implements CompleteDataListener {

    public final NewsViewActivity activity;

    public NewsViewActivity$5(NewsViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dataListener(String result) {
        NewsCategoryListBean listBean = null;
        try {
            listBean = new Gson().fromJson(result, NewsCategoryListBean.class);
        } catch (Exception e){
            LogUtils.logError(activity.pageName,e.toString());
        }

        // JSON that cannot be parsed is only logged, and nothing is added.
        if (listBean == null) return;

        List<NewsCategoryListBean.DataBean> dataBeans = listBean.getDataCategory();
        // Only a code of 1 adds entries. Categories and agencies are each checked against that
        // same code.
        if (listBean.getCode() == 1) {
            activity.categories.addAll(dataBeans);
            activity.categoryAdapter.notifyDataSetChanged();
        }
        List<NewsCategoryListBean.AgencyDataBean> agencyDataBeans = listBean.getDataAgency();
        if (listBean.getCode() == 1) {
            activity.agencies.addAll(agencyDataBeans);
            activity.agencyAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void error() {
        JUtils.Toast(R.string.error_service);
    }
}
