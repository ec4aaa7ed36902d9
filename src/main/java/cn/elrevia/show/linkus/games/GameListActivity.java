/*
 * Shows a paged list of games fetched over HTTP, under a header with the user's nickname and
 * avatar. onCreate wires the views and loads the first page; pull-to-refresh clears the list and
 * reloads from page 1, and scrolling the NestedScrollView exactly to its bottom requests the next
 * batch. loadGames sends page and a fixed pageSize of 10, and its listener appends the parsed
 * items to the shared gameList that the adapter displays. The loading and noMore flags keep scroll
 * events from starting overlapping or pointless requests.
 */
package cn.elrevia.show.linkus.games;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.games.adapter.GameListAdapter;
import cn.elrevia.show.linkus.games.beans.GameListItemBean;
import cn.elrevia.show.linkus.games.beans.GameListMainBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.connected.GameListPageCallback;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.newprofile.NewProfileDetailsActivity;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GameListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener{

    public SwipeRefreshLayout refreshLayout;
    public GameListAdapter adapter;
    public RecyclerView recyclerView;
    public NestedScrollView scrollView;
    /**
     * Used as the log tag on parse errors and passed to the request callback.
     */
    public final String tag = GameListActivity.class.getName();
    /**
     * The adapter is built over this same list, so every change here must be followed by
     * notifyDataSetChanged to appear.
     */
    public List<GameListItemBean> gameList = new ArrayList<>();
    /**
     * Sent as the "page" parameter; it starts at 1 and rises by 10 with each scroll load.
     */
    public int page = 1;
    /**
     * True from the start of loadGames until its listener finishes either way, which blocks a
     * second scroll request meanwhile.
     */
    private boolean loading = false;
    /**
     * Set when a response holds fewer than 10 items; only onRefresh clears it.
     */
    private boolean noMore = false;

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.iv_gamesFinish){
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_list);
        findViewById(R.id.iv_gamesFinish).setOnClickListener(GameListActivity.this);
        ((TextView)findViewById(R.id.txt_gameList_UserName)).setText(CatchUtil.getNickname(this));
        ImageView img_profileImg = (ImageView)findViewById(R.id.img_profileImge);
        img_profileImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewProfileDetailsActivity.start(GameListActivity.this, CatchUtil.getUserId(GameListActivity.this),0);
            }
        });
        Glide.with(this).load(CatchUtil.getHeadPic(this)).into(img_profileImg);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);

        scrollView = (NestedScrollView)findViewById(R.id.nScrollView);
        recyclerView = (RecyclerView)findViewById(R.id.rv_gameList);
        adapter = new GameListAdapter(this,gameList);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        loadGames(page);

        // 设置滚动监听
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                //高度为内容区域实际高度
                final int height = scrollView.getChildAt(scrollView.getChildCount() - 1).getBottom();

                //重点  高度减去滚动到底部的高度 是否为零，差为零即为底部了
                int i = height - (scrollView.getHeight() + scrollView.getScrollY());
                // Fires on scroll changes that land exactly at the bottom, and starts a request
                // only when none is in flight and more data may remain.
                if (i == 0 && !loading && !noMore) {
                    //加载更多
                    if(gameList.size() > 9){
                        // The += updates the field and passes the new value, so successive
                        // requests send page 1, 11, 21 and so on; with fewer than 10 loaded items
                        // no further request is made.
                        loadGames(page += 10);
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting noMore re-enables scroll loading after a short last page, and clearing the
        // list first keeps the new first page from being appended to old rows.
        page = 1;
        noMore = false;
        gameList.clear();
        adapter.notifyDataSetChanged();
        loadGames(page);
    }


    public final void loadGames(int page){
        refreshLayout.setRefreshing(true);
        loading = true;
        HttpConnected connected = HttpConnected.getInstance();
        CompleteDataListener listener = new CompleteDataListener() {
            @Override
            public void dataListener(String result) {
                // Stays null if Gson throws, so malformed text appends nothing but still clears
                // the flags below.
                GameListMainBean gameListMainBean = null;
                Gson gson = new Gson();
                try {
                    gameListMainBean = gson.fromJson(result, GameListMainBean.class);
                } catch (Exception e) {
                    LogUtils.logError(tag,e.toString());
                }
                // Only a code of exactly 1 counts as success; a missing code or any other value
                // leaves the list unchanged.
                if(gameListMainBean != null && gameListMainBean.getCode() != null && gameListMainBean.getCode() == 1){
                    gameList.addAll(gameListMainBean.getData());
                    adapter.notifyDataSetChanged();
                    // A full page of 10 keeps noMore false so the next bottom scroll asks again; a
                    // page of 7, for example, ends paging.
                    if(gameListMainBean.getData().size() < 10){
                        noMore = true;
                    }
                }
                // Cleared on every outcome, including a failed parse, so a later scroll can load
                // again.
                loading = false;
                refreshLayout.setRefreshing(false);
            }
            @Override
            public void error() {
                JUtils.Toast(R.string.error_service);
                loading = false;
                refreshLayout.setRefreshing(false);
            }
        };
        HashMap params = new HashMap();
        params.put("page", String.valueOf(page));
        params.put("pageSize", "10");
        connected.createRequest(this, UrlUtil.GAME_LIST_URL, params).execute(new GameListPageCallback(connected, tag, listener));

    }
}
