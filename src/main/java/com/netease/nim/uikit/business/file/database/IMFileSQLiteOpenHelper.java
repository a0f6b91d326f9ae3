/*
 * Creates the SQLite file imfile.db and, on first open, its imfile table keyed by id, which
 * IMFileOperator reads and writes by column position.
 */
package com.netease.nim.uikit.business.file.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class IMFileSQLiteOpenHelper extends SQLiteOpenHelper {

	public IMFileSQLiteOpenHelper(Context context) {
		super(context, "imfile.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table imfile(id varchar primary key,name varchar,"
				+ "time ,size varchar,type integer,fromAccount varchar,path varchar,sessionId varchar)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
