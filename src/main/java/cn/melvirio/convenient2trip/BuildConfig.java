package cn.melvirio.convenient2trip;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
