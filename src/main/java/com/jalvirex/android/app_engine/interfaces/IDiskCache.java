/*
 * Declares a disk-cache contract with four groups of operations. Keyed cache entries can be added,
 * read, cleared and measured, and there are also plain keyed file entries. A Properties store
 * offers single-key access, bulk access and multi-key removal. Bitmaps can be loaded and saved by
 * path, and Serializable objects can be written and read back by file name.
 */
package com.jalvirex.android.app_engine.interfaces;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.Serializable;
import java.util.Properties;

public interface IDiskCache {

    public void addCacheFileItem(final String key, final Object obj);

    public Object getCacheFileItem(final String key);

    public void clearAppCache();

    public long getCacheSize();

    public void addFileItem(final String key, final Object obj);

    public Object getFileItem(final String key);

    public Properties getProperties();

    public String getProperty(String key);

    public void setProperties(Properties p);

    public void setProperty(String key, String value);

    public void removeProperties(String... key);

    public Bitmap getBitmapByPath(String filePath);

    /**
     * Declared to throw IOException, so callers must handle a failed image write.
     */
    public void saveImageToSD(String filePath, Bitmap bitmap, int size) throws IOException;

    /**
     * Overload of the one-argument getBitmapByPath that also takes BitmapFactory decoding options.
     */
    public Bitmap getBitmapByPath(final String path, BitmapFactory.Options opts);

    public boolean saveObject(Serializable ser, String file);

    public Serializable readObject(String file);

}
