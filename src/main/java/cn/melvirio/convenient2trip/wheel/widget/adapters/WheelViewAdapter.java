/*
 * Supplies a wheel with an item view for each index, passing in a convertView that may be reused,
 * plus an empty-slot view and the item count, and lets observers register for data changes.
 */
package cn.melvirio.convenient2trip.wheel.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract interface WheelViewAdapter
{
  public abstract View getItem(int index, View convertView, ViewGroup parent);

  public abstract int getItemsCount();

  public abstract View getEmptyItem(View convertView, ViewGroup parent);

  public abstract void registerDataSetObserver(DataSetObserver observer);

  public abstract void unregisterDataSetObserver(DataSetObserver observer);
}
