/*
 * Stores quick menu entries in the quickmenu table that DBQuickMenuhelp creates. Each entry has a
 * name, an ischeck string and an autoincrement id. Every method opens a database from the helper,
 * runs its statement inside a transaction and closes the database in finally, so no connection is
 * held between calls. SQLException is printed and swallowed, so callers get no signal that a write
 * failed.
 */
package com.jalvirex.android.invest.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.jalvirex.android.invest.beans.QuickMenuInFo;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷菜单设置实体操作类
 * 
 */

public class DBQuickMenuManager {
	/**
	 * 数据库帮助类
	 */
	private DBQuickMenuhelp dbOpenHelp;

	/**
	 * 构造
	 * 
	 * @param context
	 */
		public DBQuickMenuManager(Context context) {
			// The helper opens the database file lazily, on the first getWritableDatabase or
			// getReadableDatabase call below.
			dbOpenHelp = new DBQuickMenuhelp(context);
	}

	/**
	 * 添加快捷菜单实体
	 * 
	 * @param qookmenuinfo
	 */
	public void addSearchHistor(QuickMenuInFo qookmenuinfo) {
		SQLiteDatabase db = dbOpenHelp.getWritableDatabase();
		db.beginTransaction(); // 开始事务
		try {
			// id is left out so SQLite assigns the next autoincrement value; the bean's own id is
			// not used here.
			db.execSQL(
					"insert into quickmenu(name,ischeck) values(?,?)",
					new Object[] { qookmenuinfo.getMenuName(),
							qookmenuinfo.getIscheck() });
			db.setTransactionSuccessful(); // 设置事务成功完成
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction(); // 结束事务
			db.close();
		}
	}

	/** 更新快捷菜单显示状态 **/
	public void updateQuickMenu(QuickMenuInFo qookmenuinfo) {
		SQLiteDatabase db = dbOpenHelp.getWritableDatabase();
		db.beginTransaction(); // 开始事务
		try {
			// Rows are matched by the bean's id; if none matches, nothing changes and no error is
			// raised.
			db.execSQL(
					"update quickmenu set name=?,ischeck=? where id=?",
					new Object[] { qookmenuinfo.getMenuName(),
							qookmenuinfo.getIscheck(), qookmenuinfo.getId() });
			db.setTransactionSuccessful(); // 设置事务成功完成
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction(); // 结束事务
			db.close();
		}
	}

	/**
	 * 按id升序分页查询快捷菜单,返回快捷菜单实体对象的集合
	 * @return
	 */
	public List<QuickMenuInFo> findAllDataForId(int startIndex, int offSet) {
		List<QuickMenuInFo> quicmenuinfos = new ArrayList<QuickMenuInFo>();
		SQLiteDatabase db = dbOpenHelp.getReadableDatabase();
		db.beginTransaction(); // 开始事务
		Cursor cursor = null;
		try {
			// SQLite reads "limit a,b" as offset a, count b, so findAllDataForId(10, 5) skips the
			// first ten rows by id and returns at most the next five.
			cursor = db.rawQuery(
					"SELECT * FROM quickmenu ORDER BY id ASC limit?,?",
					new String[] { String.valueOf(startIndex),
							String.valueOf(offSet) });

			while (cursor.moveToNext()) {
				QuickMenuInFo qookmenuinfo = new QuickMenuInFo();
				qookmenuinfo.setMenuName(cursor.getString(cursor
						.getColumnIndex("name")));
				qookmenuinfo.setIscheck(cursor.getString(cursor
						.getColumnIndex("ischeck")));
				// id is read as text and parsed back to an int for the bean.
				String idstr = cursor.getString(cursor.getColumnIndex("id"));
				qookmenuinfo.setId(Integer.valueOf(idstr));
				quicmenuinfos.add(qookmenuinfo);
			}
			db.setTransactionSuccessful(); // 设置事务成功完成
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			cursor.close();
			db.endTransaction(); // 结束事务
			db.close();
		}
		// The list is empty when the page lies past the last row.
		return quicmenuinfos;
	}

	/**
	 * 计算所有快捷菜单的条数
	 */
	public Long countQuickMenu() {
		SQLiteDatabase db = dbOpenHelp.getReadableDatabase();
		db.beginTransaction(); // 开始事务
		Cursor cursor = null;
		Long total = null;
		try {
			cursor = db.rawQuery("select count(*) from quickmenu", null);
			cursor.moveToFirst();
			// count(*) always yields exactly one row, so moveToFirst needs no check.
			total = cursor.getLong(0);
			db.setTransactionSuccessful(); // 设置事务成功完成
		}

		catch (SQLException e) {
			e.printStackTrace();
		} finally {
			cursor.close();
			db.endTransaction(); // 结束事务
			db.close();
		}
		cursor.close();
		return total;
	}

}
