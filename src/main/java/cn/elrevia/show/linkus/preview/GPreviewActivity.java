/*
 * Builds its whole view in code: a black frame with a ViewPager and a text indicator at the
 * bottom. It reads the picture list, the page class, the indicator type and the flags from the
 * intent. The pager's adapter makes one page fragment per picture and passes the picture and flags
 * as arguments. The page-change listener and the first explicit call both go through
 * showIndicator, which keeps the indicator in step with the current page.
 */
package cn.elrevia.show.linkus.preview;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import cn.elrevia.show.linkus.srsc.bean.PicPreviewBean;

/**
 * Full-screen picture preview opened by GPreviewBuilder: one page fragment ("className") per
 * picture of "imagePaths", starting at "position", with a dot or number indicator ("type").
 */
public class GPreviewActivity extends FragmentActivity {
    private ArrayList<PicPreviewBean> pictures;
    private TextView indicator;
    private GPreviewBuilder.IndicatorType type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra becomes an empty list, so the pager shows no pages and the indicator
        // hides.
        pictures = getIntent().getParcelableArrayListExtra("imagePaths");
        if (pictures == null) {
            pictures = new ArrayList<>();
        }
        // A missing type is null, which showIndicator treats like every non-Number type, giving
        // the dot style.
        type = (GPreviewBuilder.IndicatorType) getIntent().getSerializableExtra("type");
        final Class<?> pageClass = (Class<?>) getIntent().getSerializableExtra("className");

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        // FragmentStatePagerAdapter adds its fragments to a container found by id, so the
        // code-built pager needs an id generated for it.
        pager.setId(View.generateViewId());
        root.addView(pager);
        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = (int) (24 * getResources().getDisplayMetrics().density);
        root.addView(indicator, params);
        setContentView(root);

        // With this behaviour only the visible page is resumed, and neighbouring pages stay
        // started but not resumed.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment;
                try {
                    // newInstance needs a public no-argument constructor. A failure there, or a
                    // class that is not a Fragment, lands in the catch and falls back to
                    // PicPreviewFragment.
                    fragment = (Fragment) (pageClass != null ? pageClass : PicPreviewFragment.class).newInstance();
                } catch (Exception e) {
                    fragment = new PicPreviewFragment();
                }
                Bundle args = new Bundle();
                args.putParcelable("bean", pictures.get(position));
                // The flags are read from the intent again for each page, so every page gets the
                // same values.
                args.putBoolean("isSingleFling", getIntent().getBooleanExtra("isSingleFling", false));
                args.putBoolean("isDrag", getIntent().getBooleanExtra("isDrag", false));
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return pictures.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        // ViewPager keeps the requested index inside its page range.
        pager.setCurrentItem(position);
        // Called directly because selecting the page that is already current, such as position 0,
        // fires no page-change event, and the indicator would stay empty.
        showIndicator(position);
    }

    private void showIndicator(int position) {
        // A single picture, or none, needs no indicator.
        if (pictures.size() < 2) {
            indicator.setVisibility(View.GONE);
            return;
        }
        if (type == GPreviewBuilder.IndicatorType.Number) {
            // For example, position 0 of 3 pictures shows "1/3".
            indicator.setText((position + 1) + "/" + pictures.size());
        } else {
            StringBuilder dots = new StringBuilder();
            for (int i = 0; i < pictures.size(); i++) {
                // One character per picture, with a different one at the current index. For
                // example, 4 pictures at position 1 give four characters with the second one
                // marked.
                dots.append(i == position ? "\u25CF" : "\u25CB");
            }
            indicator.setText(dots);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the preview closes with no exit animation.
        overridePendingTransition(0, 0);
    }
}
