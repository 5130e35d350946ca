/*
 * Builds the "me" tab: a header with avatar, login text and shortcut buttons, plus a fixed list of
 * menu rows, and sends each tap to another screen or to a share popup. Nearly every action first
 * reads the stored "isLogin" flag, which defaults to false, and sends a logged-out user to login
 * instead. initViews looks up views and creates the chat API handle and the popup. initData then
 * wires listeners and fills the list, so it depends on fields that initViews sets. onStart redraws
 * the header from the stored nickname and avatar each time the fragment starts.
 */
package cn.melvirio.convenient2trip.fragment;

import an.melvirio.appoaframework.fragment.BaseFragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.activity.CarMsgActivity;
import cn.melvirio.convenient2trip.activity.IdentificationActivity;
import cn.melvirio.convenient2trip.activity.JourneyActivity;
import cn.melvirio.convenient2trip.activity.LoginActivity;
import cn.melvirio.convenient2trip.activity.MyCartListActivity;
import cn.melvirio.convenient2trip.activity.NoticeActivity;
import cn.melvirio.convenient2trip.activity.OrderActivity;
import cn.melvirio.convenient2trip.activity.SettingActivity;
import cn.melvirio.convenient2trip.activity.UserinfoActivity;
import cn.melvirio.convenient2trip.activity.WalletActivity;
import cn.melvirio.convenient2trip.activity.WebIndexActivity;
import cn.melvirio.convenient2trip.adapter.MeListAdapter;
import cn.melvirio.convenient2trip.bean.MeList;
import cn.melvirio.convenient2trip.popwin.PopBottom;
import cn.melvirio.convenient2trip.share.ShareUtils;
import cn.melvirio.convenient2trip.share.ShareWX;
import cn.melvirio.convenient2trip.utils.AtyUtils;
import cn.melvirio.convenient2trip.utils.SpUtils;
import cn.melvirio.convenient2trip.utils.TitleBarInterface;
import cn.melvirio.convenient2trip.utils.Utils;
import cn.melvirio.convenient2trip.weight.CircleImageView;
import cn.melvirio.convenient2trip.weight.NoScrollListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.List;

/**3 我的主页面*/
public class ThirdFragment extends BaseFragment implements View.OnClickListener {

	private IWXAPI api;
	private CircleImageView iv_me_touxiang;
	private TextView tv_me_login;
	private NoScrollListView lv_me_list;
	private List<MeList> listMe;
	/**
	 * Row labels. Index i pairs with res[i] and with case i in the item click switch, so all three
	 * must be reordered together. The arrays must also be the same length, because initData
	 * indexes res by the positions of strs.
	 */
	private String[] strs = { "购物订单", "我的购物车", "个人资料", "一键分享", "爱车信息", "身份认证","设置" };
	/**
	 * Row icons, in the same order as strs.
	 */
	private int[] res = { 
			R.drawable.me_list_dingdan,
			R.drawable.me_list_shopping,
			R.drawable.me_list_ziliao, 
			R.drawable.me_list_fenxiang,
			R.drawable.me_list_aiche, 
			R.drawable.me_list_rezheng, 
			R.drawable.me_list_shezhi };
	private MeListAdapter meListAdapter;
	/**
	 * Bottom popup with two options. The click positions 0 and 1 follow the order of the option
	 * labels given at construction.
	 */
	private PopBottom sharePop;

