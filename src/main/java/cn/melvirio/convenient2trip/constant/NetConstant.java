/*
 * Holds the server addresses used for network requests. IP is the API base path, and most request
 * addresses are formed by appending an endpoint name to it when the class loads. IPIMG and BASEIP
 * hold the bare server root without the API path. GOODSDEATIL_URL points at a web page rather than
 * the API and expects a goods id appended to its end.
 */
package cn.melvirio.convenient2trip.constant;

/**
 * <p>
 * Description: 接口地址
 * <br />
 */

public class NetConstant {

    public static final String IP = "http://203.0.113.10:100/api/";
    public static final String IPIMG="http://203.0.113.10:100";
    public static final String BASEIP = "http://203.0.113.10:100";
    //品牌列表
    public static final String BRANDLIST_URL=IP+"goodsbrandlist";
    //分类列表
    public static final String GOODSCLASSLIST_URL=IP+"goodsclasslist";
    //分类规格列表
    public static final String GOODSCATELIST_URL=IP+"goodsspeclist";
    //商品列表
    public static final String GOODSLIST_URL=IP+"goodslist";

    public static final String GOODSDEATIL_URL="http://203.0.113.10:100/wap/goodsinfo.aspx?id=";
    //添加购购物车
    public static final String  ADD2CART_URL=IP+"/cartadd";
    //获取用户信息
    public static final String GETUSERINFO_URL=IP+"/getuserinfo";
    //广告列表
    public static final String ADSLIST_URL="http://203.0.113.10:100/api/posterlist";
    //维修品牌
    public static final String CONTACTLIST_URL=IP+"/carbrandlist";
    //附近门店
    public static final String NEAELITSTORE_URL=IP+"/nearshoplist";
    //门店评论列表
    public static final String STORECRITICALLIST_URL=IP+"/shopcommentlist";
    //购物车列表
    public static final String CARTLIST_URL=IP+"/cartlist";
    //删除购物车商品
    public static final String DELETECART_URL=IP+"/cartdelete";
   //更改购物车商品的个数
    public static final String EDITCARTNUM_URL=IP+"/cartupdate";

    //订单提交
    public static final String  COMMITORDER_URL=IP+"/orderadd";

}
