/*
 * Keeps plate membership in the t_plate_info table and looks it up by stock code. clearTableData
 * drops and recreates the table, insert writes one row per member stock of each type-1 plate, and
 * query and queryAllPlates map rows back into PlateInfo objects. The instance methods are
 * synchronized and share one DBOpenHelper, fetching the database into the db field on each call.
 */
package com.teldatro.android.price.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.cylelor.xiaofang.data.MktPlateStockList;
import com.teldatro.android.price.beans.PlateInfo;

import java.util.ArrayList;
import java.util.List;

/*
 * 板块dao 
 */
public class PlateInfoDao {
	private SQLiteDatabase db;
	private DBOpenHelper helper;
	/**
	 * Holds the single instance that getInstance hands out; the Context from the first call is the
	 * one passed to the helper.
	 */
	private static PlateInfoDao dao;
	private boolean isSuccess = false;

	private PlateInfoDao(Context context) {
		helper = new DBOpenHelper(context);
	}

	public static PlateInfoDao getInstance(Context context) {
		if (dao == null) {
			synchronized (PlateInfoDao.class) {
				if (dao == null) {
					dao = new PlateInfoDao(context);
				}
			}
		}
		return dao;
	}

	/**
	 * Stocks of plates whose type is not 1 are skipped. All rows of one attempt share a
	 * transaction, so a failure rolls back every row written before it.
	 */
	public synchronized void insert(MktPlateStockList entity) {
		db = helper.getWritableDatabase();
		db.beginTransaction();
		int num = 0;
		boolean retry = false;
		try {
			int stockList;
			for (int i = 0; i < entity.getSize(); i++) {
				stockList = entity.getStockListSize(i);
				if (entity.getPlateType(i) == 1 || entity.getPlateType(i).equals("1")) {
					for (int j = 0; j < stockList; j++) {
						String stockCode = entity.getStockCode(i, j);
						// Rows share the (plateType, stockCode) primary key set by clearTableData,
						// so a pair already present throws and jumps to the catch below.
						db.execSQL(
								"INSERT INTO t_plate_info (plateName, plateCode, plateType, yesClose, stockCode) VALUES (?, ?, ?, ?, ?);",
								new Object[] { entity.getPlateName(i), entity.getPlateCode(i), entity.getPlateType(i),
										entity.getYesClose(i), stockCode });
						num++;
					}
				}
			}
			Log.i("DBMANAGER", "插入数据数量num:" + num);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			// A first failure rolls back and re-runs the whole insert once. The flag marks that
			// retry, so a second failure is only logged.
			if (!isSuccess) {
				retry = true;
			} else {
				Log.e("DBMANAGER", "插入股票失败：");
			}
		} finally {
			// The flag is cleared here so it never outlives an attempt; the retry below sets it
			// again just before recursing.
			isSuccess = false;
			db.endTransaction();
		}
		if (retry) {
			isSuccess = true;
			insert(entity);
		}
	}

	public synchronized void clearTableData() {
		db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			// Dropping and recreating both empties the table and resets its schema and primary
			// key.
			db.execSQL("DROP TABLE IF EXISTS t_plate_info");
			db.execSQL(
					"CREATE TABLE t_plate_info (plateCode VARCHAR (20),plateName VARCHAR (50),plateType VARCHAR (20),yesClose  VARCHAR (50),stockCode VARCHAR (50),PRIMARY KEY (plateType,stockCode))");
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	// 根据股票Code返回该股票所在行业板块
	public synchronized PlateInfo query(String stockCode) {
		// A null code returns null, but an unmatched code returns an empty PlateInfo, so callers
		// must handle both.
		if(stockCode == null){
			return null;
		}
		PlateInfo plateInfo = new PlateInfo();
		db = helper.getWritableDatabase();
		db.beginTransaction();
		Cursor cursor = null;
		String sql = "select * from t_plate_info where stockCode =? and plateType = 1";
		try {
			cursor = db.rawQuery(sql, new String[] { stockCode });
			// Each matching row overwrites the same object, so with several matches the last row
			// wins.
			while (cursor.moveToNext()) {
				plateInfo.setPlateName(cursor.getString(cursor.getColumnIndex("plateName")));
				plateInfo.setPlateCode(cursor.getString(cursor.getColumnIndex("plateCode")));
				plateInfo.setPlateType(cursor.getString(cursor.getColumnIndex("plateType")));
				// A null or non-numeric yesClose throws here, and the object is returned with only
				// name, code and type set.
				plateInfo.setYesterday(Double.parseDouble(cursor.getString(cursor.getColumnIndex("yesClose"))));
				plateInfo.setStockCode(cursor.getString(cursor.getColumnIndex("stockCode")));
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.endTransaction();
		}
		return plateInfo;
	}

	public synchronized List<PlateInfo> queryAllPlates() {
		List<PlateInfo> plates = new ArrayList<PlateInfo>();
		db = helper.getWritableDatabase();
		db.beginTransaction();
		Cursor cursor = null;
		String sql = "select * from t_plate_info";
		try {
			cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				PlateInfo plateInfo = new PlateInfo();
				plateInfo.setPlateName(cursor.getString(cursor.getColumnIndex("plateName")));
				plateInfo.setPlateCode(cursor.getString(cursor.getColumnIndex("plateCode")));
				plateInfo.setPlateType(cursor.getString(cursor.getColumnIndex("plateType")));
				plateInfo.setYesterday(Double.parseDouble(cursor.getString(cursor.getColumnIndex("yesClose"))));
				plateInfo.setStockCode(cursor.getString(cursor.getColumnIndex("stockCode")));
				plates.add(plateInfo);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.endTransaction();
		}
		return plates;
	}
}
