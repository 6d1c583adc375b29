/*
 * Keeps a local stock list in t_stock_info and per-market update stamps in t_update_date, mapping
 * rows to and from PriceInfo. Writes use REPLACE, so a row with the same (_stock_code, _type) key
 * is overwritten rather than duplicated. Public methods are synchronized on the instance and
 * reassign the shared db field from one DBOpenHelper, so concurrent callers of the same instance
 * run one at a time. clearTableData defines the schema and must run before the table is used on a
 * new database.
 */
package com.teldatro.android.price.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.teldatro.android.price.beans.PriceInfo;

import java.util.ArrayList;
import java.util.List;

public class StockInfoDao {
	private SQLiteDatabase db;
	private DBOpenHelper helper;
	private Context mContext;
	private static StockInfoDao dao;
	/**
	 * Set only for the single recursive re-run inside insert, and reset in its finally block.
	 */
	private boolean isSuccess = false;// 存数据库失败时重试一次

	/**
	 * Closes only the connection last stored in db, and returns true in every case.
	 */
	public boolean closeDb() {
		if (db != null && db.isOpen()) {
			db.close();
		}
		return true;
	}

	/**
	 * Public, so instances other than the one cached by getInstance can exist, each with its own
	 * helper.
	 */
	public StockInfoDao(Context context) {
		mContext = context;
		helper = new DBOpenHelper(context);
	}

	public static StockInfoDao getInstance(Context context) {
		if (dao == null) {
			synchronized (StockInfoDao.class) {
				if (dao == null) {
					dao = new StockInfoDao(context);
				}
			}
		}
		return dao;
	}

	/**
	 * 往数据库中插入一条股票
	 * 
	 * @param entity
	 */
	public synchronized void insert(PriceInfo entity) {
		// No transaction here; each call commits on its own. The open price is stored as text
		// through string concatenation.
		db = helper.getWritableDatabase();
		try {
			db.execSQL("replace into t_stock_info(_stock_code,_stock_name,_market_code,_type,_abbreviation,_open) values(?,?,?,?,?,?)", new Object[] { entity.getCode(), entity.getName(), entity.getMarket(),
					entity.getType(), entity.getPyname(), "" + entity.getOpen() });
		} catch (Exception e) {
			// The first failure sets the flag and tries once more; a failure in that nested call
			// is only logged.
			if (!isSuccess) {
				isSuccess = true;
				insert(entity);
			} else {
				Log.e("", "插入股票失败：" + entity.getName() + entity.getCode());
			}
		} finally {
			isSuccess = false;
		}
	}

	/**
	 * 往数据库中插入一列表股票，以前的
	 * 
	 * @param entity
	 */
	public synchronized void insertList(List<PriceInfo> entity) {
		// A stock counts as stored when query finds a row for its market and code; query returns a
		// PriceInfo with a null code when nothing matches, so both checks are needed.
		for (PriceInfo stock : entity) {
			PriceInfo stored = this.query(stock.getMarket(), stock.getCode());
			if (stored == null || stored.getCode() == null) {
				this.insert(stock);
			}
		}
	}

	/**
	 * Writes the whole list in one transaction and then empties the caller's list.
	 */
	public synchronized void insertAllList(List<PriceInfo> entity) {
		db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			for (PriceInfo stock : entity) {
				db.execSQL("replace into t_stock_info(_stock_code,_stock_name,_market_code,_type,_abbreviation,_open) values(?,?,?,?,?,?)",
						new Object[] {
								stock.getCode(),
								stock.getName(),
								(stock.getMarket() == null || TextUtils.isEmpty(stock.getMarket()) || stock.getMarket().equals("null")) ? "HK" : stock.getMarket(), stock.getType(),
								stock.getPyname(), "" + stock.getOpen() });
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Success is marked in finally, so after an exception the rows written before it are
			// committed and the rest are skipped.
			db.setTransactionSuccessful();
			db.endTransaction();
		}
		entity.clear();
	}

	/**
	 * Same as the two-argument form with the caller's list cleared afterwards.
	 */
	public synchronized void replaceAllList(List<PriceInfo> progression_zsz) {

		replaceAllList(progression_zsz, true);
	}

