package cn.elrevia.show.linkus.uikit.common.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the IM fragments.
 */
public class TFragment extends Fragment {
}
