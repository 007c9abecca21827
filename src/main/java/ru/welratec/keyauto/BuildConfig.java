package ru.welratec.keyauto;

/**
 * Build конфигурация - набор констант сборки.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.brightbox.dm.keyauto";
  public static final String BUILD_TYPE = "release";
  public static final String API_ENDPOINT = "https://app-keyauto.ru/api/";
  public static final String API_VERSION = "1.6";
  public static final int VERSION_CODE = 2020032025;
  public static final String VERSION_NAME = "8.2.5";
}
