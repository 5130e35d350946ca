/*
 * Fee breakdown screen. initViews reads the extras before initData runs, and initData fills the
 * labels from the ride info, or leaves them unset when no Details extra was passed.
 */
package cn.melvirio.convenient2trip.activity;

import android.widget.TextView;

import an.melvirio.appoaframework.activity.BaseActivity;
import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.bean.JourneyDetails;
import cn.melvirio.convenient2trip.utils.AtyUtils;

/**
 * 行程的费用明细：type 0 支付前，1 支付后；Details 为行程详情
 */
public class SeeDetailsActivity extends BaseActivity {
	private int type;
	private JourneyDetails.DataBean details;
	private TextView tv_see_price_type, tv_see_price1, tv_see_price2, tv_see_price3, tv_total_price;

	@Override
	public void onCreateThisActivity() {
		setContentView(R.layout.activity_see_details);
	}

	@Override
	public void initViews() {
		type = getIntent().getIntExtra("type", 0);
		details = (JourneyDetails.DataBean) getIntent().getSerializableExtra("Details");
		AtyUtils.initTitleBar(mActivity, true, "费用明细", "", false, null);
		tv_see_price_type = (TextView) findViewById(R.id.tv_see_price_type);
		tv_see_price1 = (TextView) findViewById(R.id.tv_see_price1);
		tv_see_price2 = (TextView) findViewById(R.id.tv_see_price2);
		tv_see_price3 = (TextView) findViewById(R.id.tv_see_price3);
		tv_total_price = (TextView) findViewById(R.id.tv_total_price);
	}

	@Override
	public void initData() {
		if (details == null) {
			return;
		}
		JourneyDetails.DataBean.PassengerRideInfoBean ride = details.getPassengerRideInfo();
		// sideSign 1 is 专车, any other value 顺风车.
		tv_see_price_type.setText((ride.getSideSign() == 1 ? "专车" : "顺风车") + "  " + ride.getPeopleCount() + "人");
		tv_see_price1.setText(ride.getDistance() + "公里");
		// Price before the coupon, rounded to two decimals: pay 25.5 plus coupon 5 gives
		// round(3050.0) / 100.0 = 30.5, shown as 30.5元.
		tv_see_price2.setText(Math.round((ride.getPayAmount() + ride.getCouponAmount()) * 100) / 100.0 + "元");
		tv_see_price3.setText("-" + ride.getCouponAmount() + "元");
		// type 0 labels the amount as to be paid, anything else as paid.
		tv_total_price.setText((type == 0 ? "待支付 " : "已支付 ") + ride.getPayAmount() + "元");
	}
}
