/*
 * Keeps the emoticon table in insertion order and rewrites typed keys found in an edited span into
 * the characters they show as.
 */
package cn.elrevia.show.linkus.uikit.session.emoji;

import android.content.Context;
import android.text.Editable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The emoticons: each key, as typed or picked, and the character it shows as.
 */
public class MoonUtil {
    public static final Map<String, String> EMOTICONS = new LinkedHashMap<>();

    static {
        EMOTICONS.put("[smile]", "\uD83D\uDE0A");
        EMOTICONS.put("[laugh]", "\uD83D\uDE02");
        EMOTICONS.put("[wink]", "\uD83D\uDE09");
        EMOTICONS.put("[love]", "\uD83D\uDE0D");
        EMOTICONS.put("[cry]", "\uD83D\uDE22");
        EMOTICONS.put("[angry]", "\uD83D\uDE20");
        EMOTICONS.put("[heart]", "\u2764");
        EMOTICONS.put("[like]", "\uD83D\uDC4D");
    }

    /** Replaces the emoticon keys that lie in the changed span [start, start + count). */
    public static void replaceEmoticons(Context context, Editable editable, int start, int count) {
        if (count <= 0 || editable.length() < start + count) {
            return;
        }
        int end = start + count;
        for (Map.Entry<String, String> e : EMOTICONS.entrySet()) {
            // The search starts key length minus one before the change, so a key that began
            // earlier but ends inside it is found: start 10 with the 7-char "[smile]" searches
            // from 4.
            int from = Math.max(0, start - e.getKey().length() + 1);
            int at = editable.toString().indexOf(e.getKey(), from);
            while (at >= 0 && at < end) {
                editable.replace(at, at + e.getKey().length(), e.getValue());
                // Each replacement shortens the text by key length minus value length, so end
                // moves left by that much to keep covering the same changed text.
                end -= e.getKey().length() - e.getValue().length();
                // Searching from just past the inserted value skips it and finds the next copy of
                // the key.
                at = editable.toString().indexOf(e.getKey(), at + e.getValue().length());
            }
        }
    }
}
