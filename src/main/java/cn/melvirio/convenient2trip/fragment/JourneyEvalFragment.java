/*
 * Shows the paid stage of a ride, ready to be rated: the amount, a pay-state line and the other
 * party's tags, with links to the payment details and to the rating screen. type selects whose
 * tags appear: 0 shows the driver's and 1 the passenger's, and any other value leaves both labels
 * as laid out. id and type are passed on to the rating screen as strings.
 */
package cn.melvirio.convenient2trip.fragment;

import an.melvirio.appoaframework.fragment.BaseFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.activity.SeeDetailsActivity;
import cn.melvirio.convenient2trip.activity.TUserPingJiaActivity;
import cn.melvirio.convenient2trip.bean.JourneyDetails;
import cn.melvirio.convenient2trip.weight.BigSmallTextView;

public class JourneyEvalFragment extends BaseFragment implements View.OnClickListener{

	private TextView tv_pay_state,tv_pingjia_tag;
	private BigSmallTextView tv_journey_pay_price;
	
	private int id,type;
	private JourneyDetails.DataBean data;
	
	/** For the system's restore; JourneyDetailsActivity loads the ride again and replaces this fragment. */
	public JourneyEvalFragment() {
	}

	public JourneyEvalFragment(int id,int type, JourneyDetails.DataBean data) {
		super();
		this.id = id;
		this.type = type;
		this.data = data;
	}

	@Override
	public View onCreateThisFragment(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.fragment_journey_eval, null);
		return view;
	}

	@Override
	public void initViews(View view) {
		tv_pay_state = (TextView) view.findViewById(R.id.tv_pay_state);
		tv_pingjia_tag = (TextView) view.findViewById(R.id.tv_pingjia_tag);
		tv_journey_pay_price = (BigSmallTextView) view.findViewById(R.id.tv_journey_pay_price);
		view.findViewById(R.id.tv_journey_pay_details).setOnClickListener(this);
		view.findViewById(R.id.btn_add_eval).setOnClickListener(this);
	}

	@Override
	public void initData() {
		if (data != null) {
			// The unit suffix is appended to the amount, so an amount of 25 is shown as 25元.
			tv_journey_pay_price.setText(data.getPassengerRideInfo().getPayAmount()+"元");
			switch (type) {
			case 0:
				tv_pay_state.setText("支付成功");
				tv_pingjia_tag.setText("大多数人对他的评价是：\n"+data.getDriverUserInfo().getPassengerTags());
				break;
			case 1:
				tv_pay_state.setText("成功支付");
				tv_pingjia_tag.setText("大多数人对他的评价是：\n"+data.getPassengerUserInfo().getPassengerTags());
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_journey_pay_details:
			// The details screen needs the ride data, so this tap does nothing while data is null;
			// a fixed type of 1 is sent along with the data.
			if (data != null) {
				Intent intent = new Intent(context, SeeDetailsActivity.class);
				intent.putExtra("type", 1);
				intent.putExtra("Details", data);
				startActivity(intent);
			}
			break;
		case R.id.btn_add_eval:
			// The rating screen gets both values as strings, so id 42 and type 1 become "42" and
			// "1". This branch runs even when data is null.
			Intent intent = new Intent(context, TUserPingJiaActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("ID", id+"");
			bundle.putString("user", type+"");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
	}
	
}
