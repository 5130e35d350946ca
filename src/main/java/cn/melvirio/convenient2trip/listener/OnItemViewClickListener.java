/*
 * Callback for a click on an item view, giving its position and a second int.
 */
package cn.melvirio.convenient2trip.listener;

public interface OnItemViewClickListener {
    public void onItemViewClickListener(int position,int i);
}
