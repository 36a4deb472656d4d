package com.brivitro.android;

import java.util.Arrays;
import java.util.List;

public final class BuildConfig {
  public static final String COUNTRY_CODE = "HU";

  public static final List<String> SUPPORTED_LANGUAGES = Arrays.asList("hu");

  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "hu.prospecto.m";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "prospecto_hu";

  public static final int VERSION_CODE = 23834;

  public static final String VERSION_NAME = "53";

  public static final String buildTime = "20240305072509";
}
