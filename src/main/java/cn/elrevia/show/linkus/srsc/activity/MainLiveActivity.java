/*
 * Hosts a LinkLiveFragment for one live category, chosen by the integer type extra that start
 * sets, and titles the screen after that category. The fragment's rootView is added straight into
 * a FrameLayout rather than through a fragment transaction. Tapping the title scrolls the
 * fragment's list back to the top, and onDestroy stops the timer of the fragment's adapter.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.fragmnet.LinkLiveFragment;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;

public class MainLiveActivity extends BaseActivity implements View.OnClickListener {

    public LinkLiveFragment liveFragment;
    public int liveType;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_live);
        Intent intent = getIntent();
        // A missing extra gives 0, which, like 7 or any other unlisted value, falls to the final
        // else and shows the e-store title.
        liveType = intent.getIntExtra("type",0);
        findViewById(R.id.about_rl).setOnClickListener(this);
        final TextView title = findViewById(R.id.about_name_tv);

        if (liveType == 4){
            title.setText(getString(R.string.music_text));
        }else if (liveType == 5){
            title.setText(getString(R.string.celeb_text));
        }else if (liveType == 6){
            title.setText(getString(R.string.fitness_text));
        }else if (liveType == 8){
            title.setText(getString(R.string.Artist_text));
        }else if (liveType == 9){
            title.setText(getString(R.string.Talent_text));
        }else if (liveType == 10){
            title.setText(getString(R.string.event_text));
        }else if (liveType == 11){
            title.setText(getString(R.string.e_school_text));
        }else if (liveType == 12){
            title.setText(getString(R.string.jobs_text));
        }else if (liveType == 13){
            title.setText(getString(R.string.tourism_text));
        }else if (liveType == 14){
            title.setText(getString(R.string.food_text));
        }else{
            title.setText(getString(R.string.e_store_text));
        }

        FrameLayout contextFl = findViewById(R.id.live_context_fl);
        // The same liveType goes to the fragment, so the title and the list contents follow one
        // value.
        liveFragment = new LinkLiveFragment(this,liveType);
        contextFl.addView(liveFragment.rootView);

        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // recyclerView may still be null, in which case the tap does nothing.
                if (liveFragment.recyclerView != null)
                    liveFragment.recyclerView.smoothScrollToPosition(0);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner's timer would go on turning the pages of a closed screen.
        if (liveFragment.adapter.loopTimer != null) {
            liveFragment.adapter.loopTimer.cancel();
        }
    }

    public static void start(Context context, int liveType) {
        Intent intent = new Intent(context, MainLiveActivity.class);
        intent.putExtra("type",liveType);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The about_rl view serves as the back control and simply closes the screen.
            case R.id.about_rl: {
                finish();
                break;
            }
        }
    }
}
