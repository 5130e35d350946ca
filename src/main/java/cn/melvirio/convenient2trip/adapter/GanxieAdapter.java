package cn.melvirio.convenient2trip.adapter;

/**
 * Declared as a field type in TcarsQuXiaoActivity; nothing creates one.
 */
public class GanxieAdapter {
}
