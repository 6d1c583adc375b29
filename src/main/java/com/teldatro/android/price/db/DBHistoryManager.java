/*
 * Stores and reads search-history rows of PriceInfo in the searchhistory table, getting each
 * database handle from a DBHistoryHelper created once in the constructor. Writes bind PriceInfo
 * fields as SQL parameters and turn the numeric now, uppercent and open values into text. Reads
 * parse that text back into numbers when they build PriceInfo objects. Every method except
 * addSearchHistory wraps its statement in a transaction and, in a finally block, ends the
 * transaction and closes the handle, so callers need no setup or teardown. SQLExceptions are
 * printed and swallowed, so read methods then return null, an empty list or zero.
 */
package com.teldatro.android.price.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.teldatro.android.price.beans.PriceInfo;

import java.util.ArrayList;
import java.util.List;

public class DBHistoryManager {
    /**
     * Source of every handle used below; each method asks it for a handle again, because the other
     * methods close theirs when they finish.
     */
    private DBHistoryHelper dbOpenHelp;

    public DBHistoryManager(Context context) {
        dbOpenHelp = new DBHistoryHelper(context);
    }

    /**
     * 增加搜索记录
     *
     * @param priceinfo
     */
    public void addSearchHistory(PriceInfo priceinfo) {
        // Runs a single insert with no transaction and leaves the handle open. The uppercent value
        // goes into the zdf column, and now and open are appended to "" so they are bound as text;
        // a value of 12.5 is stored as "12.5".
        SQLiteDatabase db = dbOpenHelp.getWritableDatabase();
        db.execSQL("insert into searchhistory(name,market,code,now,zdf,sort,type,open) values(?,?,?,?,?,?,?,?)", new Object[]{priceinfo.getName(), priceinfo.getMarket(), priceinfo.getCode(), priceinfo.getNow() + "", priceinfo.getUppercent() + "", priceinfo.getSort(), priceinfo.getType(), priceinfo.getOpen() + ""});
    }

