package cn.elrevia.show.linkus.srsc.activity;

import android.text.Editable;
import android.text.TextWatcher;

import cn.elrevia.show.linkus.uikit.session.emoji.MoonUtil;

/**
 * onTextChanged records the changed range, so afterTextChanged rescans only that span for emoticon
 * text.
 */
public class SendMomentActivity$3 implements TextWatcher {
    public int start;
    public int count;

    @Override
    public void afterTextChanged(Editable s) {
        MoonUtil.replaceEmoticons(null, s, start, count);
        throw null;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.start = start;
        this.count = count;
    }
}
