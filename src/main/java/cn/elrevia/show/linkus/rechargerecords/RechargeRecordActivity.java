/*
 * Hosts two tabs of records, each a fragment swapped into one container, and keeps the two tab
 * labels coloured to show which one is active. Tapping a tab recolours both labels and replaces
 * the fragment, and each fragment also calls setTabState from its own onResume. The activity puts
 * a new send fragment in place on every resume, and replaceFragment adds nothing to the back
 * stack.
 */
package cn.elrevia.show.linkus.rechargerecords;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.rechargerecords.fragments.RechargeRecordsReceivedFragment;
import cn.elrevia.show.linkus.rechargerecords.fragments.RechargeRecordsSendFragment;

public class RechargeRecordActivity extends AppCompatActivity implements View.OnClickListener {
    public TextView sendTab, receivedTab;

    @Override
    public void onBackPressed() {
        // With exactly one back-stack entry the activity finishes rather than popping it; any
        // other count goes to the default back handling.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_rechargeRecordFinish: {
                finish();
                break;
            }
            case R.id.txt_rechargeRecordsSend: {
                // The active label is white and the other grey; setTabState applies the same pair
                // of colours.
                sendTab.setTextColor(Color.parseColor("#FFFFFF"));
                receivedTab.setTextColor(Color.parseColor("#707070"));
                replaceFragment(new RechargeRecordsSendFragment());
                break;
            }
            case R.id.txt_rechargeRecordsReceived: {
                sendTab.setTextColor(Color.parseColor("#707070"));
                receivedTab.setTextColor(Color.parseColor("#FFFFFF"));
                replaceFragment(new RechargeRecordsReceivedFragment());
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_record);

        findViewById(R.id.iv_rechargeRecordFinish).setOnClickListener(this);

        sendTab = findViewById(R.id.txt_rechargeRecordsSend);
        receivedTab = findViewById(R.id.txt_rechargeRecordsReceived);

        sendTab.setOnClickListener(this);
        receivedTab.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so returning to this screen shows a new send fragment
        // whichever tab was open before, with its page and list starting over.
        replaceFragment(new RechargeRecordsSendFragment());
    }

    /**
     * Type 1 highlights the send label and 2 the received label; any other value leaves both
     * colours as they are.
     */
    public void setTabState(int type) {
        if (type == 1) {
            sendTab.setTextColor(Color.parseColor("#FFFFFF"));
            receivedTab.setTextColor(Color.parseColor("#707070"));
        } else if (type == 2) {
            sendTab.setTextColor(Color.parseColor("#707070"));
            receivedTab.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * Each call swaps in the given instance, so the outgoing fragment's page and list are not
     * kept; commit schedules the change for the fragment manager to carry out rather than applying
     * it at once.
     */
    public void replaceFragment(Fragment fragment) {
        // Fragmentを開始
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Fragmentを変更
        transaction.replace(R.id.frameContainer, fragment);
        // 変更を加える
        transaction.commit();
    }
}
