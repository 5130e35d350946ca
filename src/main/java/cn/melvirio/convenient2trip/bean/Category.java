/*
 * Top-level category with its Cate children; since Cate is Serializable, the whole tree
 * serializes.
 */
package cn.melvirio.convenient2trip.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一级分类
 * 
 *
 */
public class Category implements Serializable{
	public String id;
	public String name;
	public List<Cate> cateList;
	public String imgUrl;// 图片地址
}
