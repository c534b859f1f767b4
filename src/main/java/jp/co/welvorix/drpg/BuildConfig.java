package jp.co.welvorix.drpg;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
