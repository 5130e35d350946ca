/*
 * Callback for a click on a child view inside a list item, giving the position and type.
 */
package cn.melvirio.convenient2trip.listener;

public interface OnItemChildViewClick {
    public void onItemChildViewClick(int position, int type);
}
