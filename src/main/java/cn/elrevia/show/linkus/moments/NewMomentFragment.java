/*
 * Fragment that only inflates the fragment_new_moment layout, without attaching it to the
 * container, and adds no behaviour of its own.
 */
package cn.elrevia.show.linkus.moments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.elrevia.show.linkus.R;

public class NewMomentFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_moment, container, false);
    }
}
