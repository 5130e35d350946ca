package cn.melvirio.convenient2trip.bean;

/**
 * 品牌
 *
 */
public class Brand{
    /**
     * Plain holder with public fields; id is a string, not an int.
     */
    public String id;// id
    public String name;// 名字
    public String img;// 图片
}
