/*
 * Screen for submitting a star rating and written review for the item whose id arrives in the
 * launching intent. The title-bar menu triggers tijiao, which validates the text, checks
 * connectivity, shows a progress dialog and posts the review. The dialog is dismissed on both the
 * success and error paths. The screen closes only when the server reports res equal to 1.
 */
package cn.melvirio.convenient2trip.activity;

import android.widget.EditText;
import android.widget.RatingBar;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.utils.API;
import cn.melvirio.convenient2trip.utils.AtyUtils;
import cn.melvirio.convenient2trip.utils.MyHttpUtils;
import cn.melvirio.convenient2trip.utils.TitleBarInterface;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCriticalActivity extends an.melvirio.appoaframework.activity.BaseActivity {

	private RatingBar rb_critical_pingjia;
	private EditText et_critical_pingjia;
	private String id;

	@Override
	public void onCreateThisActivity() {
		setContentView(R.layout.activity_addcritical);
	}

	@Override
	public void initViews() {
		// The id is read once here and reused for every later submit from this screen.
		id = this.getIntent().getStringExtra("id");
		AtyUtils.initTitleBar(mActivity, true, "评价", "提交", true,
				new TitleBarInterface() {

					@Override
					public void clickMenu() {
						tijiao();
					}
				});

		rb_critical_pingjia = (RatingBar) findViewById(R.id.rb_critical_pingjia);
		et_critical_pingjia = (EditText) findViewById(R.id.et_critical_pingjia);
	}

	@Override
	public void initData() {

	}


	/**
	 * 提交评价
	 */
	private void tijiao() {
		if (AtyUtils.isTextEmpty(et_critical_pingjia)) {
			AtyUtils.showShort(mActivity, "请输入您的评价", false);
		} else if (AtyUtils.isConn(mActivity)) {
			ShowDialog("正在提交评价信息，请稍后...");
			MyHttpUtils.request("http://203.0.113.1:100/api/shopcommentadd", API.shopcommentadd(id,
					AtyUtils.getText(et_critical_pingjia),
					(int) rb_critical_pingjia.getRating() + ""),
					new Response.Listener<String>() {

						@Override
						public void onResponse(String result) {
							dismissDialog();
							AtyUtils.i("评价店铺-->", result);
							try {
								JSONObject obj = new JSONObject(result);
								// The server's msg is shown whether or not the submission
								// succeeded.
								AtyUtils.showShort(mActivity,
										obj.getString("msg"), false);
								if (obj.getInt("res") == 1) {
									finish();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							dismissDialog();
							AtyUtils.showShort(mActivity, "访问失败，请稍后再试！",
									false);
						}

					});
		} else {
			AtyUtils.setNetworkMethod(mActivity);
		}
	}
}
