/*
 * Shows coin transfer history in two tabs, sent and received. The sent tab is shown first, and
 * each tab click swaps a new fragment into giftFrameContainer and turns the chosen label white and
 * the other gray. Every swap goes on the back stack, so onBackPressed closes the activity at the
 * last entry instead of popping to an empty container.
 */
package cn.elrevia.show.linkus.cointransfer;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.cointransfer.fragments.CoinReceivedFragment;
import cn.elrevia.show.linkus.cointransfer.fragments.CoinSendFragment;

public class CoinTransferRecordActivity extends AppCompatActivity implements View.OnClickListener {

	public TextView tvGiftRecordsSend;
	public TextView tvGiftRecordsReceived;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transaction_record);
		findViewById(R.id.iv_giftRecordFinish).setOnClickListener(this);
		tvGiftRecordsSend = (TextView) findViewById(R.id.txt_giftRecordsSend);
		tvGiftRecordsReceived = (TextView) findViewById(R.id.txt_giftRecordsReceived);
		tvGiftRecordsSend.setOnClickListener(this);
		tvGiftRecordsReceived.setOnClickListener(this);
		showFragment(new CoinSendFragment());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_giftRecordFinish:
				finish();
				break;
			case R.id.txt_giftRecordsReceived:
				tvGiftRecordsSend.setTextColor(Color.parseColor("#707070"));
				tvGiftRecordsReceived.setTextColor(Color.parseColor("#FFFFFF"));
				showFragment(new CoinReceivedFragment());
				break;
			case R.id.txt_giftRecordsSend:
				tvGiftRecordsSend.setTextColor(Color.parseColor("#FFFFFF"));
				tvGiftRecordsReceived.setTextColor(Color.parseColor("#707070"));
				showFragment(new CoinSendFragment());
				break;
			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// One entry means popping would leave the container empty, so the activity closes instead.
		int count = getSupportFragmentManager().getBackStackEntryCount();
		if (count == 1) {
			finish();
		} else {
			super.onBackPressed();
		}
	}

	public void showFragment(Fragment fragment) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.giftFrameContainer, fragment);
		// Each tab click adds an entry, so back steps through earlier tabs: after sent, received,
		// sent, two back presses reach sent again and a third closes the activity.
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
	}
}
