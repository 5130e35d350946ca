package cn.melvirio.convenient2trip.bean;

/**
 * 品牌、品名
 * 
 *
 */
public class Marker {
	/**
	 * One class serves both brand and product-name entries; img applies to brands only.
	 */
	public String id;// 品牌id、品名id
	public String name;// 品牌名字、品名名字
	public String img;// 品牌图片
	public boolean ischecked;// 是否被选中
}
