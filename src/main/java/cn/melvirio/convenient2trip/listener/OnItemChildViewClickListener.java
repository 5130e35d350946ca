/*
 * Listener for child-view clicks by position and type, and for whole-item clicks with an object.
 */
package cn.melvirio.convenient2trip.listener;

public interface OnItemChildViewClickListener {
    public void onItemChildViewClickListener(int position, int type);
    public void OnItemClick(Object obj);
}
