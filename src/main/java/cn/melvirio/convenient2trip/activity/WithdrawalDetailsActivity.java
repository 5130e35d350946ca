/*
 * Lists the user's withdrawal records page by page in a pull-to-refresh list. initData sets up the
 * list and adapter and loads page 1. Pulling down clears the list and reloads page 1, while
 * load-more advances pageindex and fetches the next page. Each successful reply lands in
 * listWithdrawal, which is handed to the inner adapter. A reply whose res is not 1 is read as
 * either no records or the end of the pages, depending on whether the list already holds rows.
 */
package cn.melvirio.convenient2trip.activity;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.adapter.ZmAdapter;
import cn.melvirio.convenient2trip.adapter.ZmHolder;
import cn.melvirio.convenient2trip.bean.Banktransferadd;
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

public class WithdrawalDetailsActivity extends an.melvirio.appoaframework.activity.BaseActivity implements RefreshInterface{

	private PullToRefreshListView mRefreshListView;

	private List<Banktransferadd.DataBean> listWithdrawal;
	private WithdrawalAdapter withdrawalAdapter;
	private int pageindex;

	@Override
	public void onCreateThisActivity() {
		setContentView(R.layout.refresh_layout);
	}

	@Override
	public void initViews() {
		AtyUtils.initTitleBar(mActivity, true, "提现记录", "", false, null);
		mRefreshListView = (PullToRefreshListView) findViewById(R.id.mRefreshListView);
	}

	@Override
	public void initData() {
		AtyUtils.setRefreshListView(true, mRefreshListView, this);

		listWithdrawal = new ArrayList<Banktransferadd.DataBean>();
		withdrawalAdapter = new WithdrawalAdapter(mActivity, listWithdrawal);
		mRefreshListView.setAdapter(withdrawalAdapter);

		pageindex = 1;
        getWithdrawalList();

	}
	//获取提现记录列表
	private void getWithdrawalList(){
		if (AtyUtils.isConn(mActivity)) {
			ShowDialog("正在加载信息，请稍后...");
			// Both listeners call dismissDialog and onRefreshComplete, so the spinner and the pull
			// indicator stop whether the request succeeds or fails.
			MyHttpUtils.request("http://203.0.113.10:100/api/banktransferlist",API.getPageindexList(pageindex+""),new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							dismissDialog();
							mRefreshListView.onRefreshComplete();
							AtyUtils.i("提现记录-->", response);
							Banktransferadd banktransferadd = JSON.parseObject(response, Banktransferadd.class);
							if(banktransferadd.getRes()==1){
								List<Banktransferadd.DataBean> dataList = banktransferadd.getData();
								// On an empty list the field is replaced by the server's list
								// object rather than copied into, so later pages are appended to
								// that object and onRefresh clears that same object.
								if(listWithdrawal.size()==0){
									listWithdrawal = dataList;
								}else{
									listWithdrawal.addAll(dataList);
								}
								withdrawalAdapter.setList(listWithdrawal);
							}else{
								// A non-1 res with nothing loaded means no records at all; after
								// earlier pages it means paging has reached the end.
								if(listWithdrawal.size()==0){
									AtyUtils.showShort(mActivity, "暂无任何提现记录！", false);
								}else{
									AtyUtils.showShort(mActivity, "已加载全部提现记录！", false);
								}
							}
						}
					},
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError volleyError) {
							dismissDialog();
							mRefreshListView.onRefreshComplete();
							AtyUtils.showShort(mActivity, "访问失败，请稍后再试！", false);
						}
					});
		} else {
			AtyUtils.setNetworkMethod(mActivity);
		}
	}
	@Override
	public void onClickItem(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// removeAll with the list itself empties it in place, so the next reply sees size()==0 and
		// takes the replace branch.
		listWithdrawal.removeAll(listWithdrawal);
		pageindex = 1;
		getWithdrawalList();
	}

	@Override
	public void onLoadMore(PullToRefreshBase loadMoreView) {
		// pageindex is advanced before the request and is reset only by onRefresh.
		pageindex++;
		getWithdrawalList();
	}

	private class WithdrawalAdapter extends ZmAdapter<Banktransferadd.DataBean> {
		public WithdrawalAdapter(Context mContext, List<Banktransferadd.DataBean> list) {
			super(mContext, list);
		}
		@Override
		public void setList(List<Banktransferadd.DataBean> list) {
			// notifyDataSetChanged follows each setList, so the rows redraw after every reply.
			super.setList(list);
			notifyDataSetChanged();
		}
		@Override
		public void init(ZmHolder zmHolder, Banktransferadd.DataBean t) {
			String cardNumber = t.getCardNumber();
			// The title puts the bank name and the last four characters of the card number between
			// fixed text, e.g. a number ending "1234" shows "1234".
			String title = "提现-中国"+t.getBankName()+"尾号"+cardNumber.substring(cardNumber.length()-4,cardNumber.length())+"银行卡";
			zmHolder.setText(R.id.tv_withdrawal_msg,title);
			zmHolder.setText(R.id.tv_withdrawal_time,t.getAddTime());
			// The amount gets a leading minus sign, so an Amount of 50 is shown as "-50".
			zmHolder.setText(R.id.tv_withdrawal_price,"-"+t.getAmount());
		}

		@Override
		public int setLayout() {
			return R.layout.item_withdrawal;
		}
	}
}
