/*
 * Shows a leaderboard screen by placing a rank list fragment in its container, setting the title
 * text and handling the back image, which leaves through the normal back action.
 */
package cn.elrevia.show.linkus.srsc.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction

import cn.elrevia.show.linkus.R
import cn.elrevia.show.linkus.srsc.fragmnet.RankListFragment

class LeaderBoardActivity : AppCompatActivity() , View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_leader_board)
        val rankListFragment = RankListFragment.newInstance()
        // Replace swaps out whatever fragment is in R.id.container, using the open-fragment
        // transition.
        supportFragmentManager.beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .replace(R.id.container, rankListFragment).commit()
        findViewById<ImageView>(R.id.back).setOnClickListener(this)
        val title = findViewById<TextView>(R.id.top_center_tv)
        title.text = "Leaderboard"
    }

    override fun onClick(view: View) {
        // Only the back view gets this listener; clicks from any other id fall through and do
        // nothing.
        when(view.id){
            R.id.back -> {
                onBackPressed()
            }
        }
    }
}
