/*
 * Lets the user pick a car brand and then a model (and optionally a color), and hands the choice
 * back to the calling screen as a result. A header grid of recommended brands is loaded once, when
 * onCreateThisActivity builds the header. The full brand list, grouped by letter, is fetched on
 * every onResume, turned into CarMarker objects by parseArray and bound by initList. A tap in
 * either the grid or the list stores that brand's id, name and logo in fields and opens
 * PopChooseCar with its models. The popup callback then combines those fields with the chosen
 * model and color and finishes.
 */
package cn.melvirio.convenient2trip.activity;

import an.melvirio.appoaframework.utils.MyUtils;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.adapter.HotCarAdapter;
import cn.melvirio.convenient2trip.adapter.SortAdapter;
import cn.melvirio.convenient2trip.application.MyApplication;
import cn.melvirio.convenient2trip.bean.CarCate;
import cn.melvirio.convenient2trip.bean.CarMarker;
import cn.melvirio.convenient2trip.bean.HotCar;
import cn.melvirio.convenient2trip.city.SideBar;
import cn.melvirio.convenient2trip.popwin.PopChooseCar;
import cn.melvirio.convenient2trip.utils.API;
import cn.melvirio.convenient2trip.utils.AtyUtils;
import cn.melvirio.convenient2trip.utils.MyHttpUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.android.common.logging.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactsListActivity extends an.melvirio.appoaframework.activity.BaseActivity implements View.OnClickListener {

	private ListView lv_content;
	private TextView tv_title;
	List<CarMarker> contactList;
	private SortAdapter adapter;
	private SideBar sideBar;
	/**
	 * parseArray reads these keys in this order and calls getJSONArray for each one, so a response
	 * missing any letter throws JSONException and no list is built.
	 */
	private String[]zimuArr={"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
	private View view_line;
	private PopChooseCar popChooseCar;
	/**
	 * brandid, brandname and brandPic hold the last tapped brand. They are set before
	 * popChooseCar.show and read later by the popup callback.
	 */
	private int brandid;
	private String brandname;
	private String brandPic;
	private boolean isShowColor;
	private GridView gv_hot_car;
	private List<HotCar.DataBean> listHotcar;


	@Override
	public void onCreateThisActivity() {
		setContentView(R.layout.activity_contactlist);
		// Defaults to true when the caller omits the extra. It is passed to every popup show.
		isShowColor = getIntent().getBooleanExtra("isShowColor", true);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("选择车辆品牌");
		lv_content = (ListView) findViewById(R.id.lv_citys);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		RelativeLayout.LayoutParams pa = (RelativeLayout.LayoutParams) sideBar.getLayoutParams();
		// Sizes the sidebar to 80% of the window height.
		pa.height = (int) (MyUtils.getWindowHeight(mActivity) * 0.8);
		sideBar.setLayoutParams(pa);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// Until the first list response arrives, contactList and adapter are unset, so
				// touches on the sidebar are ignored.
				if (contactList == null || contactList.size() == 0) return;
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					// Adds 1 because the hot-brand header takes list row 0. For example, adapter
					// position 3 becomes list row 4. A result of -1 is skipped.
					lv_content.setSelection(position + 1);
				}
			}
		});
		view_line = findViewById(R.id.view_line);
		popChooseCar = new PopChooseCar(mActivity);
		popChooseCar.setOnChooseCarListener(new PopChooseCar.OnChooseCarListener() {
			@Override
			public void onChooseCar(int sid, String serieName, int cid, String colorName) {
				Intent data = new Intent();
				data.putExtra("brandid", brandid);
				data.putExtra("modelid", sid);
				data.putExtra("colorid", cid);


				data.putExtra("brandname", brandname);
				data.putExtra("modelname", serieName);
				data.putExtra("colorname", colorName);
				data.putExtra("img", brandPic);
				// The result is set before finish so the caller receives these extras.
				setResult(RESULT_OK, data);
				finish();
			}
		});
		// The header is added before initList sets the adapter, which shifts every list position
		// by one.
		lv_content.addHeaderView(hotCarView());
	}

	@Override
	public void initViews() {


	}

	private View hotCarView() {
		View view = LayoutInflater.from(mActivity).inflate(R.layout.item_hot_car, null);
		gv_hot_car = (GridView) view.findViewById(R.id.gv_hot_car);
		// Without a connection, setNetworkMethod is called and the grid gets no adapter.
		if (AtyUtils.isConn(mActivity)) {
			MyHttpUtils.request("http://203.0.113.1:100/api/reccarbrandlist", API.getUseridMap(), new Response.Listener<String>() {
				@Override
				public void onResponse(String result) {
					AtyUtils.i("热门汽车品牌-->", result);
					HotCar hotCar = JSON.parseObject(result, HotCar.class);
					// The grid is filled only when res is 1. The error listener is empty, so a
					// failed request leaves the grid blank without notice.
					if (hotCar.getRes() == 1) {
						listHotcar = hotCar.getData();
						gv_hot_car.setAdapter(new HotCarAdapter(mActivity, listHotcar));
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
				}
			});
		} else {
			AtyUtils.setNetworkMethod(mActivity);
		}

		gv_hot_car.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Guards against taps made before the hot-brand response has filled listHotcar.
				if (listHotcar != null && listHotcar.size() > 0) {

					HotCar.DataBean data = listHotcar.get(position);

					brandid = data.getID();
					brandname = data.getBrandName();
					// The logo path from the response is prefixed with the server root, matching
					// how parseArray builds CarMarker.logo.
					brandPic = "http://203.0.113.1:100"+data.getLogo();



					List<CarCate> cateList = new ArrayList<CarCate>();

					// Model entries are converted to CarCate with the numeric id turned into a
					// string. If ds is empty, the popup receives an empty list.
					List<HotCar.DataBean.ModelListBean.DsBean> ds = data.getModelList().getDs();
					if (ds != null && ds.size() > 0) {
						for (int i = 0; i < ds.size(); i++) {
							HotCar.DataBean.ModelListBean.DsBean dsBean = ds.get(i);
							CarCate cate = new CarCate();
							cate.id = dsBean.getID() + "";
							cate.name = dsBean.getModelName();
							cateList.add(cate);
						}
					}
					popChooseCar.show(tv_title, cateList, isShowColor);
				}
			}
		});


		return view;
	}

	//解析字母开头的汽车品牌

	protected void parseArray(JSONObject jsonObj) throws JSONException {
		// The list is rebuilt from scratch on each call, so a repeated onResume response replaces
		// the old entries instead of adding to them.
		contactList = new ArrayList<CarMarker>();
		for (int i = 0; i < zimuArr.length; i++) {
			JSONArray jsonArray = jsonObj.getJSONArray(zimuArr[i]);
			if (jsonArray.length() == 0) {
				continue;
			}
			for (int j = 0; j < jsonArray.length(); j++) {
				JSONObject danObj = jsonArray.getJSONObject(j);
				CarMarker mark = new CarMarker();
				mark.id = danObj.getString("ID");
				mark.name = danObj.getString("BrandName");
				mark.logo = "http://203.0.113.1:100" + danObj.getString("Logo");
				// firstN comes from the response key, not from the brand name.
				mark.firstN = zimuArr[i];
				JSONArray jsonArray2 = danObj.getJSONArray("CarModel");
				// A brand with no CarModel entries gets no cateList assigned here.
				if (jsonArray2.length() > 0) {
					mark.cateList = new ArrayList<CarCate>();
					for (int k = 0; k < jsonArray2.length(); k++) {
						CarCate cae = new CarCate();
						JSONObject jsonObject = jsonArray2.getJSONObject(k);
						cae.id = jsonObject.getString("ID");
						cae.name = jsonObject.getString("ModelName");
						mark.cateList.add(cae);
					}

				}


				contactList.add(mark);
			}
		}
		// Each parse creates a new SortAdapter and a new click listener.
		initList();

	}

	private void initList() {
		adapter = new SortAdapter(mActivity, contactList);
		lv_content.setAdapter(adapter);
		lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Subtracts 1 to undo the header offset: list row 4 maps to contactList index 3.
				CarMarker carMarker = contactList.get(position - 1);
				// The string id is parsed back to int because the result extra "brandid" is an
				// int.
				brandid = Integer.parseInt(carMarker.id);
				brandname = carMarker.name;
				brandPic = carMarker.logo;
				popChooseCar.show(view_line, carMarker.cateList, isShowColor);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including returns from other screens, so the brand list is
		// refetched each time.
		getContactList();
	}
	//获取汽车品牌列表
	private void getContactList() {
		MyHttpUtils.request("http://203.0.113.1:100/api//carbrandlist", API.getUseridMap(), new Response.Listener<String>() {
			@Override
			public void onResponse(String result) {
				System.out.println(result);
				Log.i("汽车品牌列表", result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					// A res of 1 means success. Otherwise the server's msg is shown as a toast.
					// Malformed JSON is only printed to the stack trace.
					if (jsonObject.getInt("res") == 1) {
						JSONObject jsonArray = jsonObject.getJSONObject("data");
						parseArray(jsonArray);
					} else {
						MyUtils.showToast(mActivity, jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				MyUtils.showToast(mActivity, "获取车辆品牌列表失败，请检查网络");
			}
		});
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Stores the brand name and id in MyApplication's static fields and in preferences. commit
	 * writes synchronously, and finish is called without setting a result.
	 */
	public void setId(String ccname,String cctx){



		MyApplication.carMark = ccname;
		MyApplication.carMarkId = cctx;
		MyApplication.sp.edit().putString("carmark_name",ccname).putString("carmark_id",cctx).commit();
		finish();
	}
}
