/*
 * Builds the settings screen: a list of six fixed entries, each of which opens another activity,
 * plus an exit button. initViews must run before initData, because initData uses lv_setting_list.
 * The exit button clears stored data through SpUtils and resets two static flags held by other
 * classes before closing.
 */
package cn.melvirio.convenient2trip.activity;

import an.melvirio.appoaframework.activity.BaseActivity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.adapter.MeListAdapter;
import cn.melvirio.convenient2trip.application.MyApplication;
import cn.melvirio.convenient2trip.bean.MeList;
import cn.melvirio.convenient2trip.fragment.SecondFragment;
import cn.melvirio.convenient2trip.utils.AtyUtils;
import cn.melvirio.convenient2trip.utils.SpUtils;
import cn.melvirio.convenient2trip.weight.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity implements OnClickListener,
		OnItemClickListener {
	private NoScrollListView lv_setting_list;
	/**
	 * Row labels, in the order that onItemClick maps positions to activities. Reordering this
	 * array requires the same change to that switch.
	 */
	private String[] strs = { "常用地址", "意见反馈", "帮助中心", "联系我们", "许可协议", "合乘协议" };
	/**
	 * Paired by index with strs and passed to each MeList. It is never filled, so every entry
	 * stays 0.
	 */
	private int[] res = new int[6];
	private List<MeList> listMe;
	private MeListAdapter meListAdapter;

	@Override
	public void onCreateThisActivity() {
		setContentView(R.layout.activity_setting);
	}

	@Override
	public void initViews() {
		AtyUtils.initTitleBar(mActivity, true, "设置", "", false, null);
		lv_setting_list = (NoScrollListView) findViewById(R.id.lv_setting_list);
		findViewById(R.id.btn_setting_exit).setOnClickListener(this);
	}

	@Override
	public void initData() {
		// Builds one MeList per label. res must be at least as long as strs, or the loop throws.
		listMe = new ArrayList<MeList>();
		for (int i = 0; i < strs.length; i++) {
			listMe.add(new MeList(strs[i], res[i]));
		}
		meListAdapter = new MeListAdapter(mActivity, listMe, false, true);
		lv_setting_list.setAdapter(meListAdapter);
		// Uses a transparent selector so tapped rows show no highlight.
		lv_setting_list.setSelector(getResources().getDrawable(
				android.R.color.transparent));
		lv_setting_list.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_setting_exit:
			// Besides clearing SpUtils data, this empties MyApplication.carMarkId and sets
			// SecondFragment.isGetCarInfo to true, so state outside this activity is reset too.
			SpUtils.clearData(mActivity);
			MyApplication.carMarkId = "";
			SecondFragment.isGetCarInfo = true;

			AtyUtils.showShort(mActivity, "退出成功！ ", false);
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions follow the order of strs, so 0 is "常用地址" and 5 is "合乘协议". A position outside 0
		// to 5 does nothing.
		switch (position) {
		case 0:
			AtyUtils.nextActivity(mActivity, AddressActivity.class, false);
			break;
		case 1:
			AtyUtils.nextActivity(mActivity, OpinionActivity.class, false);
			break;
		case 2:
			AtyUtils.nextActivity(mActivity, HelpCenterActivity.class, false);
			break;
		case 3:
			AtyUtils.nextActivity(mActivity, AboutUsActivity.class, false);
			break;
		case 4:
			AtyUtils.nextActivity(mActivity, PermitTreatyActivity.class, false);
			break;
		case 5:
			AtyUtils.nextActivity(mActivity, RideTreatyActivity.class, false);
			break;
		}
	}
}
