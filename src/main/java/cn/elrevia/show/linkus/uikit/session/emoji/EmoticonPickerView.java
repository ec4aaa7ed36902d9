/*
 * Builds its row of keys once, on the first show, from the emoticon table in its order followed by
 * a delete key; later calls to show only swap the listener, which every key reads when it is
 * tapped.
 */
package cn.elrevia.show.linkus.uikit.session.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of emoticons and a delete key; a tap hands the emoticon's key ("/DEL" for delete) to the
 * listener given to show.
 */
public class EmoticonPickerView extends LinearLayout {
    public IEmoticonSelectedListener listener;

    public EmoticonPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(IEmoticonSelectedListener listener) {
        this.listener = listener;
        // Children already present mean the keys were built, so a second show adds no duplicate
        // row.
        if (getChildCount() > 0) {
            return;
        }
        for (String key : MoonUtil.EMOTICONS.keySet()) {
            addKey(key, MoonUtil.EMOTICONS.get(key));
        }
        addKey("/DEL", "\u232B");
    }

    private void addKey(final String key, String label) {
        TextView view = new TextView(getContext());
        view.setText(label);
        view.setPadding(12, 12, 12, 12);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at tap time, so a key built on an earlier show reports to the
                // latest listener.
                listener.onEmojiSelected(key);
            }
        });
        addView(view);
    }
}
