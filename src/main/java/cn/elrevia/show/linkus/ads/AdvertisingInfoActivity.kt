/*
 * Lets the user watch rewarded video ads for coins, and shows a banner and the running income
 * totals. onCreate loads the banner with Facebook extras, starts the first rewarded load and
 * fetches totals from the income URL. The button label drives onClick: "LOAD" starts a new load,
 * and any other label shows the current ad if it has loaded. A reward posts the amount and the
 * load timestamp to the reward URL, and a fresh ad is loaded at once. Leaving through the back
 * icon or the back key returns the last known balance as a result extra.
 */
package cn.elrevia.show.linkus.ads

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import br.com.simplepass.loadingbutton.presentation.State
import cn.elrevia.show.linkus.R
import cn.elrevia.show.linkus.srsc.bean.GoogleExcitationBean
import cn.elrevia.show.linkus.srsc.connected.HttpConnected
import cn.elrevia.show.linkus.srsc.connected.AdIncomeCallback
import cn.elrevia.show.linkus.srsc.dialog.AdvHintDialog
import cn.elrevia.show.linkus.srsc.dialog.GetFreeAdvDialog
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener
import cn.elrevia.show.linkus.srsc.utli.LogUtils
import cn.elrevia.show.linkus.srsc.utli.UrlUtil
import cn.elrevia.show.linkus.uikit.common.activity.ActivityManager
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity
import cn.elrevia.show.linkus.uikit.common.activity.JUtils
import com.google.ads.mediation.facebook.FacebookAdapter
import com.google.ads.mediation.facebook.FacebookExtras
import com.google.android.ads.mediationtestsuite.MediationTestSuite
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.gson.Gson
import com.jirbo.adcolony.AdColonyAdapter
import com.jirbo.adcolony.AdColonyBundleBuilder
import com.umeng.analytics.MobclickAgent

class AdvertisingInfoActivity : BaseActivity(), View.OnClickListener {

	private var incomeText: TextView? = null
	private var todayIncomeText: TextView? = null
	/**
	 * Set only by reward responses, so it stays null when no reward was earned during this visit.
	 */
	private var balance: String? = null

	private lateinit var progressButton: CircularProgressButton
	/**
	 * Seconds since the epoch as text, stamped when an ad finishes loading; for example 12345678
	 * ms becomes "12345". It is sent as "usertime" and is empty until the first load succeeds.
	 */
	private var loadTimestamp = ""
	/**
	 * Replaced on every load, so the callbacks and onClick always read whichever ad was requested
	 * last.
	 */
	private lateinit var rewardedAd: RewardedAd
	private lateinit var adView: AdView

