/*
 * Keeps an EditText's text in a money-style decimal form as the user types, through onTextChanged
 * only. It cuts the text to two digits after the point, turns a lone "." into "0.", and trims a
 * leading zero that is not followed by a point. Each rule rewrites the field through setText and
 * carries the new text on to the next rule. A watcher built with the no-argument constructor has
 * no EditText and does nothing.
 */
package cn.elrevia.show.linkus.srsc.utli;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class DecimalInputWatcher implements TextWatcher {
    private EditText editText;

    public DecimalInputWatcher() {}

    public DecimalInputWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Without a target field there is nothing to rewrite, so every change is ignored.
        if (editText == null) {
            return;
        }
        // 小数点后最多保留两位
        if (s.toString().contains(".")) {
            // Counts the digits after the first point, e.g. "3.14159": length 7 minus 1 minus
            // index 1 gives 5, which is over 2, so the text is cut to index 1 + 3 = 4 chars,
            // "3.14".
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0,
                        s.toString().indexOf(".") + 3);
                // 编辑框设置数据
                editText.setText(s);
            }
        }
        // Only a text that is just a point after trimming matches; "0" is put in front of the
        // untrimmed text, so "." becomes "0.", which then passes the next rule because its second
        // char is a point.
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            // 编辑框设置数据
            editText.setText(s);
        }

        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            // A leading zero followed by a digit collapses the field to that zero alone, e.g. "05"
            // becomes "0", while "0.5" is kept.
            if (!s.toString().substring(1, 2).equals(".")) {
                // 编辑框设置数据
                editText.setText(s.subSequence(0, 1));
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}

}
