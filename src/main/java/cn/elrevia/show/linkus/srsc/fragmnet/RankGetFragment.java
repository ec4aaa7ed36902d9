/*
 * Shows a ranking of users for the rank type given in the fragment arguments and for the day, week
 * or month period chosen in a radio group. The first three entries fill a header view with
 * avatars, names and amounts, and entries from the fourth on become list rows. Each period change
 * calls loadRankData again, which sends type and timeType to the rank list URL. On a success code
 * it rebuilds both the header and the rows. Only for type 1 do taps on a row or a top-three avatar
 * open the live viewing screen for that entry's user id.
 */
package cn.elrevia.show.linkus.srsc.fragmnet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.image.helper.ImageLoadHelper;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.baseadapter.RankGetAdapter;
import cn.elrevia.show.linkus.srsc.bean.RankListTopBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.RankGetListCallback;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.DividerItemDecoration;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.srsc.view.MLImageView;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;
import cn.elrevia.show.linkus.watchlive.WatchLiveActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RankGetFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    /**
     * The full class name, used as the log tag and passed to the response callback.
     */
    public String tag = RankGetFragment.class.getName();
    public RadioGroup radioGroup;
    public RecyclerView rankList;
    public List<RankListTopBean.DataBean> rankData;
    public RankGetAdapter rankAdapter;
    public Context context;
    /**
     * Header slots for ranks 1 to 3, bound by initHeader and filled by setRankList.
     */
    public TextView nameText1, nameText2, nameText3;
    public TextView beansText1, beansText2, beansText3;
    public MLImageView headImage1, headImage2, headImage3;
    /**
     * Rank type read from the arguments. It is sent with every request, and when it is 1, taps
     * open the live screen.
     */
    public int type = 1;

    /**
     * Stores index under "type" in the arguments, and onCreateView reads it back into type.
     */
    public static RankGetFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt("type", index);
        RankGetFragment fragment = new RankGetFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_rank_get, container, false);
        rankData = new ArrayList<>();
        context = getActivity();
        Bundle extras = getArguments();
        // Stays 1 only when there are no arguments; a Bundle without the key yields 0.
        int index = 1;
        if (extras != null) {
            index = extras.getInt("type");
        }
        type = index;
        rankList = rootView.findViewById(R.id.recycler_list);
        radioGroup = rootView.findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(this);
        rankList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rankList.addItemDecoration(new DividerItemDecoration(0,
                2, Color.parseColor("#f6f6f6")));
        rankAdapter = new RankGetAdapter(R.layout.item_rank_get, rankData);
        // The row listener indexes rankData, which holds only the entries from the fourth on, not
        // the top three.
        if (type == 1) {
            rankAdapter.setOnItemClickListener((adapter, view, position) -> {
                WatchLiveActivity.starIntent(getContext(), rankData.get(position).getS_user_id());
            });
        }
        rankList.setAdapter(rankAdapter);
        // The header is added before the first request so setRankList has views to fill.
        initHeader();
        loadRankData();
        return rootView;
    }

    /**
     * Each call inflates a fresh header, adds it to the adapter and rebinds all nine fields. The
     * callback calls it again only when the adapter has no header.
     */
    public final void initHeader() {
        View linearLayout = LayoutInflater.from(context).inflate(R.layout.head_fragment_rank,
                null, false);
        headImage1 = linearLayout.findViewById(R.id.image_head1);
        headImage2 = linearLayout.findViewById(R.id.image_head2);
        headImage3 = linearLayout.findViewById(R.id.image_head3);
        nameText1 = linearLayout.findViewById(R.id.text_name1);
        nameText2 = linearLayout.findViewById(R.id.text_name2);
        nameText3 = linearLayout.findViewById(R.id.text_name3);
        beansText1 = linearLayout.findViewById(R.id.text_beans1);
        beansText2 = linearLayout.findViewById(R.id.text_beans2);
        beansText3 = linearLayout.findViewById(R.id.text_beans3);
        rankAdapter.addHeaderView(linearLayout);
    }

    /*
     *  获取排名列表
     */
    public final void loadRankData() {
        // The request carries whatever timeType holds at call time, so a radio change must update
        // timeType before reloading.
        HttpConnected connected = HttpConnected.getInstance();
        CompleteDataListener listener = new CompleteDataListener() {
                    @Override
                    public void dataListener(String result) {
                        RankListTopBean rankListBean = null;
                        try {
                            Gson gson = new Gson();
                            rankListBean = gson.fromJson(result, RankListTopBean.class);
                        } catch (Exception e) {
                            LogUtils.logError(tag, e.toString());
                        }
                        // An unparseable response is logged and dropped without a toast, leaving
                        // the previous ranking on screen.
                        if (rankListBean == null) {
                            return;
                        }
                        // Code 1 rebuilds everything: rows are cleared, the top three go to the
                        // header and the rest become rows. Example: with 5 entries, entries 0 to 2
                        // fill the header and subList(3, 5) adds two rows. With 3 or fewer entries
                        // the list stays empty.
                        if (rankListBean.getCode() == 1) {
                            rankData.clear();
                            if (rankAdapter.getHeaderLayoutCount() == 0) {
                                initHeader();
                            }
                            setRankList(rankListBean.getData());
                            if (rankListBean.getData().size() > 3) {
                                rankData.addAll(rankListBean.getData().subList(3, rankListBean.getData().size()));
                            }
                            rankAdapter.notifyDataSetChanged();
                        } else {
                            // Any other code shows a service error toast and leaves the old data
                            // in place.
                            JUtils.Toast(R.string.error_service);
                        }
                    }

                    @Override
                    public void error() {
                        JUtils.Toast(R.string.network_exception);
                    }
                };
        // Both values are sent as strings; for example, type 1 becomes "1".
        HashMap params = new HashMap<>();
        params.put("type", "" + type);
        params.put("timeType", timeType);
        connected.createRequest(context, UrlUtil.RANK_LIST_URL, params)
                .execute(new RankGetListCallback(connected, tag, listener));
    }

    /*
     *  设置排名列表
     */
    private void setRankList(List<RankListTopBean.DataBean> data) {
        // Fills the header slots by index. Slots 2 and 3 are blanked to empty text and the default
        // image when the list is too short. Slot 1 has no such branch, so an empty list leaves its
        // earlier contents. Click listeners are attached only for type 1, and each lambda keeps
        // the list passed to this call.
        if (data == null) return;
        if (data.size() >= 1) {
            nameText1.setText(data.get(0).getNick_name());
            beansText1.setText(data.get(0).getAmount());
            loadImage(data.get(0).getImg(), headImage1);
            if (type == 1) {
                headImage1.setOnClickListener((view) -> {
                    onTopOneClick(data, view);
                });
            }
        }
        if (data.size() >= 2) {
            nameText2.setText(data.get(1).getNick_name());
            beansText2.setText(data.get(1).getAmount());
            loadImage(data.get(1).getImg(), headImage2);
            if (type == 1) {
                headImage2.setOnClickListener((view) -> {
                    onTopTwoClick(data, view);
                });
            }
        } else {
            nameText2.setText("");
            beansText2.setText("");
            headImage2.setImageResource(R.drawable.image_default_square);
        }
        if (data.size() >= 3) {
            nameText3.setText(data.get(2).getNick_name());
            beansText3.setText(data.get(2).getAmount());
            loadImage(data.get(2).getImg(), headImage3);
            if (type == 1) {
                headImage3.setOnClickListener((view) -> {
                    onTopThreeClick(data, view);
                });
            }
        } else {
            nameText3.setText("");
            beansText3.setText("");
            headImage3.setImageResource(R.drawable.image_default_square);
        }

    }

    /**
     * Opens the live screen for the entry at index 0 of the captured list; the view argument is
     * not used.
     */
    public void onTopOneClick(List<RankListTopBean.DataBean> data, View view) {
        WatchLiveActivity.starIntent(getContext(), data.get(0).getS_user_id());
    }

    /**
     * Same as onTopOneClick, for the entry at index 1.
     */
    public void onTopTwoClick(List<RankListTopBean.DataBean> data, View view) {
        WatchLiveActivity.starIntent(getContext(), data.get(1).getS_user_id());
    }

    /**
     * Same as onTopOneClick, for the entry at index 2.
     */
    public void onTopThreeClick(List<RankListTopBean.DataBean> data, View view) {
        WatchLiveActivity.starIntent(getContext(), data.get(2).getS_user_id());
    }


    /*
     *  加载头像图片
     */
    public final void loadImage(String imgUrl, ImageView imageView) {
        // The request is started from the application context rather than the fragment. The same
        // default square drawable is set as the placeholder and passed again to ImageLoadHelper.
        RequestBuilder<Drawable> requestBuilder = Glide.with(NimApplication.appContext).load(imgUrl);
        ImageLoadHelper.loadInto(((RequestOptions) ImageLoadHelper.newRequestOptions())
                        .placeholder(R.drawable.image_default_square),
                R.drawable.image_default_square, requestBuilder, imageView);
    }

    /**
     * The period sent with each request; it starts as "day".
     */
    public String timeType = "day";//排行榜查询时间：day、week.month
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id outside the three buttons keeps the previous period but still triggers a reload.
        switch (checkedId) {
            case R.id.radio_day:
                timeType = "day";
                break;
            case R.id.radio_week:
                timeType = "week";
                break;
            case R.id.radio_month:
                timeType = "month";
                break;
        }
        loadRankData();
    }
}
