package cn.melvirio.convenient2trip.city.wheel.widget;

public abstract interface OnWheelClickedListener
{
  public abstract void onItemClicked(WheelView wheel, int itemIndex);
}
