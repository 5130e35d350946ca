/*
 * Callbacks marking the start and the end of a wheel's scrolling.
 */
package cn.melvirio.convenient2trip.wheel.widget;

public abstract interface OnWheelScrollListener
{
  public abstract void onScrollingStarted(WheelView wheel);

  public abstract void onScrollingFinished(WheelView wheel);
}
