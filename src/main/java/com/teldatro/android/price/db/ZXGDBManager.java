/*
 * Keeps a per-user list of price entries in the SQLite table t_zxg and reads them back as
 * PriceInfo objects. Every write method locks on the class object and runs one statement inside a
 * transaction. That transaction is marked successful only when no SQLException is thrown, so a
 * failed statement is rolled back and its error is only printed. add uses query to skip duplicates
 * and queryMaxSortValue to give each new entry the next sort value, which the first
 * findAllDataForSort overload pages through in descending order. Reads use the same transaction
 * pattern but take no lock.
 */
package com.teldatro.android.price.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.teldatro.android.price.beans.PriceInfo;

import java.util.ArrayList;
import java.util.List;

public class ZXGDBManager {
	/**
	 * Database connections come from the helper returned by ZXGDBHelper.getInstance, and every
	 * method here opens its database through it.
	 */
	private ZXGDBHelper mDBHelper;
	public static final String isSyncSucceed = "isSyncSucceed";
	public static final byte syncFail = 0;
	public static final byte syncSucceed = 1;
	public ZXGDBManager(Context context) {
		mDBHelper = ZXGDBHelper.getInstance(context);
	}
	
	/**
	 * Removes every row belonging to one user; an empty or null userid returns before the database
	 * is opened, so nothing is deleted.
	 */
	public void clearTableData(String userid){
		synchronized (ZXGDBManager.class) {
			if(TextUtils.isEmpty(userid))return;
			SQLiteDatabase db = mDBHelper.getWritableDatabase();
			db.beginTransaction();	//开始事务
			try {
				db.delete("t_zxg", "userid=?", new String[]{userid});
				// If delete throws, this line is skipped and endTransaction in finally rolls the
				// delete back.
				db.setTransactionSuccessful();	//设置事务处理成功，不设置会自动回滚不提交
			} catch (SQLException e) {
				e.printStackTrace();
			}finally{
				if(db != null){
					db.endTransaction();	//结束事务
				}			
			}
		}
	}
	
	/**
	 * Inserts item unless a row with the same name, market, code and userid already exists; in
	 * that case it returns silently and item is left unchanged.
	 */
	public void add(PriceInfo item){
		synchronized (ZXGDBManager.class) {
			// The duplicate check and the insert both run inside the class lock, so two concurrent
			// add calls for the same entry cannot both pass the check.
			PriceInfo priceInfo = query(item.getName(), item.getMarket(), item.getCode(), item.getUserid());
			if(priceInfo != null)return;
			// Example: if the user's highest sort is 7, the new row gets sort 8. With no rows for
			// that user, max(sort) is NULL, Android's SQLite cursor reads it as 0, and the first
			// entry gets sort 1.
			int sortValue = queryMaxSortValue(item.getUserid());
			item.setSort(sortValue+1);		
			SQLiteDatabase db = mDBHelper.getReadableDatabase();
			db.beginTransaction();	//开始事务
			try {
				// now and zdf are written as decimal strings built by concatenation; query and
				// findAllDataForSort read them back with getDouble.
				db.execSQL("insert into t_zxg(name,market,code,now,zdf,sort,type,open,up,userid, isSuSpend) values(?,?,?,?,?,?,?,?,?,?,?)",
								new Object[]{	item.getName(),
												item.getMarket(),
												item.getCode(),
												item.getNow()+"",
												item.getUppercent()+"",
												item.getSort(),
												item.getType(),
												item.getOpen(),
												item.getUp(),
												item.getUserid(),
												item.getmIsSuSpend()
											}
									);
				db.setTransactionSuccessful();	//设置事务处理成功，不设置会自动回滚不提交
			} catch (SQLException e) {
				e.printStackTrace();
			}finally{
				if(db != null){
					db.endTransaction();	//结束事务
				}			
			}
		}
	}
	
