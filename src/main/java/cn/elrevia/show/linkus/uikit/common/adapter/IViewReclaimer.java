/*
 * A single callback that hands a View to the implementer to reclaim.
 */
package cn.elrevia.show.linkus.uikit.common.adapter;

import android.view.View;

public interface IViewReclaimer {

    void reclaimView(final View view);
}
