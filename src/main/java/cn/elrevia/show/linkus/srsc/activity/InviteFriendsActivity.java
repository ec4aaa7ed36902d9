/*
 * Shows the user's invitation text with controls to copy it or share it. The text comes from
 * CatchUtil.getInviter and is shown in contentTv in onCreate. Copy puts that text on the clipboard
 * and confirms with a long toast. Invite opens ShareActivity with an "inviteCode" extra of 1, and
 * back finishes the screen.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.OneClickUtils;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.umeng.analytics.MobclickAgent;

public class InviteFriendsActivity extends BaseActivity implements View.OnClickListener {
	public String tag = "InviteFriendsActivity";
	public  TextView contentTv;

	/**
	 * No flags are added, so the screen opens in the caller's task.
	 */
	public static void launch(Context context) {
		Intent intent =new Intent(context,InviteFriendsActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.activity_title_layout_back_iv:
				InviteFriendsActivity.this.finish();
				break;
			case R.id.invite_friend_tv:
				// Taps that OneClickUtils counts as too fast return early, so a double tap does
				// not open the share screen twice.
				if (OneClickUtils.isFastClick()) {
					return;
				}
				startActivity(new Intent(this, ShareActivity.class).putExtra("inviteCode",1));
				break;
			case R.id.copy_tv:
				// Copies whatever contentTv currently shows, which is the inviter text set in
				// onCreate.
				JUtils.copyToClipboard(contentTv.getText().toString());
				JUtils.ToastLong(getString(R.string.invite_copied));
				break;
				default:
					break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_friends);
		findViewById(R.id.activity_title_layout_back_iv).setOnClickListener(this);
		TextView titleTv = findViewById(R.id.activity_title_layout_tv);
		TextView confirmTv =findViewById(R.id.invite_friend_tv);
		confirmTv.setOnClickListener(this);
		findViewById(R.id.copy_tv).setOnClickListener(this);
		contentTv = findViewById(R.id.context_tv);
		titleTv.setText(getString(R.string.invite_friends_text));
		// Fills the copy source.
		contentTv.setText(CatchUtil.getInviter(this));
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
