/*
 * One selectable sub-category with an id, image link, name and a checked flag.
 */
package cn.melvirio.convenient2trip.bean;

import java.io.Serializable;

/**
 * 二级分类
 * 
 *
 */
public class Cate implements Serializable{
	public String id;
	public String imgUrl;// 图片地址
	public String name;// 名字
	public boolean isChecked;
}
