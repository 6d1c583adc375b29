/*
 * Copies between bean fields and text columns by reflection, driven by a map from each bean class
 * to pairs of column and field names. updateDataList and queryDataList share one singleton helper
 * and lock on the class object, so through these methods a read never overlaps a write. Writes
 * stamp each row with its list, group, day and time; reads parse each column by the field's
 * declared type. A bean class missing from COLUMNS, or a listed field not declared on that class,
 * raises IllegalArgumentException.
 */
package com.teldatro.android.price.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.teldatro.android.price.beans.BondsInfo;
import com.teldatro.android.price.beans.MoneyFlowDirectionInfo;
import com.teldatro.android.price.beans.NewStockInfo;
import com.teldatro.android.price.beans.PlateInfo;
import com.teldatro.android.price.beans.PriceInfo;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Offline cache of the price lists in t_pricelist_info (pricelist.db): the last rows shown of each
 * list (selectType "hushenlist", "newstocklist", "ggtlist", "bondslist") and group, so a list can be
 * drawn before or without the network. updateDataList replaces the rows of one list and group;
 * queryDataList reads them back in the order written. Each bean class has its own columns
 * (every value stored as text).
 */
public class DBPriceListManager {

	private static final String TABLE = "t_pricelist_info";
	/**
	 * Keys are exact classes: columnsOf looks up item.getClass(), so a subclass of a listed bean
	 * is rejected. Field names must be declared on the class itself, because field() uses
	 * getDeclaredField.
	 */
	private static final Map<Class<?>, String[][]> COLUMNS = new HashMap<Class<?>, String[][]>();
	static {
		// {column, field of the bean}
		COLUMNS.put(PriceInfo.class, new String[][] { { "_stock_code", "code" }, { "_stock_name", "name" },
				{ "_market", "market" }, { "_type", "type" }, { "_now", "now" }, { "_up", "up" },
				{ "_uppercent", "uppercent" }, { "_hsl", "hsl" }, { "_upaccumulativetotal", "upAccumulativeTotal" },
				{ "_onmarketflag", "mIsSuSpend" } });
		// All bean classes share one table, kept apart only by _selecttype and _groupposition. If
		// two classes are written under the same pair, the later write deletes the earlier one's
		// rows.
		COLUMNS.put(PlateInfo.class, new String[][] { { "_platename", "plateName" }, { "_platecode", "plateCode" },
				{ "_platemarket", "plateMarket" }, { "_type", "plateType" }, { "_platenow", "plateNow" },
				{ "_plateup", "plateUpAndDown" }, { "_plateuppercent", "plateChangeRatio" },
				{ "_plateupleaderstockname", "upLeaderStockName" }, { "_plateupleaderstockcode", "upLeaderStockCode" },
				{ "_plateupleaderstockuppercent", "upLeaderStockChangeRatio" },
				{ "_plateupleaderstockup", "upLeaderStockUpAndDown" }, { "_plateupleaderstocknow", "upLeaderStockNow" } });
		COLUMNS.put(MoneyFlowDirectionInfo.class, new String[][] { { "_stock_code", "stockcode" },
				{ "_stock_name", "stockname" }, { "_market", "market" }, { "_type", "stktype" }, { "_now", "now" },
				{ "_up", "up" }, { "_uppercent", "uppercent" }, { "_netmoneyflow", "net_money_flow" },
				{ "_onmarketflag", "mIsSuSpend" } });
		COLUMNS.put(BondsInfo.class, new String[][] { { "_stock_code", "code" }, { "_stock_name", "name" },
				{ "_market", "marketCode" }, { "_type", "type" }, { "_now", "now" }, { "_up", "ups_and_downs_amount" },
				{ "_uppercent", "ups_and_downs" }, { "_dayyield", "uporyield" } });
		COLUMNS.put(NewStockInfo.class, new String[][] { { "_stock_code", "applycodeonline" },
				{ "_stock_name", "issuenameabbr_online" }, { "_market", "market" }, { "_type", "type" },
				{ "_startdate", "onlinestartdate" }, { "_issueprice", "issueprice" }, { "_onmarketflag", "flag" } });
	}

	private static DBPriceListManager sInstance;
	private final DBPriceListHelper mDBHelper;

	private DBPriceListManager(Context context) {
		mDBHelper = new DBPriceListHelper(context.getApplicationContext());
	}

