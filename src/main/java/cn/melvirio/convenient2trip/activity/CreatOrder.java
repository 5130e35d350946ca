/*
 * Builds and submits an order from the goods list passed in the starting Intent. On creation it
 * adds up item counts, goods prices and per-item service prices to get `totalprice`, and fills the
 * summary labels. `initData` then fetches the user's point balance into `score` and attaches a
 * watcher that takes typed points off the amount due. Clicks open the contact, store and
 * goods-list screens or a payment popup. Submitting first checks the contact details, the points
 * and the store, then posts the order; for any payment mode other than "0" it moves on to the
 * payment screen.
 */
package cn.melvirio.convenient2trip.activity;

import an.melvirio.appoaframework.utils.MyUtils;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.application.MyApplication;
import cn.melvirio.convenient2trip.bean.GoodsBean;
import cn.melvirio.convenient2trip.bean.PayGoods;
import cn.melvirio.convenient2trip.popwin.SelectPayPop;
import cn.melvirio.convenient2trip.utils.API;
import cn.melvirio.convenient2trip.utils.AtyUtils;
import cn.melvirio.convenient2trip.utils.MyHttpUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CreatOrder extends an.melvirio.appoaframework.activity.BaseActivity implements View.OnClickListener {
	private MyApplication application;
	/**
	 * Cart lines from the Intent extra "goods"; the code below reads index 0 without a check, so
	 * the list must hold at least one item.
	 */
	private List<GoodsBean> goods;
	private LinearLayout ll_selectnametel;
	private LinearLayout ll_selectstore;
	private SelectPayPop payPop;
	/**
	 * Payment-mode code returned by the popup; it stays null until the user picks one, and
	 * submitting is refused until then.
	 */
	private String paySs;
	/**
	 * Goods total plus service total, computed once in onCreateThisActivity and used by the points
	 * watcher to recompute the amount due.
	 */
	private float totalprice;
	private EditText tv_bouns;
	private TextView tv_bounspay;
	private TextView tv_name;
	private TextView tv_needpay;
	private TextView tv_pay_type;
	private TextView tv_storename;
	private TextView tv_tel;
	/**
	 * Point balance as text; it stays "0" until the account request succeeds, so before that any
	 * positive point entry is rejected at submit.
	 */
	private String score = "0";

	@Override
	public void onCreateThisActivity() {
		application = (MyApplication) getApplication();
		setContentView(R.layout.activity_creatorder);
		goods = (List<GoodsBean>) getIntent().getSerializableExtra("goods");

		this.tv_pay_type = ((TextView) findViewById(R.id.tv_pay_type));// 选择的支付方式
		this.tv_name = ((TextView) findViewById(R.id.tv_name));// 联系人
		this.tv_tel = ((TextView) findViewById(R.id.tv_tel));// 电话
		tv_bouns = (EditText) findViewById(R.id.tv_bouns);// 选择的积分
		TextView tv_goodsmoney = (TextView) findViewById(R.id.tv_goodsmoney);// 商品金额
		TextView tv_buildmoney = (TextView) findViewById(R.id.tv_buildmoney);// 安装费
		tv_bounspay = (TextView) findViewById(R.id.tv_bounspay);// 积分抵扣
		TextView tv_shouldpay = (TextView) findViewById(R.id.tv_shouldpay);// 应收款
		tv_needpay = (TextView) findViewById(R.id.tv_needpay);// 待支付

		tv_storename = (TextView) findViewById(R.id.tv_storename);

		findViewById(R.id.ll_pay_type).setOnClickListener(this);
		findViewById(R.id.tv_commitorder).setOnClickListener(this);
		findViewById(R.id.ll_selectnametel).setOnClickListener(this);
		findViewById(R.id.ll_selectstore).setOnClickListener(this);
		findViewById(R.id.ll_goodslist).setOnClickListener(this);

		TextView tv_goodsandservie = (TextView) findViewById(R.id.tv_goodsandservie);
		int goodsnum = 0;
		int servicenum = 0;
		float goodsTotalPrice = 0.0f;
		float serviceTotalPrice = 0.0f;
		// Example: item A with addCartNum 2, price "10" and services "3","2", plus item B with
		// addCartNum 1, price "5" and no services, gives 3 goods, 4 services, goods 25, services
		// 10.
		for (int i = 0; i < goods.size(); i++) {
			GoodsBean goodsBean = goods.get(i);
			goodsnum += goodsBean.addCartNum;
			servicenum += (goodsBean.addCartNum * goodsBean.setviceList
					.size());// 所有服务数量
			// Service prices of one unit; multiplied by the unit count below, so each unit is
			// charged every listed service.
			float danSer = 0;// 单个商品的服务价格
			for (int j = 0; j < goodsBean.setviceList.size(); j++) {
				danSer += Float.parseFloat(goodsBean.setviceList.get(j).Price);
			}
			goodsTotalPrice += (goodsBean.addCartNum * Float
					.parseFloat(goodsBean.Price));
			serviceTotalPrice += (goodsBean.addCartNum * danSer);
		}
		// With the example above this is 35, shown both as amount receivable and as amount still
		// to pay until points are entered.
		totalprice = goodsTotalPrice + serviceTotalPrice;
		tv_goodsandservie.setText(goodsnum + "件商品，" + servicenum + "项服务");

		ImageView iv_goodsImg1 = (ImageView) findViewById(R.id.iv_goodsImg1);
		ImageView iv_goodsImg2 = (ImageView) findViewById(R.id.iv_goodsImg2);

		// Only the first two items get thumbnails; with one item the second image is hidden but
		// keeps its space.
		ImageLoader.getInstance().displayImage(goods.get(0).Pic, iv_goodsImg1);
		if (goods.size() > 1) {
			ImageLoader.getInstance().displayImage(goods.get(1).Pic,
					iv_goodsImg2);
		} else {
			iv_goodsImg2.setVisibility(View.INVISIBLE);
		}

		tv_goodsmoney.setText("￥ "
				+ MyUtils.get2Point(goodsTotalPrice + 0.001));
		tv_buildmoney.setText("￥ "
				+ MyUtils.get2Point(serviceTotalPrice + 0.001));
		tv_shouldpay.setText("￥ " + MyUtils.get2Point(totalprice + 0.001));// 应该支付
		tv_needpay.setText("￥ " + MyUtils.get2Point(totalprice + 0.001));// 需要支付
	}

	/**
	 * Joins the unit counts with commas in list order, e.g. "2,1"; the server pairs them by
	 * position with the ids from getGoodsIds, so both must walk the same list.
	 */
	private String getGoodsBuyNum() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < goods.size(); i++) {
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(goods.get(i).addCartNum);
		}
		return sb.toString();
	}

	/**
	 * Joins the goods ids in the same order as getGoodsBuyNum, e.g. "7,9" for the counts "2,1".
	 */
	private String getGoodsIds() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < goods.size(); i++) {
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(goods.get(i).GoodsID);
		}
		return sb.toString();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on every resume so a contact edited on the name/phone screen shows up when the
		// user returns.
		String tel = MyApplication.sp.getString("tel", "");
		String name = MyApplication.sp.getString("name", "");
		tv_name.setText("联系人：" + name);
		tv_tel.setText("电话：" + tel);

		// The store choice lives on the application object; an empty id shows a blank name, and
		// commitOrder will then refuse to submit.
		if (!TextUtils.isEmpty(application.selectStoreid)) {
			tv_storename.setText(application.selectStorename);
		} else {
			tv_storename.setText("");
		}
	}

	@Override
	public void initViews() {

	}

	@Override
	public void initData() {
		// The points field only becomes live after this request succeeds, because the text watcher
		// is attached inside its response handler.
		getUserAccount();
	}

	/**
	 * 获取积分
	 */
	private void getUserAccount() {
		String url = "http://203.0.113.1:100/api//getuserinfo";
		MyHttpUtils.request(url, API.getUseridMap(),
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						System.out.println("用户个人信息：：" + response);
						try {
							JSONObject jsonObject = new JSONObject(response);
							// Only res == 1 is success; the balance is taken from the first
							// element of the data array.
							if (jsonObject.getInt("res") == 1) {
								JSONObject data = jsonObject
										.getJSONArray("data").getJSONObject(0);
								score = data.getString("Score");
								tv_bouns.setHint("共有" + score + "积分");

								// Each typed change recomputes the points deduction and the amount
								// due from totalprice; one point counts as one unit of currency
								// here.
								tv_bouns.addTextChangedListener(new TextWatcher() {

									@Override
									public void onTextChanged(CharSequence s,
											int start, int before, int count) {
										// An empty field resets the deduction to zero and the
										// amount due to the full total.
										String text = tv_bouns.getText()
												.toString().trim();
										// 清空输入时不抵扣积分
										if (TextUtils.isEmpty(text)) {
											tv_bounspay.setText("-￥ 0");
											tv_needpay.setText("￥ "
													+ MyUtils.get2Point(totalprice + 0.001));
											return;
										}
										float editSc = Float
												.parseFloat(text);
										// Entering more than the balance, e.g. 500 with score
										// "300", replaces the text with "300"; that setText fires
										// this watcher again, which then takes the else branch and
										// shows a deduction of 300.
										if (editSc > Float.parseFloat(score)) {
											tv_bouns.setText(score);
										} else {
											if (editSc <= Float
													.parseFloat(score)) {
												tv_bounspay.setText("-￥ " + text);
												tv_needpay.setText("￥ "
														+ MyUtils
																.get2Point(totalprice
																		- Float
																				.parseFloat(text)
																		+ 0.001));
											}
										}
									}

									@Override
									public void beforeTextChanged(
											CharSequence s, int start,
											int count, int after) {

									}

									@Override
									public void afterTextChanged(Editable s) {

									}
								});

							} else {
								MyUtils.showToast(mActivity, "获取账户信息失败，暂无法使用积分抵扣");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						MyUtils.showToast(mActivity, "获取账户信息失败，暂无法使用积分抵扣");
					}
				});
	}

	/**
	 * Routes the five clickable areas registered in onCreateThisActivity.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_selectnametel:
			startNewActivity(new Intent(mActivity,
					SetNameAndMobileActivity.class));
			break;
		case R.id.ll_selectstore:
			startNewActivity(new Intent(mActivity, StoreListActivity2.class));
			break;
		case R.id.ll_goodslist:
			startNewActivity(new Intent(mActivity, OrderGoodsListActivity.class)
					.putExtra("data", (Serializable) goods));
			break;
		case R.id.ll_pay_type:
			payPop = new SelectPayPop(mActivity);
			payPop.show(v);
			// The listener is set after show(), on a new popup each click; the chosen code is kept
			// in paySs for submission.
			payPop.setOnGetPayTypeListener(new SelectPayPop.OnGetPayTypeListener() {

				@Override
				public void onGetPayType(String payS) {
					paySs = payS;
					// Codes 0 to 3 map to the four payment labels; any other code is stored but
					// leaves the label unchanged.
					switch (Integer.parseInt(payS)) {
					case 0:
						tv_pay_type.setText("到店支付");
						break;
					case 1:
						tv_pay_type.setText("余额支付");
						break;
					case 2:
						tv_pay_type.setText("支付宝支付");
						break;
					case 3:
						tv_pay_type.setText("微信支付");
						break;
					}

				}
			});
			break;
		case R.id.tv_commitorder:
			// Submission is blocked until a payment mode has been chosen.
			if (!TextUtils.isEmpty(paySs)) {
				commitOrder(paySs);
			} else {
				AtyUtils.showShort(mActivity, "请选择支付方式", false);
			}
			break;
		}
	}

	/**
	 * 提交订单
	 */
	public void commitOrder(final String payAway) {
		String name = MyApplication.sp.getString("name", "");
		String tel = MyApplication.sp.getString("tel", "");
		// Checks run in a fixed order: contact name and phone, then points against the balance,
		// then the store; the first failure shows a toast and nothing is sent.
		if (!TextUtils.isEmpty(name) && (!TextUtils.isEmpty(tel))) {
			String bouns = tv_bouns.getText().toString().trim();

			// An empty field or any zero form such as "0.0" is sent as "0".
			if (TextUtils.isEmpty(bouns)) {
				bouns = "0";
			} else {
				if (Float.parseFloat(bouns) == 0f) {
					bouns = "0";
				}
			}
			float parseFloat = Float.parseFloat(score);
			// This re-checks the balance because the watcher may never have been attached, e.g.
			// when the account request failed.
			if (Float.parseFloat(bouns) > parseFloat) {
				MyUtils.showToast(mActivity, "当前账户积分为：" + score);
			} else {
				if (TextUtils.isEmpty(application.selectStoreid)) {
					MyUtils.showToast(mActivity, "请选择服务店铺");
				} else {
					String url = "http://203.0.113.1:100/api//orderadd";
					// The request carries the user map plus shop, contact, the parallel id and
					// count lists, points and payment mode.
					Map<String, String> params = API.getUseridMap();
					params.put("shopid", application.selectStoreid);
					params.put("contactpeople", name);
					params.put("contactphone", tel);
					params.put("goodsidlist", getGoodsIds());
					params.put("goodscountlist", getGoodsBuyNum());
					params.put("score", bouns);

					ShowDialog("订单提交中....");
					System.out.println("商品id：" + getGoodsIds());
					System.out.println();
					params.put("payway", payAway);
					MyHttpUtils.request(url, params,
							new Response.Listener<String>() {

								@Override
								public void onResponse(String response) {
									Log.i("提交订单", response);
									System.out.println(response);
									// The progress dialog is closed before parsing, so it is gone
									// even if parsing throws.
									dismissDialog();
									try {
										JSONObject jsonObject = new JSONObject(
												response);
										if (jsonObject.getInt("res") == 1) {
											// Mode "0" means pay at the store: the order only
											// needs confirming, so no payment screen is opened.
											if (payAway.equals("0")) {
												MyUtils.showToast(mActivity,
														"订单生成成功，请到店安装并付款。");
											} else {
												MyUtils.showToast(mActivity,
														"订单生成成功。");
												JSONObject object = jsonObject
														.getJSONObject("data");
												String orderid = object
														.getString("OrderNumber");
												String money = object
														.getDouble("PayAmount")
														+ "";
												String order_id = object
														.getInt("ID") + "";
												// The whole response is parsed again into PayGoods,
												// and its data is handed to the payment screen.
												AtyUtils.goIntentAty(mActivity,
														PayGoodsActivity.class,
														"PayGoods",
														JSON.parseObject(
																response,
																PayGoods.class).data);
											}

											// This screen closes after any successful order,
											// whatever the payment mode.
											finish();
										} else {
											// On a failure code the server's own msg is shown, and
											// the screen stays open so the user can retry.
											MyUtils.showToast(mActivity,
													jsonObject.getString("msg"));
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}, new Response.ErrorListener() {

								@Override
								public void onErrorResponse(VolleyError error) {
									// On a network failure the dialog is closed and a toast asks
									// the user to check the connection; the entered data stays on
									// screen.
									dismissDialog();
									MyUtils.showToast(mActivity,
											"订单提交失败，请检查网络");
								}
							});
				}
			}

		} else {
			MyUtils.showToast(mActivity, "请填写收货人联系方式");
		}
	}
}
