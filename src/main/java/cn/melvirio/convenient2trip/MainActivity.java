/*
 * Hosts the three-tab main screen and ties push messaging and login refresh to the activity
 * lifecycle. The tab labels, icons and fragment classes are index-aligned arrays that the base
 * activity consumes, so all three must keep the same length and order. onCreate starts JPush and
 * registers a broadcast receiver that onDestroy unregisters, while onResume and onPause keep a
 * static foreground flag. Every resume with a stored login flag refetches the user profile into
 * shared preferences.
 */
package cn.melvirio.convenient2trip;

import an.melvirio.appoaframework.activity.BaseMainActivity;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;

import cn.melvirio.convenient2trip.bean.UserInfo;
import cn.melvirio.convenient2trip.fragment.FirstFragment;
import cn.melvirio.convenient2trip.fragment.SecondFragment;
import cn.melvirio.convenient2trip.fragment.ThirdFragment;
import cn.melvirio.convenient2trip.receiver.ExampleUtil;
import cn.melvirio.convenient2trip.utils.API;
import cn.melvirio.convenient2trip.utils.AtyUtils;
import cn.melvirio.convenient2trip.utils.MyHttpUtils;
import cn.melvirio.convenient2trip.utils.SpUtils;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class MainActivity extends BaseMainActivity {

	@Override
	protected String[] getMainText() {
		// Position 0 pairs with main_tab1_btn and FirstFragment, position 1 with the second
		// entries of the other arrays, and so on.
		return new String[] { "找顺风车", "车辆服务", "个人中心" };
	}

	@Override
	protected int[] getMainMenus() {
		return new int[] { 
				R.drawable.main_tab1_btn, 
				R.drawable.main_tab2_btn, 
				R.drawable.main_tab3_btn };
	}
	
	public FirstFragment fristFragment;
	@Override
	protected Class<? extends Fragment>[] getFragments() {
		return new Class[] { FirstFragment.class, SecondFragment.class, ThirdFragment.class};
	}

	@Override
	protected int setTextViewSelectedColor() {
		return R.color.color_maintextselect;
	}

	@Override
	protected int setTextViewCommonColor() {
		return R.color.color_maintextcommon;
	}

	@Override
	protected void setBottomBg(FragmentTabHost mTabHost) {
		mTabHost.setBackgroundColor(getResources().getColor(R.color.color_white));
	}
	
	//====================== 极光推送 ========================
	/**
	 * 判断应用是否处于前台
	 */
	public static boolean isForeground = false;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化极光推送
        JPushInterface.init(getApplicationContext());
        // 初始化自定义推送接收器
        registerMessageReceiver();
    }
	@Override
	protected void onResume() {
		// The flag is static, so there is one value for the whole process rather than one per
		// instance; it is set here and cleared in onPause.
		isForeground = true;
		// Reads the stored login flag with false as the default, so a first launch with no saved
		// value skips the profile request.
		boolean isLogin = (Boolean) SpUtils.getData(mActivity, "isLogin", false);
		if(isLogin){
			//判断是否登录
			getUserInfo();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerMessageReceiver in onCreate; the receiver field is only assigned
		// there, so this relies on onCreate having run.
		unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}
	/**
     * 自定义接收器
	 */
    private MessageReceiver mMessageReceiver;
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
	 public void registerMessageReceiver() {
	        mMessageReceiver = new MessageReceiver();
	        IntentFilter filter = new IntentFilter();
	        // High priority places this receiver ahead of lower-priority receivers for ordered
	        // broadcasts of the same action.
	        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
	        filter.addAction(MESSAGE_RECEIVED_ACTION);
	        registerReceiver(mMessageReceiver, filter);
	    }
	 public class MessageReceiver extends BroadcastReceiver {
		 @Override
	        public void onReceive(Context context, Intent intent) {
	                // Only the custom message action is handled; any other intent reaching this
	                // receiver is ignored.
	                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
	                    String messge = intent.getStringExtra(KEY_MESSAGE);
	                    String extras = intent.getStringExtra(KEY_EXTRAS);
	                    StringBuilder showMsg = new StringBuilder();
	                    showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
	                    if (!ExampleUtil.isEmpty(extras)) {
	                        showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
	                    }

	                }
	        }
	 }
	 
	 private void getUserInfo() {
			if (AtyUtils.isConn(mActivity)) {
				MyHttpUtils.request("http://203.0.113.1:100/api/getuserinfo", API.getUseridMap(), new Response.Listener<String>() {

					@Override
					public void onResponse(String result) {
						AtyUtils.i("用户信息-->", result);
						// Parses the whole response into UserInfo; res equal to 1 marks success,
						// and the profile is then taken from the first data element.
						UserInfo userinfo = JSON.parseObject(result, UserInfo.class);
						if (userinfo.getRes()==1) {
							UserInfo.DataBean userBean = userinfo.getData().get(0);
							// Numeric fields are stored as strings by appending an empty string,
							// while the identity and driver flags are stored as booleans.
							SpUtils.putData(mActivity, "userid", userBean.getID() + "");
							SpUtils.putData(mActivity, "NickName", userBean.getNickName());	
							SpUtils.putData(mActivity, "Avatar", userBean.getAvatar());
							SpUtils.putData(mActivity, "Score", userBean.getScore() + "");
							SpUtils.putData(mActivity, "Balance", userBean.getBalance() + "");
							SpUtils.putData(mActivity, "IsIdentity", userBean.isIsIdentity());
							SpUtils.putData(mActivity, "IsDriver", userBean.isIsDriver());
							// Both isLogin and is_login are set to true, and the raw response is
							// kept under user_info.
							SpUtils.putData(mActivity, "isLogin", true);
							SpUtils.putData(mActivity, "is_login", true);
							SpUtils.putData(mActivity, "user_info", result);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						
					}
				});

			} else {
				// Without a connection no request is made, and handling passes to
				// AtyUtils.setNetworkMethod instead.
				AtyUtils.setNetworkMethod(mActivity);
			}
		}

}
