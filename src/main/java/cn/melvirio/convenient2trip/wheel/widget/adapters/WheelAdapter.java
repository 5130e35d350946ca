/*
 * Supplies a wheel's text items by index, their count and a maximum length.
 */
package cn.melvirio.convenient2trip.wheel.widget.adapters;

public abstract interface WheelAdapter
{
  public abstract int getItemsCount();

  public abstract String getItem(int index);

  public abstract int getMaximumLength();
}
