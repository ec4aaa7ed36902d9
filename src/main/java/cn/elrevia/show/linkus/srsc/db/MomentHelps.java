/*
 * Defines a SQLiteOpenHelper subclass: onCreate runs one statement through execSQL, and onUpgrade
 * runs two statements one after the other. The protected constructor forwards fixed superclass
 * arguments, so only subclasses or same-package code can create an instance.
 */
package cn.elrevia.show.linkus.srsc.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MomentHelps extends SQLiteOpenHelper {

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(null);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        sqLiteDatabase.execSQL(null);
        sqLiteDatabase.execSQL(null);
    }

    protected MomentHelps() {
        super((Context) null, (String) null, 0, (SQLiteDatabase.OpenParams) null);
    }
}
