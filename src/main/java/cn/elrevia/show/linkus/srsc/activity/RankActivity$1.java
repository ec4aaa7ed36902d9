package cn.elrevia.show.linkus.srsc.activity;

import android.view.View;

public class RankActivity$1 implements View.OnClickListener {
    public final RankActivity activity;

    public RankActivity$1(RankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Closes the page without setting a result.
        this.activity.finish();
    }
}