	/**
	 * Matches the row by item.getId(), so item must carry the id of a stored row, as returned by
	 * query or findAllDataForSort. sort and userid are not changed here; use updateSort for
	 * ordering.
	 */
	public void update(PriceInfo item){
		synchronized (ZXGDBManager.class) {
			SQLiteDatabase db = mDBHelper.getReadableDatabase();
			db.beginTransaction();	//开始事务
			try {
				db.execSQL("update t_zxg set name=?,market=?,code=?,now=?,zdf=?,type=?,open=?,up=?,isSuSpend=? where id=?",
							new Object[]{	item.getName(),
											item.getMarket(),
											item.getCode(),
											item.getNow()+"",
											item.getUppercent()+"",
											item.getType(),
											item.getOpen(),
											item.getUp(),
											item.getmIsSuSpend(),
											item.getId()
										}
						  );
				db.setTransactionSuccessful();	//设置事务处理成功，不设置会自动回滚不提交
			} catch (SQLException e) {
				e.printStackTrace();
			}finally{
				if(db != null){
					db.endTransaction();	//结束事务
				}			
			}	
		}
	}
	
	/**
	 * Sets sort on every row of this user with the given market and code, whatever its name; sort
	 * is bound as text.
	 */
	public void updateSort(String market, String code, String sort, String userid){
		synchronized (ZXGDBManager.class) {
			SQLiteDatabase db = mDBHelper.getReadableDatabase();
			db.beginTransaction();	//开始事务
			try {
				db.execSQL("update t_zxg set sort=? where userid=? and market=? and code=?",
						new Object[]{sort, userid, market, code });
				db.setTransactionSuccessful();	//设置事务处理成功，不设置会自动回滚不提交
			} catch (SQLException e) {
				e.printStackTrace();
			}finally{
				if(db != null){
					db.endTransaction();	//结束事务
				}			
			}
		}
	}

	/**
	 * id must be non-null because toString is called on it; the userid condition restricts the
	 * delete to that user's row.
	 */
	public void delete(Integer id, String userid){
		synchronized (ZXGDBManager.class) {
			SQLiteDatabase db = mDBHelper.getReadableDatabase();
			db.beginTransaction();	//开始事务
			try {
				db.execSQL("delete from t_zxg where userid=? and id=?", new Object[]{userid,id.toString()});
				db.setTransactionSuccessful();	//设置事务处理成功，不设置会自动回滚不提交
			} catch (SQLException e) {
				e.printStackTrace();
			}finally{
	            if(db != null){
	            	db.endTransaction();	//结束事务
	            }			
			}	
		}
	}
	
	/**
	 * name, market and code must be non-null, since toString is called on each before binding.
	 */
	public void delete(String name, String market, String code, String userid){
		synchronized (ZXGDBManager.class) {
			SQLiteDatabase db = mDBHelper.getReadableDatabase();
			db.beginTransaction();	//开始事务
			try {
				db.execSQL("delete from t_zxg where userid=? and name=? and market=? and code=?", new Object[]{userid,name.toString(),market.toString(),code.toString()});
				db.setTransactionSuccessful();	//设置事务处理成功，不设置会自动回滚不提交
			} catch (SQLException e) {
				e.printStackTrace();
			}finally{
	            if(db != null){
	            	db.endTransaction();	//结束事务
	            }			
			}	
		}
	}	

	/**
	 * Unlike clearTableData, this has no empty-userid guard, so an empty string runs the delete
	 * with userid='' as the condition.
	 */
	public void deleteByUserId(String userid){
		synchronized (ZXGDBManager.class) {
			SQLiteDatabase db = mDBHelper.getReadableDatabase();
			db.beginTransaction();	//开始事务
			try {
				db.execSQL("delete from t_zxg where userid=?", new Object[]{userid});
				db.setTransactionSuccessful();	//设置事务处理成功，不设置会自动回滚不提交
			} catch (SQLException e) {
				e.printStackTrace();
			}finally{
	            if(db != null){
	            	db.endTransaction();	//结束事务
	            }			
			}	
		}
	}
	
