/*
 * Shows a fixed, non-refreshing list of six banks, built by pairing each name with its icon at the
 * same index. Tapping a row returns that MeList to the caller with RESULT_OK under the "BANK"
 * extra, which BindBankActivity reads.
 */
package cn.melvirio.convenient2trip.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.adapter.MeListAdapter;
import cn.melvirio.convenient2trip.bean.MeList;
import cn.melvirio.convenient2trip.utils.AtyUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择银行
 * 
 */
public class ChooseBankActivity extends an.melvirio.appoaframework.activity.BaseActivity {

	private PullToRefreshListView mRefreshListView;
	private MeListAdapter meListAdapter;
	private List<MeList> listMe;

	/**
	 * strs and res are parallel arrays read by index in initData, so they must stay the same
	 * length and order.
	 */
	private String[] strs = { "工商银行", "建设银行", "交通银行", "中国银行", "农业银行", "中信银行" };
	private int[] res = {R.drawable.bank_gs, R.drawable.bank_js,
			R.drawable.bank_jt, R.drawable.bank_zg, R.drawable.bank_ny,
			R.drawable.bank_zx };

	@Override
	public void onCreateThisActivity() {
		setContentView(R.layout.refresh_layout);
	}

	@Override
	public void initViews() {

		AtyUtils.initTitleBar(mActivity, true, "选择银行", "", false, null);

		mRefreshListView = (PullToRefreshListView) findViewById(R.id.mRefreshListView);
	}

	@Override
	public void initData() {

		listMe = new ArrayList<MeList>();

		for (int i = 0; i < strs.length; i++) {
			listMe.add(new MeList(strs[i], res[i]));
		}

		meListAdapter = new MeListAdapter(mActivity, listMe, true, false);
		mRefreshListView.setAdapter(meListAdapter);

		// 设置刷新模式
		mRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		// 条目点击事件
		mRefreshListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View view, int position, long id) {
						Intent intent = new Intent();
						// The pull-to-refresh list counts its header as position 0, so the first
						// bank arrives as position 1 and maps to index 0.
						intent.putExtra("BANK", (Serializable) listMe.get(position - 1));// index,值减一
						setResult(RESULT_OK, intent);
						finish();
					}
				});
	}

}
