package com.galmenix.android.sdk.lego;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean SOUND_MODEL = false;
  public static final boolean TV_MODEL = false;
  public static final boolean PRINT_LOG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.galmenix.android.sdk.lego";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 27156172;
  public static final String VERSION_NAME = "3.1.6.08191852";
  public static final String LIBRARY_PACKAGE_NAME = "com.galmenix.android.sdk.lego";
  public static final String SDK_VERSION = "3.1.6";
}
