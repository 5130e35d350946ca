/*
 * Holds one shop's listing as public fields with no accessors. Nearly every value, including
 * coordinates, rating and counts, is kept as text and must be parsed by whoever uses it.
 */
package cn.melvirio.convenient2trip.bean;

import java.io.Serializable;
import java.util.List;

public class Store implements Serializable {
    public String id;
    // 店名
    public String name;
    // logo大图
    public String img;
    // 门店图片,用逗号分隔
    public String img2;
    // 总体评价
    public String star;
    // 该店铺历史总消费数
    public String ordernum;
    public String address;
    public String tel;
    public String duration;
    public String lon;
    public String lat;
    public String criNum;
    public List<String> serviceList;
    public boolean isOpp;
}
