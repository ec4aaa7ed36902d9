/*
 * Holds an image URI taken from the launch intent's data and wires four controls to one click
 * handler. Close finishes the screen, and enter shows a loading dialog.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;

import com.umeng.analytics.MobclickAgent;

public class ImageCroppingActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Used as the analytics page name.
	 */
	public String tag = ImageCroppingActivity.class.getName();
	/**
	 * Read from getData, so it is null when the launching intent carries no data URI.
	 */
	public Uri imageUri;


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.close_iv:
				ImageCroppingActivity.this.finish();
				break;
			case R.id.enter_iv:
				// A failure to show the dialog is printed and does not close the screen.
				try {
					LoadingDialog.showDialogWithText(this, "");
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_cropping);
		Intent intent = getIntent();
		imageUri = intent.getData();
		findViewById(R.id.close_iv).setOnClickListener(this);
		findViewById(R.id.left_iv).setOnClickListener(this);
		findViewById(R.id.right_iv).setOnClickListener(this);
		findViewById(R.id.enter_iv).setOnClickListener(this);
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
}
