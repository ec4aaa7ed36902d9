/*
 * Hosts the recent contacts list as a child fragment declared in its layout. After inflating, it
 * looks that child up by id and keeps it as a TopScrollable, so the main screen can call setTop on
 * the field.
 */
package cn.elrevia.show.linkus.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.elrevia.show.linkus.R;

/**
 * The messages tab of the main screen: its layout holds the recent contacts list, kept in
 * recentContactsFragment; a second tap on the tab scrolls it to the top.
 */
public class HomeFragment extends Fragment {
    public TopScrollable recentContactsFragment;

    public interface TopScrollable {
        void setTop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_home, container, false);
        // findFragmentById gives null when no child has this id, which leaves the field null. A
        // child of another type makes this cast throw ClassCastException.
        recentContactsFragment = (TopScrollable) getChildFragmentManager().findFragmentById(R.id.recent_contacts_fragment);
        return view;
    }
}
