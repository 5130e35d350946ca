/*
 * Groups a brand's id, logo and name with its list of CarCate models.
 */
package cn.melvirio.convenient2trip.bean;

import java.util.List;

/**
 * 品牌
 *
 */
public class CarMarker{
    public String id;
    public String logo;
    public String name;
    public List<CarCate> cateList;
    public String firstN;//品牌首字母下标
}
