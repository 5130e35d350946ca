/*
 * Describes one product with its price, images, parameter lists, extra services and cart state,
 * all in public mutable fields.
 */
package cn.melvirio.convenient2trip.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品
 * 
 *
 */
public class GoodsBean implements Serializable {
	public String id;
	public String name;// 商品名称
	public String SubHead;// 商品小标题
	public String Price;// 商品价格
	public String BuyCount;// 购买量
	public String Pic;// 商品主图
	public List<String> PicList;// 商品图片列表
	public List<String> paramNm;// 参数名称
	public List<String> paramAttr;// 参数属性
	public List<GoodsService> setviceList;// 商品增值服务
	public String content;// 商品简介
	public String buyNum;// 购买数量
	public boolean selected;// 是否被选中
	/**
	 * Defaults to 0 until set, just as selected defaults to false.
	 */
	public int addCartNum;
	public String GoodsID;// 商品id

	@Override
	public String toString() {
		// Builds a debug string from every field; null fields print as null and lists print
		// through their own toString.
		return "GoodsBean [id=" + id + ", name=" + name + ", SubHead="
				+ SubHead + ", Price=" + Price + ", BuyCount=" + BuyCount
				+ ", Pic=" + Pic + ", PicList=" + PicList + ", paramNm="
				+ paramNm + ", paramAttr=" + paramAttr + ", setviceList="
				+ setviceList + ", content=" + content + ", buyNum=" + buyNum
				+ ", selected=" + selected + ", addCartNum=" + addCartNum
				+ ", GoodsID=" + GoodsID + "]";
	}

}
