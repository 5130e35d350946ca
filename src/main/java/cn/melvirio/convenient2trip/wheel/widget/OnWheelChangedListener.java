/*
 * Callback receiving a wheel together with its old and new values.
 */
package cn.melvirio.convenient2trip.wheel.widget;

public abstract interface OnWheelChangedListener
{
  public abstract void onChanged(WheelView wheel, int oldValue, int newValue);
}
