/*
 * Holds a static helper that evens out the tabs of a TabLayout; the class adds nothing else to
 * BaseFragment. Call adjustTabStrip after the tabs exist, since it only resizes the tab views
 * present at that moment.
 */
package cn.elrevia.show.linkus.srsc.fragmnet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

/**
 * The tab row shared by the live pages.
 */
public class LinkMainLiveFragment extends BaseFragment {

    /** Gives every tab of the strip an equal share of the width with a small gap between tabs. */
    public static void adjustTabStrip(TabLayout tabLayout) {
        // The strip is taken to be the TabLayout's first child.
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            // Width 0 with weight 1 splits the strip evenly, so four tabs each get a quarter.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            // Margins are raw pixels, 10 on each side, so neighbouring tabs sit 20 pixels apart
            // whatever the screen density.
            params.setMargins(10, 0, 10, 0);
            tab.setLayoutParams(params);
        }
    }
}
