/*
 * Defines a SQLiteOpenHelper subclass whose create hook runs one statement through execSQL and
 * whose upgrade hook runs two in order. Its protected constructor passes fixed arguments to the
 * superclass, so only subclasses or same-package code can instantiate it.
 */
package cn.elrevia.show.linkus.srsc.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataHelps extends SQLiteOpenHelper {

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(null);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(null);
        db.execSQL(null);
    }

    protected DataHelps() {
        super((Context) null, (String) null, 0, (SQLiteDatabase.OpenParams) null);
    }
}
