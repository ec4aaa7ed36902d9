package cn.elrevia.show.linkus.moment;

import cn.elrevia.show.linkus.moments.NewMomentFragment;

/**
 * The moments tab of the main screen.
 */
public class MomentsFragment extends NewMomentFragment {
    public static MomentsFragment newInstance() {
        return new MomentsFragment();
    }
}
