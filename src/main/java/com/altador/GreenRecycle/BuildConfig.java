package com.altador.GreenRecycle;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.altador.GreenRecycle";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 430;
  public static final String VERSION_NAME = "4.3.0";
  public static final boolean LOG_ENABLE = Boolean.parseBoolean("false");
}
