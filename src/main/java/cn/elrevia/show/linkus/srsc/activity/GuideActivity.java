/*
 * Shows swipeable guide pages and, from a start button, signs in with the stored account and
 * token. The pager adapter inflates one page per entry in guideImages and points startButton at
 * the button of the page it inflated most recently; onPageSelected makes the button visible on the
 * last page. A successful login opens MainActivity or LoginSetInfoActivity, depending on a stored
 * flag keyed by the user id. Missing credentials or a failed login open MainLoginLinkActivity.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.elrevia.show.linkus.DemoCache;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.config.preference.Preferences;
import cn.elrevia.show.linkus.srsc.MainActivity;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.uikit.NimUIKit;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.umeng.analytics.MobclickAgent;

public class GuideActivity extends BaseActivity implements View.OnClickListener {
	public String tag = "GuideActivity";
	public MyGuidePager guidePager;
	public TextView startButton;
	/**
	 * Set to this activity in onCreate; the adapter's cast to OnClickListener depends on that.
	 */
	public Context activityContext;

	//指导页脚本
	public int[] guideImages = new int[]{};
	public ViewPager viewPager;
	public View currentGuideView;

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.guide_tv) {
			// The loading dialog is dismissed on every outcome below.
			LoadingDialog.showDialogWithText(this, "");
			String account = Preferences.getUserAccount();
			String token = Preferences.getUserToken();
			LogUtils.logError(tag, account + "==account");
			LogUtils.logError(tag, token + "token");
			final LoginInfo info;
			// Both values must be non-empty. Otherwise info stays null and the user is sent
			// directly to the login link screen.
			if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
				// The account is stored in the app cache and the UI kit before the login call is
				// made.
				DemoCache.account = account;
				NimUIKit.setAccount(account);
				info = new LoginInfo(account, token);
			}
			else {
				info = null;
			}
			if (null != info) {
				NIMClient.getService(AuthService.class).login(info).setCallback(new RequestCallback() {
					@Override
					public void onSuccess(Object param) {
						navigateAfterLogin();
					}

					private void navigateAfterLogin() {
						LoadingDialog.dismissDialog();
						MobclickAgent.onProfileSignIn(Preferences.getUserAccount());
						// The flag is read using the user id as its key: true opens the main
						// screen, and false opens the profile setup screen.
						if (CatchUtil.getBoolean(GuideActivity.this, CatchUtil.getUserId(GuideActivity.this))) {
							startActivity(new Intent(GuideActivity.this, MainActivity.class));
						}
						else {
							startActivity(new Intent(GuideActivity.this, LoginSetInfoActivity.class));
						}
						finish();
					}


					// Unlike the success path, neither failure callback calls finish, so the guide
					// stays beneath the login link screen.
					@Override
					public void onFailed(int code) {
						LoadingDialog.dismissDialog();
						JUtils.Toast(getString(R.string.login_failed));
						startActivity(new Intent(GuideActivity.this, MainLoginLinkActivity.class));
					}

					@Override
					public void onException(Throwable exception) {
						LoadingDialog.dismissDialog();
						startActivity(new Intent(GuideActivity.this, MainLoginLinkActivity.class));
					}
				});
			}
			else {
				LoadingDialog.dismissDialog();
				startActivity(new Intent(this, MainLoginLinkActivity.class));
				finish();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		activityContext = GuideActivity.this;
		viewPager = findViewById(R.id.guide_viewPager);
		guidePager = new MyGuidePager();
		viewPager.setAdapter(guidePager);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// The button is not hidden again when the user swipes back from the last page.
				if (position == guideImages.length - 1) {
					startButton.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}


	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(this);
	}

	public class MyGuidePager extends PagerAdapter {

		@Override
		public int getCount() {
			return guideImages.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each inflated page's button is assigned to startButton and bound to the activity's
			// onClick.
			currentGuideView = View.inflate(container.getContext(), R.layout.guide_view, null);
			ImageView guideIv = currentGuideView.findViewById(R.id.guide_iv);
			startButton = currentGuideView.findViewById(R.id.guide_tv);
			startButton.setOnClickListener((View.OnClickListener) activityContext);
			guideIv.setBackgroundResource(guideImages[position]);
			// The page is added to the pager, which is also the container, and the same view is
			// returned, so isViewFromObject's identity check matches it and destroyItem removes
			// it.
			viewPager.addView(currentGuideView);
			return currentGuideView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
