/*
 * Shows the user's shopping cart and lets items be selected, deleted and sent on to order
 * creation. Each onResume drops the current list and fetches the cart again, and the parsed goods
 * are handed to CartListAdapter. Selection state is split: the select-all flag and the total text
 * live here, while the adapter holds the items and reports which are checked. The adapter is also
 * given this activity, and setAllCheck, notifyPrice and delete are public entry points that change
 * only the select-all icon, the total text or the adapter's items.
 */
package cn.melvirio.convenient2trip.activity;

import an.melvirio.appoaframework.utils.MyUtils;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.adapter.CartListAdapter;
import cn.melvirio.convenient2trip.bean.GoodsBean;
import cn.melvirio.convenient2trip.popwin.Sure2Delete;
import cn.melvirio.convenient2trip.protocol.MyProtocol;
import cn.melvirio.convenient2trip.utils.API;
import cn.melvirio.convenient2trip.utils.MyHttpUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCartListActivity extends an.melvirio.appoaframework.activity.BaseActivity implements View.OnClickListener {

	private ListView lv_cartlist;
	private TextView tv_delete;
	private TextView tv_commit2pay;
	private TextView tv_totalmoney;
	private CartListAdapter cartAdapter;
	private ImageView iv_check;
	/**
	 * Toggled locally by the select-all row and overwritten by setAllCheck.
	 */
	private boolean allChecked;// 控制全选状态的变量
	/**
	 * This stays null until a cart fetch succeeds, and becomes null again at each onResume; delete
	 * and select-all do nothing while it is null.
	 */
	public List<GoodsBean> parseGoodsList;

	@Override
	public void onCreateThisActivity() {
		setContentView(R.layout.activity_cartlist);
	}

	@Override
	public void initViews() {
		lv_cartlist = (ListView) findViewById(R.id.lv_cartlist);
		tv_delete = (TextView) findViewById(R.id.tv_delete);
		tv_delete.setOnClickListener(this);
		tv_commit2pay = (TextView) findViewById(R.id.tv_commit2pay);
		tv_commit2pay.setOnClickListener(this);
		tv_totalmoney = (TextView) findViewById(R.id.tv_totalmoney);
		cartAdapter = new CartListAdapter(mActivity, parseGoodsList, this);
		lv_cartlist.setAdapter(cartAdapter);
		iv_check = (ImageView) findViewById(R.id.iv_check);
		findViewById(R.id.ll_allcheck).setOnClickListener(this);
	}

	@Override
	public void initData() {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Clearing first means delete and select-all taps are ignored until the new response has
		// been parsed.
		parseGoodsList = null;
		getData();
	}

	/** 获取并解析购物车的数据 **/
	public void getData() {
		ShowDialog("获取购物车列表...");
		// The same request runs on every resume, so returning from order creation shows the cart
		// as the server now reports it.
		MyHttpUtils.request("http://203.0.113.10:100/api//cartlist", API.getUseridMap(),
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						dismissDialog();
						try {
							// Any res other than 1 is treated as an empty cart. A malformed body
							// only prints the stack trace, and because the dialog is already
							// dismissed the list on screen stays as it was.
							JSONObject jsonObject = new JSONObject(response);
							int res = jsonObject.getInt("res");
							if (res == 1) {
								JSONArray jsonArray = jsonObject
										.getJSONArray("data");
								parseGoodsList = MyProtocol.protocol()
										.parseCartGoodsList(jsonArray);
								initList();
							} else {
								// The goods of the last list leave the screen too.
								cartAdapter.setData(new ArrayList<GoodsBean>());
								MyUtils.showToast(mActivity, "购物车暂无商品。");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						dismissDialog();
						MyUtils.showToast(mActivity, "获取购物车列表失败，请检查网络");
					}
				});
	}

	/** 设置全选的控件 **/
	public void setAllCheck(boolean isAllCheck) {
		this.allChecked = isAllCheck;
		if (allChecked) {
			iv_check.setImageResource(R.drawable.checked);
		} else {
			iv_check.setImageResource(R.drawable.nocheck);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_delete:// 点击删除的按钮
			if (parseGoodsList != null) {
				new Sure2Delete(mActivity, this).show(view);
			}

			break;
		case R.id.ll_allcheck:// 点击全选的按钮
			if (parseGoodsList != null) {
				// Select-all applies to every item and recomputes the total from scratch. For
				// example, two units at Price "3.5" plus one unit at "10" give 2*3.5+1*10 = 17.0,
				// shown as ￥ 17.0. A Price that is not a number makes Float.parseFloat throw.
				allChecked = !allChecked;
				if (allChecked) {
					float totalPrice = 0;
					for (int i = 0; i < parseGoodsList.size(); i++) {
						parseGoodsList.get(i).selected = true;
						float addCartNum = parseGoodsList.get(i).addCartNum;
						totalPrice += addCartNum
								* Float.parseFloat(parseGoodsList.get(i).Price);
					}
					tv_totalmoney.setText("￥ " + totalPrice);
					iv_check.setImageResource(R.drawable.checked);
				} else {
					for (int i = 0; i < parseGoodsList.size(); i++) {
						parseGoodsList.get(i).selected = false;
					}
					tv_totalmoney.setText("￥ 0.0");
					iv_check.setImageResource(R.drawable.nocheck);
				}

				// The same list object is passed back so the adapter redraws with the new selected
				// flags.
				cartAdapter.setData(parseGoodsList);
				cartAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.tv_commit2pay:// 提交订单支付
			// The checked goods come from the adapter, not from allChecked, so items picked one by
			// one are sent as well.
			if (cartAdapter.getCheckGoods().size() == 0) {
				MyUtils.showToast(mActivity, "请先选择要支付的商品。");
			} else {
				List<GoodsBean> checkGoods = cartAdapter.getCheckGoods();
				// The cast needs the adapter's returned list to be Serializable at runtime;
				// otherwise it throws ClassCastException.
				startActivity(new Intent(mActivity, CreatOrder.class).putExtra(
						"goods", (Serializable) checkGoods));
			}

			break;

		default:
			break;
		}
	}

	/**
	 * 购物车列表初始化
	 */
	protected void initList() {
		cartAdapter.setData(parseGoodsList);
		cartAdapter.notifyDataSetChanged();
	}

	/** 显示总的价格 **/
	public void notifyPrice(float totalPrice) {
		// 0.001 is added before formatting, and a result starting with "." gets a leading zero, so
		// ".50" becomes "0.50".
		String get2Point = MyUtils.get2Point(totalPrice + 0.001);
		if (get2Point.startsWith(".")) {
			get2Point = "0" + get2Point;
		}
		tv_totalmoney.setText("￥" + get2Point);
	}

	/** 删除掉购物车中被选中商品 **/
	public void delete() {
		// Removing the selected items is left entirely to the adapter; this activity's list and
		// total are not touched here.
		cartAdapter.delete();
	}
}
