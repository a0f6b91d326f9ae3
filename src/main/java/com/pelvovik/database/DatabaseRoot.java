package com.pelvovik.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelvovik.api.DraftData;
import com.pelvovik.ve.VeProductData;

/**
 * The video editor's database: the products table (exported videos), the drafts table and the
 * fonts listed by the material library.
 */
public class DatabaseRoot extends SQLiteOpenHelper {
    private static final String DB_NAME = "ve_root.db";
    private static final int DB_VERSION = 3;

    public DatabaseRoot(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        VeProductData.createTable(db);
        DraftData.createTable(db);
        TTFData.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion >= 2) {
            TTFData.createTable(db);
            return;
        }
        onCreate(db);
    }
}
