// Stand-in for the app's server, car-service shop routes: goods classes, goods (table "goods", from seed "shop"),
// their specs and brands, the goods info page, and the user's cart (table "cart": ID, UserID, GoodsID, GoodsCount, ExtraIDs).
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static standin.server.ApiServer.esc;
import static standin.server.ApiServer.fail;
import static standin.server.ApiServer.html;
import static standin.server.ApiServer.ok;
import static standin.server.ApiServer.paged;

public class ShopApi {
	public static void register(ApiServer s) {
		final Store st = s.store;
		final JSONObject shop = st.seed.getJSONObject("shop");
		for (Object g : shop.getJSONArray("goods")) {
			st.add("goods", Store.copy(g));
		}

		s.api("goodsclasslist", q -> ok("", shop.getJSONArray("classes")));
		s.api("goodslist", q -> {
			String[] car = q.p("matchcar").split("_");
			int model = car.length == 2 && car[1].matches("[0-9]+") ? Integer.parseInt(car[1]) : 0;
			List<String> specs = q.p("goodsspec").isEmpty() ? new ArrayList<String>() : Arrays.asList(q.p("goodsspec").split(","));
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject g : st.table("goods")) {
				JSONArray models = g.getJSONArray("CarModelIDs");
				if (g.getString("ClassID").equals(q.p("classid"))
						&& (q.p("brandid").isEmpty() || g.getString("BrandID").equals(q.p("brandid")))
						&& g.getJSONArray("Specs").containsAll(specs)
						&& (model == 0 || models.isEmpty() || models.contains(model))) {
					rows.add(g);
				}
			}
			return paged(q, rows);
		});
		s.api("goodsspeclist", q -> {
			JSONArray out = new JSONArray();
			for (Object o : shop.getJSONArray("specs")) {
				if (((JSONObject) o).getString("ClassID").equals(q.p("classid"))) {
					out.add(o);
				}
			}
			return ok("", out);
		});
		s.api("goodsbrandlist", q -> {
			JSONArray out = new JSONArray();
			for (Object o : shop.getJSONArray("brands")) {
				JSONObject b = (JSONObject) o;
				for (JSONObject g : st.table("goods")) {
					if (g.getString("ClassID").equals(q.p("classid")) && g.getIntValue("BrandID") == b.getIntValue("ID")) {
						out.add(b);
						break;
					}
				}
			}
			return ok("", out);
		});
		s.page("goodsinfo.aspx", q -> {
			JSONObject g = st.find("goods", "ID", q.i("id"));
			if (g == null) {
				return html("商品不存在", "");
			}
			StringBuilder b = new StringBuilder("<p>" + esc(g.getString("SubHead")) + "</p><p>￥" + esc(g.getString("Price")) + "</p>");
			for (Object pic : g.getJSONArray("PicList")) {
				b.append("<img src=\"").append(esc(pic)).append("\" width=\"100%\">");
			}
			for (Object o : g.getJSONArray("Params")) {
				JSONObject p = (JSONObject) o;
				b.append("<p>").append(esc(p.getString("ParamName"))).append("：").append(esc(p.getString("ParamValue"))).append("</p>");
			}
			return html(g.getString("GoodsName"), b.toString());
		});

		s.userApi("cartlist", (q, u) -> {
			JSONArray out = new JSONArray();
			for (JSONObject c : st.rows("cart", u.getIntValue("ID"))) {
				JSONObject g = st.find("goods", "ID", c.getIntValue("GoodsID"));
				List<String> extraIds = Arrays.asList(c.getString("ExtraIDs").split(","));
				JSONArray extras = new JSONArray();
				for (Object e : g.getJSONArray("Extras")) {
					if (extraIds.contains(((JSONObject) e).getString("ExtraID"))) {
						extras.add(e);
					}
				}
				JSONObject r = new JSONObject(true);
				r.put("ID", c.getIntValue("ID"));
				r.put("GoodsID", c.getIntValue("GoodsID"));
				r.put("GoodsCount", c.getIntValue("GoodsCount"));
				r.put("GoodsName", g.getString("GoodsName"));
				r.put("SubHead", g.getString("SubHead"));
				r.put("Pic", g.getString("Pic"));
				r.put("Price", g.get("Price"));
				r.put("Extras", extras);
				out.add(r);
			}
			return ok("", out);
		});
		s.userApi("cartadd", (q, u) -> {
			JSONObject g = st.find("goods", "ID", q.i("goodsid"));
			if (g == null) {
				return fail("商品不存在");
			} else if (q.i("goodscount") < 1) {
				return fail("请选择购买数量");
			}
			for (JSONObject c : st.rows("cart", u.getIntValue("ID"))) {
				if (c.getIntValue("GoodsID") == g.getIntValue("ID")) {
					c.put("GoodsCount", c.getIntValue("GoodsCount") + q.i("goodscount"));
					return ok("添加成功", Store.list(c));
				}
			}
			List<String> extraIds = new ArrayList<String>();
			for (Object e : g.getJSONArray("Extras")) {
				extraIds.add(((JSONObject) e).getString("ExtraID"));
			}
			JSONObject c = new JSONObject(true);
			c.put("UserID", u.getIntValue("ID"));
			c.put("GoodsID", g.getIntValue("ID"));
			c.put("GoodsCount", q.i("goodscount"));
			c.put("ExtraIDs", String.join(",", extraIds));
			return ok("添加成功", Store.list(st.add("cart", c)));
		});
		s.userApi("cartupdate", (q, u) -> {
			JSONObject c = st.find("cart", "ID", q.i("id"));
			if (c == null || c.getIntValue("UserID") != u.getIntValue("ID")) {
				return fail("购物车中没有该商品");
			} else if (q.i("count") < 1) {
				return fail("数量不能小于1");
			}
			c.put("GoodsCount", q.i("count"));
			return ok("修改成功", Store.list(c));
		});
		s.userApi("cartdelete", (q, u) -> {
			List<String> ids = Arrays.asList(q.p("id").split(","));
			boolean removed = st.table("cart").removeIf(c -> c.getIntValue("UserID") == u.getIntValue("ID") && ids.contains(c.getString("ID")));
			return removed ? ok("删除成功", Store.list()) : fail("请选择要删除的商品");
		});
	}
}