	@Override
	public View onCreateThisFragment(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_third, null);
	}

	@Override
	public void initViews(View view) {
		// One chat API handle per view setup, reused by both share options in initData.
		api = ShareUtils.registerChat(context);
		view.findViewById(R.id.iv_me_notice_menu).setOnClickListener(this);
		iv_me_touxiang = (CircleImageView) view.findViewById(R.id.iv_me_touxiang);
		tv_me_login = (TextView) view.findViewById(R.id.tv_me_login);
		view.findViewById(R.id.iv_me_touxiang).setOnClickListener(this);
		view.findViewById(R.id.tv_me_xingcheng).setOnClickListener(this);
		view.findViewById(R.id.tv_me_jifen).setOnClickListener(this);
		view.findViewById(R.id.tv_me_qianbao).setOnClickListener(this);
		lv_me_list = (NoScrollListView) view.findViewById(R.id.lv_me_list);
		// Passes the title, then the two options; this order fixes the positions the popup
		// listener in initData handles.
		sharePop = new PopBottom(context,"分享","微信好友", "朋友圈");
	}

	@Override
	public void initData() {
		// Acts only when logged out; tapping the login text while logged in does nothing.
		tv_me_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isLogin = (Boolean) SpUtils.getData(context,"isLogin", false);
				if(isLogin==false){
					AtyUtils.nextActivity(context, LoginActivity.class, false);
				}
				
			}
		});
		// Rebuilt from the two arrays, one MeList per label, each time initData runs.
		listMe = new ArrayList<MeList>();
		for (int i = 0; i < strs.length; i++) {
			listMe.add(new MeList(strs[i], res[i]));
		}
		meListAdapter = new MeListAdapter(context, listMe,true,true);
		lv_me_list.setAdapter(meListAdapter);
		// The transparent selector hides the default pressed highlight on rows.
		lv_me_list.setSelector(context.getResources().getDrawable(android.R.color.transparent));
			lv_me_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Read again on every tap, so a login completed on another screen takes effect
					// without rebuilding the list.
					boolean isLogin = (Boolean) SpUtils.getData(context,"isLogin", false);
					if(isLogin==false){
						AtyUtils.goToLogin(context);
					}else{
						// Positions follow strs. Position 3 opens the share popup anchored to the
						// list instead of opening a new screen.
						switch (position) {
							case 0:
								AtyUtils.nextActivity(context, OrderActivity.class, false);
								break;
							case 1:
								AtyUtils.nextActivity(context, MyCartListActivity.class, false);
								break;
							case 2:
								AtyUtils.nextActivity(context, UserinfoActivity.class, false);
								break;
							case 3:
								sharePop.showPop(lv_me_list,false);
								break;
							case 4:
								AtyUtils.nextActivity(context, CarMsgActivity.class, false);
								break;
							case 5:
								AtyUtils.nextActivity(context, IdentificationActivity.class, false);
								break;
							case 6:
								AtyUtils.nextActivity(context, SettingActivity.class, false);
								break;
						}
					}
				}
			});

		sharePop.setOnClickPopListener(new PopBottom.OnClickPopListener() {
			// Page link sent by both share options.
			private String shareUrl = "http://203.0.113.10:100/down.html";
			@Override
			public void onClickPop(int position) {
				// Positions 0 and 1 match the popup's option order. Both send the same title and
				// text and differ only in the boolean passed to shareToChat; any other position is
				// ignored.
				switch (position) {
					case 0:
						ShareUtils.shareToChat(api, new ShareWX(shareUrl, "途便利，一款非常不错的手机出行软件", "途便利大大解决了我们出行难的问题，不再为在路边苦苦等待，拦不到车而着急。"), true);
						break;
					case 1:
						ShareUtils.shareToChat(api, new ShareWX(shareUrl, "途便利，一款非常不错的手机出行软件", "途便利大大解决了我们出行难的问题，不再为在路边苦苦等待，拦不到车而着急。"), false);
						break;
				}
			}
		});
	}

	private void toBeDriver() {
		if((boolean) SpUtils.getData(context, "IsDriver", false)){
			AtyUtils.nextActivity(context, CarMsgActivity.class, false);
		}else{
			AtyUtils.showHintDialog(context, "爱车信息认证", "暂未是车主，是否申请成为车主？", new TitleBarInterface() {
				@Override
				public void clickMenu() {

				}
			});
		}
	}

	private void toBeIdentification() {
		if((boolean)SpUtils.getData(context, "IsIdentity", false)){
			AtyUtils.nextActivity(context, IdentificationActivity.class, false);
		}else{
			AtyUtils.showHintDialog(context, "身份信息认证", "暂未身份认证，是否立即身份认证！", new TitleBarInterface() {
				@Override
				public void clickMenu() {

				}
			});
		}
	}


	@Override
	public void onClick(View v) {
		// All header taps share one login gate: a logged-out user goes to login whichever view was
		// tapped.
		boolean isLogin = (Boolean) SpUtils.getData(context,"isLogin", false);
		if(isLogin==false){
			AtyUtils.goToLogin(context);
		}else{
			switch (v.getId()) {
			case R.id.iv_me_notice_menu:
				AtyUtils.nextActivity(context, NoticeActivity.class, false);
				break;
			case R.id.iv_me_touxiang:
				AtyUtils.nextActivity(context, UserinfoActivity.class, false);
				break;
			case R.id.tv_me_xingcheng:
				AtyUtils.nextActivity(context, JourneyActivity.class, false);
				break;
			case R.id.tv_me_jifen:
				int jilu = 1;
				// Uses an explicit Intent because this screen needs extras. The URL carries the
				// logged-in user's id, and jilu = 1 and type = 2 are passed to WebIndexActivity
				// unchanged.
				Intent intent = new Intent(context, WebIndexActivity.class);
				String url = "http://203.0.113.10:100/wap/scoreinfo.aspx?userid=" +Utils.getLoginId(context);
				intent.putExtra("url", url);
				intent.putExtra("jilu", jilu);
				intent.putExtra("type",2);
				// Started from the fragment directly, unlike the nextActivity calls in the other
				// cases.
				startActivity(intent);
				break;
			case R.id.tv_me_qianbao:
				AtyUtils.nextActivity(context, WalletActivity.class, false);
				break;
			default:
				break;
			}
		}

	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Runs each time the fragment starts, so coming back from login or profile screens
		// refreshes the header.
		boolean isLogin = (Boolean) SpUtils.getData(context,"isLogin", false);
		if(isLogin){
			tv_me_login.setText((String) SpUtils.getData(context, "NickName", ""));
			// Appends the stored avatar path to the server base; ImageLoader then loads the image
			// into the circle view asynchronously.
			ImageLoader.getInstance().displayImage("http://203.0.113.10:100"+((String)SpUtils.getData(context,"Avatar","")), iv_me_touxiang);
		}else{
			// Resets both the text and the avatar, so no user details from an earlier login stay
			// on screen.
			tv_me_login.setText("登录/注册");
			iv_me_touxiang.setImageResource(R.drawable.me_touxiang);
		}
		
	}

}
