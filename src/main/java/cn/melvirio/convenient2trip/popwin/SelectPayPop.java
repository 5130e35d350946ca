/*
 * Shows a bottom payment-method chooser with four options and reports the selected code when the
 * confirm text is tapped. The popup is built once in the constructor, so the code in payS and the
 * check marks persist between shows. Showing dims the window behind; any dismissal, including the
 * close icon, restores full opacity, but only confirm reports a choice.
 */
package cn.melvirio.convenient2trip.popwin;

import an.melvirio.appoaframework.utils.MyUtils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;

public class SelectPayPop implements OnClickListener {

	Context ctx;
	private PopupWindow popWindow;
	/**
	 * Code sent to the listener: "0" for iv_daodian, "1" for iv_balancepay, "2" for iv_zhifubao,
	 * "3" for iv_weixin; it starts as "0", and being public it can be read or preset by callers.
	 */
	public String payS = "0";
	private TextView tv_sure;
	private ImageView iv_zhifubao;
	private ImageView iv_weixin;
	private ImageView iv_balancepay;
	ImageView iv_daodian;

	public SelectPayPop(Context ctx) {
		this.ctx = ctx;
		init();
	}

	private void init() {
		View popwin = View.inflate(ctx, R.layout.popwin_paylist, null);
		ImageView iv_closepop = (ImageView) popwin.findViewById(R.id.iv_closepop);
		tv_sure = (TextView) popwin.findViewById(R.id.tv_sure);
		tv_sure.setOnClickListener(this);
		iv_zhifubao = (ImageView) popwin.findViewById(R.id.iv_zhifubao);
		iv_weixin = (ImageView) popwin.findViewById(R.id.iv_weixin);
		iv_balancepay = (ImageView) popwin.findViewById(R.id.iv_balancepay);
		iv_daodian = (ImageView) popwin.findViewById(R.id.iv_daodian);
		iv_zhifubao.setOnClickListener(this);
		iv_weixin.setOnClickListener(this);
		iv_balancepay.setOnClickListener(this);
		iv_daodian.setOnClickListener(this);
		popWindow = MyUtils.getPopWindow(popwin);
		iv_closepop.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popWindow.dismiss();
			}
		});

		popWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				MyUtils.setBackAlpha(ctx, 1.0f);
			}
		});
		popWindow.setWidth(MyUtils.getWindowWidth(ctx));
	}

	public void show(View v) {
		popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		MyUtils.setBackAlpha(ctx, 0.7f);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The popup closes first, then the current payS is passed on; with no listener set the
		// choice is not reported.
		case R.id.tv_sure:
			popWindow.dismiss();
			if(onGetPayTypeListener!=null){
				onGetPayTypeListener.onGetPayType(payS);
			}
			break;
		case R.id.iv_daodian:
			// Each option branch sets its code and marks only its own image checked, so after any
			// option tap exactly one of the four shows as selected.
			payS = "0";
			iv_daodian.setImageResource(R.drawable.checked);
			iv_zhifubao.setImageResource(R.drawable.nocheck);
			iv_weixin.setImageResource(R.drawable.nocheck);
			iv_balancepay.setImageResource(R.drawable.nocheck);
			break;
		case R.id.iv_zhifubao:
			payS = "2";
			iv_daodian.setImageResource(R.drawable.nocheck);
			iv_zhifubao.setImageResource(R.drawable.checked);
			iv_weixin.setImageResource(R.drawable.nocheck);
			iv_balancepay.setImageResource(R.drawable.nocheck);
			break;
		case R.id.iv_weixin:
			payS = "3";
			iv_daodian.setImageResource(R.drawable.nocheck);
			iv_zhifubao.setImageResource(R.drawable.nocheck);
			iv_weixin.setImageResource(R.drawable.checked);
			iv_balancepay.setImageResource(R.drawable.nocheck);
			break;
		case R.id.iv_balancepay:
			payS = "1";
			iv_daodian.setImageResource(R.drawable.nocheck);
			iv_zhifubao.setImageResource(R.drawable.nocheck);
			iv_weixin.setImageResource(R.drawable.nocheck);
			iv_balancepay.setImageResource(R.drawable.checked);
			break;

		default:
			break;
		}

	}
	
	private OnGetPayTypeListener onGetPayTypeListener;
	public interface OnGetPayTypeListener{
		public void onGetPayType(String paytype);
	}
	
	public void setOnGetPayTypeListener(OnGetPayTypeListener listener){
		this.onGetPayTypeListener = listener;
	}
}
