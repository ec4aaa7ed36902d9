/*
 * Replaces every filter on the EditText with a single LengthFilter that caps its text at len
 * chars.
 */
package cn.elrevia.show.linkus.srsc.utli;

import android.text.InputFilter;
import android.widget.EditText;

public class InputUlits {

    /**
     * 限制编辑内容的长度
     */
    public static void limitInputLength(int len, EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(len)});
    }
}