	/**
	 * 往数据库中插入一列表股票，以前的
	 * 
	 * @param progression_zsz
	 */
	public synchronized void replaceAllList(List<PriceInfo> progression_zsz, boolean delate) {
		db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			for (PriceInfo stock : progression_zsz) {
				db.execSQL("replace into t_stock_info(_stock_code,_stock_name,_market_code,_type,_abbreviation,_open) values(?,?,?,?,?,?)",
						new Object[] { stock.getCode(), stock.getName(), stock.getMarket(), stock.getType(), stock.getPyname(), "" + stock.getOpen() });
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.setTransactionSuccessful();
			db.endTransaction();
		}

		if (delate) {
			progression_zsz.clear();
		}
	}

	public synchronized void clearTableData() {
		db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			db.execSQL("DROP TABLE IF EXISTS t_stock_info");
			// The key is (_stock_code, _type), not the market, so storing code A in market X and
			// then code A with the same type in market Y leaves only the Y row.
			db.execSQL("CREATE TABLE t_stock_info (" + "_stock_code varchar(10) NULL,"
					+ "_stock_name varchar(50) NULL,"
					+ "_market_code varchar(50) NULL,"
					+ "_type varchar(20) NULL,"
					+ "_abbreviation varchar(20) NULL,"
					+ "_open varchar(20) NULL,"
					+ "primary key(_stock_code,_type))");
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 从数据库中获取补充与查询报单等的方法
	 * 
	 * @param sql
	 * @param selectionArgs
	 * @return
	 */
	private synchronized ArrayList<PriceInfo> query(String sql, String[] selectionArgs) {
		db = helper.getWritableDatabase();
		db.beginTransaction();
		ArrayList<PriceInfo> pList = new ArrayList<PriceInfo>();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, selectionArgs);
			Log.i("ceshi", "" + cursor.getCount());
			cursor.moveToFirst();
			do {
				PriceInfo price = new PriceInfo();
				price.setCode(cursor.getString(cursor.getColumnIndex("_stock_code")));
				price.setName(cursor.getString(cursor.getColumnIndex("_stock_name")));
				price.setMarket(cursor.getString(cursor.getColumnIndex("_market_code")));
				price.setPyname(cursor.getString(cursor.getColumnIndex("_abbreviation")));
				price.setType(cursor.getString(cursor.getColumnIndex("_type")));
				pList.add(price);
			} while (cursor.moveToNext());
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			if (cursor != null)
				cursor.close();
		}
		return pList;
	}

	/**
	 * Returns null when either argument is null. The do-while runs once even on an empty cursor,
	 * so no match yields a fresh PriceInfo whose code is null.
	 */
	public synchronized PriceInfo query(String market_code, String stock_code) {
		if (market_code != null && stock_code != null) {
			SQLiteDatabase db = helper.getWritableDatabase();
			db.beginTransaction();
			Cursor cursor = null;

			PriceInfo price = null;
			String sql = "select * from t_stock_info where _stock_code=? and _market_code=?";
			try {
				cursor = db.rawQuery(sql, new String[] { stock_code, market_code });
				cursor.moveToFirst();
				do {
					price = new PriceInfo();
					price.setCode(cursor.getString(cursor.getColumnIndex("_stock_code")));
					price.setName(cursor.getString(cursor.getColumnIndex("_stock_name")));
					price.setMarket(cursor.getString(cursor.getColumnIndex("_market_code")));
					price.setPyname(cursor.getString(cursor.getColumnIndex("_abbreviation")));
					price.setType(cursor.getString(cursor.getColumnIndex("_type")));
					// A null or non-numeric _open throws here, leaving the object with all fields
					// but open set.
					price.setOpen(Double.valueOf(cursor.getString(cursor.getColumnIndex("_open"))));
				} while (cursor.moveToNext());
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				db.endTransaction();
			}
			return price;
		} else {
			return null;
		}
	}

	/**
	 * 根据键盘上输入的字母查询本地的数据库
	 * 
	 * @param keyCode
	 *            键盘上输入的字母
	 * @return PriceInfo 列表
	 */
	public synchronized ArrayList<PriceInfo> queryStockByCode(String keyCode) {
		// Matches the text anywhere in code, name or abbreviation, capped at 500 rows; a null
		// keyCode becomes the pattern %null%.
		String sql = "SELECT * FROM t_stock_info WHERE " + "_stock_code LIKE ? OR " + "_stock_name LIKE ? OR " + "_abbreviation LIKE ? LIMIT 500";
		return query(sql, new String[] { "%" + keyCode + "%", "%" + keyCode + "%", "%" + keyCode + "%" });

	}

	/**
	 * Returns 0 when the count query fails.
	 */
	public synchronized int getStockCount() {
		db = helper.getWritableDatabase();
		db.beginTransaction();
		Cursor cursor = null;
		int nCount = 0;
		try {
			cursor = db.rawQuery(" select count(*) from t_stock_info", null);
			if (cursor.moveToFirst()) {
				nCount = cursor.getInt(0);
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
		return nCount;
	}

	/**
	 * 获取数据库的当前版本信息
	 * 
	 * @param type
	 * @return
	 */
	public synchronized String queryDataBaseUpdateDate(String type) {
		db = helper.getReadableDatabase();
		db.beginTransaction();
		Cursor cursor = null;
		String dataBaseUpdateDate = "";
		try {
			cursor = db.rawQuery("select * from t_update_date", null);
			if (cursor != null && cursor.moveToNext()) {
				if ("0".equals(type)) {
					dataBaseUpdateDate = cursor.getString(cursor.getColumnIndex("_hs_update_date"));
				} else if ("1".equals(type)) {
					dataBaseUpdateDate = cursor.getString(cursor.getColumnIndex("_gg_update_date"));
				}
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

		return dataBaseUpdateDate;
	}

	/**
	 * The UPDATE has no WHERE, so it sets every row, and it stores nothing when t_update_date is
	 * empty. Other type values change nothing but still commit.
	 */
	public synchronized void saveDataBaseUpDateDate(String dataBaseUpdateDate, String type) {
		db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			if ("0".equals(type)) {
				db.execSQL("update t_update_date set _hs_update_date=?", new Object[] { dataBaseUpdateDate });
			} else if ("1".equals(type)) {
				db.execSQL("update t_update_date set _gg_update_date=?", new Object[] { dataBaseUpdateDate });
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 根据相对应的股票号码与market_code获取对应的股票信息
	 * 
	 * @param stockCode
	 * @param market_code
	 * @return
	 */
	public synchronized PriceInfo queryStockInfoByStockAndMarket(String stockCode, String market_code) {
		db = helper.getReadableDatabase();
		db.beginTransaction();
		Cursor cursor = null;
		String sql = "select * from t_stock_info where _stock_code=? and _market_code=?";
		PriceInfo price = new PriceInfo();
		try {
			cursor = db.rawQuery(sql, new String[] { stockCode, market_code });
			if (cursor.moveToNext()) {
				price.setCode(cursor.getString(cursor.getColumnIndex("_stock_code")));
				price.setName(cursor.getString(cursor.getColumnIndex("_stock_name")));
				price.setMarket(cursor.getString(cursor.getColumnIndex("_market_code")));
				price.setPyname(cursor.getString(cursor.getColumnIndex("_abbreviation")));
				price.setType(cursor.getString(cursor.getColumnIndex("_type")));
				price.setOpen(Double.valueOf(cursor.getString(cursor.getColumnIndex("_open"))));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.endTransaction();
		}
		return price;
	}

	/**
	 * 查询对应的股票市场判定指数或者个股
	 * 
	 * @param priceInfo
	 */
	public synchronized void queryStockTypeByCode(List<PriceInfo> priceInfo) {
		Cursor cursor = null;
		db = helper.getReadableDatabase();
		String sql = "select * from t_stock_info where _stock_code=? and _market_code=?";
		db.beginTransaction();
		try {
			for (PriceInfo in : priceInfo) {
				if (cursor != null)
					cursor.close();
				cursor = db.rawQuery(sql, new String[] { in.getCode(), in.getMarket() });
				while (cursor.moveToNext()) {
					in.setType(cursor.getString(cursor.getColumnIndex("_type")));
				}
			}
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			if (cursor != null)
				cursor.close();
		}
	}

	// 更新
	public synchronized void updateStock(String stock_code, String stock_market_code, PriceInfo priceInfo) {
		db = helper.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("_stock_name", priceInfo.getName());
			values.put("_type", priceInfo.getType());
			values.put("_abbreviation", priceInfo.getPyname());
			String whereCause = "_stock_code=? and _market_code=?";
			String[] args = new String[] { stock_code, stock_market_code };
			db.update("t_stock_info", values, whereCause, args);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes every row for the code and market, whatever its type.
	 */
	public synchronized void deleteStock(String stock_code, String stock_market_code) {
		db = helper.getWritableDatabase();
		try {
			String whereCause = "_stock_code=? and _market_code=?";
			String[] args = new String[] { stock_code, stock_market_code };
			db.delete("t_stock_info", whereCause, args);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
