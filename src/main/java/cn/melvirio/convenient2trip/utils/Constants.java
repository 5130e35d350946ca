/*
 * Holds shared constants: the server root, endpoint paths, result flags, preference keys and
 * directory names. Most paths start with "/api/" or "/wap/" and only make a full address when
 * joined to `URL`. A few entries are already complete addresses and are used as they stand. The
 * class has only static final fields and no behaviour.
 */
package cn.melvirio.convenient2trip.utils;

public class Constants {

	public static final int JIAJIAODUIJIE = 10;
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	public static final String MCH_ID = "YOUR_MCH_ID";
	public static final String API_KEY = "YOUR_API_KEY";

	/**
	 * The paths below are relative and must be appended to this root. `URL_YYY_WEI` and
	 * `URL_YY_WEI` are joined to it here at class load, so they are complete addresses.
	 */
	public static final String URL = "http://203.0.113.10:100";
	
	public static final String URL_MULTIMEDIA_BASE = "";

	public static final String URL_720_240 = "http://img3.imgtn.bdimg.com/it/u=801690310,101605349&fm=15&gp=0.jpg";
	public static final String URL_LINK = "http://www.baidu.com";

	public static final String URL_LOGIN = "/api/login";// 登录
	public static final String URL_REGISTER = "/api/phonemsg";// 获取验证码
	public static final String URL_LOGO = "/api/completeuserinfo";// 完成用户信息
	public static final String URL_SHENG = "/api/provinceabbr";// 获取省份

	public static final String URL_LUNBO = "/api/posterlist";// 首页轮播
	/**
	 * This is a complete address, like `URL_720_240`, `URL_LINK`, `URL_WEI` and `URL_CWEI`.
	 * Prefixing it with `URL` would produce an invalid address.
	 */
	public static final String URL_CHECK_VERSION = "http://down.example/getappinfo.aspx?appid=38";

	public static final String URL_HOME = "/api/addressinfo";// 主页信息获取

	public static final String URL_HOMEORDER_LIST = "/api/myridinglist";// 用户和车主        行程单

	public static final String URL_CAR = "/api/carbrandlist";// 车辆品牌获取
	public static final String URL_CARCOLOR = "/api/carcolorlist";// 车辆颜色获取
	public static final String URL_USERORDER_LIST = "/api/passengerlist";// 用户  订单列表
	public static final String URL_TPUT_ORDER = "/api/passengerrideadd";// 用户  订单发布
	public static final String URL_UAERCARS_ORDER = "/api/passengerdemandtogether";// 并车

	public static final String URL_CARORDER_LIST = "/api/driverlist";// 车主  订单列表
	public static final String URL_TPUT_CARSORDER = "/api/driverrideadd";// 车主  订单发布

	public static final String URL_USERPINGJIA = "/api/passengercommentadd";// 乘客评价

	public static final String URL_CARSORDER_LIST = "/api/onewaypassengerlist";// 车主  订单列表
	public static final String URL_CARSPINGJIA = "/api/drivercommentadd";// 车主评价

	public static final String URL_regionisopen = "/api/regionisopen";// 判断地区是否开通
	/**
	 * `URL_TONGXING` and `URL_TONGXING_LIST` hold the same path, so either name reaches the same
	 * endpoint.
	 */
	public static final String URL_TONGXING = "/api/ridetogether";
	public static final String URL_JIJIAWAB = "/wap/valuation.aspx";// 计价
	public static final String URL_MAPS_JINE = "/api/rideprice";// 地区价格
	/**
	 * `URL_USERQUXIAO` and `URL_QUXIAOORDER` hold the same path; changing one of them does not
	 * change the other.
	 */
	public static final String URL_USERQUXIAO = "/api/passengerridecancel";// 用户  取消订单
	public static final String URL_QUXIAOORDER = "/api/passengerridecancel";// 取消订单
	public static final String URL_CARSQUXIAO = "/api/driverridecancel";// 车主  取消订单
	public static final String URL_ODER_TONGXING = "/api/arrivepassenger";// 车主  订单乘客
	public static final String URL_TONGXING_LIST = "/api/ridetogether";// 同行者
	/**
	 * The path ends with "/", so a segment appended by the caller goes straight after it without a
	 * separator.
	 */
	public static final String URL_MY_YOUHUI = "/api/ajaxmember/MyCouponList/";// 我的优惠列表
	public static final String URL_YYY_WEI = URL + "/pay/wxpaynotify";// 微信支付回调
	public static final String URL_YY_WEI = URL + "/pay/wxpayrequest/";										// 微信支付请求
	public static final String URL_PAY = "/api/ApplyCharge.ashx";							// 微信支付
	public static final String URL_PAY_ALI = "/pay/alipaynotify";												// 支付宝回调
	public static final String URL_WEI = "http://pay.example/API/AjaxOrderPay/OrderWeiPay/";// 支付
	public static final String URL_CWEI = "http://pay.example/API/AjaxCharge/WeiPay/";// 微信   费用

