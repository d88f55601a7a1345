package com.bralaren.pinanda;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final String APPLICATION_ID = "com.bralaren.pinandapda";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pda";
  public static final int VERSION_CODE = 126;
  public static final String VERSION_NAME = "1.0.0.126";
  public static final boolean DEBUG = false;
  public static final boolean ispda = true;
  public static final boolean istest = false;
}
