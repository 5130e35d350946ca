/*
 * Pairs a car model id with its name as two mutable public strings.
 */
package cn.melvirio.convenient2trip.bean;

/**
 * 车  款
 *
 */
public class CarCate {
    public String id;
    public String name;
}
