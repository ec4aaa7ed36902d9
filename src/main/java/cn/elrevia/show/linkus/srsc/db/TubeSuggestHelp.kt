/*
 * Manages a local SQLite file with one table that maps an integer id to an integer count, plus an
 * index. openDatabase hands out one cached writable handle and reopens it if it has been closed.
 * close releases that handle and clears the field so the next openDatabase starts fresh.
 */
package cn.elrevia.show.linkus.srsc.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * local favourite
 */
internal class TubeSuggestHelp(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    /**
     * Cached handle shared by openDatabase and close; null until first opened and again after
     * close.
     */
    var database: SQLiteDatabase? = null
    val tag = "TubeSuggestHelp"

    /**
     * getdb
     */
    fun openDatabase(): SQLiteDatabase {
        // Reuses the cached handle while it is open and asks the helper for a new writable one
        // when it is missing or closed.
        if (database != null) {
            if (!database!!.isOpen) {
                database = writableDatabase
            }
        } else {
            database = writableDatabase
        }
        return database!!
    }

    /**
     * Closes and forgets the cached handle before the helper's own close, so a later openDatabase
     * cannot return a closed database.
     */
    @Synchronized
    override fun close() {
        if (database != null) {
            database!!.close()
            database = null
        }

        super.close()
    }

    override fun onCreate(sqLiteDatabase: SQLiteDatabase) {
        // The id column is the INTEGER PRIMARY KEY, so inserting an id that already exists fails
        // unless the caller replaces it.
        sqLiteDatabase.execSQL("CREATE TABLE " + TABLE + " (" + KEY_ID
                + " INTEGER PRIMARY KEY, " + KEY_COUNT
                + " INTEGER)")

        sqLiteDatabase.execSQL("CREATE INDEX " + KEY_COUNT + "_index ON " + TABLE + "("
                + KEY_ID + ")")
    }

    override fun onUpgrade(sqLiteDatabase: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Any version change drops the table and recreates it empty, so stored counts do not
        // survive an upgrade.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS $TABLE")
        onCreate(sqLiteDatabase)
    }

    companion object {
        private val DATABASE_NAME = "tube_suggest.db"
        private val DATABASE_VERSION = 1

        private val TABLE = "tube_favourite"

        private val KEY_ID = "id"
        private val KEY_COUNT = "count"
    }


}
