/*
 * Collects a vehicle's details for registering as a car owner. The plate province is picked from a
 * popup list, brand, model and colour come back from ContactsListActivity, and the rest of the
 * plate number is typed in. The province popup pw_area is built in initCategotyView and shown
 * beside tv_paixu, and the chosen province is read back from tv_paixu's text on submit. Tapping
 * bt_car checks those inputs, forwards everything to CarMsgActivity and finishes. The vehicle IDs
 * and names from the picker are kept in fields and are also saved as carmark_id in shared
 * preferences.
 */
package cn.melvirio.convenient2trip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.adapter.FilterListAdapter;
import cn.melvirio.convenient2trip.application.MyApplication;
import cn.melvirio.convenient2trip.utils.AtyUtils;
import cn.melvirio.convenient2trip.utils.Utils;

public class TChengWeiActivity extends BaseActivity implements
		View.OnClickListener
{
	static final String TAG = TChengWeiActivity.class.getName();

	TextView tv_title;
	Button bt_car;
	String Sex;
	String UserGender;
	LayoutInflater inflater;

	FilterListAdapter categoryAdapter;
	int category = 0;

	int use;
	RelativeLayout rl_carpp;

	int manQQ;
	String UserIcon;

	String serName;

	String Gender = "m";
	int month = 0;

	TextView tv_paixu; // 车牌省份
	TextView tv_car;
	/**
	 * The brand, model and colour fields are filled only by onActivityResult for request code 8.
	 * Until then they are null and are forwarded as null extras.
	 */
	private String brandid;
	private String modelid;
	private String colorid;
	private String brandname;
	private String modelname;
	private String colorname;
	int type = 1;
	private PopupWindow pw;
	/**
	 * pw_area is created twice. initCategotyView replaces the content-less window made in initView
	 * with one that holds the province list.
	 */
	private PopupWindow pw_area; // 车牌号码
	private View layout;
	String UserId;
	String Token;
	String WXToken;

	int DENGLU = 0;
	/**
	 * 输入当前的车牌号码
	 */
	EditText ed_carnumber;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tcars);
		// 弹出键盘时平移窗口内容
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		inflater = LayoutInflater.from(this);
		// initView must run after setContentView, because it looks up views in that layout. The
		// inflater must also be set first, since initCategotyView uses it.
		initView();

	}

	private void initView() {
		initBack();
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("添加成为车主");

		tv_paixu = (TextView) findViewById(R.id.tv_paixu);
		tv_paixu.setOnClickListener(this);

		tv_car = (TextView) findViewById(R.id.tv_car);
		ed_carnumber = (EditText) findViewById(R.id.ed_carnumber);
		rl_carpp = (RelativeLayout) findViewById(R.id.rl_carpp);

		findViewById(R.id.rl_carpp).setOnClickListener(this);

		findViewById(R.id.bt_car).setOnClickListener(this);

		findViewById(R.id.iv_goback).setOnClickListener(this);

		// This window has no content yet; initCategotyView, called below, assigns pw_area again
		// with the inflated list view.
		pw_area = new PopupWindow(layout, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		initCategotyView();
	}

	// 车辆信息的返回
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Request code 8 matches the startActivityForResult call made when the rl_carpp row is
			// tapped.
			case 8:
				if (data != null) {
					// The IDs arrive as ints and are turned into strings, and a missing extra
					// gives 0. For example, brandid 12 and modelid 3 produce carMarkId "12_3".
					brandid = data.getIntExtra("brandid", 0) + "";
					modelid = data.getIntExtra("modelid", 0) + "";
					colorid = data.getIntExtra("colorid", 0) + "";
					brandname = data.getStringExtra("brandname");
					modelname = data.getStringExtra("modelname");
					colorname = data.getStringExtra("colorname");

					MyApplication.carMarkId = brandid + "_" + modelid;
					MyApplication.sp.edit()
							.putString("carmark_id", MyApplication.carMarkId)
							.commit();

					// Brand and model are separated by a space but colour is appended directly, so
					// brand "X", model "Y" and colour "Z" display as "X YZ".
					tv_car.setText(brandname + " " + modelname + colorname);
				}

				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	String info;

	// 省份的名称展示区域
	void initCategotyView() {
		// The view_side area of the popup layout is routed to onClick, where tapping it dismisses
		// the popup.
		View view = inflater.inflate(R.layout.view_list, null);
		view.findViewById(R.id.view_side).setOnClickListener(this);
		ListView lv_list = (ListView) view.findViewById(R.id.lv_list);
		final String[] array = getResources()
				.getStringArray(R.array.proudct_sheng);

		categoryAdapter = new FilterListAdapter(array, this);
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked position indexes the same array the adapter shows, so the label gets
				// exactly the entry that was tapped.
				month = position;
				pw_area.dismiss();
				tv_paixu.setText(array[position]);
				tv_paixu.setTextColor(getResources().getColor(R.color.blue));
				category = position;
				pw_area.dismiss();
			}
		});

		lv_list.setAdapter(categoryAdapter);
		pw_area = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		pw_area.update();
		pw_area.setTouchable(true);
		pw_area.setFocusable(true); // popWnd获取焦点
		// Making the popup focusable and outside-touchable lets a touch outside it close the
		// popup.
		pw_area.setOutsideTouchable(true); // popuWnd外点击取消焦点
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_paixu:
			// A second tap on the province label closes an open popup instead of showing it again.
			if (pw_area.isShowing()) {
				pw_area.dismiss();
				return;
			}
			if (pw_area != null) {
				int[] location = new int[2];
				v.getLocationOnScreen(location);
				// The popup's x position is the label's left edge plus its width, and its y is the
				// label's top on screen, so the list opens just to the right of the label.
				pw_area.showAtLocation(tv_paixu, Gravity.NO_GRAVITY,
						location[0] + v.getWidth(), location[1]);
			}
			break;
		case R.id.iv_goback:
			finish();
			break;
		case R.id.rl_carpp:

			Intent intent = new Intent(this, ContactsListActivity.class);
			startActivityForResult(intent, 8);
			break;
		case R.id.bt_car:
			if (AtyUtils.isTextEmpty(tv_car)) {
				Utils.showToast(this, "请选择车辆品牌");
				return;
			}
			// The province is taken from the label as displayed, so if none was picked, the
			// label's default text becomes the prefix.
			String sheng = tv_paixu.getText().toString();

			String carnumber = sheng + ed_carnumber.getText().toString();
			// The length check counts the province prefix. With a one-character province, six
			// typed characters give exactly 7 and pass, while five are rejected.
			if (carnumber.length() < 7) {
				Utils.showToast(this, "请输入正确的车牌号");
				return;
			}

			Intent intent2 = new Intent(this, CarMsgActivity.class);
			// A second Intent is used only to hold the extras; putExtras copies them into intent2.
			Intent bundle = new Intent();
			bundle.putExtra("brandid", brandid);
			bundle.putExtra("modelid", modelid);
			bundle.putExtra("colorid", colorid);
			bundle.putExtra("brandname", brandname);
			bundle.putExtra("modelname", modelname);
			bundle.putExtra("colorname", colorname);
			bundle.putExtra("carnumber", carnumber);
			intent2.putExtras(bundle);
			startActivity(intent2);
			// Finishing here removes the form from the back stack once the details have been
			// handed on.
			this.finish();
			break;
		case R.id.view_side:
			if (pw_area != null && pw_area.isShowing()) {
				pw_area.dismiss();
			}
			break;

		default:
			break;
		}
	}
}
