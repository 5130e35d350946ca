/*
 * Shows a finished ride: the fare from the DataBean passed in, and the evaluation tags that the
 * server returns for the ride id. initData starts the tag request and then sets the price. When
 * the response has res 1, the first passenger comment and the first driver comment are each split
 * on commas and placed into the two tag layouts, with type deciding which one is "him" and which
 * is "me". Tapping details opens SeeDetailsActivity with type 1 and the same DataBean.
 */
package cn.melvirio.convenient2trip.fragment;

import an.melvirio.appoaframework.fragment.BaseFragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.activity.SeeDetailsActivity;
import cn.melvirio.convenient2trip.bean.JourneyDetails;
import cn.melvirio.convenient2trip.bean.PingTag;
import cn.melvirio.convenient2trip.utils.API;
import cn.melvirio.convenient2trip.utils.AtyUtils;
import cn.melvirio.convenient2trip.utils.MyHttpUtils;
import cn.melvirio.convenient2trip.weight.BigSmallTextView;
import cn.melvirio.convenient2trip.weight.LineBreakLayout;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;

public class JourneyOkFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Ride id, sent as a string through API.rideinfo with the comment request; the no-arg
     * constructor leaves it 0.
     */
    private int id;
	/**
	 * Viewpoint switch: 0 puts passenger tags in the "him" layout and driver tags in "me", and 1
	 * swaps them. Any other value leaves the status text and both layouts untouched.
	 */
	private int type;
	private TextView tv_pay_state;
	private BigSmallTextView tv_journey_ok_price;
	
	private LineBreakLayout lbl_evaluation_him;
	private LineBreakLayout lbl_evaluation_me;

	/**
	 * May be null, and is null after the no-arg constructor; the price text and the details
	 * navigation are skipped then.
	 */
	private JourneyDetails.DataBean data;
	/** For the system's restore; JourneyDetailsActivity loads the ride again and replaces this fragment. */
	public JourneyOkFragment() {
	}

	public JourneyOkFragment(int id, int type, JourneyDetails.DataBean data) {
		this.id = id;
		this.type = type;
		this.data = data;
    }

	@Override
	public View onCreateThisFragment(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_journey_ok, null);
	}

	@Override
	public void initViews(View view) {
		tv_journey_ok_price = (BigSmallTextView) view.findViewById(R.id.tv_journey_ok_price);
		tv_pay_state = (TextView) view.findViewById(R.id.tv_pay_state);
		view.findViewById(R.id.tv_journey_ok_details).setOnClickListener(this);
		
		lbl_evaluation_him = (LineBreakLayout) view.findViewById(R.id.lbl_evaluation_him);
		lbl_evaluation_me = (LineBreakLayout) view.findViewById(R.id.lbl_evaluation_me);
	}

	@Override
	public void initData() {
		// The request runs before the null check, so tags still load when data is null; its reply
		// arrives later, after the price has been set.
		getPing();
		if (data != null) {
			// The pay amount is concatenated with "元", so 23.5 shows as "23.5元".
			tv_journey_ok_price.setText(data.getPassengerRideInfo().getPayAmount()+"元");
		}
	}

    /**
     * 获取评价标签
     */
    private void getPing() {
		// With no connection no request is sent, and AtyUtils.setNetworkMethod is called instead.
		if (AtyUtils.isConn(context)) {
			MyHttpUtils.request("http://203.0.113.10:100/api/ridecommentinfo", API.rideinfo(id+""), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                	AtyUtils.i("评价信息-->", response);
                	PingTag pingTag = JSON.parseObject(response, PingTag.class);
                	// Only res 1 changes views. Other results, and errors (whose listener is
                	// empty), leave the status text and layouts as inflated.
                	if (pingTag.getRes() == 1) {
                		List<PingTag.DataBean.PassengerCommentBean> passengerComment2 = pingTag.getData().getPassengerComment();
                		PingTag.DataBean.PassengerCommentBean passengerComment = null;
						if (passengerComment2 != null && passengerComment2.size() > 0) {
							// Only the first passenger comment is used; a null or empty list
							// leaves pasTac null, and its layout is skipped below.
							passengerComment = passengerComment2.get(0);
						}
						String[] pasTac = null;
						if (passengerComment != null) {
							// Tags arrive comma-separated, so "A,B,C" becomes three entries for
							// setEvaluationTag.
							pasTac = passengerComment.getCommentDesc().split(",");
						}
						
						List<PingTag.DataBean.DriverCommentBean> driverComment2 = pingTag.getData().getDriverComment();
						PingTag.DataBean.DriverCommentBean driverComment = null;
						if (driverComment2 != null && driverComment2.size() > 0) {
							driverComment = driverComment2.get(0);
						}
						String[] dirTac = null;
						if (driverComment != null) {
							dirTac = driverComment.getCommentDesc().split(",");
						}
						// Type decides both the status wording and which layout each side's tags
						// go into.
						switch (type) {
						case 0:
							tv_pay_state.setText("支付成功");
							if (pasTac != null) {
								AtyUtils.setEvaluationTag(context, pasTac, lbl_evaluation_him);
							}
							
							if (dirTac != null) {
								AtyUtils.setEvaluationTag(context, dirTac, lbl_evaluation_me);
							}
							break;
						case 1:
							tv_pay_state.setText("成功支付");
							if (pasTac != null) {
								AtyUtils.setEvaluationTag(context, pasTac, lbl_evaluation_me);
							}
							
							if (dirTac != null) {
								AtyUtils.setEvaluationTag(context, dirTac, lbl_evaluation_him);
							}
							break;
						}
                	}
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
		} else {
			AtyUtils.setNetworkMethod(context);
		}
    }

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_journey_ok_details:
			if (data != null) {
				Intent intent = new Intent(context, SeeDetailsActivity.class);
				// Type 1 here, while JourneyPayFragment sends 0 to the same screen.
				intent.putExtra("type", 1);
				intent.putExtra("Details", data);
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}
}
