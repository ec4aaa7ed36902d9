package cn.elrevia.show.linkus.srsc.fragmnet;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments.
 */
public class BaseFragment extends Fragment {
}
