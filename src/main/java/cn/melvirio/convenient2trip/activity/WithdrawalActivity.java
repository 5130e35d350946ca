/*
 * Lets the user request a withdrawal to the bank card passed in under the extra "bankCard".
 * initViews reads that card, and initData then shows its bank name, its last four digits and the
 * cached balance, and limits the amount field to two decimals. The confirm button sends the card
 * id and the typed amount to the transfer endpoint. The reply either closes the screen or shows
 * the server's message.
 */
package cn.melvirio.convenient2trip.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.bean.BankMsg;
import cn.melvirio.convenient2trip.bean.Banktransferadd;
import cn.melvirio.convenient2trip.utils.API;
import cn.melvirio.convenient2trip.utils.AtyUtils;
import cn.melvirio.convenient2trip.utils.MyHttpUtils;
import cn.melvirio.convenient2trip.utils.SpUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class WithdrawalActivity extends an.melvirio.appoaframework.activity.BaseActivity implements View.OnClickListener{

	private TextView tv_withdrawal_name;
	private TextView tv_withdrawal_num;
	private TextView tv_withdrawal_price;
	private EditText et_withdrawal_price;
    private String cardNum;
    private String cardid;
    private BankMsg.DataBean bankCard;

	@Override
	public void onCreateThisActivity() {
		setContentView(R.layout.activity_withdrawal);
	}

	@Override
	public void initViews() {

		// The card must be present, because initData dereferences it straight away.
		bankCard = (BankMsg.DataBean) getIntent().getSerializableExtra("bankCard");
		
		AtyUtils.initTitleBar(mActivity, true, "提现", "", false, null);
		tv_withdrawal_name = (TextView) findViewById(R.id.tv_withdrawal_name);
		tv_withdrawal_num = (TextView) findViewById(R.id.tv_withdrawal_num);
		tv_withdrawal_price = (TextView) findViewById(R.id.tv_withdrawal_price);
		et_withdrawal_price = (EditText) findViewById(R.id.et_withdrawal_price);
		findViewById(R.id.btn_withdrawal).setOnClickListener(this);
	}

	@Override
	public void initData() {
		tv_withdrawal_name.setText(bankCard.getBankName()+"-储蓄卡");
		// Kept as text and sent as the card id in toWithdrawal.
		cardid =bankCard.getID()+"";
		cardNum = bankCard.getCardNumber();
		// Only numbers longer than four characters get a tail, e.g. "6222001234" shows its last
		// four "1234"; a shorter number leaves the label as the layout set it.
		if (cardNum.length()>4) {
			tv_withdrawal_num.setText("尾号"+cardNum.substring(cardNum.length()-4, cardNum.length()));
		}
		String Balance = (String) SpUtils.getData(mActivity, "Balance", "¥ 00.00");
		tv_withdrawal_price.setText("¥ "+Balance);

		//保留小数点后两位数
         et_withdrawal_price.addTextChangedListener(new TextWatcher() {
			 @Override
			 public void onTextChanged(CharSequence s, int start, int before, int count) {

			 }

			 @Override
			 public void beforeTextChanged(CharSequence s, int start,
										   int count, int after) {}

			 @Override
			 public void afterTextChanged(Editable s) {
				 String temp = s.toString();
				 int posDot = temp.indexOf(".");
				 // Example "1.234": posDot is 1 and 5-1-1 = 3 > 2, so delete(4,5) removes the "4",
				 // leaving "1.23". Each edit fires afterTextChanged again, so a pasted "1.2345"
				 // loses one digit per pass until only two decimals remain.
				 if (posDot >= 0) {
					 if (posDot == 0) {
						 // "."在起始位置则清空输入
						 s.clear();
					 } else if (temp.length() - posDot - 1 > 2) {
						 // 删除“.”后面超过2位的数字
						 s.delete(posDot + 3, posDot + 4);
					 }
				 }
			 }
		 });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_withdrawal://确认余额提现
			toWithdrawal();
			break;
		}
	}
	
	/**
	 * 确认提现
	 */
	private void toWithdrawal(){
		// Only emptiness is checked here; the amount is not compared with the shown balance before
		// sending.
		if (AtyUtils.isTextEmpty(et_withdrawal_price)) {
			AtyUtils.showShort(mActivity, "请输入提现金额!", false);
		} else {
			if (AtyUtils.isConn(mActivity)) {
				AtyUtils.closeSoftInput(mActivity);
				// The dialog is dismissed in both the success and the error listener, so every
				// completed request closes it.
				ShowDialog("正在提交提现申请，请稍后...");
				MyHttpUtils.request("http://203.0.113.10:100/api/banktransferadd",API.banktransferadd(cardid,AtyUtils.getText(et_withdrawal_price)),new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						dismissDialog();
						AtyUtils.i("提现-->", response);
						Banktransferadd banktransferadd = JSON.parseObject(response,Banktransferadd.class);
						if(banktransferadd.getRes()==1){
							// Only the first entry's Vstate is read: 1 and 2 each show a message
							// and any other value shows none, but every res==1 reply finishes the
							// screen.
							Banktransferadd.DataBean bank = banktransferadd.getData().get(0);
								int Vstate = bank.getVstate();
								switch (Vstate) {
								case 1:
									AtyUtils.showShort(mActivity, "提现正在申请状态...", false);
									break;
								case 2:
									AtyUtils.showShort(mActivity, "提现已完成转账！", false);
									break;
								default:
									break;
								}
							finish();
						}else{
							// On a non-1 res the server's message is shown and the screen stays
							// open, so the user can change the amount and retry.
							AtyUtils.showShort(mActivity, banktransferadd.getMsg(), false);
						}

					}

					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError volleyError) {
							dismissDialog();
							AtyUtils.showShort(mActivity, "访问失败，请稍后再试！", false);
						 }
					});
			} else {
				AtyUtils.setNetworkMethod(mActivity);
			}
		}

	}
}
