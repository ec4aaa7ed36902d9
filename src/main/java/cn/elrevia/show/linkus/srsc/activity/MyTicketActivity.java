/*
 * Shows the user's tickets on two swipeable pages, each a RecapTabFragment, with a two-button
 * RadioGroup serving as the tab bar. Checking a button moves the ViewPager through
 * onCheckedChanged, and swiping moves the check through TicketPageChangeListener, so the two stay
 * in step.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.baseadapter.RecapPageAdapter;
import cn.elrevia.show.linkus.srsc.fragmnet.RecapTabFragment;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的票
 */
public class MyTicketActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    public String TAG = MyTicketActivity.class.getName();
    
    public ViewPager viewPager;
    public RadioGroup radioGroup;
    public AppCompatRadioButton radioLeft;
    public AppCompatRadioButton radioRight;
    
    /**
     * Handed to RecapPageAdapter once both pages have been added.
     */
    public List<Fragment> fragments;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ticket);
        findViewById(R.id.back_iv).setOnClickListener(this);
        TextView title = findViewById(R.id.title_bar);
        title.setText(getString(R.string.my_ticket));
        // List order sets the page index: 0 is the left tab and 1 the right tab. onCheckedChanged
        // and TicketPageChangeListener both depend on that.
        fragments = new ArrayList<Fragment>();
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        radioLeft = (AppCompatRadioButton) findViewById(R.id.radio_left);
        radioRight = (AppCompatRadioButton) findViewById(R.id.radio_right);
        radioGroup.setOnCheckedChangeListener(this);
        viewPager.addOnPageChangeListener(new TicketPageChangeListener(this));
        fragments.add(RecapTabFragment.newInstance(1));
        Bundle arguments = new Bundle();
        // The second page gets a "type" argument of 2 directly, while the first page comes from
        // RecapTabFragment.newInstance(1).
        arguments.putInt("type", 2);
        Fragment fragment = new RecapTabFragment();
        // Arguments are set before the fragment reaches the adapter, since Fragment.setArguments
        // must be called before the fragment is attached.
        fragment.setArguments(arguments);
        fragments.add(fragment);
        viewPager.setAdapter(new RecapPageAdapter(getSupportFragmentManager(), fragments));
    }
    
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }
    
    /**
     * Maps tab to page, while TicketPageChangeListener maps page to tab. Setting the page already
     * shown, or checking a button already checked, triggers nothing further, so the two do not loop.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Reads the group's current checked id rather than the checkedId parameter. An id that
        // matches neither case, such as -1 when the check is cleared, leaves the page where it is.
        int selectedId = group.getCheckedRadioButtonId();
        switch (selectedId) {
            case R.id.radio_left:
                viewPager.setCurrentItem(0);
                break;
            case R.id.radio_right:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Keeps the radio buttons in step with swipes. Only page selection matters here.
     */
    public static class TicketPageChangeListener
    implements ViewPager.OnPageChangeListener {
        public final MyTicketActivity host;
    
        public TicketPageChangeListener(MyTicketActivity myTicketActivity) {
            host = myTicketActivity;
        }
    
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    
        @Override
        public void onPageSelected(int position) {
            // Any position other than 0 or 1 changes nothing, and the adapter holds only two
            // pages.
            if (position == 0) {
                host.radioLeft.setChecked(true);
            } else if (position == 1) {
                host.radioRight.setChecked(true);
            }
        }
    
        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
