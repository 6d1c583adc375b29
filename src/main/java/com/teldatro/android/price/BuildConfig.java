package com.teldatro.android.price;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
