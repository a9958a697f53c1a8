package com.valvivia.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.valvivia.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 237007;
  public static final String VERSION_NAME = "2.37.1";
  public static final boolean mock_database = false;
  public static final String base_api_url = "https://api.valvivia.com/";
  public static final int base_api_url_port = 8082;
}
