/*
 * Click handler whose exit-icon case throws NullPointerException; other view ids do nothing. The
 * nested EnterTv interface declares no methods.
 */
package cn.elrevia.show.linkus.srsc.dialog;

import android.view.View;

import cn.elrevia.show.linkus.R;

public class CheckDialog implements View.OnClickListener {

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.exit_iv:
                throw new NullPointerException();

        }
    }

    public interface EnterTv{
    }
}
