/*
 * Applies the app's theme blue to a SwipeRefreshLayout's progress spinner.
 */
package cn.elrevia.show.linkus.srsc.utli;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.elrevia.show.linkus.R;

public class SwipeUtils {

    /**
     * 颜色主题
     */
    public static void applyColorScheme(SwipeRefreshLayout mSwipe) {
        mSwipe.setColorSchemeResources(R.color.theme_blue_color);
    }
}
