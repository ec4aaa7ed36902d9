/*
 * Starts on the recommend fragment and swaps in the result fragment on the first search. Later
 * searches reuse that fragment and post a SearchKeyChangeEvent instead of replacing it. Every
 * search, from the keyboard action, the search icon or a history row, goes through search, which
 * saves the key and redraws the history rows. After a restore, the result fragment is found again
 * in the container, so the next search posts an event rather than adding a second fragment.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.busevent.SearchKeyChangeEvent;
import cn.elrevia.show.linkus.srsc.db.SearchHelps;
import cn.elrevia.show.linkus.srsc.fragmnet.SearchRecommendFragment;
import cn.elrevia.show.linkus.srsc.fragmnet.SearchResultFragment;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索: hot lives and recommended hosts first, then the results of the keyword (all, lives,
 * videos). The result pages read {@link #keyword}; a new search posts a SearchKeyChangeEvent to
 * them. Recent keywords are kept in SearchHelps and shown under the input.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    public String keyword;
    public EditText searchInput;
    public LinearLayout historyLayout;
    /**
     * Null until the first search, or until a restore that finds one. Whether it is set decides
     * between replacing the fragment and posting the event.
     */
    public SearchResultFragment resultFragment;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        searchInput = findViewById(R.id.search_edt);
        historyLayout = findViewById(R.id.history_ll);
        findViewById(R.id.search_iv).setOnClickListener(this);
        findViewById(R.id.cancel_tv).setOnClickListener(this);
        // Only the keyboard's search action triggers a search; other editor actions return false
        // and keep their default handling.
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(searchInput.getText().toString().trim());
                return true;
            }
            return false;
        });
        // On a restore the fragment manager brings the old fragment back itself, so adding it
        // again here would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.search_fl, SearchRecommendFragment.newInstance()).commit();
        } else if (getSupportFragmentManager().findFragmentById(R.id.search_fl) instanceof SearchResultFragment) {
            resultFragment = (SearchResultFragment) getSupportFragmentManager().findFragmentById(R.id.search_fl);
        }
        showHistory();
    }

    /** An empty keyword is refused with a toast, as in SearchPersonActivity. */
    public void search(String key) {
        if (TextUtils.isEmpty(key)) {
            JUtils.Toast(getString(R.string.enter_the_content_text));
            return;
        }
        // Set before the fragment is made or the event is posted, so result pages reading keyword
        // see the new value.
        keyword = key;
        SearchHelps.save(this, key);
        showHistory();
        if (resultFragment == null) {
            // newInstance also receives the key, so the first result page needs no event.
            resultFragment = SearchResultFragment.newInstance(key);
            getSupportFragmentManager().beginTransaction().replace(R.id.search_fl, resultFragment).commit();
        } else {
            EventBus.getDefault().post(new SearchKeyChangeEvent(key));
        }
    }

    /** One row per kept keyword; tapping a row searches it again. */
    public void showHistory() {
        // Rows are rebuilt from scratch on each call, so the list mirrors what SearchHelps.recent
        // returns.
        historyLayout.removeAllViews();
        for (String key : SearchHelps.recent(this)) {
            TextView row = new TextView(this);
            row.setText(key);
            // Padding values are raw pixels.
            row.setPadding(30, 20, 30, 20);
            row.setOnClickListener(v -> {
                // Setting the input first keeps it showing the key being searched.
                searchInput.setText(key);
                search(key);
            });
            historyLayout.addView(row);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_iv:
                search(searchInput.getText().toString().trim());
                break;
            case R.id.cancel_tv:
                finish();
                break;
        }
    }
}
