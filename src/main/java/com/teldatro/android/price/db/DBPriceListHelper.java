/*
 * Defines, through SQLiteOpenHelper, the pricelist.db database with one table, t_pricelist_info,
 * holding stock quote, plate and leading-stock fields, all stored as varchar text.
 */
package com.teldatro.android.price.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBPriceListHelper extends SQLiteOpenHelper {

    /**
     * Raising DATABASEVERSION makes SQLiteOpenHelper call onUpgrade on the next open.
     */
    private  final static String DATABASENAME = "pricelist.db";
    private  final static int DATABASEVERSION = 1;

    /**
     * No column is declared a key, so the table accepts several rows with the same stock code.
     */
    private final static String CREATTABLESQL = "CREATE TABLE t_pricelist_info("
            + "_stock_code varchar(10),"
            + "_stock_name varchar(50),"
            + "_market varchar(20),"
            + "_type varchar(20),"
            + "_now varchar(20),"
            + "_up varchar(20),"
            + "_uppercent varchar(20),"
            + "_hsl varchar(20),"
            + "_upaccumulativetotal varchar(20),"
            + "_startdate varchar(20),"
            + "_issueprice varchar(20),"
            + "_platename varchar(50),"
            + "_platecode varchar(20),"
            + "_platemarket varchar(20),"
            + "_platenow varchar(20),"
            + "_plateup varchar(20),"
            + "_plateuppercent varchar(20),"
            + "_plateupleaderstockname varchar(50),"
            + "_plateupleaderstockcode varchar(50),"
            + "_plateupleaderstockuppercent varchar(20),"
            + "_plateupleaderstockup varchar(20),"
            + "_plateupleaderstocknow varchar(20),"
            + "_dayyield varchar(20),"
            + "_netmoneyflow varchar(20),"
            + "_onmarketflag varchar(20),"
            + "_selecttype varchar(100),"
            + "_groupposition varchar(20),"
            + "_updatedate varchar(50),"
            + "_updatetime varchar(50)"
            + ")";

    public DBPriceListHelper(Context context) {
        super(context, DATABASENAME, null, DATABASEVERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this only when pricelist.db is first created.
        db.execSQL(CREATTABLESQL);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops the table and rebuilds it empty, so every stored price-list row is lost on a
        // version change.
        db.execSQL("drop table if exists t_pricelist_info");
        onCreate(db);

    }

}
