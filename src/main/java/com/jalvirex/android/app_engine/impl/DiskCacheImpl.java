/*
 * Implements the disk-cache service over the app's cache and files directories. Keys are
 * URL-encoded into file names. Cache items are serialized into the cache directory and file items
 * into the files directory, both through saveObject and readObject. Properties are re-read from
 * app.properties on every call and written back whole after each change. clearAppCache and
 * getCacheSize walk the cache directory recursively.
 */
package com.jalvirex.android.app_engine.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalvirex.adf.log.Logger;
import com.jalvirex.android.app_engine.interfaces.IDiskCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.Properties;

/**
 * Disk storage of the app: cache items as serialized files in the cache directory (cleared by
 * clearAppCache), file items and objects in the files directory, properties in
 * app.properties there, bitmaps by path.
 */
public class DiskCacheImpl implements IDiskCache {

	/**
	 * A relative name, so file() places it in the files directory.
	 */
	private static final String PROPERTIES = "app.properties";

	private Context mContext;

	public DiskCacheImpl(Context context) {
		mContext = context;
	}

	/**
	 * Encoding turns any key into a single path segment. Example: "a/b c" becomes "a%2Fb+c", so a
	 * slash cannot create subdirectories. If encoding fails, the key's hash code is used as the
	 * name.
	 */
	private static String fileName(String key) {
		try {
			return URLEncoder.encode(key, "UTF-8");
		} catch (IOException e) {
			return String.valueOf(key.hashCode());
		}
	}

	/** An absolute path as it is, else a file of the files directory. */
	private File file(String file) {
		// A relative path is resolved against getFilesDir.
		File f = new File(file);
		return f.isAbsolute() ? f : new File(mContext.getFilesDir(), file);
	}

	@Override
	public void addCacheFileItem(String key, Object obj) {
		// The cache-directory path is absolute, so file() keeps it as is. An object that is not
		// Serializable fails the cast with ClassCastException.
		saveObject((Serializable) obj, new File(mContext.getCacheDir(), fileName(key)).getPath());
	}

	@Override
	public Object getCacheFileItem(String key) {
		return readObject(new File(mContext.getCacheDir(), fileName(key)).getPath());
	}

	@Override
	public void clearAppCache() {
		// Passing false deletes everything inside the cache directory but keeps the directory
		// itself.
		delete(mContext.getCacheDir(), false);
	}

	private static void delete(File dir, boolean self) {
		// listFiles is null for a plain file, so the recursion stops there and only the file
		// itself is deleted.
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child, true);
			}
		}
		if (self) {
			dir.delete();
		}
	}

	@Override
	public long getCacheSize() {
		return size(mContext.getCacheDir());
	}

	/**
	 * A file counts its length, and an unlistable non-file counts 0. Example: a directory holding
	 * 100- and 250-byte files gives 350.
	 */
	private static long size(File f) {
		File[] children = f.listFiles();
		if (children == null) {
			return f.isFile() ? f.length() : 0;
		}
		long sum = 0;
		for (File child : children) {
			sum += size(child);
		}
		return sum;
	}

	@Override
	public void addFileItem(String key, Object obj) {
		// The encoded name is relative, so the item goes into the files directory.
		saveObject((Serializable) obj, fileName(key));
	}

	@Override
	public Object getFileItem(String key) {
		return readObject(fileName(key));
	}

	@Override
	public Properties getProperties() {
		// The file is loaded fresh on every call. A missing or unreadable file gives an empty
		// Properties, not null.
		Properties p = new Properties();
		File f = file(PROPERTIES);
		if (f.exists()) {
			try (FileInputStream in = new FileInputStream(f)) {
				p.load(in);
			} catch (IOException e) {
				Logger.info(DiskCacheImpl.class, "读取属性异常：" + e.getMessage());
			}
		}
		return p;
	}

	@Override
	public String getProperty(String key) {
		return getProperties().getProperty(key);
	}

	/** Adds p to the stored properties. */
	@Override
	public void setProperties(Properties p) {
		// The read, merge and write steps are not atomic. Keys in p override stored ones, and
		// stored keys absent from p are kept.
		Properties all = getProperties();
		all.putAll(p);
		store(all);
	}

	@Override
	public void setProperty(String key, String value) {
		Properties all = getProperties();
		all.setProperty(key, value);
		store(all);
	}

	@Override
	public void removeProperties(String... key) {
		// Keys that are not stored are skipped, but the file is rewritten either way.
		Properties all = getProperties();
		for (String k : key) {
			all.remove(k);
		}
		store(all);
	}

	private void store(Properties p) {
		// Overwrites app.properties with the full set passed in, so callers must pass the merged
		// properties.
		try (FileOutputStream out = new FileOutputStream(file(PROPERTIES))) {
			p.store(out, null);
		} catch (IOException e) {
			Logger.info(DiskCacheImpl.class, "保存属性异常：" + e.getMessage());
		}
	}

	@Override
	public Bitmap getBitmapByPath(String filePath) {
		return getBitmapByPath(filePath, null);
	}

	@Override
	public void saveImageToSD(String filePath, Bitmap bitmap, int size) throws IOException {
		File f = new File(filePath);
		// Missing parent directories are created first so the stream can open.
		if (f.getParentFile() != null) {
			f.getParentFile().mkdirs();
		}
		try (FileOutputStream out = new FileOutputStream(f)) {
			// size is the JPEG quality, 0-100
			bitmap.compress(Bitmap.CompressFormat.JPEG, size, out);
		}
	}

	@Override
	public Bitmap getBitmapByPath(String path, BitmapFactory.Options opts) {
		// Returns null when the path does not exist. A file that exists but cannot be decoded is
		// handled by decodeFile.
		return new File(path).exists() ? BitmapFactory.decodeFile(path, opts) : null;
	}

	@Override
	public boolean saveObject(Serializable ser, String file) {
		// Overwrites any earlier file. Returns false, after logging, when the write fails.
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(file)))) {
			out.writeObject(ser);
			return true;
		} catch (IOException e) {
			Logger.info(DiskCacheImpl.class, "保存对象异常：" + e.getMessage());
			return false;
		}
	}

	/** The object stored in file, null when there is none or it can't be read. */
	@Override
	public Serializable readObject(String file) {
		// The same path rule as saveObject applies, so a name written by addFileItem is read back
		// from the files directory.
		File f = file(file);
		if (!f.exists()) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
			// A missing class or a changed class definition also ends in the catch and gives null.
			return (Serializable) in.readObject();
		} catch (Exception e) {
			Logger.info(DiskCacheImpl.class, "读取对象异常：" + e.getMessage());
			return null;
		}
	}
}
