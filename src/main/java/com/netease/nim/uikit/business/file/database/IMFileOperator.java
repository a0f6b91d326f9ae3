/*
 * Keeps file records for chat sessions in the imfile table, one row per id, through a writable
 * database taken once from the helper passed in. insert acts as an upsert: a non-empty id that
 * already has a row is updated, and anything else is inserted as a new row. Reads map columns by
 * position 0 to 7 (id, name, time, size, type, fromAccount, path, sessionId), so they depend on
 * the column order in IMFileSQLiteOpenHelper's create statement. Deletes work by id, by session,
 * or on every row.
 */
package com.netease.nim.uikit.business.file.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class IMFileOperator {

	/**
	 * Opened once in the constructor and reused by every query and write below.
	 */
	private SQLiteDatabase db;

	public IMFileOperator(Context context, SQLiteOpenHelper helper) {
		super();
		// getWritableDatabase creates the database file and runs the helper's onCreate the first
		// time it is opened.
		db = helper.getWritableDatabase();
	}

	/**
	 * 添加一条数据
	 * 
	 * @param model
	 */
	public void insert(FileBean model) {
		// A null or empty id always takes the insert branch and skips the existence check; an id
		// that is already stored has every other column rewritten, and the id stays as the key.
		if(!TextUtils.isEmpty(model.getId())&&checkIsDataAlreadyInDBorNot(model.getId())){
			db.execSQL("update imfile set name=?," +
			"time=?,size=?,type=?,"+
			"fromAccount=?,path=?,"+
			"sessionId=? where id=?",
					new Object[] {model.getName(),model.getTime(),model.getSize(),
					model.getType(),model.getFromAccount(),model.getPath(),
					model.getSessionId(),model.getId()});
		}else{
			// Reached for new ids and for empty ones, since a stored non-empty id is routed to the
			// update above.
			db.execSQL(
					"insert into imfile(id,name,time,size,type,fromAccount,path,sessionId) values(?,?,?,?,?,?,?,?)",
					new Object[] {model.getId(), model.getName(), model.getTime(),
							model.getSize(), model.getType(),
							model.getFromAccount(), model.getPath(), model.getSessionId()});
		}
	}

	/**
	 * 删除一条数据
	 * 
	 * @param id
	 */
	public void delete(String id) {
		// Removes at most one row because id is the primary key; an unknown id changes nothing.
		db.execSQL("delete from imfile where id=?", new String[] { id });
	}

	public void deleteSession(String sessionId) {
		// sessionId is not unique, so this can remove many rows at once.
		db.execSQL("delete from imfile where sessionId=?", new String[] { sessionId });
	}

	public void clear() {
		db.execSQL("delete from imfile");
	}

	/**
	 * 查询一条数据
	 * 
	 * @param id
	 */
	public FileBean queryOne(String id) {
		// Created before the query, so an id with no row yields a bean with default fields rather
		// than null.
		FileBean model = new FileBean();
		Cursor cursor = db.rawQuery("select * from imfile where id= ?",
				new String[] { id });
		// Runs at most once because id is the primary key.
		while (cursor.moveToNext()) {
			model.setId(cursor.getString(0));
			model.setName(cursor.getString(1));
			model.setTime(cursor.getLong(2));
			model.setSize(cursor.getString(3));
			model.setType(cursor.getInt(4));
			model.setFromAccount(cursor.getString(5));
			model.setPath(cursor.getString(6));
			model.setSessionId(cursor.getString(7));
		}
		cursor.close();
		return model;
	}

	/**
	 * The parameter is matched against sessionId; rows come back newest first by time, and no
	 * match gives an empty list.
	 */
	public List<FileBean> queryAll(String team) {
		List<FileBean> models = new ArrayList<FileBean>();
		Cursor cursor = db.rawQuery("select * from imfile where sessionId=? order by time desc",
				new String[] { team });
		while (cursor.moveToNext()) {
			FileBean model = new FileBean();
			model.setId(cursor.getString(0));
			model.setName(cursor.getString(1));
			model.setTime(cursor.getLong(2));
			model.setSize(cursor.getString(3));
			model.setType(cursor.getInt(4));
			model.setFromAccount(cursor.getString(5));
			model.setPath(cursor.getString(6));
			model.setSessionId(cursor.getString(7));
			models.add(model);
		}
		cursor.close();
		return models;
	}

	/**
	 * Runs a full select and only looks at the row count; true when at least one row has this id.
	 */
	public boolean checkIsDataAlreadyInDBorNot(String id)
	{
		String Query = "select * from imfile where id =?";
		Cursor cursor = db.rawQuery(Query, new String[]{id});
		if(cursor.getCount() > 0)
		{
			cursor.close();
			return true;
		}
		cursor.close();
		return false;
	}
}
