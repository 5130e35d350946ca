/*
 * Builds the server endpoint addresses and the parameter maps that go with each request. The
 * `*_url` constants are fixed at class load by appending an endpoint name to `URL`. Each builder
 * method returns a new `HashMap` that always holds `"token"` and `"userid"` and adds that
 * endpoint's own fields. The id is read from storage through `SpUtils` on every call, and the
 * token is `AESUtils.encode` of that same id. Callers pass a map together with the matching
 * `*_url` to a request sender such as `CustomRequests`.
 */
package cn.melvirio.convenient2trip.utils;

import an.melvirio.appoaframework.utils.MyUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class API {
	/**
	 * All three literals repeat the same host, so moving the server means editing `IP`, `URL` and
	 * `WAP` together; every `*_url` constant below depends on `URL` ending in "api/".
	 */
	public static final String IP = "http://203.0.113.10:100";
	public static final String URL = "http://203.0.113.10:100/api/";
	/**
	 * The address ends in "?id=", so callers append the page id directly, e.g. `WAP + "5"` yields
	 * an address ending "about.aspx?id=5".
	 */
	public static final String WAP = "http://203.0.113.10:100/wap/about.aspx?id=";

	// 登录
	public static final String login_url = URL + "login";
	// 获取用户信息
	public static final String getuserinfo_url = URL + "getuserinfo";
	// 更新用户信息
	public static final String updateuserinfo_url = URL + "updateuserinfo";
	// 获取绑定银行卡信息
	public static final String getbankcard_url = URL + "getbankcard";
	// 银行卡添加 bankname cardholder cardnumber
	public static final String bankcardadd_url = URL + "bankcardadd";
	// 银行企业转账 cardid amount
	public static final String banktransferadd_url = URL + "banktransferadd";
	// 转账记录 pageindex pagesize
	public static final String banktransferlist_url = URL + "banktransferlist";
	// 手机短信接口
	public static final String phonemsg_url = URL + "phonemsg";
	// 文件上传
	public static final String upload_url = URL + "upload";
	// 获取当前登陆用户身份信息
	public static final String getidentity_url = URL + "getidentity";
	// 信息更新 credentialstype credentialsnumber driveage familyname driveLicenceno drivelicencepic
	public static final String identityupdate_url = URL + "identityupdate";
	// 车辆颜色
	public static final String carcolorlist_url = URL + "carcolorlist";
	// 推荐品牌
	public static final String reccarbrandlist_url = URL + "reccarbrandlist";
	// 站内消息
	public static final String messagelist_url = URL + "messagelist";
	// 消息阅读
	public static final String messageread_url = URL + "messageread";
	// 消息删除
	public static final String messagedelete_url = URL + "messagedelete";
	// 获取证件类型
	public static final String credentialstypelist_url = URL + "credentialstypelist";
	// 车辆信息
	public static final String mycarinfo_url = URL + "mycarinfo";
	// 车辆添加
	public static final String mycarupdate_url = URL + "mycarupdate";
	// 积分明细
	public static final String scorelist_url = URL + "scorelist";
	// 推广下线记录
	public static final String downlineprofit_url = URL + "downlineprofit";
	// 优惠卷
	public static final String couponlist_url = URL + "couponlist";
	// 收入明细
	public static final String incomelist_url = URL + "incomelist";
	// 订单列表
	public static final String orderlist_url = URL + "orderlist";
	// 订单取消
	public static final String ordercancel_url = URL + "ordercancel";
	// 订单已完成
	public static final String ordercomplete_url = URL + "ordercomplete";
	// 获取联系窗口信息
	public static final String addressinfo_url = URL + "addressinfo";
	// 常用地址更新 type(0家 1公司) city address latitude longitude
	public static final String addressupdate_url = URL + "addressupdate";
	// 程序意见添加 intro
	public static final String suggestadd_url = URL + "suggestadd";
	// 加盟添加 regionid,addr,contactpeople,contacttel,jointype
	public static final String joinadd_url = URL + "joinadd";
	// 我的行程列表
	public static final String myride_url = URL + "myride";
	// 行程详情
	public static final String rideinfo_url = URL + "rideinfo";
	// 同行乘客评论列表
	public static final String ridecommentinfo_url = URL + "ridecommentinfo";
	// 到站点请求乘客 id passengerrideid
	public static final String arrivepassenger_url = URL + "arrivepassenger";
	// 添加分店评价 shopid score commentdesc
	public static final String shopcommentadd_url = URL + "shopcommentadd";
	// 公告列表
	public static final String getaboard = URL + "getaboard";

	/**
	 * Reads the "userid" entry through `SpUtils` with default "0", so before any id is stored
	 * every builder sends userid "0" and a token of `encode("0")`. The cast assumes the stored
	 * value is a `String`.
	 */
	public static String getUserid() {
		String userid = (String) SpUtils.getData(MyUtils.getContext(), "userid", "0");
		return userid;
	}

	/**
	 * Every call creates a fresh map, so callers may add keys freely. `joinadd` and the builders
	 * after it start from this map; the earlier builders repeat the same two puts inline and end
	 * up with identical keys.
	 */
	public static Map<String, String> getUseridMap() {
		Map<String, String> params = new HashMap<String, String>();
		// `getUserid` runs once for the token and once for "userid", reading storage twice; both
		// reads give the same id unless it is changed in between.
		params.put("token", AESUtils.encode(getUserid()));
		params.put("userid", getUserid());
		return params;
	}

	/**
	 * `pageindex` is passed through as an unparsed string and "pagesize" is fixed at "10", so page
	 * 2 here means entries 11–20 if the server counts pages from 1.
	 */
	public static Map<String, String> getPageindexList(String pageindex) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", AESUtils.encode(getUserid()));
		params.put("userid", getUserid());
		params.put("pageindex", pageindex);
		params.put("pagesize", "10");
		return params;
	}

	// 订单列表
	public static Map<String, String> orderlist(String pageindex, String ordertype) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", AESUtils.encode(getUserid()));
		params.put("userid", getUserid());
		params.put("pageindex", pageindex);
		params.put("pagesize", "10");
		params.put("ordertype", ordertype);
		return params;
	}

	/**
	 * "ostype" is always "1". At first login no id is stored yet, so the token and userid sent
	 * here are those of the default "0".
	 */
	public static Map<String, String> login(String phone, String devicenumber) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", AESUtils.encode(getUserid()));
		params.put("userid", getUserid());
		params.put("phone", phone);
		params.put("ostype", "1");
		params.put("devicenumber", devicenumber);
		return params;
	}

	// 我的行程列表
	public static Map<String, String> myride(String pageindex, String type) {
		// Reuses the paging map and adds "type", so the result carries token, userid, pageindex,
		// pagesize "10" and type.
		Map<String, String> params = API.getPageindexList(pageindex);
		params.put("type", type);
		return params;
	}

	// 更新用户信息
	public static Map<String, String> updateuserinfo(String avatar, String nickname, String sex, String issmoke,
			String tel) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", AESUtils.encode(getUserid()));
		params.put("userid", getUserid());
		params.put("avatar", avatar);
		params.put("nickname", nickname);
		params.put("sex", sex);// 性别
		params.put("issmoke", issmoke);// 是否吸烟
		params.put("tel", tel);// 电话
		return params;
	}

	// 获取手机验证码
	public static Map<String, String> phonemsg(String phone, String msg) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", AESUtils.encode(getUserid()));
		params.put("userid", getUserid());
		params.put("phone", phone);
		params.put("msg", msg);
		return params;
	}

	// 图片上传
	public static Map<String, Object> upload(File filedata, String type) {
		// The map is typed `Map<String, Object>` so the `File` can sit beside the strings.
		// `CustomRequests` only accepts `Map<String, String>`, so this map needs a sender that
		// takes `Object` values.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("token", AESUtils.encode(getUserid()));
		params.put("userid", getUserid());
		params.put("filedata", filedata);
		params.put("type", type);
		return params;
	}

	// 消息删除
	public static Map<String, Object> messagedelete(String id) {
		// This map is also `Map<String, Object>` even though every value is a string, so it cannot
		// be passed to the `CustomRequests` constructors without conversion.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("token", AESUtils.encode(getUserid()));
		params.put("userid", getUserid());
		params.put("id", id);
		return params;
	}

	// 银行卡添加
	public static Map<String, String> bankcardadd(String bankname, String cardholder, String cardnumber) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", AESUtils.encode(getUserid()));
		params.put("userid", getUserid());
		params.put("bankname", bankname);
		params.put("cardholder", cardholder);
		params.put("cardnumber", cardnumber);
		return params;
	}

	// 银行转账
	public static Map<String, String> banktransferadd(String cardid, String amount) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", AESUtils.encode(getUserid()));
		params.put("userid", getUserid());
		params.put("cardid", cardid);
		params.put("amount", amount);
		return params;
	}

	// 程序意见添加
	public static Map<String, String> suggestadd(String intro) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", AESUtils.encode(getUserid()));
		params.put("userid", getUserid());
		params.put("intro", intro);
		return params;
	}

	// 加盟添加
	public static Map<String, String> joinadd(String regionid, String addr, String contactpeople, String contacttel,
			String jointype) {
		Map<String, String> params = getUseridMap();
		params.put("regionid", regionid);
		params.put("addr", addr);
		params.put("contactpeople", contactpeople);
		params.put("contacttel", contacttel);
		params.put("jointype", jointype);
		return params;
	}

	// 车辆信息更新
	public static Map<String, String> mycarupdate(String brandid, String modelid, String colorid, String carnumber,
			String carframeno, String carpicture, String insurancecompany, String outputvolume, String releasedate,
			String roadmileage, String seatinsurance, String roadtime) {
		// All twelve fields go into one map. `HashMap` accepts null values, so a null argument is
		// stored as a null entry rather than being left out.
		Map<String, String> params = getUseridMap();
		params.put("brandid", brandid);// 品牌id
		params.put("modelid", modelid);
		params.put("colorid", colorid);
		params.put("carnumber", carnumber);// 車牌
		params.put("carframeno", carframeno);// 車架號
		params.put("carpicture", carpicture);// 車輛圖片
		params.put("insurancecompany", insurancecompany);// 保險公司
		params.put("outputvolume", outputvolume);// 排量
		params.put("releasedate", releasedate);// 上牌日期
		params.put("roadmileage", roadmileage);// 行駛裡程
		params.put("seatinsurance", seatinsurance);// 座位险
		params.put("roadtime", roadtime);
		return params;
	}

	// 身份信息修改
	public static Map<String, String> identityupdate(String credentialstype, String credentialsnumber, String driveage,
			String driveLicenceno, String drivelicencepic, String familyname) {
		Map<String, String> params = getUseridMap();
		params.put("credentialstype", credentialstype);// 证件类型
		params.put("credentialsnumber", credentialsnumber);// 证件号码
		params.put("driveage", driveage);
		params.put("driveLicenceno", driveLicenceno);// 驾驶证号
		params.put("drivelicencepic", drivelicencepic);// 驾驶证图片
		params.put("familyname", familyname);// 用户姓名
		return params;
	}

	// 行程详情
	public static Map<String, String> rideinfo(String id) {
		Map<String, String> params = getUseridMap();
		params.put("id", id);
		return params;
	}

	// 消息阅读
	public static Map<String, String> messageread(String msgid) {
		Map<String, String> params = getUseridMap();
		params.put("msgid", msgid);
		return params;
	}

	// 到站点请求乘客
	public static Map<String, String> arrivepassenger(String id, String passengerrideid) {
		Map<String, String> params = getUseridMap();
		params.put("id", id);
		params.put("passengerrideid", passengerrideid);// 乘客行程ID
		return params;
	}

	// 添加分店评价
	public static Map<String, String> shopcommentadd(String shopid, String commentdesc, String score) {
		Map<String, String> params = getUseridMap();
		params.put("shopid", shopid);// 店铺ID
		params.put("commentdesc", commentdesc);// 评论内容
		params.put("score", score);// 评分
		return params;
	}

	// 公告列表
	public static Map<String, String> getaboard(String id) {
		// The method shares its name with the `getaboard` constant; Java keeps fields and methods
		// apart, so both compile.
		Map<String, String> params = getUseridMap();
		params.put("id", id);
		return params;
	}
}