	/**
	 * Each of the eight `LIST_TPYE_` constants holds 1, so comparing a value against any one of
	 * them gives the same result as comparing against the others.
	 */
	public static final int LIST_TPYE_ZHONGXUE = 1;						// 中学列表
	public static final int LIST_TPYE_ZHIYEJIAOYU = 1;						// 职业教育列表
	public static final int LIST_TPYE_SHIPIN = 1;							// 视频详情列表
	public static final int LIST_TPYE_XUEQIANJIAOYU = 1;					// 学前教育列表
	public static final int LIST_TPYE_GAOZHONG = 1;							// 高中列表
	public static final int LIST_TPYE_XIAOXUE = 1;							// 小学列表
	public static final int LIST_TPYE_GAOKAOFUQU = 1;						// 高考服区列表
	public static final int LIST_TPYE_WENHUAKEFUDAO = 1;					// 文化课辅导列表

	// web页地址
	public static final String URL_JIFENAWAB = "/wap/scoreinfo.aspx?userid=";// 积分

	/**
	 * This is 20, while the builders in `API` send a fixed pagesize of "10"; the two are
	 * independent.
	 */
	public static final int PAGE_SIZE = 20;
	public static final int XINLIZIXUN = 24;

	public static final int ZHAOGONGZUOZHAORENCAI = 13;
	
	/**
	 * Matches strings of 11 digits whose first digit is 1 when the whole string is tested with
	 * `matches()`. "10000000000" passes, while "01000000000" and "1000000000" (10 digits) fail.
	 * With `find()` the pattern could also match inside a longer string.
	 */
	public static final String MATCHER_WENZI = "[1][0-9]{10}";

	/**
	 * These are directory names only, with no separators; callers build the paths from them.
	 */
	public static final String DIR_BASE = "ECar";
	public static final String DIR_IMG = "img";
	public static final String DIR_DOWNLOADS = "download";

	/**
	 * SharedPreferences
	 */
	/** 配置 **/
	public static final String SP_CONFIG = "sp_config";		// 配置文件名
	public static final String SP_KEY_OLD_VERSION = "old_version";
	/**
	 * `SP_KEU_USER_LOGIN_INFO` and `SP_KEY_USER_LOGIN_INFO` both resolve to "user_info", so either
	 * name reads and writes the same preference entry.
	 */
	public static final String SP_KEU_USER_LOGIN_INFO = "user_info";
	public static final String SP_KEY_ISLOGIN = "is_login";
	public static final String SP_KEY_USER_LOGIN_INFO = "user_info";// 用户登录信息

	/**
	 * RESULT 常量
	 */
	public static final String USER_KEY = "user";
	public static final String USER_CITY = "city";

	// SERVICE
	public static final String SERVICE_UPDATE_VERSION = "service.updateversionservice/";

	// 服务器返回标志
	public static final String RESULT_OK = "1";
	/**
	 * The result flags are strings, so the value found under `RESULT_STATE_KEY` must be compared
	 * with `equals`, e.g. `"1".equals(res)` for `RESULT_OK`.
	 */
	public static final String RESULT_O = "0";
	public static final String RESULT_STATE_KEY = "res";
	public static final String RESULT_MSG_KEY = "msg";
	public static final String RESULT_ERROR_KEY = "Error";
}
