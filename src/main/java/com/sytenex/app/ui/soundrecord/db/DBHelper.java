package com.sytenex.app.ui.soundrecord.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sytenex.app.ui.soundrecord.domain.RecordingItem;

/**
 * The recordings database: one row a recording (name, length in ms, time added), read
 * in the order they were added.
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "saved_recordings.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "saved_recordings";

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, recording_name TEXT, "
                + "length INTEGER, time_added INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public RecordingItem getItemAt(int position) {
        Cursor c = getReadableDatabase().query(TABLE_NAME, new String[]{"recording_name", "length", "time_added"},
                null, null, null, null, "_id");
        try {
            return c.moveToPosition(position) ? new RecordingItem(c.getString(0), c.getLong(1), c.getLong(2)) : null;
        } finally {
            c.close();
        }
    }

    public int getCount() {
        Cursor c = getReadableDatabase().query(TABLE_NAME, new String[]{"_id"}, null, null, null, null, null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }
}
