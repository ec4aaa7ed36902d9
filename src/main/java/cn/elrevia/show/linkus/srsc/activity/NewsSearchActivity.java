/*
 * Runs a news search screen: typing at least three characters fetches suggestions, while the
 * search icon (keyword) or the search callback (tag) starts a paged news query whose results fill
 * a list, and tapping a result opens a detail dialog. Both query paths reset offset and clear
 * newsList before calling loadNews, which builds the request map from searchMode, keyword and
 * offset. A scroll listener on the NestedScrollView requests the next ten items when the content
 * bottom is reached, guarded by loadingNews and hasMoreNews. Stale suggestion replies are dropped
 * by comparing each reply's captured id with suggestRequestId.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.baseadapter.NewsListAdapter;
import cn.elrevia.show.linkus.srsc.baseadapter.NewsSearchAutoCompleteAdapter;
import cn.elrevia.show.linkus.srsc.bean.NewsBean;
import cn.elrevia.show.linkus.srsc.bean.NewsSearchAutoCompleteBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.fragmnet.NewsDetailFragment;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.interfaces.NewsSearchDataPass;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.srsc.utli.UrlUtil;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsSearchActivity extends AppCompatActivity implements NewsSearchDataPass ,View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener{

    public String TAG = NewsSearchActivity.class.getName();
    public EditText searchInput;//搜索输入框
    public ImageView searchButton;//搜索事件按钮
    public SwipeRefreshLayout refreshLayout;//刷新布局
    public LinearLayout backLayout;//返回按钮布局
    public RecyclerView suggestRecycler,newsRecycler;//显示搜索推荐的列表和搜索到的新闻消息列表
    public List<NewsSearchAutoCompleteBean.DataBean> suggestions = new ArrayList<>();//搜索推荐的内容字段
    public List<NewsBean> newsList = new ArrayList<>();//搜索到的新闻实体类
    public NewsSearchAutoCompleteAdapter suggestAdapter;//模糊搜索适配器
    public NewsListAdapter newsAdapter;//新闻列表适配器
    public LinearLayoutManager newsLayoutManager;//新闻列表布局管理器
    /**
     * 0 sends the keyword as the tags parameter and any other value as search; the scroll pager
     * reuses it so later pages keep the same query type.
     */
    public int searchMode;//搜索模式
    public String keyword;//搜索关键字
    /**
     * Grows by 10 per page to match the limit sent in loadNews, and is reset to 0 whenever a new
     * query starts.
     */
    public int offset=0;//分页请求参数
    public NestedScrollView scrollView;//嵌套滑动视图
    private boolean loadingNews;//a page request is in flight
    /**
     * loadNews resets this to true for offset 0, and the scroll pager stops once it is false.
     */
    private boolean hasMoreNews = true;//the last page returned a full page
    /**
     * Bumped both when a suggestion request starts and when the input drops below three
     * characters, so any reply carrying an older id is ignored.
     */
    private int suggestRequestId;//id of the latest suggestion request

    @Override
    public void search(String tag, String searchContent){
        //当搜索某一个新闻标签的时候调用
        newsRecycler.setVisibility(View.VISIBLE);
        searchMode = 0;
        keyword = tag;
        offset = 0;
        newsList.clear();
        newsAdapter.notifyDataSetChanged();
        loadNews(searchMode,keyword,offset);
        suggestRecycler.setVisibility(View.GONE);
        // toggleSoftInput flips the soft keyboard's current visibility rather than forcing it into
        // one state.
        InputMethodManager imm =(InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_newsSearch:
                String s = searchInput.getText().toString().trim();
                // The trimmed text needs at least three characters, the same threshold the
                // suggestion watcher uses; e.g. "  ab " trims to "ab" and is rejected with an
                // error on the field.
                if(s.length()<3) {
                    //如果输入的少于3个字符，会显示提示
                    searchInput.setError("Search need more specific!");
                    return;
                }
                suggestRecycler.setVisibility(View.GONE);//点击搜索之后 ，找关键字的列表消失，搜索到的新闻展示
                newsRecycler.setVisibility(View.VISIBLE);
                // Clearing and notifying before the request keeps the adapter in step with the
                // emptied list, and the scroll pager treats an empty list as nothing to page.
                newsList.clear();
                newsAdapter.notifyDataSetChanged();
                offset = 0;
                searchMode = 1;
                keyword = s;
                loadNews(1,s,0);
                break;
            case R.id.lnr_back_news:
                //直接finish当前的activity
                finish();
                break;

            default:
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_search);
        searchInput = findViewById(R.id.et_newsSearch);
        searchButton = findViewById(R.id.img_newsSearch);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.news_categoroy_rd_bg),
                getResources().getColor(R.color.lucky_pack_nos_color),
                getResources().getColor(R.color.news_details_description));
        refreshLayout.setOnRefreshListener(this);

        scrollView = findViewById(R.id.nScrollView);
        backLayout = findViewById(R.id.lnr_back_news);
        suggestRecycler = findViewById(R.id.rv_searchSaggest);
        newsRecycler = findViewById(R.id.rv_searchNews);
        searchButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        //模糊搜索推荐获取列表设置初始化事件
        suggestAdapter = new NewsSearchAutoCompleteAdapter(suggestions,this , this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        suggestRecycler.setLayoutManager(layoutManager);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        // With change animations off, notifyDataSetChanged after each clear or addAll redraws rows
        // without the cross-fade.
        animator.setSupportsChangeAnimations(false);
        suggestRecycler.setItemAnimator(animator);
        suggestRecycler.setAdapter(suggestAdapter);
        //搜索到新闻之后的事件处理，当点击了某一个新闻选项的时候，展示详情的Dialog
        newsAdapter = new NewsListAdapter(newsList, this, new NewsListAdapter.OnItemClickListene() {
            @Override
            public void onItemClick(NewsBean bean) {
                // Each tapped item opens a NewsDetailFragment built from that bean, shown with no
                // fragment tag.
                NewsDetailFragment dialog = new NewsDetailFragment(bean);
                dialog.show(getSupportFragmentManager(), null);
            }
        });
        newsLayoutManager = new LinearLayoutManager(this);
        newsRecycler.setLayoutManager(newsLayoutManager);
        DefaultItemAnimator newsAnimator = new DefaultItemAnimator();
        newsAnimator.setSupportsChangeAnimations(false);
        newsRecycler.setItemAnimator(newsAnimator);
        newsRecycler.setAdapter(newsAdapter);

        //以下是分页的滑动事件
        scrollView.getViewTreeObserver()
                .addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        // The last child is the scroll content, and its bottom is compared with
                        // the visible bottom edge; e.g. bottom 2000, height 800 and scrollY 1200
                        // give diff 0, meaning the end was reached.
                        View view = (View) scrollView.getChildAt(scrollView.getChildCount() - 1);
                        int diff = (view.getBottom() - (scrollView.getHeight() + scrollView
                                .getScrollY()));
                        if (diff == 0) {
                            // Pages only when there is content already, no request is in flight
                            // and the previous page was full, so repeated scroll events at the
                            // bottom don't stack duplicate requests.
                            if(newsList.size()>0 && !loadingNews && hasMoreNews){
                                //分页开始加载
                                offset +=10;
                                loadNews(searchMode,keyword,offset);
                            }
                        }
                    }
                });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //当输入框有任何字符变动之后，会调用这个方法
                if(charSequence.length()<3){
                    // Bumping the id makes any suggestion reply still in flight for longer text be
                    // discarded, so the cleared list stays empty.
                    suggestRequestId++;
                    suggestions.clear();
                    suggestAdapter.notifyDataSetChanged();
                }else{
                    //如果输入的字符长度达到了三个，会调用搜索推荐事件
                    suggestRecycler.setVisibility(View.VISIBLE);
                    newsRecycler.setVisibility(View.GONE);
                    suggestions.clear();
                    suggestAdapter.notifyDataSetChanged();
                    //开始模糊搜索
                    getAutoCompleteList(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
    private void getAutoCompleteList(String str){
        //search参数代表了搜索的字符串片段
        HashMap<String,String> map = new HashMap<>();
        map.put("search",str);
        // Each request captures a fresh id; e.g. typing "abc" then "abcd" sends ids 1 and 2, and
        // if reply 1 arrives after request 2 was sent, the check below drops it.
        final int requestId = ++suggestRequestId;
        //调用模糊搜索的端口
        HttpConnected.getInstance().
                buildSignedRequest(this,UrlUtil.NEWS_SEARCH_AUTO_COMPLETE,map).execute(HttpConnected.getInstance().newResponseCallback(TAG,new CompleteDataListener() {
                    @Override
                    public void dataListener(String data) {
                        Log.d(TAG, "dataListener: "+data);
                        if(requestId != suggestRequestId){
                            return;
                        }
                        NewsSearchAutoCompleteBean bean = null;
                        // Parse failures are only logged; bean stays null and the method returns
                        // without touching the list.
                        try{
                            bean =  new Gson().fromJson(data,NewsSearchAutoCompleteBean.class);
                        }catch (Exception e){
                            LogUtils.logError(TAG , e.toString());
                        }
                        if(bean==null){
                            return;
                        }
                        List<NewsSearchAutoCompleteBean.DataBean> list = bean.getData();
                        // Suggestions are appended only for code 1 with a non-empty data list; the
                        // list was already cleared when the text changed.
                        if(bean.getCode()==1&&list.size()>0){
                            suggestions.addAll(list);
                            suggestAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void error() {
                        // On failure only a toast is shown, and the suggestion list stays as it
                        // was cleared.
                        JUtils.Toast(R.string.error_service);
                    }
                }));
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only stops the spinner and does not reload the current query.
        refreshLayout.setRefreshing(false);
    }

    private void loadNews(int searchMode,String searchString,int offset){
        //加载新闻基本方法，由他来拼起参数，发起请求
        refreshLayout.setRefreshing(true);
        loadingNews = true;
        // Only a first page turns paging back on, so a new query can page again after an earlier
        // one ran out.
        if(offset == 0){
            hasMoreNews = true;
        }
        HashMap<String,String> map = new HashMap<>();
        //调用一个端口要有不同的参数，所以就在这里做一个不同条件的处理。
        if(searchMode == 0){
            map.put("tags",searchString);
        }else {
            map.put("search",searchString);
        }
        // This limit must match the step of 10 the scroll pager adds to offset and the size
        // checked for hasMoreNews.
        map.put("limit","10");
        map.put("offset",""+offset);

        HttpConnected
                .getInstance()
                .fetchRecordsByMap(TAG, this,map, new CompleteDataListener(){
                    @Override
                    public void dataListener(String data) {
                        //展示加载到的新闻信息
                        Log.d(TAG,data);
                        try{
                            JSONObject object = new JSONObject(data);
                            // Any code other than 1 appends nothing but still falls through to
                            // reset the spinner and flag.
                            if(object.getInt("code")==1){
                                Gson gson = new Gson();
                                Type type = new TypeToken<ArrayList<NewsBean>>(){}.getType();
                                ArrayList<NewsBean> list = gson.fromJson(object.getString("data") , type);
                                newsList.addAll(list);
                                // A short page ends paging; e.g. 7 items give false and the scroll
                                // pager stops requesting.
                                hasMoreNews = list.size() >= 10;
                                newsAdapter.notifyDataSetChanged();
                                LoadingDialog.dismissDialog();
                            }
                        }catch (JSONException e){e.printStackTrace();}
                        // Reached after a successful parse, a non-1 code or a caught
                        // JSONException, clearing the spinner and the in-flight flag.
                        refreshLayout.setRefreshing(false);
                        loadingNews = false;
                    }

                    @Override
                    public void error() {
                        JUtils.Toast(R.string.error_service);
                        // The error path clears the same flags, so a later scroll can trigger
                        // another request.
                        refreshLayout.setRefreshing(false);
                        loadingNews = false;
                    }
                });
    }
}
