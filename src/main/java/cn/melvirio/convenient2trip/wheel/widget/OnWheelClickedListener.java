/*
 * Callback receiving a wheel and the index of a clicked item.
 */
package cn.melvirio.convenient2trip.wheel.widget;

public abstract interface OnWheelClickedListener
{
  public abstract void onItemClicked(WheelView wheel, int itemIndex);
}
