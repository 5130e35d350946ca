/*
 * Plain holder of an advert's image link, title and id, with no methods.
 */
package cn.melvirio.convenient2trip.bean;

/**
 * 广告
 *
 */
public class AdsB {
    public String imgUrl;
    public String title;
    public String id;
}
