/*
 * Turns JSON arrays from server responses into lists of the app's bean objects: categories,
 * brands, goods, cart items, brand markers, stores and store comments. Each parse method walks its
 * array by index, builds one bean per element and copies named fields across. Relative image paths
 * get the same fixed host string put in front. The instance holds no state, so callers get it from
 * protocol() and may call the methods in any order. Every JSON parse except parseStoreCriList
 * reads with getString, getInt or getJSONArray, so a missing key makes the whole call throw
 * JSONException and no partial list comes back.
 */
package cn.melvirio.convenient2trip.protocol;

import cn.melvirio.convenient2trip.bean.Brand;
import cn.melvirio.convenient2trip.bean.Cate;
import cn.melvirio.convenient2trip.bean.Category;
import cn.melvirio.convenient2trip.bean.Critical;
import cn.melvirio.convenient2trip.bean.GoodsBean;
import cn.melvirio.convenient2trip.bean.GoodsService;
import cn.melvirio.convenient2trip.bean.Marker;
import cn.melvirio.convenient2trip.bean.Store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyProtocol {

	private MyProtocol() {
	}

	private static MyProtocol protocol;

	/**
	 * Lazily creates the single instance; synchronized so two threads calling at once cannot each
	 * build one.
	 */
	public static synchronized MyProtocol protocol() {
		if (protocol == null) {
			protocol = new MyProtocol();
		}
		return protocol;
	}

	/**
	 * 解析分类信息
	 */
	public List<Category> parseCategory(JSONArray jArr) throws JSONException {
		// Each element becomes one Category, and its SpecList entries become that Category's Cate
		// children in the same order; an empty jArr gives an empty list.
		List<Category> categorys = new ArrayList<Category>();
		for (int i = 0; i < jArr.length(); i++) {
			Category category = new Category();
			JSONObject jsonObject = jArr.getJSONObject(i);
			category.id = jsonObject.getString("ID");
			category.name = jsonObject.getString("SpecName");
			// The nested SpecList must be present on every element, even if empty, or getJSONArray
			// throws.
			JSONArray SpecList = jsonObject.getJSONArray("SpecList");
			category.cateList = new ArrayList<Cate>();
			for (int j = 0; j < SpecList.length(); j++) {
				JSONObject Spec = SpecList.getJSONObject(j);
				Cate ca = new Cate();
				ca.id = Spec.getString("ID");
				ca.name = Spec.getString("SpecValue");
				category.cateList.add(ca);
			}
			categorys.add(category);
		}
		return categorys;
	}


	/**
	 * 解析品牌列表
	 */
	public List<Brand> parseBrandList(JSONArray jArr) throws JSONException {
		// One Brand per element, with id, img and name read from ID, ParentID and Name.
		List<Brand> cateList = new ArrayList<Brand>();
		for (int i = 0; i < jArr.length(); i++) {
			JSONObject jsonObject = jArr.getJSONObject(i);
			Brand cate = new Brand();
			cate.id = jsonObject.getString("ID");
			cate.img = jsonObject.getString("ParentID");
			cate.name = jsonObject.getString("Name");
			cateList.add(cate);
		}
		return cateList;
	}

	/**
	 * 解析分类信息
	 */
	public List<List<Cate>> parseAllData(JSONArray jArr) throws JSONException {
		// Expects at least six objects, where the object at index k holds an array under the key
		// k+1 as a string. The result always has eight lists in a fixed order: index 0 from group
		// "1", indexes 1 to 3 from the three sub-arrays of group "2", and indexes 4 to 7 from
		// groups "3" to "6".
		List<List<Cate>> cateList = new ArrayList<List<Cate>>();

		JSONArray luntaiJson = jArr.getJSONObject(0).getJSONArray("1");
		JSONArray baoyangJson = jArr.getJSONObject(1).getJSONArray("2");
		JSONArray dianyuanJson = jArr.getJSONObject(2).getJSONArray("3");
		JSONArray chezhuangshiJson = jArr.getJSONObject(3).getJSONArray("4");
		JSONArray meirongxiangmuJson = jArr.getJSONObject(4).getJSONArray("5");
		JSONArray lunguJson = jArr.getJSONObject(5).getJSONArray("6");

		cateList.add(parseData(luntaiJson));
		// Group "2" is one level deeper: its array holds three objects keyed "1", "2" and "3",
		// each wrapping its own item array.
		cateList.add(parseData(baoyangJson.getJSONObject(0).getJSONArray("1")));
		cateList.add(parseData(baoyangJson.getJSONObject(1).getJSONArray("2")));
		cateList.add(parseData(baoyangJson.getJSONObject(2).getJSONArray("3")));
		cateList.add(parseData(dianyuanJson));
		cateList.add(parseData(chezhuangshiJson));
		cateList.add(parseData(meirongxiangmuJson));
		cateList.add(parseData(lunguJson));
		return cateList;
	}

	/**
	 * 解析分类信息
	 */
	public List<String> parseAllCateImg(JSONArray jArr) throws JSONException {
		// Builds only URL strings, one per element, from each object's lowercase logo field.
		List<String> cateList = new ArrayList<String>();

		for (int i = 0; i < jArr.length(); i++) {
			cateList.add("http://203.0.113.10:100" + jArr.getJSONObject(i).getString("logo"));
		}

		return cateList;
	}

	/**
	 * Shared item parser for parseAllData; each item needs ID, Logo and Name, and Logo is turned
	 * into a full URL.
	 */
	public List<Cate> parseData(JSONArray itemArr) throws JSONException {
		List<Cate> cateList = new ArrayList<Cate>();
		for (int i = 0; i < itemArr.length(); i++) {
			JSONObject jsonObject = itemArr.getJSONObject(i);
			Cate cate = new Cate();
			cate.id = jsonObject.getString("ID");
			cate.imgUrl = "http://203.0.113.10:100" + jsonObject.getString("Logo");
			cate.name = jsonObject.getString("Name");
			cateList.add(cate);
		}
		return cateList;
	}

	/**
	 * Groups the given Cates into a map with keys 1 to 6 by matching each Cate's id text against
	 * the key. For ids "1", "3", "3", "9", key 1 gets one item, key 3 gets two, keys 2, 4, 5 and 6
	 * get empty lists, and "9" is dropped. Input order is kept inside each group.
	 */
	public Map<Integer, List<Cate>> parseCateList(List<Cate> cateList) {
		Map<Integer, List<Cate>> mCateList = new HashMap<Integer, List<Cate>>();

		for (int i = 1; i < 7; i++) {
			List<Cate> catelist = new ArrayList<Cate>();
			for (int j = 0; j < cateList.size(); j++) {
				// The string compare means an id such as "01" does not match key 1; a Cate with a
				// null id throws NullPointerException.
				if (cateList.get(j).id.equals(i + "")) {
					catelist.add(cateList.get(j));
				}
			}
			// Every key from 1 to 6 is put, even with an empty list, so callers can get any of
			// these keys without a null check.
			mCateList.put(i, catelist);
		}

		return mCateList;
	}

	/**
	 * Cart variant of the goods parser: it also reads the cart row's own ID, the GoodsID and the
	 * count, but has no picture list, params or buy count.
	 */
	public List<GoodsBean> parseCartGoodsList(JSONArray jsonArray) throws JSONException {
		List<GoodsBean> goodsList = new ArrayList<GoodsBean>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			GoodsBean goods = new GoodsBean();
			goods.id = jsonObject.getString("ID");
			goods.GoodsID = jsonObject.getString("GoodsID");
			// getInt throws unless GoodsCount is a number or numeric text, so one bad row fails
			// the whole list.
			goods.addCartNum = jsonObject.getInt("GoodsCount");
			goods.name = jsonObject.getString("GoodsName");
			goods.SubHead = jsonObject.getString("SubHead");
			goods.Pic = "http://203.0.113.10:100" + jsonObject.getString("Pic");
			goods.Price = jsonObject.getString("Price");

			// Extras must be present, even if empty; each entry becomes one GoodsService holding
			// ExtraID, Price and Title.
			goods.setviceList = new ArrayList<GoodsService>();
			JSONArray Extras = jsonObject.getJSONArray("Extras");
			for (int j = 0; j < Extras.length(); j++) {
				JSONObject extrJson = Extras.getJSONObject(j);
				GoodsService serce = new GoodsService();
				serce.ExtraID = extrJson.getString("ExtraID");
				serce.Price = extrJson.getString("Price");
				serce.Title = extrJson.getString("Title");
				goods.setviceList.add(serce);
			}


			goodsList.add(goods);
		}
		return goodsList;
	}

	/**
	 * Full goods parser for listing and detail data: main picture plus gallery, price, sales
	 * count, parameter pairs and extra services.
	 */
	public List<GoodsBean> parseGoodsList(JSONArray jsonArray) throws JSONException {
		List<GoodsBean> goodsList = new ArrayList<GoodsBean>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			GoodsBean goods = new GoodsBean();
			goods.id = jsonObject.getString("ID");
			goods.name = jsonObject.getString("GoodsName");
			goods.SubHead = jsonObject.getString("SubHead");
			goods.Pic = "http://203.0.113.10:100" + jsonObject.getString("Pic");

			// Each gallery entry is a bare path string, not an object, and gets the same host
			// prefix as Pic.
			goods.PicList = new ArrayList<String>();
			JSONArray jsonArray2 = jsonObject.getJSONArray("PicList");
			for (int i2 = 0; i2 < jsonArray2.length(); i2++) {
				goods.PicList.add("http://203.0.113.10:100" + jsonArray2.getString(i2));
			}

			goods.Price = jsonObject.getString("Price");
			goods.BuyCount = jsonObject.getString("BuyCount");

			JSONArray Params = jsonObject.getJSONArray("Params");
			goods.paramNm = new ArrayList<String>();
			goods.paramAttr = new ArrayList<String>();
			// paramNm and paramAttr are filled side by side, so index j in one list pairs with
			// index j in the other; code that edits one list must edit the other too.
			for (int j = 0; j < Params.length(); j++) {
				JSONObject para = Params.getJSONObject(j);
				goods.paramNm.add(para.getString("ParamName"));
				goods.paramAttr.add(para.getString("ParamValue"));
			}

			JSONArray Extras = jsonObject.getJSONArray("Extras");

			goods.setviceList = new ArrayList<GoodsService>();
			for (int j = 0; j < Extras.length(); j++) {
				JSONObject extrJson = Extras.getJSONObject(j);
				GoodsService serce = new GoodsService();
				serce.ExtraID = extrJson.getString("ExtraID");
				serce.Price = extrJson.getString("Price");
				serce.Title = extrJson.getString("Title");
				goods.setviceList.add(serce);
			}

			goodsList.add(goods);
		}
		return goodsList;
	}

	/**
	 * One Marker per element, built from the brand's ID, BrandName and BrandLogo.
	 */
	public List<Marker> parMark(JSONArray jsonArray) throws JSONException {
		List<Marker> goodsList = new ArrayList<Marker>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			Marker mark = new Marker();
			mark.id = jsonObject.getString("ID");
			mark.name = jsonObject.getString("BrandName");
			mark.img = "http://203.0.113.10:100" + jsonObject.getString("BrandLogo");
			goodsList.add(mark);
		}
		return goodsList;
	}

	/**
	 * One Store per element. Several fields are joined from two keys, and ServiceID is split into
	 * a list.
	 */
	public List<Store> parseStoreList(JSONArray jsonArray) throws JSONException {
		List<Store> storeList = new ArrayList<Store>();
		for (int i = 0; i < jsonArray.length(); i++) {
			Store store = new Store();
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			store.id = jsonObject.getString("ID");
			store.name = jsonObject.getString("Name");
			store.img = "http://203.0.113.10:100" + jsonObject.getString("Logo");
			store.img2 = "http://203.0.113.10:100" + jsonObject.getString("Banner");
			// Joins opening and closing times with " - ", so "08:00" and "20:00" give "08:00 -
			// 20:00".
			store.duration = jsonObject.getString("BusinessStart") + " - " + jsonObject.getString("BusinessEnd");
			store.tel = jsonObject.getString("Tel");
			store.lat = jsonObject.getString("Latitude");
			store.lon = jsonObject.getString("Longitude");
			// Region and street are joined with no separator between them.
			store.address = jsonObject.getString("RegionName") + jsonObject.getString("ShopAddress");
			store.star = jsonObject.getString("TotalCommonetScore");
			store.ordernum = jsonObject.getString("TradeCount");
			store.criNum = jsonObject.getString("TotalCommonetCount");

			// A value of "1,3" gives ["1", "3"]. An empty value gives a list with one empty
			// string, not an empty list, since String.split returns the whole input when there is
			// no match.
			String[] split = jsonObject.getString("ServiceID").split(",");
			store.serviceList = new ArrayList<String>();
			for (int j = 0; j < split.length; j++) {
				store.serviceList.add(split[j]);
			}

			storeList.add(store);
		}
		return storeList;
	}

	/**
	 * Reads every field with optString, so a missing key gives an empty string instead of
	 * throwing.
	 */
	public List<Critical> parseStoreCriList(JSONArray jsonArray) throws JSONException {
		List<Critical> criList = new ArrayList<Critical>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			Critical cri = new Critical();

			// If Avatar is missing, ava is just the host prefix with no path.
			cri.ava = "http://203.0.113.10:100" + jsonObject.optString("Avatar");
			cri.nickname = jsonObject.optString("NickName");
			cri.time = jsonObject.optString("AddTimes");
			cri.score = jsonObject.optString("Score");
			cri.content = jsonObject.optString("CommentDesc");
			criList.add(cri);
		}
		return criList;
	}

}
