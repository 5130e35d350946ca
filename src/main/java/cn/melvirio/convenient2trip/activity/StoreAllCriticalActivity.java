/*
 * Shows a shop's comments in a pull-to-refresh list loaded 20 at a time. The shop id comes from
 * the "id" extra. Pulling down reloads from page 1, pulling up requests the next page, and each
 * response is parsed by MyProtocol and handed to a single reused CriticalAdapter. onResume always
 * refreshes, so returning from AddCriticalActivity reloads the list. criList and pageIndex are the
 * state shared between the refresh, load-more and response paths.
 */
package cn.melvirio.convenient2trip.activity;

import an.melvirio.appoaframework.activity.BaseActivity;
import an.melvirio.appoaframework.utils.MyUtils;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.adapter.CriticalAdapter;
import cn.melvirio.convenient2trip.bean.Critical;
import cn.melvirio.convenient2trip.protocol.MyProtocol;
import cn.melvirio.convenient2trip.utils.API;
import cn.melvirio.convenient2trip.utils.AtyUtils;
import cn.melvirio.convenient2trip.utils.MyHttpUtils;
import cn.melvirio.convenient2trip.weight.WRefreshListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreAllCriticalActivity extends BaseActivity {
	private WRefreshListView lv_storelist;
	private String id;
	CriticalAdapter adapter;
	List<Critical> criList;
	int pageIndex=1;
	@Override
	public void onCreateThisActivity() {
		setContentView(R.layout.activity_storelist);
		id = getIntent().getStringExtra("id");
	}

	/**
	 * Advances to the next page. The response appends to criList because criList is not null.
	 */
	protected void loadMoreListData() {
		pageIndex++;
		initDatas();
	}

	/**
	 * Nulling criList makes the next successful response replace the list instead of appending to
	 * it.
	 */
	protected void refreshListData() {
		pageIndex=1;
		criList = null;
		initDatas();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshListData();
	}
	@Override
	public void initViews() {
		((TextView)findViewById(R.id.tv_title)).setText("门店评价");
		
		TextView tv_cates = (TextView) findViewById(R.id.tv_cates);
		tv_cates.setVisibility(View.VISIBLE);
		tv_cates.setText("评价");
		tv_cates.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AtyUtils.goStrAty(mActivity, AddCriticalActivity.class, "id", id);
			}
		});
		
		lv_storelist=(WRefreshListView) findViewById(R.id.lv_storelist);
		lv_storelist.setMode(PullToRefreshBase.Mode.BOTH);
		lv_storelist.getRefreshableView().setSelector(getResources().getDrawable(android.R.color.transparent));
		lv_storelist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// isHeaderShown tells a pull-down refresh apart from a pull-up load. With
				// Mode.BOTH, both directions end up here.
				if (lv_storelist.isHeaderShown()) {
					refreshListData();
				} else {
					loadMoreListData();
				}
			}
		});
	}

	@Override
	public void initData() {
	}

	/**
	 * Sends pageindex, pagesize 20 and shopid on top of the user id map. The fields pageIndex and
	 * criList decide the page requested and whether results replace or append.
	 */
	public void initDatas() {
		Map<String, String> params=API.getUseridMap();
		params.put("pageindex", pageIndex+"");
		params.put("pagesize", "20");
		params.put("shopid", id);
		ShowDialog("正在加载评论列表...");
		MyHttpUtils.request("http://203.0.113.10:100/api//shopcommentlist", params, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				dismissDialog();
				// The refresh indicator is cleared on both success and error, so the list can be
				// pulled again.
				lv_storelist.onRefreshComplete();
				System.out.println("response::::::"+response);
				try {
					JSONObject json=new JSONObject(response);
					// A res other than 1 is treated as "no more data". If criList is null the
					// toast says there are no comments, otherwise it says all comments are loaded.
					// pageIndex keeps its incremented value in that case.
					if (json.getInt("res")==1) {
						if (criList==null) {
							criList=MyProtocol.protocol().parseStoreCriList(json.getJSONArray("data"));
						} else {
							criList.addAll(MyProtocol.protocol().parseStoreCriList(json.getJSONArray("data")));
						}
					}else {
						if (criList==null) {
							MyUtils.showToast(mActivity, "暂无评论");
						}else {
							MyUtils.showToast(mActivity, "已加载全部评论");
						}
					}
					// Runs for every successfully parsed response, including res other than 1, so
					// the adapter is created even when there is no data.
					initList();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				dismissDialog();
				lv_storelist.onRefreshComplete();
				MyUtils.showToast(mActivity, "店铺评论列表失败，请检查网络。");
			}
		});
	}

	/**
	 * Creates the adapter on first use and then only swaps its data and notifies it. This keeps
	 * the list's scroll position across load-more calls.
	 */
	protected void initList() {
		if (adapter == null) {
			adapter = new CriticalAdapter(mActivity, criList);
			lv_storelist.setAdapter(adapter);
		} else {
			adapter.setData(criList);
			adapter.notifyDataSetChanged();
		}
	}
}