	override fun onClick(v: View) {

		when (v.id) {
			R.id.earn_free_tv -> { //earn free
				// The label doubles as the state: "LOAD" means the last load failed or the ad was
				// used up.
				if (progressButton.text.toString().equals("LOAD", ignoreCase = true)) {
					rewardedAd = this.createAndLoadRewardedAd2()
				} else {
					if (rewardedAd.isLoaded) {
						val adCallback = object : RewardedAdCallback() {
							override fun onRewardedAdOpened() { // Ad opened.
								Log.d("Ads", "onRewardedAdOpened()")
							}

							override fun onRewardedAdClosed() {
								Log.d("Ads", "onRewardedAdClosed()")
								// The label is reset only while the button is idle and the current
								// ad has not loaded, so an in-progress reload is left alone.
								if (getCircularProgressButton().state === State.IDLE) {
									if (!rewardedAd.isLoaded) {
										getCircularProgressButton().setText("LOAD")
									}
								}
							}

							override fun onUserEarnedReward(item: RewardItem) { // User earned reward.
								Log.d("Ads", "onUserEarnedReward()")
								// Credits the reward and then starts the next load, so a later tap
								// has an ad to show.
								refreshIncome(this@AdvertisingInfoActivity, true, item.amount.toString())
								rewardedAd = createAndLoadRewardedAd2()
							}

							override fun onRewardedAdFailedToShow(errorCode: Int) { // Ad failed to display
								if (getCircularProgressButton().state === State.IDLE) {
									if (!rewardedAd.isLoaded) {
										getCircularProgressButton().setText("LOAD")
									}
								}
							}
						}
						rewardedAd.show(this, adCallback)
					} else {
						Log.d("Ads", "showRewardedVideo() - Ad Not Loaded")
						// Resets the label so the next tap starts a load instead of retrying show.
						progressButton.setText("LOAD")
						showHintDialog(R.string.No_ad_available)
					}
				}
			}
			R.id.top_right_tv -> {
				MediationTestSuite.launch(this@AdvertisingInfoActivity)
			}
			R.id.top_left_iv -> {
				val intent = Intent()
				// May put null when no reward response arrived.
				intent.putExtra("balance", balance)
				setResult(RESULT_OK, intent)
				finish()
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_advertising_info)

		/*-- top layout --*/
		findViewById<View>(R.id.top_left_iv).setOnClickListener(this) // back button
		/*-- middle layout --*/
		val watchNowText = findViewById<TextView>(R.id.watch_and_earn_tv)
		incomeText = findViewById(R.id.income_tv)
		todayIncomeText = findViewById(R.id.today_income_tv)
		val advertisingTextTv = findViewById<TextView>(R.id.advertising_text_tv)
		progressButton = findViewById(R.id.earn_free_tv)
		progressButton.background = resources.getDrawable(R.drawable.yellow_rounded_bg, null)
		progressButton.setOnClickListener(this@AdvertisingInfoActivity)
		watchNowText.setText(R.string.Watch_and_earn_now)
		// Html.fromHtml turns the font tag into a white span in front of the rule text.
		val text = "<font color='#FFFFFF'>" + "LINKUS " + "</font>" + getString(R.string.Rule_text)
		advertisingTextTv.text = Html.fromHtml(text)
		/*-- additional initialization --*/
		//load banner ad
		val fbExtra = FacebookExtras().setNativeBanner(true).build()
		val adRequest = AdRequest.Builder()
				.addNetworkExtrasBundle(FacebookAdapter::class.java, fbExtra)
				.build()
		// Set an AdListener for the AdView
		adView = findViewById(R.id.ad_view)
		adView.adListener = object : AdListener() {
			override fun onAdFailedToLoad(errorCode: Int) {
				Log.d("Ads", "Ad failed to load (BANNER): ")
			}

			override fun onAdLoaded() {
				// responseInfo may be null, hence the fallback name in the log.
				val adapterName = adView.responseInfo?.mediationAdapterClassName ?: "NoClass Name"
				Log.d("Ads", "Banner adapter class name:$adapterName")
			}
		}

		adView.loadAd(adRequest)

		//load video and image ad
		rewardedAd = this@AdvertisingInfoActivity.createAndLoadRewardedAd2()
		// Passing false selects the income URL, which only refreshes the totals; "0" is sent as
		// the coin.
		this@AdvertisingInfoActivity.loadIncome(false, "0")
	}

	override fun onDestroy() {
		super.onDestroy()
		progressButton.dispose()
	}

	override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
		// The result is set and finish is called before the key still reaches super.onKeyDown.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			val intent = Intent()
			intent.putExtra("balance", balance)
			setResult(RESULT_OK, intent)
			finish()
		}
		return super.onKeyDown(keyCode, event)
	}

	override fun onPause() {
		super.onPause()
		MobclickAgent.onPageEnd("AdvertisingInfoActivity")
		MobclickAgent.onPause(this)
	}

	override fun onResume() {
		super.onResume()
		MobclickAgent.onPageStart("AdvertisingInfoActivity")
		MobclickAgent.onResume(this)
	}

	private fun setButtonState(text: String) {
		// stop the loading animation and show the new label once it has been reverted
		progressButton.revertAnimation {
			// The label changes only after the revert animation has ended, so the animation cannot
			// overwrite it.
			getCircularProgressButton().setText(text)
		}
	}

	private fun createAndLoadRewardedAd2(): RewardedAd {
		Log.d("Ads", "createAndLoadRewardedAd()")
		// The spinner runs until one of the load callbacks calls setButtonState.
		progressButton.startAnimation()

		val ad = RewardedAd(this, "ca-app-pub-0000000000000000/0000000000")
		val adLoadCallback = object : RewardedAdLoadCallback() {
			override fun onRewardedAdLoaded() {
				val adapterName = ad.responseInfo?.mediationAdapterClassName ?: "NoClass Name"
				Log.d("Ads", "RewardedAd adapter class name:$adapterName")
				Log.d("Ads", "onRewardedAdLoaded() - Ad Loaded successfully")
				loadTimestamp = (System.currentTimeMillis() / 1000).toString()
				setButtonState("GET")
			}

			override fun onRewardedAdFailedToLoad(errorCode: Int) {
				Log.d("Ads", "onRewardedAdFailedToLoad() - Ad Load failed")
				setButtonState("LOAD")
				showHintDialog(R.string.No_ad_available)
			}
		}
		return ad.apply {
			// AdColony pre- and post-popups enabled
			AdColonyBundleBuilder.a = true
			AdColonyBundleBuilder.b = true
			val adRequest = AdRequest.Builder()
					.addNetworkExtrasBundle(AdColonyAdapter::class.java, Bundle().apply {
						putBoolean("show_pre_popup", AdColonyBundleBuilder.a)
						putBoolean("show_post_popup", AdColonyBundleBuilder.b)
					})
					.build()
			// The load is asynchronous, so the returned ad is not yet loaded; callers must check
			// isLoaded.
			loadAd(adRequest, adLoadCallback)
		}
	}

	fun getCircularProgressButton(): CircularProgressButton {
		return progressButton
	}

	private fun loadIncome(earnFree: Boolean, coin: String) {
		LoadingDialog.showDialogWithText(this, "")
		val connected = HttpConnected.getInstance()
		// earnFree chooses between the reward and income URLs, and both take the same signed
		// "usertime" and "coin" parameters.
		connected.buildSignedRequest(this, if (earnFree) UrlUtil.AD_REWARD_URL else UrlUtil.AD_INCOME_URL, hashMapOf("usertime" to loadTimestamp, "coin" to coin)).execute(AdIncomeCallback(connected, "AdvertisingInfoActivity", object : CompleteDataListener {
			override fun error() {
				LoadingDialog.dismissDialog()
				JUtils.Toast(R.string.network_exception)
			}

			override fun dataListener(response: String) {
				LoadingDialog.dismissDialog()
				// A parse failure yields null, so state becomes 0 and the generic service error
				// toast is shown.
				val googleExcitationBean = try { Gson().fromJson<GoogleExcitationBean>(response, GoogleExcitationBean::class.java) } catch (e: Exception) {
					LogUtils.logError("AdvertisingInfoActivity", e.toString())
					null
				}
				// 1 is success; 150002 and 150001 get their own toasts; any other code, including
				// a missing bean, counts as a service error.
				val state = googleExcitationBean?.code ?: 0
				if (state == 1) {
					// On code 1 the data fields are assumed present; a null data or a missing view
					// throws.
					incomeText!!.text = googleExcitationBean!!.data.total
					todayIncomeText!!.text = googleExcitationBean.data.todayTotal
					if (earnFree) {
						balance = googleExcitationBean.data.gold_balance
						// Shown only when isActivityGone returns false, the same guard as in
						// showHintDialog.
						if (!ActivityManager.isActivityGone(this@AdvertisingInfoActivity)) GetFreeAdvDialog(this@AdvertisingInfoActivity).apply {
							// Shows the credited amount with a plus sign, for example "+10".
							earnedFreeTv!!.text = String.format("+%s", googleExcitationBean.data.pay_gold)
							dialog?.show()
						}
					}
				} else if (state == 150002) {
					JUtils.Toast(R.string.please_come_again_tomorrow)
				} else if (state == 150001) {
					JUtils.Toast(R.string.get_the_silver_bean)
				} else {
					JUtils.Toast(R.string.error_service)
				}
			}
		}))

	}

	fun showHintDialog(textId: Int) {
		if (ActivityManager.isActivityGone(this)) return
		val alertDialog = AdvHintDialog(this)
		// The dialog is shown before its text is set.
		alertDialog.dialog?.show()
		alertDialog.hintView.setText(textId)
	}

	companion object {

		fun refreshIncome(activity: AdvertisingInfoActivity, is_WriteLocal: Boolean?, point: String) {
			// A null flag throws here.
			activity.loadIncome(is_WriteLocal!!, point)
		}
	}
}
