package com.pelvovik.api;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.pelvovik.database.DatabaseRoot;
import com.pelvovik.model.ShortVideoInfoImp;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's saved drafts (table "draftInfo"), newest first. A draft's scenes are kept as the
 * paths of their media (a JSON array of arrays); media whose file is gone are left out on reading.
 */
public class DraftData {
    private static final String TABLE_NAME = "draftInfo";
    private static final String ID = "_id";
    private static final String NAME = "_name";
    private static final String COVER = "_cover";
    private static final String DURATION = "_duration";
    private static final String CREATE_TIME = "_ctime";
    private static final String SCENES = "_scenes";

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        db.execSQL("CREATE TABLE " + TABLE_NAME
                + " (" + ID + " INTEGER PRIMARY KEY"
                + "," + NAME + " TEXT "
                + "," + COVER + " TEXT "
                + "," + DURATION + " REAL "
                + "," + CREATE_TIME + " LONG "
                + "," + SCENES + " TEXT "
                + ")");
    }

    private final DatabaseRoot root;

    public DraftData(Context context) {
        root = new DatabaseRoot(context.getApplicationContext());
    }

    /** Stores a draft; returns its id, -1 on failure. */
    public long insert(String name, String cover, float duration, long createTime) {
        return insert(name, cover, duration, createTime, new ArrayList<>());
    }

    /** Stores a draft with its scenes; returns its id, -1 on failure. */
    public long insert(String name, String cover, float duration, long createTime, List<Scene> scenes) {
        JSONArray json = new JSONArray();
        for (Scene scene : scenes) {
            JSONArray media = new JSONArray();
            for (MediaObject object : scene.getAllMedia()) {
                media.put(object.getMediaPath());
            }
            json.put(media);
        }
        SQLiteDatabase database = root.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SCENES, json.toString());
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

    public ShortVideoInfoImp queryOne(int id) {
        SQLiteDatabase database = root.getReadableDatabase();
        Cursor c = database.query(TABLE_NAME, null, ID + " = ?", new String[]{Integer.toString(id)}, null, null, null);
        ShortVideoInfoImp info = null;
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

    private ShortVideoInfoImp readItem(Cursor c) {
        ShortVideoInfoImp info = new ShortVideoInfoImp(c.getInt(c.getColumnIndexOrThrow(ID)), c.getString(c.getColumnIndexOrThrow(NAME)),
                c.getString(c.getColumnIndexOrThrow(COVER)), c.getFloat(c.getColumnIndexOrThrow(DURATION)),
                c.getLong(c.getColumnIndexOrThrow(CREATE_TIME)));
        String scenes = c.getString(c.getColumnIndexOrThrow(SCENES));
        ArrayList<Scene> list = new ArrayList<>();
        try {
            list = scenesOf(new JSONArray(scenes == null ? "[]" : scenes));
        } catch (JSONException ignored) {
        }
        info.setSceneList(list);
        return info;
    }

    /**
     * Scenes kept as arrays of media paths (a draft's, an exported project's): media whose file is
     * gone and scenes left empty are dropped.
     */
    static ArrayList<Scene> scenesOf(JSONArray json) throws JSONException {
        ArrayList<Scene> list = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) {
            JSONArray media = json.getJSONArray(i);
            Scene scene = new Scene();
            for (int j = 0; j < media.length(); j++) {
                try {
                    scene.addMedia(new MediaObject(media.getString(j)));
                } catch (InvalidArgumentException gone) {
                    // the file was deleted or moved since it was saved
                }
            }
            if (!scene.getAllMedia().isEmpty()) {
                list.add(scene);
            }
        }
        return list;
    }
}