	public static synchronized DBPriceListManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new DBPriceListManager(context);
		}
		return sInstance;
	}

	/**
	 * Replaces the stored rows of selectType/group by list. A null list leaves them as they are.
	 */
	public <T> void updateDataList(List<T> list, String selectType, String group) {
		if (list == null) {
			return;
		}
		synchronized (DBPriceListManager.class) {
			SQLiteDatabase db = mDBHelper.getWritableDatabase();
			Date now = new Date();
			// Both stamps come from one Date, so every row of a call carries the same eight-digit
			// day and six-digit time.
			String date = new SimpleDateFormat("yyyyMMdd").format(now);
			String time = new SimpleDateFormat("HHmmss").format(now);
			db.beginTransaction();
			try {
				// The delete runs inside the transaction. If a step throws,
				// setTransactionSuccessful is skipped and endTransaction rolls the delete back,
				// which keeps the previous rows. An IllegalArgumentException from columnsOf or
				// field is not caught and propagates after the same rollback.
				db.delete(TABLE, "_selecttype=? and _groupposition=?", new String[] { selectType, group });
				// An empty list still runs the delete, so the pair ends with no rows.
				for (T item : list) {
					if (item == null) {
						continue;
					}
					ContentValues values = new ContentValues();
					for (String[] column : columnsOf(item.getClass())) {
						Object value = field(item.getClass(), column[1]).get(item);
						// Each value is stored as its toString text, so a double 12.5 becomes
						// "12.5"; a null field becomes SQL NULL.
						values.put(column[0], value == null ? null : value.toString());
					}
					values.put("_selecttype", selectType);
					values.put("_groupposition", group);
					values.put("_updatedate", date);
					values.put("_updatetime", time);
					db.insert(TABLE, null, values);
				}
				db.setTransactionSuccessful();
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
		}
	}

	/**
	 * The stored rows of selectType/group as beans of clz, at most limit of them (all when limit is
	 * null), in the order written; an empty list when none are stored.
	 */
	public <T> ArrayList<T> queryDataList(String selectType, String group, String limit, Class<T> clz) {
		ArrayList<T> result = new ArrayList<T>();
		String[][] columns = columnsOf(clz);
		String[] names = new String[columns.length];
		for (int i = 0; i < columns.length; i++) {
			names[i] = columns[i][0];
		}
		StringBuilder sql = new StringBuilder("select ");
		for (int i = 0; i < names.length; i++) {
			sql.append(i == 0 ? "" : ",").append(names[i]);
		}
		// Ordering by rowid returns rows in insertion order, which is the order of the list last
		// written.
		sql.append(" from ").append(TABLE).append(" where _selecttype=? and _groupposition=? order by rowid");
		// The " limit ?" clause is appended only when limit is given, so the number of
		// placeholders always equals args.length.
		String[] args = limit == null ? new String[] { selectType, group }
				: new String[] { selectType, group, limit };
		if (limit != null) {
			sql.append(" limit ?");
		}
		synchronized (DBPriceListManager.class) {
			SQLiteDatabase db = mDBHelper.getReadableDatabase();
			Cursor cursor = null;
			try {
				cursor = db.rawQuery(sql.toString(), args);
				while (cursor.moveToNext()) {
					// clz needs an accessible no-argument constructor; otherwise the exception is
					// printed and the beans built so far are returned. Cursor column i matches
					// columns[i] because the select lists the names in the same order.
					T bean = clz.newInstance();
					for (int i = 0; i < columns.length; i++) {
						set(bean, field(clz, columns[i][1]), cursor.getString(i));
					}
					result.add(bean);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return result;
	}

	private static String[][] columnsOf(Class<?> clz) {
		String[][] columns = COLUMNS.get(clz);
		if (columns == null) {
			throw new IllegalArgumentException("no price-list columns for " + clz.getName());
		}
		return columns;
	}

	private static Field field(Class<?> clz, String name) {
		try {
			Field f = clz.getDeclaredField(name);
			f.setAccessible(true);
			return f;
		} catch (NoSuchFieldException e) {
			throw new IllegalArgumentException(clz.getName() + "." + name, e);
		}
	}

	/**
	 * String fields take the text as is, double and int fields are parsed, and fields of other
	 * types are left alone. For example, "12.5" in an int field makes Integer.valueOf throw
	 * NumberFormatException, so that field keeps its default.
	 */
	private static void set(Object bean, Field f, String value) throws IllegalAccessException {
		if (value == null) {
			return;
		}
		Class<?> type = f.getType();
		try {
			if (type == String.class) {
				f.set(bean, value);
			} else if (type == double.class || type == Double.class) {
				f.set(bean, Double.valueOf(value));
			} else if (type == int.class || type == Integer.class) {
				f.set(bean, Integer.valueOf(value));
			}
		} catch (NumberFormatException e) {
			// not a number: the field keeps its default
		}
	}
}
