package com.pelvovik.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.pelvovik.model.TtfInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The fonts last listed by the material library, with where each was downloaded to; read when
 * there is no network.
 */
public class TTFData {
    private static final String TABLE_NAME = "ttfInfo";
    private static final String CODE = "_code";
    private static final String NAME = "_name";
    private static final String ICON = "_icon";
    private static final String URL = "_url";
    private static final String LOCAL_PATH = "_local_path";
    private static final String INDEX = "_index";
    private static final TTFData INSTANCE = new TTFData();
    private DatabaseRoot root;

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + CODE + " TEXT PRIMARY KEY, " + NAME
                + " TEXT, " + ICON + " TEXT, " + URL + " TEXT, " + LOCAL_PATH + " TEXT, " + INDEX + " INTEGER)");
    }

    public static TTFData getInstance() {
        return INSTANCE;
    }

    public void initilize(Context context) {
        if (root == null) {
            root = new DatabaseRoot(context.getApplicationContext());
        }
    }

    /**
     * The listed fonts in their order; all of them (they can be downloaded) or, with
     * listed false, only those downloaded.
     */
    public synchronized ArrayList<TtfInfo> getAll(boolean listed) {
        ArrayList<TtfInfo> list = new ArrayList<>();
        if (root == null) {
            return list;
        }
        try (Cursor c = root.getReadableDatabase().query(TABLE_NAME, null, null, null, null, null, INDEX + " ASC")) {
            while (c.moveToNext()) {
                TtfInfo info = new TtfInfo();
                info.code = c.getString(c.getColumnIndexOrThrow(CODE));
                info.name = c.getString(c.getColumnIndexOrThrow(NAME));
                info.icon = c.getString(c.getColumnIndexOrThrow(ICON));
                info.url = c.getString(c.getColumnIndexOrThrow(URL));
                info.local_path = c.getString(c.getColumnIndexOrThrow(LOCAL_PATH));
                if (listed || info.isDownloaded()) {
                    list.add(info);
                }
            }
        }
        return list;
    }

    /**
     * The list becomes the listed fonts; a font downloaded before keeps its file (the listed
     * item is given its path).
     */
    public synchronized void replaceAll(ArrayList<TtfInfo> list) {
        if (root == null) {
            return;
        }
        Map<String, String> paths = new HashMap<>();
        for (TtfInfo old : getAll(false)) {
            paths.put(old.code, old.local_path);
        }
        SQLiteDatabase db = root.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(TABLE_NAME, null, null);
            for (int i = 0; i < list.size(); i++) {
                TtfInfo info = list.get(i);
                if (TextUtils.isEmpty(info.local_path) && paths.containsKey(info.code)) {
                    info.local_path = paths.get(info.code);
                }
                db.insert(TABLE_NAME, null, values(info, i));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Records where the font was downloaded to. */
    public synchronized void update(TtfInfo info) {
        if (root == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(LOCAL_PATH, info.local_path);
        root.getWritableDatabase().update(TABLE_NAME, values, CODE + " = ?", new String[]{info.code});
    }

    private static ContentValues values(TtfInfo info, int index) {
        ContentValues values = new ContentValues();
        values.put(CODE, info.code);
        values.put(NAME, info.name);
        values.put(ICON, info.icon);
        values.put(URL, info.url);
        values.put(LOCAL_PATH, info.local_path);
        values.put(INDEX, index);
        return values;
    }
}
