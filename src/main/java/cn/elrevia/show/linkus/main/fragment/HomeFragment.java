package cn.elrevia.show.linkus.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.elrevia.show.linkus.R;

/**
 * The messages tab of the main screen. Its recent contacts list, once there, is set in
 * recentContactsFragment; a second tap on the tab scrolls it to the top.
 */
public class HomeFragment extends Fragment {
    public TopScrollable recentContactsFragment;

    public interface TopScrollable {
        void setTop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_home, container, false);
    }
}
