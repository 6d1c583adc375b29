/*
 * Opens or creates the search-history database at version 1. SQLiteOpenHelper calls onCreate when
 * the file is first created and onUpgrade when DATABASE_VERSION rises above the stored version.
 */
package com.teldatro.android.price.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Helper for the searchhistory.db database, which holds table searchhistory (DBHistoryManager).
 */
public class DBHistoryHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "searchhistory.db";
	private static final int DATABASE_VERSION = 1;

	public DBHistoryHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table searchhistory(id integer primary key autoincrement,"
				+ "name varchar(20),market varchar(20),code varchar(20),now varchar(20),"
				+ "zdf varchar(20),sort integer,type varchar(20),open varchar(20))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops and recreates the table empty, so every stored search-history row is lost whenever
		// DATABASE_VERSION is raised.
		db.execSQL("drop table if exists searchhistory");
		onCreate(db);
	}
}
