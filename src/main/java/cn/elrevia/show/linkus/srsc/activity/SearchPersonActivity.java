/*
 * Searches users by the typed keyword and shows the results a page at a time in a list, with the
 * activity and its adapter sharing one person list. A search tap restarts at page 1, and the
 * adapter's load-more callback asks for the next page. Both paths go through searchPerson, which
 * parses the JSON reply and fills the list. The launch type is sent with each search and also
 * decides what tapping a result opens.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.session.SessionHelper;
import cn.elrevia.show.linkus.srsc.baseadapter.SearchFriendBaseAdapter;
import cn.elrevia.show.linkus.srsc.bean.FriendListBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.newprofile.NewProfileDetailsActivity;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索人员
 */

public class SearchPersonActivity extends BaseActivity implements View.OnClickListener {
    public Context context;
    public String pageName = "SearchPersonActivity";
    public RecyclerView searchList;
    public ImageView clearButton;
    public EditText searchInput;
    public ImageView searchButton;
    public LinearLayout hintLayout;
    /**
     * The adapter is built on this same list instance, so searchPerson changes it in place and
     * then notifies the adapter.
     */
    public List<FriendListBean.DataBean> persons;
    public SearchFriendBaseAdapter personAdapter;
    /**
     * Starts at 1. Load-more raises it, a new search resets it, and the value 1 means the reply
     * replaces the list instead of extending it.
     */
    public int page = 1;
    /**
     * Also the full-page threshold: a reply shorter than this ends paging.
     */
    public int pageSize = 20;
    /**
     * Read from the launching intent, with 0 when the extra is absent.
     */
    public int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_person);
        context = this;
        persons = new ArrayList<>();
        type = getIntent().getIntExtra("type", 0);
        findViewById(R.id.title_view).setOnClickListener(this);
        clearButton = (ImageView) findViewById(R.id.clear_iv);
        hintLayout = (LinearLayout) findViewById(R.id.hint_ll);
        clearButton.setOnClickListener(this);
        searchButton = (ImageView) findViewById(R.id.search_iv);
        searchButton.setOnClickListener(this);
        searchInput = (EditText) findViewById(R.id.search_edt);
        searchList = (RecyclerView) findViewById(R.id.search_rl);
        searchList.setLayoutManager(new LinearLayoutManager(this));
        personAdapter = new SearchFriendBaseAdapter(R.layout.friend_item, persons);
        searchList.setAdapter(personAdapter);
        personAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Reads the keyword again from the input, so the next page uses whatever text is
                // there now.
                page++;
                searchPerson();
            }
        }, searchList);
        personAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type 1 opens a one-to-one chat by IM id; any other type opens the profile by
                // user id.
                if (type == 1) {
                    SessionHelper.startP2PSession(context, persons.get(position).getIm_id());
                } else {
                    NewProfileDetailsActivity.start(context, persons.get(position).getUser_id(), 0);
                }
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the untrimmed text, so spaces alone still show the clear icon.
                if (!TextUtils.isEmpty(s.toString())) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_view:
                finish();
                break;
            case R.id.clear_iv:
                searchInput.setText("");
                break;
            case R.id.search_iv:
                // getKeyword already trims, so input of only spaces counts as empty and shows the
                // prompt instead of searching.
                if (TextUtils.isEmpty(getKeyword()) || getKeyword().trim().isEmpty()) {
                    JUtils.Toast(getString(R.string.enter_the_content_text));
                } else {
                    page = 1;
                    searchPerson();
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page timing started in onResume under the same page name.
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    public String getKeyword() {
        return searchInput.getText().toString().trim();
    }

    /**
     * Sends one paged search request and merges the reply into persons, updating the load-more
     * state and the empty hint.
     */
    public final void searchPerson() {
        // Stays disabled until either callback runs, which blocks a second tap while a request is
        // pending.
        searchButton.setEnabled(false);
        if (page == 1) {
            // Only a fresh search shows this dialog; paging requests show none.
            LoadingDialog.showDialogWithText(this, "");
        }
        HttpConnected.getInstance().searchUsers(pageName, this, getKeyword(), type, String.valueOf(page), String.valueOf(pageSize), new CompleteDataListener() {
            @Override
            public void dataListener(String data) {
                searchButton.setEnabled(true);
                FriendListBean friendListBean = null;
                try {
                    friendListBean = new Gson().fromJson(data, FriendListBean.class);
                } catch (Exception e) {
                    // A parse failure leaves the bean null, which maps to code 0 below and ends in
                    // the service-error toast.
                    LogUtils.logError(pageName, e.toString());
                }
                int code = friendListBean == null ? 0 : friendListBean.getCode();
                if (code == 1) {
                    // Page 1 replaces the earlier results; later pages append to them.
                    if (page == 1) {
                        persons.clear();
                    }
                    List<FriendListBean.DataBean> result = friendListBean.getData();
                    if (result != null && result.size() > 0) {
                        persons.addAll(result);
                        // With pageSize 20, a reply of 20 items calls loadMoreComplete so
                        // scrolling can ask for the next page; a reply of 7 items, or an empty
                        // one, calls loadMoreEnd and no further page is requested.
                        if (result.size() < pageSize) {
                            personAdapter.loadMoreEnd();
                        } else {
                            personAdapter.loadMoreComplete();
                        }
                    } else {
                        personAdapter.loadMoreEnd();
                    }
                    personAdapter.notifyDataSetChanged();
                    // Checks the whole accumulated list, so the hint shows only when no page has
                    // produced any person.
                    if (persons.size() > 0) {
                        hintLayout.setVisibility(View.GONE);
                    } else {
                        hintLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    JUtils.Toast(R.string.error_service);
                }
            }

            @Override
            public void error() {
                // Re-enables searching after a failed request; the list is left unchanged.
                searchButton.setEnabled(true);
                JUtils.Toast(R.string.network_exception);
            }
        });
    }
}
