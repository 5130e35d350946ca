package cn.melvirio.convenient2trip.bean;

import java.io.Serializable;

/**
 * 车主
 * 
 *
 */
public class MainCheZhu implements Serializable{

}