    /**
     * 修改搜索条目
     */
    public void updateSearchHistory(PriceInfo priceinfo) {
        SQLiteDatabase db = dbOpenHelp.getWritableDatabase();
        db.beginTransaction();
        try {

            // Matches the row by priceinfo.getId(), so the id must come from a row read earlier,
            // for example through findSearchHistor. Every other column is overwritten from the
            // bean, with uppercent again written to zdf.
            db.execSQL("update searchhistory set name=?,market=?,code=?,now=?,zdf=?,sort=?,type=?,open=?where id=?", new Object[]{priceinfo.getName(), priceinfo.getMarket(), priceinfo.getCode(), priceinfo.getNow() + "", priceinfo.getUppercent() + "", priceinfo.getSort(), priceinfo.getType(), priceinfo.getOpen(), priceinfo.getId()});

            // Reached only when execSQL returns normally; if it throws, endTransaction below rolls
            // the update back.
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * 删除一个记录
     *
     * @param id
     */
    public void deleteSearchHistory(Integer id) {
        SQLiteDatabase db = dbOpenHelp.getWritableDatabase();
        db.beginTransaction();
        try {
            // A null id throws NullPointerException from toString(); that is not an SQLException,
            // so it escapes after the finally block ends the transaction and closes the handle.
            db.execSQL("delete from searchhistory where id=?", new Object[]{id.toString()});
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * 删除一个记录
     *
     * @param name
     * @param market
     * @param code
     */
    public void deleteSearchHistor(String name, String market, String code) {
        SQLiteDatabase db = dbOpenHelp.getWritableDatabase();
        db.beginTransaction();
        try {
            // Removes every row whose name, market and code all equal the arguments, not just one;
            // any null argument throws NullPointerException as in deleteSearchHistory.
            db.execSQL("delete from searchhistory where name=? and market=? and code=?", new Object[]{name.toString(), market.toString(), code.toString()});
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * 查找一个ID的搜索股票
     *
     * @param id
     */
    public PriceInfo findSearchHistor(Integer id) {
        Cursor cursor = null;
        PriceInfo priceinfo = new PriceInfo();
        SQLiteDatabase db = dbOpenHelp.getReadableDatabase();
        db.beginTransaction();
        try {
            cursor = db.rawQuery("select * from searchhistory where id=?", new String[]{id.toString()});
            // The body runs at most once: moveToFirst returns false on an empty result, and the
            // break stops after the first row, so extra matching rows are ignored.
            while (cursor.moveToFirst()) {

                priceinfo.setMarket(cursor.getString(cursor.getColumnIndex("market")));
                priceinfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                priceinfo.setCode(cursor.getString(cursor.getColumnIndex("code")));
                // Numeric columns are stored as text and parsed here; null or non-numeric text
                // throws an exception other than SQLException, which is not caught, so the finally
                // block still closes everything and the exception reaches the caller.
                priceinfo.setNow(Double.valueOf(cursor.getString(cursor.getColumnIndex("now"))));
                priceinfo.setUppercent(Double.valueOf(cursor.getString(cursor.getColumnIndex("zdf"))));
                priceinfo.setId(cursor.getInt(cursor.getColumnIndex("id")));
                priceinfo.setSort(Integer.valueOf((cursor.getString(cursor.getColumnIndex("sort")))));
                priceinfo.setType(cursor.getString(cursor.getColumnIndex("type")));
                priceinfo.setOpen(Double.valueOf(cursor.getString(cursor.getColumnIndex("open"))));
                break;
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.endTransaction();
            db.close();
        }

        // When no row matched, the bean still has a null code and the method returns null instead
        // of an empty PriceInfo; a stored row whose code is null is reported the same way.
        if (priceinfo != null) {
            if (priceinfo.getCode() == null) {
                priceinfo = null;
            }
        }


        return priceinfo;
    }

    /**
     * 查找一个股票
     *
     * @param name
     * @param market
     * @param code
     */
    public PriceInfo findSearchHistor(String name, String market, String code) {
        Cursor cursor = null;
        PriceInfo priceinfo = new PriceInfo();
        SQLiteDatabase db = dbOpenHelp.getReadableDatabase();
        db.beginTransaction();
        try {
            // Same single-row read and null-on-no-match rule as the id lookup, keyed on name,
            // market and code together; if several rows match, only the first one SQLite returns
            // is used.
            cursor = db.rawQuery("select * from searchhistory where name=? and market=? and code=?", new String[]{name.toString(), market.toString(), code.toString()});
            while (cursor.moveToFirst()) {


                priceinfo.setMarket(cursor.getString(cursor.getColumnIndex("market")));
                priceinfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                priceinfo.setCode(cursor.getString(cursor.getColumnIndex("code")));
                priceinfo.setNow(Double.valueOf(cursor.getString(cursor.getColumnIndex("now"))));
                priceinfo.setUppercent(Double.valueOf(cursor.getString(cursor.getColumnIndex("zdf"))));
                priceinfo.setId(cursor.getInt(cursor.getColumnIndex("id")));
                priceinfo.setSort(Integer.valueOf((cursor.getString(cursor.getColumnIndex("sort")))));
                priceinfo.setType(cursor.getString(cursor.getColumnIndex("type")));
                priceinfo.setOpen(Double.valueOf(cursor.getString(cursor.getColumnIndex("open"))));
                break;
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.endTransaction();
            db.close();
        }
        if (priceinfo != null) {
            if (priceinfo.getCode() == null) {
                priceinfo = null;
            }
        }
        return priceinfo;

    }

    /**
     * 按名称查找一个股票
     *
     * @param id
     */
    public PriceInfo findPerson(String id) {
        Cursor cursor = null;
        PriceInfo priceinfo = new PriceInfo();
        SQLiteDatabase db = dbOpenHelp.getReadableDatabase();
        db.beginTransaction();
        try {
            // Filters on the name column using the argument named id, with all columns and no
            // ordering, so for a name stored several times the first row SQLite returns wins.
            cursor = db.query("searchhistory", null, "name=?", new String[]{id.toString()}, null, null, null);
            while (cursor.moveToFirst()) {


                priceinfo.setMarket(cursor.getString(cursor.getColumnIndex("market")));
                priceinfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                priceinfo.setCode(cursor.getString(cursor.getColumnIndex("code")));
                priceinfo.setNow(Double.valueOf(cursor.getString(cursor.getColumnIndex("now"))));
                priceinfo.setUppercent(Double.valueOf(cursor.getString(cursor.getColumnIndex("zdf"))));
                priceinfo.setId(cursor.getInt(cursor.getColumnIndex("id")));
                priceinfo.setSort(Integer.valueOf((cursor.getString(cursor.getColumnIndex("sort")))));
                priceinfo.setType(cursor.getString(cursor.getColumnIndex("type")));
                priceinfo.setOpen(Double.valueOf(cursor.getString(cursor.getColumnIndex("open"))));
                break;
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.endTransaction();
            db.close();
        }

        if (priceinfo != null) {
            if (priceinfo.getCode() == null) {
                priceinfo = null;
            }
        }
        return priceinfo;

    }

    /**
     * 分页查询搜索记录
     *
     * @param offset
     * @param maxResult
     */
    public List<PriceInfo> findDataForPage(int offset, int maxResult) {
        List<PriceInfo> persons = new ArrayList<PriceInfo>();
        Cursor cursor = null;
        SQLiteDatabase db = dbOpenHelp.getReadableDatabase();
        db.beginTransaction();
        try {
            // SQLite reads LIMIT a,b as skip a rows, then return up to b, so offset 20 and
            // maxResult 10 give the 21st to 30th rows. No ORDER BY is given, so page contents
            // follow SQLite's row order.
            cursor = db.rawQuery("select * from searchhistory limit?,?", new String[]{String.valueOf(offset), String.valueOf(maxResult)});
            PriceInfo priceinfo;
            // Unlike the single-row lookups, each row gets its own bean and is appended; an empty
            // page or a caught SQLException returns an empty list.
            while (cursor.moveToNext()) {
                priceinfo = new PriceInfo();
                priceinfo.setMarket(cursor.getString(cursor.getColumnIndex("market")));
                priceinfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                priceinfo.setCode(cursor.getString(cursor.getColumnIndex("code")));
                priceinfo.setNow(Double.valueOf(cursor.getString(cursor.getColumnIndex("now"))));
                priceinfo.setUppercent(Double.valueOf(cursor.getString(cursor.getColumnIndex("zdf"))));
                // The id is read as text and parsed with Integer.valueOf here, while the
                // single-row lookups call getInt.
                priceinfo.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex("id"))));
                priceinfo.setSort(Integer.valueOf((cursor.getString(cursor.getColumnIndex("sort")))));
                priceinfo.setType(cursor.getString(cursor.getColumnIndex("type")));
                priceinfo.setOpen(Double.valueOf(cursor.getString(cursor.getColumnIndex("open"))));
                persons.add(priceinfo);
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.endTransaction();
            db.close();
        }
        return persons;

    }

    /**
     * 搜索记录数量
     */
    public int countSearchHistory() {
        Cursor cursor = null;
        // Stays 0 if the query throws an SQLException.
        int count = 0;
        SQLiteDatabase db = dbOpenHelp.getReadableDatabase();
        db.beginTransaction();
        try {
            cursor = db.rawQuery("select count(*) from searchhistory", null);
            // count(*) yields exactly one row, so moveToFirst needs no check; an empty table gives
            // 0.
            cursor.moveToFirst();

            count = cursor.getInt(0);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.endTransaction();
            db.close();
        }
        return count;
    }

}
