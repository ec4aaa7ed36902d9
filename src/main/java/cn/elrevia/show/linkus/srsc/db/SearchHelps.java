package cn.elrevia.show.linkus.srsc.db;

import android.provider.BaseColumns;

/**
 * Implements BaseColumns to inherit the standard _ID and _COUNT column names.
 */
public class SearchHelps implements BaseColumns {
}
