/*
 * Hosts a NewLiveFragment in R.id.container under a blue_grey status bar.
 */
package cn.elrevia.show.linkus.home

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import cn.elrevia.show.linkus.R
import cn.elrevia.show.linkus.live.newlive.NewLiveFragment

class AllLiveActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_live)
        window.statusBarColor = resources.getColor(R.color.blue_grey)

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing one, so adding again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.container, NewLiveFragment()).commit()
        }
    }
}
