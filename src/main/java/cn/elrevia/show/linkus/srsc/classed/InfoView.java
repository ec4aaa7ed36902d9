/*
 * Fetches one page of moments for the user shown in PersonInfoActivity as soon as it is
 * constructed, and builds the RecyclerView and adapter only after a response with code 1. Until
 * then recyclerView and adapter stay null, and a failed or unparsable response leaves the list
 * empty with no retry. page stays 1, so only the first page is ever requested.
 */
package cn.elrevia.show.linkus.srsc.classed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.activity.PersonInfoActivity;
import cn.elrevia.show.linkus.srsc.baseadapter.InfoAdapter;
import cn.elrevia.show.linkus.srsc.bean.MomentListBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class InfoView {

    public String tag = InfoView.class.getName();

    public View rootView;
    public PersonInfoActivity activity;

    /**
     * Read once in the constructor to choose the request id and query type.
     */
    public int queryType = 1;
    public int page = 1;
    public List<MomentListBean.DataBean> moments;
    public RecyclerView recyclerView;
    public InfoAdapter adapter;

    public InfoView(PersonInfoActivity activity) {

        this.activity = activity;

        rootView = View.inflate(activity, R.layout.info_item_rv, null);

        moments = new ArrayList<MomentListBean.DataBean>();

        // queryType is still 1 here, so the id is the current user's id from the static
        // mUserInfoBean.
        String moment_id = queryType == 0 ? "1" : PersonInfoActivity.mUserInfoBean.getData().getUser_id();


        HttpConnected.getInstance().fetchFriendList(tag, this.activity,
                moment_id, String.valueOf(page), queryType, new CompleteDataListener() {
                    @Override
                    public void dataListener(final String s) {

                        MomentListBean bean = null;
                        try {
                            Gson gson = new Gson();
                            bean = gson.fromJson(s, MomentListBean.class);
                        } catch (Exception e) {
                            LogUtils.logError(tag, e.toString());
                        }

                        // Unparsable responses are dropped silently, leaving rootView with no
                        // adapter.
                        if (bean == null) {
                            return;
                        }

                        if (bean.getCode() == 1) {
                            // Clears before appending, so a code 1 response with no data still
                            // builds an adapter over an empty list.
                            moments.clear();

                            List<MomentListBean.DataBean> temLi = bean.getData();

                            if (temLi != null && temLi.size() > 0) {
                                moments.addAll(temLi);
                            }
                            // The view lookup and adapter setup run inside the callback, so they
                            // happen only after a successful response.
                            recyclerView = rootView.findViewById(R.id.recycler_view);
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                            adapter = new InfoAdapter(activity, moments);
                            recyclerView.setAdapter(adapter);

                        }
                    }

                    @Override
                    public void error() {
                    }
                });


    }

}