	/**
	 * Returns the first row matching all four keys, or null when none matches or the query throws.
	 * The lookup itself takes no lock.
	 */
	public PriceInfo query(String name, String market, String code, String userid){
 		Cursor cursor = null;
 		PriceInfo item = null;
		SQLiteDatabase db = mDBHelper.getReadableDatabase();
		db.beginTransaction();	//开始事务
		try {
			cursor = db.rawQuery("select * from t_zxg where userid=? and name=? and market=? and code=?",new String[]{userid, name.toString(), market.toString(), code.toString()});
			// moveToFirst is false for an empty result, leaving item null, which add treats as no
			// duplicate.
			if(cursor.moveToFirst()){
				item = new PriceInfo();
				item.setMarket(cursor.getString(cursor.getColumnIndex("market")));
				item.setName(cursor.getString(cursor.getColumnIndex("name")));
				item.setCode(cursor.getString(cursor.getColumnIndex("code")));
				item.setNow(cursor.getDouble(cursor.getColumnIndex("now")));
				item.setUppercent(cursor.getDouble(cursor.getColumnIndex("zdf")));
				item.setId(cursor.getInt(cursor.getColumnIndex("id")));
				item.setSort(cursor.getInt(cursor.getColumnIndex("sort")));
				item.setType(cursor.getString(cursor.getColumnIndex("type")));
				item.setOpen(cursor.getDouble(cursor.getColumnIndex("open")));
				item.setUp(cursor.getDouble(cursor.getColumnIndex("up")));
				item.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
				// isSuSpend is read as a string; add and update bind whatever getmIsSuSpend
				// returns.
				item.setmIsSuSpend(cursor.getString(cursor.getColumnIndex("isSuSpend")));
			}
			db.setTransactionSuccessful();	//设置事务处理成功，不设置会自动回滚不提交
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
			if(db != null){
				db.endTransaction();	//结束事务
			}
		 }	
		 return item;
	}	
	
	/**
	 * Counts rows across all users, since the query has no userid filter.
	 */
	public int count(){
	    Cursor cursor = null;
	    int result = 0;
	    SQLiteDatabase db = mDBHelper.getReadableDatabase();
	    db.beginTransaction();	//开始事务
	    try {
	    	 // count(*) always yields exactly one row, so moveToFirst succeeds whenever the query
	    	 // runs.
	    	 cursor = db.rawQuery("select count(*) from t_zxg", null);
			 if(cursor.moveToFirst()){
					result =(int)cursor.getLong(0);
			 }
		     db.setTransactionSuccessful();	//设置事务处理成功，不设置会自动回滚不提交
		} catch (SQLException e) {
            e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
			if(db != null){
			    db.endTransaction();	//结束事务
			}
		 }	
		return result;
	}
	
	/**
	 * Returns 0 when the user has no rows or the query fails, so the next sort computed by add
	 * starts at 1.
	 */
	public int queryMaxSortValue(String userid){
	    Cursor cursor = null;
	    int result = 0;
	    SQLiteDatabase db = mDBHelper.getReadableDatabase();
	    db.beginTransaction();	//开始事务
	    try {
	    	 cursor = db.rawQuery("select max(sort) from t_zxg where userid=?", new String[]{userid});
			 if(cursor.moveToFirst()){
					result =(int)cursor.getLong(0);
			 }
		     db.setTransactionSuccessful();	//设置事务处理成功，不设置会自动回滚不提交
		} catch (SQLException e) {
            e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
			if(db != null){
			    db.endTransaction();	//结束事务
			}
		 }	
		return result;
	}
	
