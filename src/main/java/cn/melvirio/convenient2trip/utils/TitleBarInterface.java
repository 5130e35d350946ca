/*
 * A single callback, invoked for the title bar's menu click.
 */
package cn.melvirio.convenient2trip.utils;

public interface TitleBarInterface {
	public void clickMenu();
}
