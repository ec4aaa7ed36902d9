/*
 * Shows search results as a single-choice list inside TubeSearchActivity. onCreate stores the host
 * activity and creates an empty PageAdapter. onActivityCreated, which runs later, sets up the
 * ListView and attaches that adapter.
 */
package cn.elrevia.show.linkus.srsc.fragmnet.tube

import android.os.Bundle
import android.view.View
import android.widget.ListView
import androidx.fragment.app.ListFragment
import cn.elrevia.show.linkus.R
import cn.elrevia.show.linkus.srsc.activity.TubeSearchActivity
import cn.elrevia.show.linkus.srsc.fragmnet.tube.adapter.PageAdapter

class TubeSearchFragment : ListFragment() {

    lateinit var searchActivity: TubeSearchActivity

    lateinit var adapter: PageAdapter

    override fun onListItemClick(
        l: ListView,
        v: View,
        position: Int,
        id: Long
    ) {
        throw NullPointerException()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Only one row can be checked at a time, and the inflated picture layout is shown whenever
        // the adapter is empty.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE)
        listView.setEmptyView(View.inflate(getActivity(), R.layout.layout_empty_pic, null))
        setListAdapter(this.adapter)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast throws ClassCastException if any other activity hosts this fragment.
        this.searchActivity = getActivity() as TubeSearchActivity

        this.adapter = PageAdapter(getActivity(), ArrayList())


    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object
}
