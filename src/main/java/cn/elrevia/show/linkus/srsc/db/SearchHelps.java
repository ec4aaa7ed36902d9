package cn.elrevia.show.linkus.srsc.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements BaseColumns to inherit the standard _ID and _COUNT column names.
 * The table of recent search keywords: one row per keyword, the newest first.
 */
public class SearchHelps implements BaseColumns {

    public static final String TABLE = "search_history";
    public static final String KEYWORD = "keyword";
    /** How many recent keywords are kept. */
    public static final int MAX = 10;

    static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "search.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEYWORD + " TEXT UNIQUE)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }

    /** Stores the keyword as the newest one; a keyword searched again moves to the front. */
    public static void save(Context context, String keyword) {
        SQLiteDatabase db = new Helper(context).getWritableDatabase();
        db.delete(TABLE, KEYWORD + " = ?", new String[]{keyword});
        ContentValues values = new ContentValues();
        values.put(KEYWORD, keyword);
        db.insert(TABLE, null, values);
        db.execSQL("DELETE FROM " + TABLE + " WHERE " + _ID + " NOT IN (SELECT " + _ID + " FROM " + TABLE
                + " ORDER BY " + _ID + " DESC LIMIT ?)", new Object[]{MAX});
        db.close();
    }

    /** The kept keywords, the newest first. */
    public static List<String> recent(Context context) {
        List<String> keywords = new ArrayList<>();
        SQLiteDatabase db = new Helper(context).getReadableDatabase();
        Cursor cursor = db.query(TABLE, new String[]{KEYWORD}, null, null, null, null, _ID + " DESC");
        while (cursor.moveToNext()) {
            keywords.add(cursor.getString(0));
        }
        cursor.close();
        db.close();
        return keywords;
    }
}
