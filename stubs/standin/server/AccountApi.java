// Stand-in for the app's server, account routes: login by phone and SMS code, profile, uploads, messages,
// points, identity, addresses, feedback, joining, wallet, coupons, cars; also the posters, open regions and
// about pages that several areas read.
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Random;

import static standin.server.ApiServer.esc;
import static standin.server.ApiServer.fail;
import static standin.server.ApiServer.html;
import static standin.server.ApiServer.ok;
import static standin.server.ApiServer.one;
import static standin.server.ApiServer.paged;

public class AccountApi {
	private static final String PHONE = "1[0-9]{10}";
	private static final Random RANDOM = new Random();

	public static void register(ApiServer s) {
		final Store st = s.store;
		final JSONObject seed = st.seed;

		s.api("phonemsg", q -> {
			String phone = q.p("phone");
			if (!phone.matches(PHONE)) {
				return fail("请输入正确的手机号码！");
			}
			String code = String.valueOf(1000 + RANDOM.nextInt(999000));
			JSONObject row = st.find("vcode", "Phone", phone);
			if (row == null) {
				row = new JSONObject();
				row.put("Phone", phone);
				st.add("vcode", row);
			}
			row.put("Vcode", code);
			row.put("vcode", code);
			return one("验证码已发送", row);
		});
		s.api("login", q -> {
			String phone = q.p("phone");
			if (!phone.matches(PHONE)) {
				return fail("请输入正确的手机号码！");
			}
			JSONObject u = st.userByPhone(phone);
			if (u == null) {
				JSONObject entry = new JSONObject();
				entry.put("user", new JSONObject());
				entry.getJSONObject("user").put("Phone", phone);
				u = st.newUser(entry);
			}
			u.put("DeviceNumber", q.p("devicenumber"));
			u.put("OSType", q.i("ostype"));
			u.put("LastLoginTime", Store.now());
			return one("登录成功", u);
		});
		s.userApi("getuserinfo", (q, u) -> one("", u));
		s.userApi("updateuserinfo", (q, u) -> {
			if (q.p("nickname").isEmpty()) {
				return fail("请输入昵称");
			}
			if (!q.p("avatar").isEmpty()) {
				u.put("Avatar", q.p("avatar"));
			}
			u.put("NickName", q.p("nickname"));
			u.put("Sex", q.i("sex"));
			if (q.i("issmoke") > 0) {
				u.put("IsSmoke", q.i("issmoke"));
			}
			u.put("Tel", q.p("tel"));
			return one("修改成功", u);
		});
		s.api("upload", q -> {
			String part = q.files.containsKey("f_file") ? "f_file" : "filedata";
			byte[] bytes = q.files.get(part);
			if (bytes == null || bytes.length == 0) {
				return fail("请选择要上传的文件");
			}
			String name = q.fileNames.get(part);
			String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
			JSONObject f = new JSONObject();
			f.put("File", st.putFile(bytes, ext.matches("jpe?g|gif|webp") ? ext : "png"));
			return one("上传成功", f);
		});

		s.userApi("messagelist", (q, u) -> paged(q, st.rows("message", u.getIntValue("ID"))));
		s.userApi("messageread", (q, u) -> {
			JSONObject m = st.find("message", "ID", q.i("msgid"));
			if (m == null || m.getIntValue("UserID") != u.getIntValue("ID")) {
				return fail("消息不存在");
			}
			m.put("IsRead", true);
			return one("", m);
		});
		s.userApi("scorelist", (q, u) -> paged(q, st.rows("score", u.getIntValue("ID"))));
		s.page("scoreinfo.aspx", q -> {
			JSONObject u = st.user(q.i("userid"));
			if (u == null) {
				return html("我的积分", "<p>请先登录</p>");
			}
			StringBuilder b = new StringBuilder("<p>" + esc(u.getString("NickName")) + "</p><p>当前积分：<b>"
					+ u.getIntValue("Score") + "</b></p>");
			List<JSONObject> rows = st.rows("score", u.getIntValue("ID"));
			b.append(rows.isEmpty() ? "<p>暂无积分记录</p>" : "<table>");
			for (JSONObject r : rows) {
				b.append("<tr><td>").append(esc(r.getString("Intro"))).append("</td><td>").append(esc(r.getString("AddTime")))
						.append("</td><td>+").append(r.getIntValue("Score")).append("</td></tr>");
			}
			return html("我的积分", b.append(rows.isEmpty() ? "" : "</table>").toString());
		});

		s.api("credentialstypelist", q -> ok("", seed.getJSONArray("credentialTypes")));
		s.userApi("getidentity", (q, u) -> {
			JSONObject r = st.find("identity", "UserID", u.getIntValue("ID"));
			return r == null ? fail("暂无认证信息") : one("", r);
		});
		s.userApi("identityupdate", (q, u) -> {
			JSONObject r = st.find("identity", "UserID", u.getIntValue("ID"));
			String pic = q.p("drivelicencepic").isEmpty() && r != null ? r.getString("DriveLicencePic") : q.p("drivelicencepic");
			if (r != null && r.getIntValue("Vstate") == 2) {
				return fail("您已通过认证，无需重复认证!");
			} else if (q.p("familyname").isEmpty()) {
				return fail("请输入姓名");
			} else if (!seed.getJSONArray("credentialTypes").contains(q.p("credentialstype"))) {
				return fail("请选择类型");
			} else if (q.p("credentialsnumber").isEmpty()) {
				return fail("请输入证件号");
			} else if (q.p("driveLicenceno").isEmpty()) {
				return fail("请输入驾驶证号");
			} else if (!q.p("driveage").matches("[0-9]{1,2}")) {
				return fail("请输入正确的驾龄");
			} else if (pic.isEmpty()) {
				return fail("请先上传驾驶证照片");
			}
			if (r == null) {
				r = new JSONObject();
				r.put("UserID", u.getIntValue("ID"));
				st.add("identity", r);
			}
			r.put("FamilyName", q.p("familyname"));
			r.put("CredentialsType", q.p("credentialstype"));
			r.put("CredentialsNumber", q.p("credentialsnumber"));
			r.put("DriveLicenceNO", q.p("driveLicenceno"));
			r.put("DriveLicencePic", pic);
			r.put("DriveAge", q.i("driveage"));
			r.put("Vstate", seed.getJSONObject("review").getIntValue("identity"));
			u.put("IsIdentity", r.getIntValue("Vstate") == 2);
			if (u.getBooleanValue("IsIdentity")) {
				st.addMessage(u.getIntValue("ID"), "身份认证已通过", "<p>您提交的身份信息已通过审核。</p>");
			}
			return one("提交成功", r);
		});

		s.userApi("addressinfo", (q, u) -> {
			JSONObject r = st.find("address", "UserID", u.getIntValue("ID"));
			return r == null ? fail("暂无常用地址") : one("", r);
		});
		// The app's code names no endpoint for saving an address: type 0 home / 1 company, city, address, latitude, longitude.
		s.userApi("addressupdate", (q, u) -> {
			String kind = q.p("type").equals("0") ? "Home" : q.p("type").equals("1") ? "Company" : null;
			if (kind == null) {
				return fail("地址类型错误");
			} else if (q.p("city").isEmpty() || q.p("address").isEmpty()) {
				return fail("请选择地址");
			}
			JSONObject r = st.find("address", "UserID", u.getIntValue("ID"));
			if (r == null) {
				r = new JSONObject();
				r.put("UserID", u.getIntValue("ID"));
				for (String k : new String[] { "HomeCity", "HomeAddress", "HomeLatitude", "HomeLongitude", "CompanyCity",
						"CompanyAddress", "CompanyLatitude", "CompanyLongitude" }) {
					r.put(k, "");
				}
				st.add("address", r);
			}
			r.put(kind + "City", q.p("city"));
			r.put(kind + "Address", q.p("address"));
			r.put(kind + "Latitude", q.p("latitude"));
			r.put(kind + "Longitude", q.p("longitude"));
			return one("保存成功", r);
		});
		s.userApi("suggestadd", (q, u) -> {
			if (q.p("intro").isEmpty()) {
				return fail("请输入您的反馈意见");
			}
			JSONObject r = new JSONObject();
			r.put("UserID", u.getIntValue("ID"));
			r.put("Intro", q.p("intro"));
			return one("感谢您的反馈！", st.add("suggest", r));
		});
		s.api("joinadd", q -> {
			if (q.p("contactpeople").isEmpty() || q.p("regionid").isEmpty() || q.p("addr").isEmpty()) {
				return fail("请填写完整的加盟信息");
			} else if (!q.p("contacttel").matches(PHONE)) {
				return fail("请输入正确的手机号");
			} else if (!q.p("jointype").matches("[12]")) {
				return fail("加盟类型错误");
			}
			JSONObject r = new JSONObject();
			r.put("UserID", q.i("userid"));
			r.put("RegionName", q.p("regionid"));
			r.put("Addr", q.p("addr"));
			r.put("ContactPeople", q.p("contactpeople"));
			r.put("ContactTel", q.p("contacttel"));
			r.put("JoinType", q.i("jointype"));
			return one("提交成功，我们会尽快与您联系", st.add("join", r));
		});

		s.userApi("getbankcard", (q, u) -> {
			List<JSONObject> cards = st.rows("bankcard", u.getIntValue("ID"));
			return cards.isEmpty() ? fail("暂未绑定银行卡") : ok("", cards);
		});
		s.userApi("bankcardadd", (q, u) -> {
			if (!seed.getJSONArray("banks").contains(q.p("bankname"))) {
				return fail("请先选择开户行！");
			} else if (q.p("cardholder").isEmpty()) {
				return fail("请输入开户人姓名！");
			} else if (!q.p("cardnumber").matches("[0-9]{12,19}")) {
				return fail("请输入正确的储蓄卡号！");
			}
			for (JSONObject c : st.rows("bankcard", u.getIntValue("ID"))) {
				if (c.getString("CardNumber").equals(q.p("cardnumber"))) {
					return fail("该银行卡已绑定");
				}
			}
			JSONObject c = new JSONObject();
			c.put("UserID", u.getIntValue("ID"));
			c.put("BankName", q.p("bankname"));
			c.put("CardHolder", q.p("cardholder"));
			c.put("CardNumber", q.p("cardnumber"));
			return one("绑定成功", st.add("bankcard", c));
		});
		s.userApi("banktransferadd", (q, u) -> {
			JSONObject c = st.find("bankcard", "ID", q.i("cardid"));
			double amount = q.d("amount");
			if (c == null || c.getIntValue("UserID") != u.getIntValue("ID")) {
				return fail("银行卡不存在");
			} else if (!q.p("amount").matches("[0-9]+(\\.[0-9]{1,2})?") || amount <= 0) {
				return fail("请输入正确的提现金额");
			} else if (amount > u.getDoubleValue("Balance")) {
				return fail("提现金额不能大于账户余额");
			}
			u.put("Balance", Store.money(u.getDoubleValue("Balance") - amount));
			JSONObject t = new JSONObject();
			t.put("UserID", u.getIntValue("ID"));
			t.put("CardID", c.getIntValue("ID"));
			t.put("BankName", c.getString("BankName"));
			t.put("CardNumber", c.getString("CardNumber"));
			t.put("Amount", Store.money(amount));
			t.put("Vstate", seed.getJSONObject("review").getIntValue("transfer"));
			return one("提现申请已提交", st.add("transfer", t));
		});
		s.userApi("banktransferlist", (q, u) -> paged(q, st.rows("transfer", u.getIntValue("ID"))));
		s.userApi("incomelist", (q, u) -> paged(q, st.rows("income", u.getIntValue("ID"))));
		s.userApi("downlineprofit", (q, u) -> {
			double sum = 0;
			for (JSONObject r : st.rows("downline", u.getIntValue("ID"))) {
				sum += r.getDoubleValue("Amount");
			}
			JSONObject r = new JSONObject();
			r.put("Amount", Store.money(sum));
			return one("", r);
		});
		s.userApi("couponlist", (q, u) -> {
			List<JSONObject> rows = st.rows("coupon", u.getIntValue("ID"));
			return rows.isEmpty() ? fail("暂无优惠券") : ok("", rows);
		});

		s.api("carbrandlist", q -> {
			JSONObject byLetter = new JSONObject(true);
			for (char c = 'A'; c <= 'Z'; c++) {
				byLetter.put(String.valueOf(c), new JSONArray());
			}
			for (Object b : seed.getJSONArray("carBrands")) {
				byLetter.getJSONArray(((JSONObject) b).getString("Letter")).add(b);
			}
			return ok("", byLetter);
		});
		s.api("reccarbrandlist", q -> {
			JSONArray hot = new JSONArray();
			for (Object o : seed.getJSONArray("carBrands")) {
				JSONObject b = Store.copy(o);
				if (b.getBooleanValue("Hot")) {
					JSONObject models = new JSONObject();
					models.put("ds", b.get("CarModel"));
					b.put("ModelList", models);
					hot.add(b);
				}
			}
			return ok("", hot);
		});
		s.api("carcolorlist", q -> ok("", seed.getJSONArray("carColors")));
		s.userApi("mycarinfo", (q, u) -> {
			JSONObject car = st.find("car", "UserID", u.getIntValue("ID"));
			return car == null ? fail("暂无车辆信息") : one("", car);
		});
		s.userApi("mycarupdate", (q, u) -> {
			JSONObject car = st.find("car", "UserID", u.getIntValue("ID"));
			JSONObject brand = null, model = null, color = null;
			for (Object b : seed.getJSONArray("carBrands")) {
				if (((JSONObject) b).getIntValue("ID") == q.i("brandid")) {
					brand = (JSONObject) b;
				}
			}
			for (Object m : brand == null ? new JSONArray() : brand.getJSONArray("CarModel")) {
				model = ((JSONObject) m).getIntValue("ID") == q.i("modelid") ? (JSONObject) m : model;
			}
			for (Object c : seed.getJSONArray("carColors")) {
				color = ((JSONObject) c).getIntValue("ID") == q.i("colorid") ? (JSONObject) c : color;
			}
			String pic = q.p("carpicture").isEmpty() && car != null ? car.getString("CarPicture") : q.p("carpicture");
			if (car != null && car.getIntValue("Vstate") == 1) {
				return fail("您的信息正在审核，暂不能修改资料");
			} else if (brand == null) {
				return fail("请输入品牌");
			} else if (model == null) {
				return fail("请输入车型");
			} else if (color == null) {
				return fail("请输入颜色");
			} else if (q.p("carnumber").length() < 7) {
				return fail("请输入正确的车牌号");
			} else if (pic.isEmpty()) {
				return fail("请先上传行车证照片");
			}
			if (car == null) {
				car = new JSONObject();
				car.put("UserID", u.getIntValue("ID"));
				st.add("car", car);
			}
			car.put("CarBrandID", brand.getIntValue("ID"));
			car.put("CarBrandName", brand.getString("BrandName"));
			car.put("BrandLogo", brand.getString("Logo"));
			car.put("CarModelID", model.getIntValue("ID"));
			car.put("CarModelName", model.getString("ModelName"));
			car.put("CarColorID", color.getIntValue("ID"));
			car.put("CarColorName", color.getString("ColorName"));
			car.put("CarNumber", q.p("carnumber"));
			car.put("CarframeNO", q.p("carframeno"));
			car.put("CarPicture", pic);
			car.put("InsuranceCompany", q.p("insurancecompany"));
			car.put("OutputVolume", q.p("outputvolume"));
			car.put("ReleaseDate", q.p("releasedate"));
			car.put("RoadMileage", Store.money(Double.isNaN(q.d("roadmileage")) ? car.getDoubleValue("RoadMileage") : q.d("roadmileage")));
			car.put("SeatInsurance", q.p("seatinsurance").equals("1"));
			car.put("RoadTime", q.p("roadtime"));
			car.put("Phone", u.getString("Phone"));
			car.put("Remarks", "");
			car.put("Vstate", seed.getJSONObject("review").getIntValue("car"));
			u.put("IsDriver", car.getIntValue("Vstate") == 2);
			if (u.getBooleanValue("IsDriver")) {
				st.addMessage(u.getIntValue("ID"), "车主认证已通过", "<p>您的车辆 " + esc(q.p("carnumber")) + " 已通过审核。</p>");
			}
			return one("保存成功", car);
		});

		s.api("posterlist", q -> {
			JSONArray out = new JSONArray();
			for (Object o : seed.getJSONArray("posters")) {
				JSONObject p = (JSONObject) o;
				String region = p.getString("RegionName");
				if (p.getIntValue("Group") == q.i("group") && (region.isEmpty() || region.equals(q.p("regionname")))) {
					out.add(p);
				}
			}
			return out.isEmpty() ? fail("暂无广告") : ok("", out);
		});
		s.api("regionisopen", q -> {
			JSONObject r = new JSONObject();
			r.put("isopen", seed.getJSONArray("regions").contains(q.p("regionname").replaceAll("市$", "")));
			return ok("", r);
		});
		s.page("about.aspx", q -> {
			JSONObject a = seed.getJSONObject("about").getJSONObject(q.p("id"));
			if (a == null) {
				return html("页面不存在", "");
			}
			StringBuilder b = new StringBuilder();
			for (Object line : a.getJSONArray("Content")) {
				b.append("<p>").append(esc(line)).append("</p>");
			}
			return html(a.getString("Title"), b.toString());
		});
	}
}
