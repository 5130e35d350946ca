// Stand-in for the app's server, shop order routes: orders made from the cart (table "order", each with its
// Goodslist), their cancelling and completing, the Alipay / WeChat Pay notify URLs (the only way an order gets paid;
// ride fares go on to RideApi.paid), the service shops (table "shop", from seed "shops") and their comments
// (table "shopcomment").
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static standin.server.ApiServer.fail;
import static standin.server.ApiServer.ok;
import static standin.server.ApiServer.paged;

public class OrderApi {
	/** Order states as the app shows them. */
	static final int CANCELLED = -1, UNPAID = 1, PAID = 2, DONE = 3;
	/** nearshoplist answers the shops within this many metres. */
	static final double NEAR = 50000;

	public static void register(ApiServer s) {
		final Store st = s.store;
		for (Object o : st.seed.getJSONArray("shops")) {
			JSONObject shop = Store.copy(o);
			JSONArray comments = (JSONArray) shop.remove("comments");
			st.add("shop", shop);
			for (Object c : comments) {
				JSONObject row = Store.copy(c);
				row.put("ShopID", shop.getIntValue("ID"));
				st.add("shopcomment", row);
			}
		}

		s.userApi("orderadd", (q, u) -> {
			JSONObject shop = st.find("shop", "ID", q.i("shopid"));
			String[] ids = q.p("goodsidlist").split(","), counts = q.p("goodscountlist").split(",");
			int score = q.i("score");
			if (shop == null) {
				return fail("请选择服务店铺");
			} else if (q.p("contactpeople").isEmpty() || q.p("contactphone").isEmpty()) {
				return fail("请填写收货人联系方式");
			} else if (q.i("payway") < 0 || q.i("payway") > 3) {
				return fail("请选择支付方式");
			} else if (q.p("goodsidlist").isEmpty() || ids.length != counts.length) {
				return fail("请选择要购买的商品");
			} else if (score < 0 || score > u.getIntValue("Score")) {
				return fail("当前账户积分为：" + u.getIntValue("Score"));
			}
			JSONObject order = new JSONObject(true);
			JSONArray lines = new JSONArray();
			List<JSONObject> cartRows = new ArrayList<JSONObject>();
			double total = 0;
			int type = 1;
			for (int i = 0; i < ids.length; i++) {
				JSONObject g = st.find("goods", "ID", ids[i].trim());
				int count = counts[i].trim().matches("[0-9]+") ? Integer.parseInt(counts[i].trim()) : 0;
				if (g == null || count < 1) {
					return fail("商品不存在");
				}
				JSONObject cart = null;
				for (JSONObject c : st.rows("cart", u.getIntValue("ID"))) {
					cart = c.getIntValue("GoodsID") == g.getIntValue("ID") ? c : cart;
				}
				List<String> extraIds = cart == null ? null : Arrays.asList(cart.getString("ExtraIDs").split(","));
				double price = g.getDoubleValue("Price");
				for (Object e : g.getJSONArray("Extras")) {
					if (extraIds == null || extraIds.contains(((JSONObject) e).getString("ExtraID"))) {
						price += ((JSONObject) e).getDoubleValue("Price");
					}
				}
				total += price * count;
				type = serviceClasses(st).contains(g.getIntValue("ClassID")) ? 2 : type;
				if (cart != null) {
					cartRows.add(cart);
				}
				JSONObject line = new JSONObject(true);
				line.put("GoodsID", g.getIntValue("ID"));
				line.put("GoodsName", g.getString("GoodsName"));
				line.put("SubHead", g.getString("SubHead"));
				line.put("GroupSign", 0);
				line.put("GoodsCount", count);
				line.put("GoodsPrice", Store.money(g.getDoubleValue("Price")));
				line.put("Pic", g.getString("Pic"));
				lines.add(line);
			}
			if (score > total) {
				return fail("积分抵扣不能超过订单金额");
			}
			st.table("cart").removeAll(cartRows);
			u.put("Score", u.getIntValue("Score") - score);
			order.put("UserID", u.getIntValue("ID"));
			order.put("OrderType", type);
			order.put("ContactPeople", q.p("contactpeople"));
			order.put("ContactPhone", q.p("contactphone"));
			order.put("Score", score);
			order.put("ScoreMoney", score);
			order.put("PayWay", q.i("payway"));
			order.put("PayAmount", Store.money(total));
			order.put("OrderState", UNPAID);
			order.put("ShopID", shop.getIntValue("ID"));
			order.put("ShopName", shop.getString("Name"));
			order.put("Tel", shop.getString("Tel"));
			st.add("order", order);
			order.put("OrderNumber", "B" + order.getString("AddTime").replaceAll("[^0-9]", "") + order.getIntValue("ID"));
			for (Object l : lines) {
				JSONObject line = (JSONObject) l;
				line.put("OrderID", order.getIntValue("ID"));
				for (String k : new String[] { "UserID", "ShopID", "ShopName", "Score", "ScoreMoney", "PayWay", "PayAmount",
						"OrderState", "OrderNumber", "ContactPhone", "ContactPeople" }) {
					line.put(k, order.get(k));
				}
				st.add("orderline", line);
			}
			order.put("Goodslist", lines);
			return ok("订单提交成功", order);
		});
		s.userApi("orderlist", (q, u) -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject o : st.rows("order", u.getIntValue("ID"))) {
				if (o.getString("OrderType").equals(q.p("ordertype"))) {
					rows.add(o);
				}
			}
			return paged(q, rows);
		});
		s.userApi("ordercancel", (q, u) -> {
			JSONObject o = st.find("order", "ID", q.i("id"));
			if (o == null || o.getIntValue("UserID") != u.getIntValue("ID") || o.getIntValue("OrderState") != UNPAID) {
				return fail("该订单无法取消");
			}
			setState(o, CANCELLED);
			u.put("Score", u.getIntValue("Score") + o.getIntValue("Score"));
			return ok("订单已取消", Store.list(o));
		});
		s.userApi("ordercomplete", (q, u) -> {
			JSONObject o = st.find("order", "ID", q.i("id"));
			if (o == null || o.getIntValue("UserID") != u.getIntValue("ID") || o.getIntValue("OrderState") != PAID) {
				return fail("该订单无法完成");
			}
			setState(o, DONE);
			return ok("订单已完成", Store.list(o));
		});

		s.route("/pay/alipaynotify", "text/plain; charset=utf-8", q -> {
			boolean success = q.p("trade_status").equals("TRADE_SUCCESS") || q.p("trade_status").equals("TRADE_FINISHED");
			return success && paid(s, q.p("out_trade_no"), q.d("total_fee")) ? "success" : "fail";
		});
		s.route("/pay/wxpaynotify", "text/xml; charset=utf-8", q -> {
			boolean success = q.p("result_code").equals("SUCCESS") && paid(s, q.p("out_trade_no"), q.d("total_fee") / 100);
			return "<xml><return_code>" + (success ? "SUCCESS" : "FAIL") + "</return_code></xml>";
		});

		s.api("nearshoplist", q -> {
			final double lat = q.d("latitude"), lon = q.d("longitude");
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject shop : st.table("shop")) {
				if (distance(lat, lon, shop.getDoubleValue("Latitude"), shop.getDoubleValue("Longitude")) <= NEAR) {
					rows.add(shopInfo(st, shop));
				}
			}
			rows.sort(Comparator.comparingDouble(r -> distance(lat, lon, r.getDoubleValue("Latitude"), r.getDoubleValue("Longitude"))));
			return paged(q, rows);
		});
		s.api("shopcommentlist", q -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject c : st.table("shopcomment")) {
				if (c.getIntValue("ShopID") == q.i("shopid")) {
					rows.add(0, c);
				}
			}
			return paged(q, rows);
		});
		s.userApi("shopcommentadd", (q, u) -> {
			if (st.find("shop", "ID", q.i("shopid")) == null) {
				return fail("店铺不存在");
			} else if (q.p("commentdesc").isEmpty()) {
				return fail("请输入您的评价");
			} else if (q.i("score") < 1 || q.i("score") > 5) {
				return fail("请为门店评分");
			}
			JSONObject c = new JSONObject(true);
			c.put("ShopID", q.i("shopid"));
			c.put("UserID", u.getIntValue("ID"));
			c.put("NickName", u.getString("NickName"));
			c.put("Avatar", u.getString("Avatar"));
			c.put("Score", q.i("score"));
			c.put("CommentDesc", q.p("commentdesc"));
			c.put("AddTimes", Store.now());
			return ok("评价成功", Store.list(st.add("shopcomment", c)));
		});
	}

	/** Settles the shop order whose number ("B"+yyyyMMddHHmmss+order ID) the provider reports, else a ride fare. */
	static boolean paid(ApiServer s, String orderNo, double amount) {
		JSONObject o = s.store.find("order", "OrderNumber", orderNo);
		if (o == null && orderNo.matches("B[0-9]{15,}")) {
			o = s.store.find("order", "ID", orderNo.substring(15));
		}
		if (o == null) {
			return RideApi.paid(s, orderNo, amount);
		}
		if (o.getIntValue("OrderState") == UNPAID) {
			setState(o, PAID);
			o.put("PayTime", Store.now());
		}
		return true;
	}

	static void setState(JSONObject order, int state) {
		order.put("OrderState", state);
		for (Object line : order.getJSONArray("Goodslist")) {
			((JSONObject) line).put("OrderState", state);
		}
	}

	/** The shop as nearshoplist answers it: score and count from its comments, trades from its paid orders. */
	static JSONObject shopInfo(Store st, JSONObject shop) {
		JSONObject r = Store.copy(shop);
		int score = 0, count = 0, trades = shop.getIntValue("TradeCount");
		for (JSONObject c : st.table("shopcomment")) {
			if (c.getIntValue("ShopID") == shop.getIntValue("ID")) {
				score += c.getIntValue("Score");
				count++;
			}
		}
		for (JSONObject o : st.table("order")) {
			if (o.getIntValue("ShopID") == shop.getIntValue("ID") && o.getIntValue("OrderState") >= PAID) {
				trades++;
			}
		}
		r.put("TotalCommonetScore", score);
		r.put("TotalCommonetCount", count);
		r.put("TradeCount", trades);
		return r;
	}

	/** Goods classes of the 爱车保养 and 美容 tiles (keys "2" and "5" of the class list): their orders are service orders. */
	static List<Integer> serviceClasses(Store st) {
		List<Integer> out = new ArrayList<Integer>();
		for (Object tile : st.seed.getJSONObject("shop").getJSONArray("classes")) {
			for (String key : new String[] { "2", "5" }) {
				classIds(((JSONObject) tile).get(key), out);
			}
		}
		return out;
	}

	private static void classIds(Object o, List<Integer> out) {
		if (o instanceof JSONArray) {
			for (Object item : (JSONArray) o) {
				classIds(item, out);
			}
		} else if (o instanceof JSONObject) {
			JSONObject c = (JSONObject) o;
			if (c.containsKey("ID")) {
				out.add(c.getIntValue("ID"));
			}
			for (Object v : c.values()) {
				classIds(v, out);
			}
		}
	}

	/** Great-circle metres. */
	static double distance(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
	}
}
