/*
 * Hands out SQLite handles on a prebuilt database file kept in the app's files directory under a
 * name read from ConfigStore. Both accessors go through getDBInstance, which first compares the
 * app's version name with the one saved in shared preferences. On a mismatch it deletes .db files
 * whose names contain "gpcx". If the file is then missing, it is copied from the assets db folder
 * and opened. The class also declares names and CREATE statements for stock and plate tables.
 */
package com.teldatro.android.price.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.Log;

import com.jalvirex.adf.tools.ConfigStore;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DBOpenHelper {

    private Context mContext = null;

    /**
     * Rebuilt from mFilesPath and mDbName on every getDBInstance call.
     */
    private File mDbFile = null;
    private SQLiteDatabase mDb = null;

    private String mDbName = null;
    private String mFilesPath = null;//files目录下路径

    public static final String TABLE_STOCK_INFO = "t_stock_info";
    public static final String STOCK_CODE = "_stock_code";
    public static final String STOCK_NAME = "_stock_name";
    public static final String MARKET_CODE = "_market_code";
    public static final String TYPE = "_type";
    public static final String ABBREVIATION = "_abbreviation";
    public static final String OPEN = "_open";
    /**
     * Stock rows are keyed by code together with type, so one code may appear once per type.
     */
    public static final String SQL_CREATE_TABLE_STOCK_INFO = "CREATE TABLE " + TABLE_STOCK_INFO + " ("
            + STOCK_CODE + " varchar(10) NULL,"
            + STOCK_NAME + " varchar(50) NULL,"
            + MARKET_CODE + " varchar(50) NULL,"
            + TYPE + " varchar(20) NULL,"
            + ABBREVIATION + " varchar(20) NULL,"
            + OPEN + " varchar(20) NULL,"
            + "primary key(" + STOCK_CODE + "," + TYPE + "))";//股票信息表的创建

    public static final String TABLE_PLATE_INFO = "t_plate_info";
    /**
     * Plate rows are keyed by plateType plus stockCode, so a stock has at most one row per plate
     * type.
     */
    public static final String SQL_CREATE_TABLE_PLATE_INFO = "CREATE TABLE " + TABLE_PLATE_INFO + " ("
            + "plateCode VARCHAR (20),"
            + "plateName VARCHAR (50),"
            + "plateType VARCHAR (20),"
            + "yesClose  VARCHAR (50),"
            + "stockCode VARCHAR (50),"
            + "PRIMARY KEY (plateType,stockCode))";

    public DBOpenHelper(Context context) {
        mContext = context;
        mFilesPath = context.getFilesDir().getAbsolutePath();
        // The configured name serves both as the asset path under db and as the target file name
        // in the files directory.
        mDbName = ConfigStore.getConfigValue("database", "DATABASE_FILE_NAME");
    }

    /**
     * synchronized stops two threads sharing this object from copying or deleting the file at the
     * same time.
     */
    private synchronized SQLiteDatabase getDBInstance() {
        mDbFile = new File(mFilesPath, mDbName);
        Log.i("FILE_LENGTH_OUT", mDbFile.length() + "");
        try {
            // On a first run nothing is saved yet, so the default "0" differs from any real
            // version name and triggers the cleanup. The new version is saved after the deletion,
            // so the recursive call below sees matching versions and does not delete the fresh
            // copy.
            if (!(PreferenceManager.getDefaultSharedPreferences(mContext).getString("APP_LAST_VERSION_NO", "0").equals(mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName))) {
                deleteHistoryDbFiles();
                PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString("APP_LAST_VERSION_NO", mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mDbFile.exists()) {
            Log.i("FILE_LENGTH_IN", mDbFile.length() + "");
            // openOrCreateDatabase returns a new handle on each call, which the caller closes.
            return SQLiteDatabase.openOrCreateDatabase(mDbFile, null);
        } else {
            //建立文件夹
            File nomediaDir = new File(mFilesPath);
            nomediaDir.mkdirs();

            //复制assets文件
            copyDBToSystemDocumentFromAsset();
            // The recursive call is made only when the copy created mDbFile. A failed copy
            // removes the partial file, and this call gets an empty database in memory.
            if (!mDbFile.exists()) {
                return SQLiteDatabase.create(null);
            }
            return getDBInstance();
        }
    }

    public void deleteHistoryDbFiles() {
        // Only names containing gpcx and ending in .db are removed, so the configured file is
        // refreshed from assets on a version change only if its name matches.
        List<String> historyDBFiles = searchFile(mFilesPath, "gpcx", ".db");
        for (String s : historyDBFiles) {
            deleteFile(s);
        }
    }

    public void copyDBToSystemDocumentFromAsset() {
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            fos = new FileOutputStream(mDbFile);
            is = mContext.getAssets().open("db" + File.separator + mDbName);
            int len;
            byte[] buf = new byte[1024];
            // Copies in 1024-byte chunks until read returns -1.
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("DBCOPYERROR", e.getMessage());
            // Removes the partial copy so that a truncated file is never opened.
            mDbFile.delete();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    public boolean deleteFile(String path) {
        File f = new File(path);
        // Returns true once a regular file is found, whatever delete() reports; a directory or a
        // missing path gives false.
        if (f.isFile() && f.exists()) {
            f.delete();
            return true;
        }
        return false;
    }

    // 获取指定文件夹内名称匹配的文件路径，不包含子文件夹
    public List<String> searchFile(final String searchPath, final String fuzzyName, final String filenameExtension) {
        final List<String> filePats = new ArrayList<String>();
        // An empty path yields an empty list.
        if (!"".equals(searchPath)) {
            final String path;
            // Adds a trailing separator when absent, e.g. "/data/files" becomes "/data/files/".
            if (!searchPath.endsWith(File.separator)) {
                path = searchPath + File.separator;
            } else {
                path = searchPath;

            }

            File pathfile = new File(path);
            FileFilter filter = new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    // Both tests use the bare name: "gpcx_1.db" passes, while "gpcx.db-journal"
                    // fails the extension test.
                    return pathname.getName().endsWith(filenameExtension) && pathname.getName().contains(fuzzyName);
                }
            };
            File[] fileArray = pathfile.listFiles(filter);

            for (File fileA : fileArray) {
                filePats.add(fileA.getAbsolutePath());
            }

        }
        return filePats;

    }

    /**
     * Both accessors return the same read-write handle from getDBInstance; there is no read-only
     * mode.
     */
    public SQLiteDatabase getWritableDatabase() {
        return getDBInstance();
    }

    public SQLiteDatabase getReadableDatabase() {
        return getDBInstance();
    }

}
