/*
 * Shows one goods item handed over in the intent: the serialized GoodsBean fills the image pager,
 * titles, price and parameter list, while the id extra picks the detail page loaded into a
 * WebView. Tapping the two tab labels switches between that web page and the parameter list. The
 * quantity lives only as text in tv_count; minus and plus rewrite it, and buy posts it to the
 * cart-add endpoint. cartCount is shared by both network callbacks: initData totals the user's
 * cart, and cartAdd adds to that total on success. Both then refresh the badge, which is hidden at
 * zero.
 */
package cn.melvirio.convenient2trip.activity;

import an.melvirio.appoaframework.utils.MyUtils;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.adapter.AdPageAdapter2;
import cn.melvirio.convenient2trip.adapter.ParamsAdapter;
import cn.melvirio.convenient2trip.bean.GoodsBean;
import cn.melvirio.convenient2trip.protocol.MyProtocol;
import cn.melvirio.convenient2trip.utils.API;
import cn.melvirio.convenient2trip.utils.MyHttpUtils;
import cn.melvirio.convenient2trip.weight.RollViewPager3_4;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetailsActivity extends an.melvirio.appoaframework.activity.BaseActivity implements View.OnClickListener {
	
	private RollViewPager3_4 vp_imgs;
	private LinearLayout ll_poinnsty;
	private TextView tv_goodsname;
	private TextView tv_secondtitle;
	private TextView tv_price;
	private TextView tv_count;
	private TextView tv_oval_sendcount;
	private TextView tv_goodsdetails;
	private TextView tv_goodsattr;
	private WebView web_1;
	private ListView lv_textparams;

	private String id;
	/**
	 * Read from the "data" extra and dereferenced at once, so the caller must always supply it.
	 */
	private GoodsBean goods;

	/**
	 * Running cart total shown in tv_oval_sendcount, raised by the cart-list response and by each
	 * successful add.
	 */
	private int cartCount = 0;
	
	@Override
	public void onCreateThisActivity() {
		setContentView(R.layout.activity_goodsdetail);
		Intent intent = getIntent();
		// Used only to build the web detail URL; the cart request sends goods.id instead.
		id = intent.getStringExtra("id");
		goods = (GoodsBean) intent.getSerializableExtra("data");
		System.out.println(goods.toString());
		vp_imgs = (RollViewPager3_4) findViewById(R.id.vp_imgs);
		ll_poinnsty = (LinearLayout) findViewById(R.id.ll_poinnsty);
		tv_goodsname = (TextView) findViewById(R.id.tv_goodsname);
		tv_secondtitle = (TextView) findViewById(R.id.tv_secondtitle);
		tv_price = (TextView)findViewById(R.id.tv_price);
		tv_count = (TextView) findViewById(R.id.tv_count);
		findViewById(R.id.iv_jian).setOnClickListener(this);
		findViewById(R.id.iv_jia).setOnClickListener(this);
		tv_oval_sendcount = (TextView) findViewById(R.id.tv_oval_sendcount);
		tv_goodsdetails = (TextView) findViewById(R.id.tv_goodsdetails);
		tv_goodsattr = (TextView) findViewById(R.id.tv_goodsattr);
		tv_goodsdetails.setOnClickListener(this);
		tv_goodsattr.setOnClickListener(this);
		findViewById(R.id.rl_tocart).setOnClickListener(this);
		web_1 = (WebView) findViewById(R.id.web_1);
		lv_textparams = (ListView) findViewById(R.id.lv_textparams);
		
		TextView tv_buy = (TextView) findViewById(R.id.tv_buy);
		tv_buy.setOnClickListener(this);
		// Links tapped inside the page load in this same WebView instead of leaving the activity.
		web_1.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);// 使用当前WebView处理跳转
				return true;// true表示此事件在此处被处理，不需要再广播
			}
		});
		WebSettings webSettings = web_1.getSettings();
		//关闭缓存
		web_1.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBlockNetworkImage(false);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowFileAccess(false);		
		webSettings.setBuiltInZoomControls(true);
		web_1.loadUrl("http://203.0.113.10:100/wap/goodsinfo.aspx?id=" + id);
		
		// Runs last because it writes into the views looked up above.
		setData();
	}

	private void setData() {
		// The dot count and the adapter both come from PicList, so there is one indicator dot per
		// picture.
		vp_imgs.initPointList(goods.PicList.size(), ll_poinnsty);
		vp_imgs.setMyAdapter(new AdPageAdapter2(mActivity, goods.PicList));
		tv_goodsname.setText(goods.name);
		tv_secondtitle.setText(goods.SubHead);
		// Price is shown with a yuan prefix; the same string is parsed as a float in onClick, so
		// it must be numeric text.
		tv_price.setText("￥ "+goods.Price);
		lv_textparams.setAdapter(new ParamsAdapter(mActivity,goods.paramNm, goods.paramAttr));
	}
	

	@Override
	public void initViews() {
	}

	@Override
	public void initData() {
		ShowDialog("数据初始化...");
		Map<String, String> map = API.getUseridMap();
		MyHttpUtils.request("http://203.0.113.10:100/api//cartlist", map, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				dismissDialog();
				try {
					JSONObject object = new JSONObject(response);
					// Only res == 1 updates the badge; any other value is ignored and JSON errors
					// are only printed.
					if (object.getInt("res") == 1) {
						JSONArray array = object.getJSONArray("data");
						List<GoodsBean> parseGoodsList = MyProtocol.protocol().parseCartGoodsList(array);
						// Sums the per-item quantities, e.g. two cart entries with addCartNum 2
						// and 3 give a badge of 5.
						for (int i = 0; i < parseGoodsList.size(); i++) {
							GoodsBean goods = parseGoodsList.get(i);
							cartCount = cartCount + goods.addCartNum;
						}
						tv_oval_sendcount.setText(cartCount + "");
						if (cartCount == 0) {
							tv_oval_sendcount.setVisibility(View.GONE);
						} else {
							tv_oval_sendcount.setVisibility(View.VISIBLE);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				dismissDialog();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The quantity is read back from the displayed text on every click; it must be an integer
		// or parseInt throws NumberFormatException.
		String count = tv_count.getText().toString().trim();
		int goodsN = Integer.parseInt(count);
		float allPrice = 0;
		switch (v.getId()) {
		case R.id.iv_jian:// 减法
			// Keeps the quantity at one or more: 3 becomes 2, but 1 stays 1.
			if (goodsN != 1) {
				goodsN--;
				tv_count.setText(goodsN + "");
				allPrice = goodsN * Float.parseFloat(goods.Price);
			}
			break;
		case R.id.iv_jia://加法
			goodsN++;
			tv_count.setText(goodsN + "");
			allPrice = goodsN * Float.parseFloat(goods.Price);
			break;
		// The two tabs are exclusive: one content view is shown and its label turns blue, while
		// the other is hidden and turns grey.
		case R.id.tv_goodsdetails://商品详情
			web_1.setVisibility(View.VISIBLE);
			lv_textparams.setVisibility(View.GONE);
			tv_goodsdetails.setTextColor(getResources().getColor(R.color.appstyle_blue));
			tv_goodsattr.setTextColor(Color.parseColor("#434343"));
			break;
		case R.id.tv_goodsattr://商品参数
			web_1.setVisibility(View.GONE);
			lv_textparams.setVisibility(View.VISIBLE);
			tv_goodsattr.setTextColor(getResources().getColor(R.color.appstyle_blue));
			tv_goodsdetails.setTextColor(Color.parseColor("#434343"));
			break;
		case R.id.rl_tocart://购物车
			startNewActivity(MyCartListActivity.class);
			break;
		case R.id.tv_buy:
			// Sends the quantity exactly as currently displayed.
			cartAdd(tv_count.getText().toString().trim());
			break;
		}
	}

	
	
	/**
	 * goodsCount goes to the server as text and is parsed again on success to raise the badge,
	 * e.g. a badge of 5 plus a count of 3 shows 8.
	 */
	private void cartAdd(final String goodsCount) {
		Map<String, String> map = API.getUseridMap();
		map.put("goodsid", goods.id);
		map.put("goodscount", goodsCount);
		ShowDialog("加入购物车...");
		MyHttpUtils.request("http://203.0.113.10:100/api//cartadd", map, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				dismissDialog();
				try {
					JSONObject object = new JSONObject(response);
					if (object.getInt("res") == 1) {
						MyUtils.showToast(mActivity, "购物车添加成功");
						int count = Integer.parseInt(goodsCount);
						cartCount = cartCount + count;
						if (cartCount == 0) {
							tv_oval_sendcount.setVisibility(View.GONE);
						} else {
							tv_oval_sendcount.setVisibility(View.VISIBLE);
						}
						tv_oval_sendcount.setText(cartCount + "");
					}else{
						// On a refusal the server's own msg is shown and the badge is left alone.
						MyUtils.showToast(mActivity, object.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Transport failures show a network toast rather than a server message.
				MyUtils.showToast(mActivity, "购物车添加失败，请检查网络");
				dismissDialog();
			}
		});
	}
}
