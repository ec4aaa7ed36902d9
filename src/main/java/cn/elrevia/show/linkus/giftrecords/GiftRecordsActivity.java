/*
 * Hosts the gift records screen, with sent and received tabs over one fragment container. onCreate
 * wires the close icon and both tab labels to onClick and shows the sent list first. Each tab
 * click recolours the labels, white for the selected tab and grey for the other. It then swaps a
 * newly created fragment into the container through showFragment.
 */
package cn.elrevia.show.linkus.giftrecords;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.giftrecords.fragments.GiftReceivedFragment;
import cn.elrevia.show.linkus.giftrecords.fragments.GiftSendFragment;

public class GiftRecordsActivity extends AppCompatActivity implements View.OnClickListener {

    public TextView sendTab, receivedTab;

    @Override
    public void onBackPressed() {
        // With exactly one back-stack entry left, the activity closes rather than popping that
        // entry and leaving the container empty; any other count gets the default back handling.
        int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
        if (backStackCount == 1) {
            finish();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_giftRecordFinish:
                finish();
                break;

            case R.id.txt_giftRecordsReceived:
                sendTab.setTextColor(Color.parseColor("#707070"));
                receivedTab.setTextColor(Color.parseColor("#FFFFFF"));
                // A fresh fragment is created on every tap, so tapping the tab that is already
                // active reloads its list.
                showFragment(new GiftReceivedFragment());
                break;

            case R.id.txt_giftRecordsSend:
                sendTab.setTextColor(Color.parseColor("#FFFFFF"));
                receivedTab.setTextColor(Color.parseColor("#707070"));
                showFragment(new GiftSendFragment());
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_records);

        findViewById(R.id.iv_giftRecordFinish).setOnClickListener(this);
        sendTab = findViewById(R.id.txt_giftRecordsSend);
        receivedTab = findViewById(R.id.txt_giftRecordsReceived);

        sendTab.setOnClickListener(this);
        receivedTab.setOnClickListener(this);

        showFragment(new GiftSendFragment());
    }

    public void showFragment(Fragment fragment){
        // replace removes whatever fragment the container held. The transaction is not added to
        // the back stack, and commit runs it asynchronously.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.giftFrameContainer, fragment);
        transaction.commit();
    }
}
