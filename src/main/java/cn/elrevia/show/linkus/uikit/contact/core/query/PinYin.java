/*
 * Holds one shared ICU transliterator that turns Han characters into plain ASCII Latin letters.
 */
package cn.elrevia.show.linkus.uikit.contact.core.query;

import android.content.Context;
import android.icu.text.Transliterator;

/**
 * Chinese to pinyin for matching contact names, on the platform's ICU transliterator.
 */
public class PinYin {
    private static Transliterator transliterator;

    public static void init(Context context) {
        // Created only once; later calls keep the first instance.
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
    }

    /** True when the table is loaded and converts a known character. */
    public static boolean validate() {
        // False when init was never called or when the transliteration result differs from the
        // expected one.
        return transliterator != null && "zhong".equals(transliterator.transliterate("\u4e2d"));
    }
}
