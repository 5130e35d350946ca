package cn.melvirio.convenient2trip.bean;

import java.io.Serializable;

/**
 * 商品增值服务
 * 
 *
 */
public class GoodsService implements Serializable {
	public String Title;// 增值服务标题
	/**
	 * Price is a string while num is an int count; parse Price before multiplying.
	 */
	public String Price;// 增值服务价格
	public int num;// 数量
	public String ExtraID;// 增值服务id
}
