/*
 * Declares the app-specific permission name used with JPush message delivery.
 */
package cn.melvirio.convenient2trip;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "cn.melvirio.convenient2trip.permission.JPUSH_MESSAGE";
  }
}
