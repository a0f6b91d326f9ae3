/*
 * Stores VeProductInfo records in the productInfo SQLite table, one row each. The whole object is
 * kept as a parcel string, with version and create time in columns of their own. The lazily
 * created single instance needs initilize to set its DatabaseRoot first: insert, update, queryOne
 * and getAll use it unchecked, while delete returns -1 without it. Writes close the database after
 * a successful call. getAll returns records newest first and keeps only those whose path names an
 * existing file.
 */
package com.pelvovik.ve;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.pelvovik.database.DatabaseRoot;
import com.pelvovik.utils.ParcelableUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 数据产品
 */

public class VeProductData {
    private static final String TABLE_NAME = "productInfo";
    private static final String ID = "_id";
    private static final String VER = "_ver";
    private static final String DATA = "_data";
    private static final String CREATE_TIME = "_ctime";
    private static VeProductData instance;

    private VeProductData() {
    }

    public static void createTable(SQLiteDatabase db) {
        // Dropping first means any existing product rows are lost whenever createTable runs.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        // Columns come out in the order id, time, version, data. readItem depends on this order,
        // reading the id at index 0 and the parcel at index 3.
        db.execSQL("CREATE TABLE " + TABLE_NAME
                + " (" + ID + " INTEGER PRIMARY KEY"
                + "," + CREATE_TIME + " LONG "
                + "," + VER + " INTEGER  "
                + "," + DATA + " TEXT "
                + ")"
        );
    }

    public static VeProductData getInstance() {
        if (instance == null) {
            instance = new VeProductData();
        }
        return instance;
    }

    private DatabaseRoot root;

    /**
     * Keeps the application context rather than the caller's. Calls made after root is set change
     * nothing.
     */
    public void initilize(Context context) {
        if (root == null) {
            root = new DatabaseRoot(context.getApplicationContext());
        }
    }

    public long insert(VeProductInfo info) {
        SQLiteDatabase database = root.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(VER, info.getVer());
            values.put(DATA, ParcelableUtils.toParcelStr(info));
            values.put(CREATE_TIME, info.getCreateTime());
            // No id is put, so SQLite assigns the INTEGER PRIMARY KEY. The result is that new row
            // id, or -1 if the insert fails.
            final long ret = database.insert(TABLE_NAME, null, values);
            database.close();
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An exception while building or writing the row also gives -1.
        return -1;
    }

    public long update(VeProductInfo info) {
        SQLiteDatabase database = root.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(VER, info.getVer());
            values.put(DATA, ParcelableUtils.toParcelStr(info));
            values.put(CREATE_TIME, info.getCreateTime());

            // Matches on the object's id, the value readItem copies from the row. Returns the
            // number of rows changed, which is 0 when no row has that id.
            final long ret = database.update(
                    TABLE_NAME,
                    values
                    , "_id = ? "
                    , new String[]{
                            Integer.toString(info.getId())}
            );
            database.close();
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public long updateName(int id, String name) {
        // Reads the stored record, sets the new name and rewrites the whole row through update.
        // Returns -1 when no row has the id.
        VeProductInfo info = queryOne(id);
        if (info != null) {
            info.setName(name);
            return update(info);
        }
        return -1L;
    }

    public VeProductInfo queryOne(int id) {
        SQLiteDatabase database = root
                .getReadableDatabase();
        // id is the primary key, so at most one row matches and only the first is read.
        Cursor c = database.query(TABLE_NAME, null, ID + " = ?"
                , new String[]{Integer.toString(id)}, null, null, null);
        VeProductInfo info = null;
        if (c != null) {
            if (c.moveToFirst()) {
                info = readItem(c);
            }
            c.close();
        }
        return info;
    }

    public int delete(int id) {
        if (root != null) {
            final SQLiteDatabase database = root.getWritableDatabase();
            final int rows = delete(database, id);
            database.close();
            return rows;
        }
        return -1;
    }

    private int delete(SQLiteDatabase database, int id) {
        return database.delete(
                TABLE_NAME
                , ID + " = ?"
                , new String[]{Integer.toString(id)}
        );
    }

    public ArrayList<VeProductInfo> getAll() {
        ArrayList<VeProductInfo> list = new ArrayList<>();
        SQLiteDatabase database = root.getReadableDatabase();
        // Sorting on the create time column puts the newest records first.
        final Cursor cursor = database.query(TABLE_NAME, null, null
                , null, null, null, CREATE_TIME + " desc ");
        if (cursor != null) {
            // The loop also stops as soon as the database is no longer open.
            while (database.isOpen() && cursor.moveToNext()) {
                VeProductInfo shortVideoInfo = readItem(cursor);
                // Records with an empty path, or whose file no longer exists, are skipped here but
                // stay in the table.
                if (shortVideoInfo != null
                        && !TextUtils.isEmpty(shortVideoInfo.getPath())) {
                    File file = new File(shortVideoInfo.getPath());
                    if (file.exists()) {
                        list.add(shortVideoInfo);
                    }
                }
            }
            cursor.close();
        }
        return list;
    }

    private VeProductInfo readItem(Cursor c) {
        // Rebuilds the object from the parcel in column 3, then copies the row id from column 0
        // onto it. update and delete match on that row id, not on any id inside the parcel.
        VeProductInfo info = ParcelableUtils.toParcelObj(c.getString(3), VeProductInfo.CREATOR);
        if (info != null) {
            info.setId(c.getInt(0));
        }
        return info;
    }
}