	/**
	 * Returns one page of the user's rows, highest sort first, so the most recently added entry
	 * comes first unless updateSort has reordered them.
	 */
	public List<PriceInfo> findAllDataForSort(int start,int limit, String userid){
		 List<PriceInfo> results = new ArrayList<PriceInfo>();
		 Cursor cursor = null;	 
	     SQLiteDatabase db = mDBHelper.getReadableDatabase();
	     db.beginTransaction();	//开始事务
			try {
				// SQLite reads "limit a,b" as offset a, count b. Example: start=20, limit=10 skips
				// 20 rows and returns at most 10 (rows 21–30).
				cursor = db.rawQuery("select * from t_zxg where userid=? order by sort desc limit?,?", new String[]{userid,String.valueOf(start),String.valueOf(limit)});
				// moveToNext starts before the first row, so every row is mapped, and an empty
				// page leaves results empty rather than null.
				while(cursor.moveToNext()){
					PriceInfo item = new PriceInfo();
					item.setMarket(cursor.getString(cursor.getColumnIndex("market")));
					item.setName(cursor.getString(cursor.getColumnIndex("name")));
					item.setCode(cursor.getString(cursor.getColumnIndex("code")));
					item.setNow(cursor.getDouble(cursor.getColumnIndex("now")));
					item.setUppercent(cursor.getDouble(cursor.getColumnIndex("zdf")));
					item.setId(cursor.getInt(cursor.getColumnIndex("id")));
					item.setSort(cursor.getInt(cursor.getColumnIndex("sort")));
					item.setType(cursor.getString(cursor.getColumnIndex("type")));
					item.setOpen(cursor.getDouble(cursor.getColumnIndex("open")));
					item.setUp(cursor.getDouble(cursor.getColumnIndex("up")));
					item.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
					item.setmIsSuSpend(cursor.getString(cursor.getColumnIndex("isSuSpend")));
					results.add(item);
				}
				 db.setTransactionSuccessful();	//设置事务处理成功，不设置会自动回滚不提交
			} catch (SQLException e) {
				 e.printStackTrace();
			}finally{
				if(cursor != null){
					cursor.close();
				}
				if(db != null){
					db.endTransaction();	//结束事务
				}
			 }	
		     return results;
	}
	
	/**
	 * Same paging as the other overload, but the sort column and direction come from the caller.
	 * Rejected arguments give an empty list without touching the database.
	 */
	public List<PriceInfo> findAllDataForSort(int start,int limit, String field, String sortType, String userid){
		 List<PriceInfo> results = new ArrayList<PriceInfo>();
		 // field and sortType are concatenated into the SQL, so only a plain column name and asc/desc are accepted
		 if(field == null || !field.matches("[A-Za-z_][A-Za-z0-9_]*")
				 || !(TextUtils.isEmpty(sortType) || "asc".equalsIgnoreCase(sortType) || "desc".equalsIgnoreCase(sortType))){
			 return results;
		 }
		 Cursor cursor = null;	 
	     SQLiteDatabase db = mDBHelper.getReadableDatabase();
	     db.beginTransaction();	//开始事务
			try {
				// With field "now" and sortType "desc", the clause becomes "order by now desc
				// limit?,?". A null or empty sortType adds nothing, which leaves SQLite's default
				// ascending order.
				cursor = db.rawQuery("select * from t_zxg where userid=? order by " + field + " " + (sortType == null ? "" : sortType) + " limit?,?", new String[]{userid,String.valueOf(start),String.valueOf(limit)});
				while(cursor.moveToNext()){
					PriceInfo item = new PriceInfo();
					item.setMarket(cursor.getString(cursor.getColumnIndex("market")));
					item.setName(cursor.getString(cursor.getColumnIndex("name")));
					item.setCode(cursor.getString(cursor.getColumnIndex("code")));
					item.setNow(cursor.getDouble(cursor.getColumnIndex("now")));
					item.setUppercent(cursor.getDouble(cursor.getColumnIndex("zdf")));
					item.setId(cursor.getInt(cursor.getColumnIndex("id")));
					item.setSort(cursor.getInt(cursor.getColumnIndex("sort")));
					item.setType(cursor.getString(cursor.getColumnIndex("type")));
					item.setOpen(cursor.getDouble(cursor.getColumnIndex("open")));
					item.setUp(cursor.getDouble(cursor.getColumnIndex("up")));
					item.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
					item.setmIsSuSpend(cursor.getString(cursor.getColumnIndex("isSuSpend")));
					results.add(item);
				}
				 db.setTransactionSuccessful();	//设置事务处理成功，不设置会自动回滚不提交
			} catch (SQLException e) {
				 e.printStackTrace();
			}finally{
				if(cursor != null){
					cursor.close();
				}
				if(db != null){
					db.endTransaction();	//结束事务
				}
			 }	
		     // On an SQLException, results may already hold the rows mapped before the failure, so
		     // a partial page can be returned.
		     return results;
	}
}
