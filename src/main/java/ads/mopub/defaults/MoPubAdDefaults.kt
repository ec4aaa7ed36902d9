/*
 * Each extension looks up the ad's AdViewController and quietly does nothing, or returns an empty
 * map or false, when there is none. Extras go in and come out as fresh TreeMap copies, and a
 * content view is handed to l.post inside a SetAdContentViewRunnable only when getMoPubAd returns
 * a MoPubView.
 */
package ads.mopub.defaults

import android.view.View
import com.mopub.mobileads.AdViewController
import com.mopub.mobileads.MoPubAd
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubView
import java.util.TreeMap

/*
* Default implementations for MoPubAd: local extras, ad content view and fail URL loading,
* all delegated to the ad's AdViewController.
*/

fun MoPubAd.getLocalExtras(): Map<Any, Any> {
    val adViewController = this.getAdViewController() ?: return TreeMap()
    // Keys must be non-null and mutually Comparable, or the TreeMap copy throws; the same holds
    // for setLocalExtras.
    return if (adViewController.o != null) TreeMap(adViewController.o) else TreeMap<Any, Any>()
}

fun MoPubAd.setLocalExtras(localExtras: Map<Any, Any?>){
    val adViewController = this.getAdViewController()
    adViewController?.o = TreeMap(localExtras)
}

fun MoPubAd.setAdContentView(view: View){
    val adViewController = this.getAdViewController()
    if (adViewController != null){
        val moPubView = adViewController.getMoPubAd()
        if (moPubView !is MoPubView){
            return
        }
        adViewController.l.post(AdViewController.SetAdContentViewRunnable(adViewController, moPubView, view))
    }
}

fun MoPubAd.loadFailUrl(code: MoPubErrorCode): Boolean{
    val adViewController = this.getAdViewController()
    return adViewController?.e(code) ?: false
}
