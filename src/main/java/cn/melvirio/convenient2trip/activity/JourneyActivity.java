/*
 * Shows the user's trips in a paged pull-to-refresh list, split into two kinds chosen by two radio
 * buttons (type 0 and 1). Checking a button sets the static type and calls onRefresh, which resets
 * to page 1, empties the list and calls getJourneyList. onLoadMore requests the next page, and the
 * response appends its rows. Tapping a row opens JourneyDetailsActivity with the trip's id, state,
 * ride-info id, amount and the current type. Returning to this screen through onRestart reloads
 * page 1.
 */
package cn.melvirio.convenient2trip.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RadioButton;

import an.melvirio.appoaframework.activity.BaseActivity;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.adapter.JourneyAdapter;
import cn.melvirio.convenient2trip.adapter.JourneyAdapter.OnClickItemListener;
import cn.melvirio.convenient2trip.bean.Journey;
import cn.melvirio.convenient2trip.bean.Journey.DataBean;
import cn.melvirio.convenient2trip.utils.API;
import cn.melvirio.convenient2trip.utils.AtyUtils;
import cn.melvirio.convenient2trip.utils.MyHttpUtils;
import cn.melvirio.convenient2trip.utils.RefreshInterface;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class JourneyActivity extends BaseActivity implements RefreshInterface,OnCheckedChangeListener{
	private RadioButton btn_journey_left, btn_journey_right;
	/**
	 * Static, so the value is shared by every instance of this activity and outlives it. It picks
	 * which list is requested and is also passed to the details screen.
	 */
	public static int type;
	private PullToRefreshListView jRefreshListView;
	/**
	 * The same list is given to the adapter at construction, but the field can later point to the
	 * list parsed from a response.
	 */
	private List<DataBean> listJourney;
	private JourneyAdapter journeyAdapter;
	/**
	 * One-based page number, reset by onRefresh and raised by onLoadMore.
	 */
	private int pageindex;
	@Override
	public void onCreateThisActivity() {
		setContentView(R.layout.activity_journey);
	}
	@Override
	public void initViews() {
		btn_journey_left=(RadioButton) findViewById(R.id.btn_journey_left);
		btn_journey_right=(RadioButton) findViewById(R.id.btn_journey_right);
		jRefreshListView=(PullToRefreshListView) findViewById(R.id.jRefreshListView);
		listJourney=new ArrayList<DataBean>();
		journeyAdapter=new JourneyAdapter(mActivity, listJourney);
		jRefreshListView.setAdapter(journeyAdapter);
	}

	@Override
	public void initData() {
		btn_journey_left.setOnCheckedChangeListener(this);
		btn_journey_right.setOnCheckedChangeListener(this);
		AtyUtils.setRefreshListView(true, jRefreshListView, this);
		findViewById(R.id.iv_journey_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		journeyAdapter.setOnClickItemListener(new OnClickItemListener() {
			@Override
			public void onClickItem(int Vstate, String title, int SideSign, DataBean data) {
				Intent intent=new Intent(mActivity, JourneyDetailsActivity.class);
				intent.putExtra("type", type);
				intent.putExtra("id", data.getID());
				intent.putExtra("Vstate", Vstate);
				intent.putExtra("SideSign", SideSign);
				intent.putExtra("title", title);
				intent.putExtra("RideInfoID", data.getRideInfo().getRideInfoID());
				intent.putExtra("PayAmount", data.getPayAmount());
				startActivity(intent);
			}
		});
		btn_journey_left.setChecked(true);
	}
	/** 行程 */
	private void getJourneyList() {
		if (!AtyUtils.isConn(mActivity)) {
			AtyUtils.setNetworkMethod(mActivity);
		} else {
			ShowDialog("正在加载信息，请稍后...");
			MyHttpUtils.request(
					"http://203.0.113.10:100/api/myride",
					API.myride(pageindex + "", type + ""),
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							dismissDialog();
							jRefreshListView.onRefreshComplete();
							AtyUtils.i("行程-->"+type, response);
							Journey journey = JSON.parseObject(response, Journey.class);
							if (journey.getRes() == 1) {
								List<DataBean> dataList = journey.getData();
								// When the list is empty, the field is replaced by the parsed list
								// itself, so later clear and addAll calls act on that object, and
								// setList passes it to the adapter.
								if (listJourney.size() == 0) {
									listJourney = dataList;
								} else {
									listJourney.addAll(dataList);
								}
								journeyAdapter.setList(listJourney);
							} else {
								if (listJourney.size() == 0) {
									AtyUtils.showShort(mActivity, "暂无任何消息！", false);
								} else {
									AtyUtils.showShort(mActivity, "已加载全部消息！", false);
								}
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							dismissDialog();
							jRefreshListView.onRefreshComplete();
							AtyUtils.showShort(mActivity, "访问失败，请稍后再试！", false);
						}
					});
		}
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads from page 1 whenever the activity comes back to the foreground, such as after
		// closing the details screen.
		onRefresh(jRefreshListView);
	}
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		pageindex = 1;
		listJourney.clear();
		journeyAdapter.notifyDataSetChanged();
		getJourneyList();
	}

	@Override
	public void onLoadMore(PullToRefreshBase loadMoreView) {
		pageindex++;
		getJourneyList();
	}
	@Override
	public void onClickItem(AdapterView<?> parent, View view, int position, long id) {
		
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Switching buttons also fires for the one being unchecked, with isChecked false. Only the
		// newly checked button triggers a refresh, so each switch sends one request.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.btn_journey_left:
				type = 0;
				break;
			case R.id.btn_journey_right:
				type = 1;
				break;
			}
			onRefresh(jRefreshListView);
		}
	}
}
