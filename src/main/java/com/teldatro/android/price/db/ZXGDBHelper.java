/*
 * Opens the zxg.db SQLite database holding the t_zxg table and creates that table on first use.
 * Any version change drops the table and rebuilds it, so upgrading discards all stored rows.
 * getInstance caches one helper per process, and the public constructor ignores its factory and
 * version arguments and always uses version 3.
 */
package com.teldatro.android.price.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ZXGDBHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "zxg.db";
	private static final int DATABASE_VERSION = 3;
	public ZXGDBHelper(Context context, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	private ZXGDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * 创建一个自选股的实例化的句柄
	 */
	private static ZXGDBHelper zxgdbHelper = null;

	/**
	 * 创建自选股数据库的实例化句柄
	 * @param context
	 * @return
	 */
	public static ZXGDBHelper getInstance(Context context) {
		if (zxgdbHelper == null) {
			synchronized (ZXGDBHelper.class) {
				if (zxgdbHelper == null) {
					zxgdbHelper = new ZXGDBHelper(context);
				}
			}
		}
		return zxgdbHelper;
	}



	@Override
	public void onCreate(SQLiteDatabase db) {
		/*
		 * name:股票名称 market:所在市场 code:股票代码 now:当前价格 zdf:涨跌幅度 sort:显示的次序
		 * type：判定该股票是指数或者个股，目的区分显示界面。 0--表示指数；1--表示个股。
		 * open：该代码的开盘价格
		 */
		db.execSQL("create table t_zxg(" +
				"\tid integer primary key autoincrement," +
				"name varchar(20)," +
				"market varchar(20)," +
				"code varchar(20)," +
				"now double," +
				"zdf double," +
				"sort integer," +
				"type String," +
				"open double," +
				"up double," +
				"userid varchar(20)," +
				"zsz double," +
				"isSuSpend varchar(20), isSyncSucceed char(1))");

		Log.i("zxg_db", "create db");
	}



	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping first lets onCreate run its CREATE TABLE without a clash, at the cost of every
		// stored row.
		db.execSQL("drop table if exists t_zxg");
		onCreate(db);
	}

}
