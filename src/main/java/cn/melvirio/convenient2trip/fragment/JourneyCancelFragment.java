/*
 * Shows a cancelled ride: initData fills the time, start, end, price and who cancelled from the
 * passenger ride info, and the button sends the user to a publish screen to book again. The type
 * and SideSign given to the constructor pick that screen. When data is null, initData writes
 * nothing and the views keep their layout text. Type 0 with SideSign 1 or 2, and type 1, lead to a
 * screen; any other pair makes the button do nothing.
 */
package cn.melvirio.convenient2trip.fragment;

import an.melvirio.appoaframework.fragment.BaseFragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.activity.TCarsFabuActivity;
import cn.melvirio.convenient2trip.activity.TFabuActivity;
import cn.melvirio.convenient2trip.activity.TKFabuActivity;
import cn.melvirio.convenient2trip.bean.JourneyDetails;
import cn.melvirio.convenient2trip.utils.AtyUtils;

public class JourneyCancelFragment extends BaseFragment implements View.OnClickListener{

	private TextView tv_journey_cancel_time,tv_journey_cancel_start,tv_journey_cancel_end,
	tv_journey_cancel_price,tv_journey_cancel_content;
	private Button btn_journey_cancel_yuyue;

	private int type,SideSign;
	private JourneyDetails.DataBean data;
	
	/** For the system's restore; JourneyDetailsActivity loads the ride again and replaces this fragment. */
	public JourneyCancelFragment() {
	}

	/**
	 * The values live only in fields of this instance; the no-argument constructor leaves type and
	 * SideSign at 0 and data null.
	 */
	public JourneyCancelFragment(int type, int SideSign, JourneyDetails.DataBean data) {
		super();
		this.type = type;
		this.SideSign = SideSign;
		this.data = data;
	}

	@Override
	public View onCreateThisFragment(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.fragment_journey_cancel, null);
		return view;
	}

	@Override
	public void initViews(View view) {
		tv_journey_cancel_time = (TextView) view.findViewById(R.id.tv_journey_cancel_time);
		tv_journey_cancel_start = (TextView) view.findViewById(R.id.tv_journey_cancel_start);
		tv_journey_cancel_end = (TextView) view.findViewById(R.id.tv_journey_cancel_end);
		tv_journey_cancel_price = (TextView) view.findViewById(R.id.tv_journey_cancel_price);
		tv_journey_cancel_content = (TextView) view.findViewById(R.id.tv_journey_cancel_content);
		btn_journey_cancel_yuyue = (Button) view.findViewById(R.id.btn_journey_cancel_yuyue);
		btn_journey_cancel_yuyue.setOnClickListener(this);
	}

	@Override
	public void initData() {
		if (data != null) {
			tv_journey_cancel_time.setText(data.getPassengerRideInfo().getAppointTime());
			tv_journey_cancel_start.setText(data.getPassengerRideInfo().getStartCity()+"-"+
					data.getPassengerRideInfo().getStartPoint());
			tv_journey_cancel_end.setText(data.getPassengerRideInfo().getEndCity()+"-"+
					data.getPassengerRideInfo().getEndPoint());
			// Appending an empty string turns the amount into a String, so setText shows it as
			// plain text.
			tv_journey_cancel_price.setText(data.getPassengerRideInfo().getPayAmount()+"");
			// Cancel type 1 marks the passenger as the one who cancelled and 2 the car owner; any
			// other value leaves the content text as laid out.
			switch (data.getPassengerRideInfo().getCancleType()) {
			case 1:
				tv_journey_cancel_content.setText("乘客已取消");
				break;
			case 2:
				tv_journey_cancel_content.setText("车主已取消");
				break;
			}
			btn_journey_cancel_yuyue.setText("重新预约");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_journey_cancel_yuyue:
			// Type 0 branches again on SideSign to choose between the two publish screens, while
			// type 1 always goes to the car publish screen.
			switch (type) {
			case 0:
				switch (SideSign) {
				case 1:
					AtyUtils.nextActivity(context, TKFabuActivity.class, true);
					break;
				case 2:
					AtyUtils.nextActivity(context, TFabuActivity.class, true);
				break;
				}
				break;
			case 1:
				AtyUtils.nextActivity(context, TCarsFabuActivity.class, true);
				break;
			}
			break;
		}
	}
	
}
