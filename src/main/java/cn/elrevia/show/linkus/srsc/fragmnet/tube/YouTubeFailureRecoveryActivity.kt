/*
 * Base for YouTube player screens that handles a failed player start. If the failure is one the
 * user can fix, it shows the library's error dialog under RECOVERY_DIALOG_REQUEST; otherwise it
 * shows a long toast with the result. When that dialog returns, onActivityResult starts the player
 * view again in the same screen.
 */
package cn.elrevia.show.linkus.srsc.fragmnet.tube

import android.content.Intent
import android.widget.Toast

import cn.elrevia.show.linkus.R

import com.google.android.youtube.player.YouTubeBaseActivity
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerView

abstract class YouTubeFailureRecoveryActivity : YouTubeBaseActivity(), YouTubePlayer.OnInitializedListener {
    override fun onInitializationFailure(provider: YouTubePlayer.Provider, result: YouTubeInitializationResult) {
        if (result.isUserRecoverableError) {
            result.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show()
        } else {
            Toast.makeText(this, String.format(getString(R.string.error_player), result.toString()), Toast.LENGTH_LONG).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Initialize the player again after the user's recovery action
            (this as ShowWatchActivity).findViewById<YouTubePlayerView>(R.id.youtube_view).initialize("YOUR_YOUTUBE_API_KEY", this)
        }
    }

    companion object {
        /**
         * The same request code links the error dialog to its result in onActivityResult.
         */
        private const val RECOVERY_DIALOG_REQUEST = 1
    }
}
