package cn.melvirio.convenient2trip.model;

/**
 * Declared as a field type in TOrderWitePayActivity; nothing creates one.
 */
public class OrderPayModel {
}
