/*
 * Shows search results for one keyword as three pages in a ViewPager and keeps a three-button
 * RadioGroup in step with it. newInstance stores the keyword under "key", and onCreateView reads
 * it back to build the three child fragments. The pages are handed to RecapPageAdapter through the
 * child fragment manager. The two controls are linked both ways: checking a button selects its
 * page, and swiping to a page checks its button.
 */
package cn.elrevia.show.linkus.srsc.fragmnet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.baseadapter.RecapPageAdapter;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果fragment
 */

public class SearchResultFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener{

    public View rootView;
    public ViewPager viewPager;
    public RadioGroup radioGroup;
    public AppCompatRadioButton leftRadio, centerRadio, rightRadio;
    public List<Fragment> fragments;

    /**
     * Used as the Umeng page name for start and end events.
     */
    public String pageName = SearchResultFragment.class.getName();
    public String keyword;

    public static SearchResultFragment newInstance(String keyword) {
        Bundle args = new Bundle();
        // onCreateView reads the keyword back from "key", so creating this fragment without
        // arguments makes getArguments() return null and onCreateView fail.
        args.putString("key", keyword);
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_search_result, container, false);

        fragments = new ArrayList<>();
        keyword = getArguments().getString("key");

        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        radioGroup = (RadioGroup) rootView.findViewById(R.id.radio_group);
        leftRadio = (AppCompatRadioButton) rootView.findViewById(R.id.radio_left);
        centerRadio = (AppCompatRadioButton) rootView.findViewById(R.id.radio_center);
        rightRadio = (AppCompatRadioButton) rootView.findViewById(R.id.radio_right);

        // Page order 0, 1, 2 must match the left, center and right buttons in both listeners
        // below. The third page is a SearchVideoFragment whose arguments are set directly here,
        // with searchType 2 and the keyword under "key".
        fragments.add(SearchVideoFragment.newInstance(0, keyword));
        fragments.add(SearchLiveFragment.newInstance(1, keyword));
        Bundle videoArgs = new Bundle();
        videoArgs.putInt("searchType", 2);
        videoArgs.putString("key", keyword);
        Fragment videoFragment = new SearchVideoFragment();
        videoFragment.setArguments(videoArgs);
        fragments.add(videoFragment);

        radioGroup.setOnCheckedChangeListener(this);

        // The pages are nested inside this fragment, so they are managed by its child fragment
        // manager.
        viewPager.setAdapter(new RecapPageAdapter(getChildFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Checking a button here fires onCheckedChanged, which asks for the page that is
                // already selected, so the two listeners do not keep triggering each other.
                if (position == 0) {
                    leftRadio.setChecked(true);
                } else if (position == 1) {
                    centerRadio.setChecked(true);
                } else if (position == 2) {
                    rightRadio.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

        // Reads the group's checked id instead of the checkedId parameter. Any id other than the
        // three buttons leaves the page unchanged.
        switch (group.getCheckedRadioButtonId()){
            case R.id.radio_left:
                viewPager.setCurrentItem(0);
                break;
            case R.id.radio_center:
                viewPager.setCurrentItem(1);
                break;
            case R.id.radio_right:
                viewPager.setCurrentItem(2);
                break;
        }
    }
}
