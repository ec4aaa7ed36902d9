/*
 * Declares an empty class that implements BaseColumns, so it inherits the standard _ID and _COUNT
 * column names.
 */
package cn.elrevia.show.linkus.srsc.db;

import android.provider.BaseColumns;

public class MomentSqlHelps implements BaseColumns {
}
