package com.ixlavio.scolarit.coba;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "ca.coba.scolarit.melezes";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "melezesprod";
  public static final int VERSION_CODE = 66;
  public static final String VERSION_NAME = "2.1.8";
}
