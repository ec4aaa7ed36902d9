/*
 * Shows a help and support screen: a collapsing toolbar header over a pull-to-refresh list of
 * topics loaded from the server. onCreate wires the views and starts the first fetchData, and
 * onRefresh empties the list and fetches again. The activity and its adapter share the same items
 * list, so rows added or cleared here appear once notifyDataSetChanged is called. The refresh
 * spinner is turned on at the start of each fetch and off in both the success and the error
 * callback.
 */
package cn.elrevia.show.linkus.helpsupport;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.shared.outline.helpers.Outline;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.helpsupport.adapters.HelpAndSupportMainItemAdapter;
import cn.elrevia.show.linkus.helpsupport.beans.ItemBean;
import cn.elrevia.show.linkus.helpsupport.beans.MainItemBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.HelpAndSupportListCallback;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HelpAndSupportActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    public RecyclerView recyclerView;
    public HelpAndSupportMainItemAdapter adapter;
    public String tag = HelpAndSupportActivity.class.getName();
    /**
     * Passed by reference to the adapter, so it is changed in place and not reassigned.
     */
    public List<ItemBean> items = new ArrayList<>();
    public SwipeRefreshLayout refreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_and_support);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle("Help and support");
        // A transparent expanded title hides the text while the header is open; it shows in white
        // only once the header collapses.
        collapsingToolbar.setExpandedTitleColor(Color.TRANSPARENT);
        collapsingToolbar.setCollapsedTitleTextColor(Color.WHITE);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.news_categoroy_rd_bg), getResources().getColor(R.color.lucky_pack_nos_color), getResources().getColor(R.color.news_details_description));

        refreshLayout.setOnRefreshListener(this);
        recyclerView = findViewById(R.id.rv_helpAndSupport);

        adapter = new HelpAndSupportMainItemAdapter(HelpAndSupportActivity.this, items);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        Outline.setUpRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        // The first load starts only after the adapter is attached, so a response always has an
        // adapter to notify.
        fetchData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow acts as back, and the call still falls through to super.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        // Clearing before the fetch keeps the new response from being appended after the old rows.
        items.clear();
        adapter.notifyDataSetChanged();
        fetchData();
    }

    public final void fetchData() {
        refreshLayout.setRefreshing(true);
        HttpConnected connected = HttpConnected.getInstance();
        CompleteDataListener listener = new CompleteDataListener() {
            @Override
            public void dataListener(String message) {
                MainItemBean mainItemResponse = null;
                try{
                    Gson gson = new Gson();
                    mainItemResponse = gson.fromJson(message,MainItemBean.class);


                }catch (Exception e){
                    LogUtils.logError(tag,e.toString());
                }
                // Rows are added only from a parsed response with code 1. A parse failure is
                // logged and, like any other code, leaves the list as it is.
                if (mainItemResponse != null && mainItemResponse.getCode() == 1) {
                    items.addAll(mainItemResponse.getData());
                    adapter.notifyDataSetChanged();
                }
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void error() {
                JUtils.Toast(R.string.error_service);
                refreshLayout.setRefreshing(false);
            }
        };
        // The topic list request sends no parameters, so the map stays empty.
        HashMap<String, String> map = new HashMap<>();
        connected.buildRequest(HelpAndSupportActivity.this, UrlUtil.helpAndSupportUrl, map).execute(new HelpAndSupportListCallback(connected, tag, listener));
    }
}
