/*
 * Opens menusetting.db and defines its single quickmenu table, which DBQuickMenuManager reads and
 * writes.
 */
package com.jalvirex.android.invest.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 创建数据库类以及具体的建表操作
 * 
 * 
 */

public class DBQuickMenuhelp extends SQLiteOpenHelper {
	/**
	 * 数据库名称
	 */
	private static final String DATABASENAME = "menusetting.db";
	/**
	 * 数据库版本
	 */
	private static final int DATABASEVERSION = 8;

	/**
	 * 构造
	 * 
	 * @param context
	 */
	public DBQuickMenuhelp(Context context) {
		this(context, null, DATABASEVERSION);

	}

	/**
	 * 构造
	 * 
	 * @param context
	 * @param factory
	 * @param version
	 */
	public DBQuickMenuhelp(Context context, SQLiteDatabase.CursorFactory factory,
			int version) {
		// The name and version are always the class constants, whatever factory and version the
		// caller passes.
		super(context, DATABASENAME, null, DATABASEVERSION);

	}

	/**
	 * 数据库首次被建立的时候，调用
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table quickmenu(id integer primary key autoincrement,name varchar(20),ischeck varchar(20)"
				+ ")");

	}

	/**
	 * 当数据库存在，升级时，调用此方法
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// An upgrade to version 8 drops the table with every stored menu row, then recreates it
		// empty.
		db.execSQL("drop table if exists quickmenu");
		onCreate(db);

	}

}
