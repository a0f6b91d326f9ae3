package com.pelvovik.api;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelvovik.database.DatabaseRoot;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's saved drafts (table "draftInfo"), newest first.
 */
public class DraftData {
    private static final String TABLE_NAME = "draftInfo";
    private static final String ID = "_id";
    private static final String NAME = "_name";
    private static final String COVER = "_cover";
    private static final String DURATION = "_duration";
    private static final String CREATE_TIME = "_ctime";

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        db.execSQL("CREATE TABLE " + TABLE_NAME
                + " (" + ID + " INTEGER PRIMARY KEY"
                + "," + NAME + " TEXT "
                + "," + COVER + " TEXT "
                + "," + DURATION + " REAL "
                + "," + CREATE_TIME + " LONG "
                + ")");
    }

    private final DatabaseRoot root;

    public DraftData(Context context) {
        root = new DatabaseRoot(context.getApplicationContext());
    }

    /** Stores a draft; returns its id, -1 on failure. */
    public long insert(String name, String cover, float duration, long createTime) {
        SQLiteDatabase database = root.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(NAME, name);
        values.put(COVER, cover);
        values.put(DURATION, duration);
        values.put(CREATE_TIME, createTime);
        long ret = database.insert(TABLE_NAME, null, values);
        database.close();
        return ret;
    }

    public int updateName(int id, String name) {
        SQLiteDatabase database = root.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(NAME, name);
        int rows = database.update(TABLE_NAME, values, ID + " = ?", new String[]{Integer.toString(id)});
        database.close();
        return rows;
    }

    public int delete(int id) {
        SQLiteDatabase database = root.getWritableDatabase();
        int rows = database.delete(TABLE_NAME, ID + " = ?", new String[]{Integer.toString(id)});
        database.close();
        return rows;
    }

    public DraftInfo queryOne(int id) {
        SQLiteDatabase database = root.getReadableDatabase();
        Cursor c = database.query(TABLE_NAME, null, ID + " = ?", new String[]{Integer.toString(id)}, null, null, null);
        DraftInfo info = null;
        if (c.moveToFirst()) {
            info = readItem(c);
        }
        c.close();
        database.close();
        return info;
    }

    public List<IShortVideoInfo> getAll() {
        List<IShortVideoInfo> list = new ArrayList<>();
        SQLiteDatabase database = root.getReadableDatabase();
        Cursor c = database.query(TABLE_NAME, null, null, null, null, null, CREATE_TIME + " desc");
        while (c.moveToNext()) {
            list.add(readItem(c));
        }
        c.close();
        database.close();
        return list;
    }

    private DraftInfo readItem(Cursor c) {
        return new DraftInfo(c.getInt(c.getColumnIndexOrThrow(ID)), c.getString(c.getColumnIndexOrThrow(NAME)),
                c.getString(c.getColumnIndexOrThrow(COVER)), c.getFloat(c.getColumnIndexOrThrow(DURATION)),
                c.getLong(c.getColumnIndexOrThrow(CREATE_TIME)));
    }

    static class DraftInfo implements IShortVideoInfo {
        private final int id;
        private final String name;
        private final String cover;
        private final float duration;
        private final long createTime;

        DraftInfo(int id, String name, String cover, float duration, long createTime) {
            this.id = id;
            this.name = name;
            this.cover = cover;
            this.duration = duration;
            this.createTime = createTime;
        }

        @Override
        public int getId() {
            return id;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getCover() {
            return cover;
        }

        @Override
        public long getCreateTime() {
            return createTime;
        }

        @Override
        public float getDuration() {
            return duration;
        }
    }
}
