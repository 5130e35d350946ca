/*
 * Shows the user's wallet: the cached balance and avatar, a recommendation-profit figure and a
 * bank-card binding state fetched from the server, and a two-row menu. initData fills the views
 * that initViews found and wires the menu and the popup's OK button. onResume reruns both network
 * queries each time the screen comes to the front. The bank query writes isBindBank and bankCard,
 * which the menu row and the withdraw button both read to choose between BindBankActivity,
 * WithdrawalActivity or the prompt popup.
 */
package cn.melvirio.convenient2trip.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.adapter.MeListAdapter;
import cn.melvirio.convenient2trip.bean.BankMsg;
import cn.melvirio.convenient2trip.bean.MeList;
import cn.melvirio.convenient2trip.popwin.MsgPopWin;
import cn.melvirio.convenient2trip.utils.API;
import cn.melvirio.convenient2trip.utils.AtyUtils;
import cn.melvirio.convenient2trip.utils.MyHttpUtils;
import cn.melvirio.convenient2trip.utils.SpUtils;
import cn.melvirio.convenient2trip.weight.CircleImageView;
import cn.melvirio.convenient2trip.weight.NoScrollListView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletActivity extends an.melvirio.appoaframework.activity.BaseActivity implements View.OnClickListener {

	private CircleImageView iv_wallet_touxiang;//用户头像
	private TextView tv_wallet_price;//余额
	private TextView tv_wallet_shouyi;//推荐收益
	private NoScrollListView lv_wallet_list;

	private List<MeList> listMe;
	/**
	 * strs and res are parallel arrays: row i takes strs[i] and res[i], so this order fixes
	 * positions 0 and 1 in onItemClick, and both arrays must keep the same length.
	 */
	private String[] strs = {"绑定银行卡","提现记录"};
	private int[] res = {R.drawable.wallet_card
			,R.drawable.wallet_money
	};

	private MsgPopWin msgPopWin;

	/**
	 * Stays false until checkBindBank gets a reply with at least one card, so a tap on withdraw
	 * before that reply arrives opens the popup.
	 */
	private boolean isBindBank;//是否绑定银行卡
	/**
	 * Holds the first card of the bank query; it is handed to WithdrawalActivity under the extra
	 * key "bankCard", which that screen reads in initViews.
	 */
	private BankMsg.DataBean bankCard;
	private MeListAdapter meListAdapter;
	private double amount;

	@Override
	public void onCreateThisActivity() {
		setContentView(R.layout.activity_wallet);
	}

	@Override
	public void initViews() {
		
		AtyUtils.initTitleBar(mActivity, true, "我的钱包", "", false, null);
		iv_wallet_touxiang = (CircleImageView) findViewById(R.id.iv_wallet_touxiang);
		tv_wallet_price = (TextView) findViewById(R.id.tv_wallet_price);
		tv_wallet_shouyi = (TextView) findViewById(R.id.tv_wallet_shouyi);
		findViewById(R.id.fl_wallet_left).setOnClickListener(this);
		findViewById(R.id.fl_wallet_right).setOnClickListener(this);
		findViewById(R.id.ll_wallet_youhui).setOnClickListener(this);
		lv_wallet_list = (NoScrollListView) findViewById(R.id.lv_wallet_list);
		
		// Built once here and shown from onClick when no card is bound; its OK button is wired in
		// initData.
		msgPopWin = new MsgPopWin(mActivity, "提示", "您当前还没有绑定银行卡", "取消", "绑定");
	}

	@Override
	public void initData() {

		String Balance = (String) SpUtils.getData(mActivity, "Balance", "账户余额  ¥ 00.00");
        tv_wallet_price.setText("账户余额  ¥ "+Balance);

		String Avatar = (String) SpUtils.getData(mActivity, "Avatar", "");
		// The stored avatar value is appended to the fixed server base and used as a path on that
		// host; with nothing stored, the base alone is requested.
		ImageLoader.getInstance().displayImage("http://203.0.113.10:100"+Avatar, iv_wallet_touxiang);

		listMe = new ArrayList<MeList>();
		for (int i = 0; i < strs.length; i++) {
			listMe.add(new MeList(strs[i], res[i]));
		}
		meListAdapter = new MeListAdapter(mActivity, listMe, true, true);
		lv_wallet_list.setAdapter(meListAdapter);
		lv_wallet_list.setSelector(getResources().getDrawable(android.R.color.transparent));
		
		lv_wallet_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions follow the order of strs: 0 is the bank-card row and 1 the
				// withdrawal-record row.
				switch (position) {
				case 0:
				     if(isBindBank){
					  AtyUtils.showShort(mActivity,"您已经绑定了银行卡！", false);
				     }else{
				    	 AtyUtils.nextActivity(mActivity,BindBankActivity.class,false);
				     }
					break;
				case 1://提现记录
					 AtyUtils.nextActivity(mActivity,WithdrawalDetailsActivity.class,false);
					 break;
				}
			}
		});

		msgPopWin.setOnClickOkListener(new MsgPopWin.OnClickOkListener() {
			@Override
			public void onClickOk(View v) {
			//跳转到 绑定银行卡 界面
				AtyUtils.nextActivity(mActivity, BindBankActivity.class, false);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both queries run on every resume, not only the first, so returning from BindBankActivity
		// refreshes isBindBank and bankCard.
		checkBindBank();//查看绑定银行卡信息
		getProfit();//获取推荐收益
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_wallet_left://收益详情
			AtyUtils.nextActivity(mActivity, IncomeDetailsActivity.class, false);
			break;
		case R.id.fl_wallet_right://我要提现
			if(isBindBank){//已经绑定银行卡
				// bankCard is always set when isBindBank is true, since both are assigned in the
				// same success branch of checkBindBank.
				AtyUtils.goIntentAty(mActivity, WithdrawalActivity.class,"bankCard",bankCard);
			}else{
				msgPopWin.showPop(iv_wallet_touxiang);
			}
			break;
		case R.id.ll_wallet_youhui:
			AtyUtils.nextActivity(mActivity, MyCouponActivity.class, false);

			break;
		default:
			break;
		}
	}

	
	/**
	 * 查询是否绑定银行卡
	 */
	private void checkBindBank(){
		if (AtyUtils.isConn(mActivity)) {
			MyHttpUtils.request("http://203.0.113.10:100/api/getbankcard", API.getUseridMap(),new Response.Listener<String>() {
				    @Override
					public void onResponse(String response) {
						AtyUtils.i("绑定银行卡信息-->", response);
						BankMsg bankMsg = JSON.parseObject(response, BankMsg.class);
						// A res other than 1 or an empty card list counts as unbound; a failed
						// request leaves both fields as they were.
						if(bankMsg.getRes()==1){
							List<BankMsg.DataBean> dataBank = bankMsg.getData();
							if(dataBank.size()>0){
					        isBindBank = true;
					        bankCard = bankMsg.getData().get(0);
							}else{
								isBindBank = false;
							}
						}else{
							isBindBank = false;
						}
						
					}
				},

                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            AtyUtils.showShort(WalletActivity.this.mActivity, "访问失败，请稍后再试！", false);
                        }
                    }
			);
		} else {
			AtyUtils.setNetworkMethod(mActivity);
		}
	}

	/**
	 * 获取推荐收益
	 */
	private void getProfit(){
		if (AtyUtils.isConn(mActivity)) {
			MyHttpUtils.request("http://203.0.113.10:100/api/downlineprofit", API.getUseridMap(),new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							AtyUtils.i("推荐收益信息-->", response);
							try {
								JSONObject obj = new JSONObject(response);
								if(obj.getInt("res")==1){
									JSONArray jsonArray = obj.getJSONArray("data");
									// Only the first data entry is read; an empty array makes
									// getJSONObject(0) throw JSONException, which is caught below
									// and leaves the label unchanged.
									JSONObject obj0 = jsonArray.getJSONObject(0);
									amount = obj0.getDouble("Amount");
									// The double is concatenated as is, so an Amount of 12.5 shows
									// as "¥ 12.5", with no fixed two decimals.
									tv_wallet_shouyi.setText("¥ "+amount);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					},

					new Response.ErrorListener() {
						// Failures here show nothing; the profit label keeps its previous text.
						@Override
						public void onErrorResponse(VolleyError error) {

						}
					}
			);
		} else {
			AtyUtils.setNetworkMethod(mActivity);
		}
	}
}
