/*
 * Loads the logged-in user's profile from the server into an edit form, lets the user change
 * nickname, sex, smoking preference and avatar, then saves it. initViews creates the request queue
 * and two bottom popups, and initData wires those popups before getUserInfo fills the form and
 * keeps the current avatar path. A new avatar comes from the gallery or the camera, then a crop
 * step, whose result sets filePhoto. The title bar's save runs uploadImage, which uploads
 * filePhoto first when present and replaces the avatar path. updateUserInfo then posts all fields,
 * caches the returned user through SpUtils and closes the screen.
 */
package cn.melvirio.convenient2trip.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.bean.UploadImg;
import cn.melvirio.convenient2trip.bean.UserInfo;
import cn.melvirio.convenient2trip.popwin.PopBottom;
import cn.melvirio.convenient2trip.utils.AESUtils;
import cn.melvirio.convenient2trip.utils.API;
import cn.melvirio.convenient2trip.utils.AtyUtils;
import cn.melvirio.convenient2trip.utils.MultipartRequest;
import cn.melvirio.convenient2trip.utils.MyHttpUtils;
import cn.melvirio.convenient2trip.utils.SpUtils;
import cn.melvirio.convenient2trip.utils.TitleBarInterface;
import cn.melvirio.convenient2trip.weight.CircleImageView;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UserinfoActivity extends an.melvirio.appoaframework.activity.BaseActivity implements TitleBarInterface,View.OnClickListener{

	private CircleImageView iv_userinfo_touxiang;
	private EditText et_userinfo_name;
	private TextView tv_userinfo_sex;
	private TextView et_userinfo_phone;
	private RadioButton btn_userinfo_yes;
	private RadioButton btn_userinfo_no;
	/**
	 * 1 is male and 2 is female; it stays 0 when the server sends 0 and the user never picks, and
	 * is then sent as "0".
	 */
	private int sex;
	
	private PopBottom imgPop,sexPop;
	/**
	 * The three request codes must differ because onActivityResult switches on them: 0x10 is 16,
	 * capture is 2*16 = 32, crop is 7.
	 */
	private final int IMAGE_REQUEST_CODE = 0x10;
	private final int CAPTURE_REQUEST_CODE = 2*IMAGE_REQUEST_CODE;
	private final int CUT_IMAGE_REQUEST_CODE = 7;
	
	/**
	 * Server path shown with the host prefixed; a successful upload replaces it before the update
	 * request.
	 */
	private String avatar;// 上一个接口传下来的头像，更新数据时使用
	/**
	 * Null until a crop returns; it decides whether uploadImage sends a file before updating.
	 */
	private File filePhoto;
	/**
	 * 1 for yes, 2 for no; if neither radio is checked at save time it keeps its previous value,
	 * initially 0.
	 */
	private int issmoke;
	/**
	 * Recreated on each initViews and used only for the multipart upload; the other requests go
	 * through MyHttpUtils.
	 */
	private static RequestQueue mSingleQueue;
	
	@Override
	public void onCreateThisActivity() {
		setContentView(R.layout.activity_userinfo);
	}

	@Override
	public void initViews() {
		mSingleQueue = Volley.newRequestQueue(getApplicationContext());
		AtyUtils.initTitleBar(mActivity, true, "个人资料", "保存", true, this);
		iv_userinfo_touxiang = (CircleImageView) findViewById(R.id.iv_userinfo_touxiang);
		et_userinfo_name = (EditText) findViewById(R.id.et_userinfo_name);
		findViewById(R.id.ll_userinfo_sex).setOnClickListener(this);
		tv_userinfo_sex = (TextView) findViewById(R.id.tv_userinfo_sex);
		et_userinfo_phone = (TextView) findViewById(R.id.et_userinfo_phone);
		btn_userinfo_yes = (RadioButton) findViewById(R.id.btn_userinfo_yes);
		btn_userinfo_no = (RadioButton) findViewById(R.id.btn_userinfo_no);
		
		// Each popup's listener switches on positions 0 and 1, matching the two option labels
		// after the title.
		imgPop = new PopBottom(mActivity, "上传照片", "拍照", "从相册选择");
		sexPop = new PopBottom(mActivity, "性别修改", "男", "女");
	}

	@Override
	public void initData() {
		iv_userinfo_touxiang.setOnClickListener(this);
		imgPop.setOnClickPopListener(new PopBottom.OnClickPopListener() {
			@Override
			public void onClickPop(int position) {
				switch (position) {
				case 0:
					AtyUtils.getCaptrueImage(mActivity, CAPTURE_REQUEST_CODE);
					break;
				case 1:
					AtyUtils.getNativeImage(mActivity, IMAGE_REQUEST_CODE);
					break;
				}
			}
		});
		sexPop.setOnClickPopListener(new PopBottom.OnClickPopListener() {
			@Override
			public void onClickPop(int position) {
				switch (position) {
				case 0:
					tv_userinfo_sex.setText("男");
					sex = 1;
					break;
				case 1:
					tv_userinfo_sex.setText("女");
					sex = 2;
					break;
				}
			}
		});
		getUserInfo();
	}
	
	/**
	 * 获取个人信息
	 */
	private void getUserInfo() {
		if (AtyUtils.isConn(mActivity)) {
			ShowDialog("正在加载个人资料，请稍后...");
			MyHttpUtils.request("http://203.0.113.10:100/api/getuserinfo", API.getUseridMap(), new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					AtyUtils.i("用户信息-->", response);
					dismissDialog();
					// res 1 means success, and the first entry of the data list is shown, so a
					// success reply needs at least one entry.
					UserInfo userInfo = JSON.parseObject(response, UserInfo.class);
					if (userInfo.getRes() == 1) {
						UserInfo.DataBean user = userInfo.getData().get(0);
						setUserInfo(user);
					}else {
						AtyUtils.showShort(mActivity, userInfo.getMsg(), false);
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					dismissDialog();
					AtyUtils.showShort(mActivity, "访问失败，请稍后再试！", false);
				}
			});
		}else {
			AtyUtils.setNetworkMethod(mActivity);
		}
	}
	
	/**
	 * 设置用户信息
	 */
	private void setUserInfo(UserInfo.DataBean user) {
		avatar = user.getAvatar();
		ImageLoader.getInstance().displayImage("http://203.0.113.10:100"+avatar, iv_userinfo_touxiang);
		et_userinfo_name.setText(user.getNickName());
		// 0 clears the label and leaves the sex field unchanged; values above 2 change nothing.
		switch (user.getSex()) {
		case 0:
			tv_userinfo_sex.setText("");
			break;
		case 1:
			tv_userinfo_sex.setText("男");
			sex = 1;
			break;
		case 2:
			tv_userinfo_sex.setText("女");
			sex = 2;
			break;
		}
		et_userinfo_phone.setText(user.getPhone());
		// Any value other than 1 or 2 leaves both radios as the layout sets them.
		switch (user.getIsSmoke()) {
		case 1:
			btn_userinfo_yes.setChecked(true);
			break;
		case 2:
			btn_userinfo_no.setChecked(true);
			break;
		}
	}

	@Override
	public void clickMenu() {
		// Saving always starts with uploadImage, which chooses whether an upload comes before the
		// update.
		uploadImage();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_userinfo_touxiang:
			imgPop.showPop(iv_userinfo_touxiang, false);
			break;
		case R.id.ll_userinfo_sex:
			sexPop.showPop(iv_userinfo_touxiang, true);
			break;
		}
	}
	
	/**
	 * 修改个人信息
	 */
	private void updateUserInfo() {
		if (AtyUtils.isConn(mActivity)) {
			// Radio state is read at save time, not when the user taps it.
			if (btn_userinfo_yes.isChecked()) {
				issmoke = 1;
			}else if (btn_userinfo_no.isChecked()) {
				issmoke = 2;
			}
			ShowDialog("正在修改用户信息，请稍后...");
			// Nickname and phone are read from the views, while sex and issmoke are sent as
			// strings.
			MyHttpUtils.request("http://203.0.113.10:100/api/updateuserinfo",
					API.updateuserinfo(
							avatar, 
							AtyUtils.getText(et_userinfo_name), 
							sex+"", 
							issmoke+"", 
							AtyUtils.getText(et_userinfo_phone)),
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							dismissDialog();
							AtyUtils.i("修改个人资料-->", response);
							UserInfo userInfo = JSON.parseObject(response,UserInfo.class);
							AtyUtils.showShort(mActivity, userInfo.getMsg(), false);
							// The server message is shown either way; on success the returned user
							// is cached, with the raw response under "user_info", before the
							// screen closes.
							if (userInfo.getRes() == 1) {
								UserInfo.DataBean user = userInfo.getData().get(0);
								SpUtils.putData(mActivity, "userid", user.getID()+"");
								SpUtils.putData(mActivity, "NickName", user.getNickName());
								SpUtils.putData(mActivity, "Avatar", user.getAvatar());
								SpUtils.putData(mActivity, "Score", user.getScore()+"");
								SpUtils.putData(mActivity, "Balance", user.getBalance()+"");
								SpUtils.putData(mActivity, "IsIdentity", user.isIsIdentity());
								SpUtils.putData(mActivity, "IsDriver", user.isIsDriver());
								SpUtils.putData(mActivity, "isLogin", true);
								SpUtils.putData(mActivity, "is_login", true);
								SpUtils.putData(mActivity, "user_info", response);
								finish();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							dismissDialog();
							AtyUtils.showShort(mActivity, "访问失败，请稍后再试！", false);
						}
					});
		}else {
			AtyUtils.setNetworkMethod(mActivity);
		}
	}
	
	/**
	 * 上传头像
	 */
	private void uploadImage() {
		if (AtyUtils.isConn(mActivity)) {
			if (filePhoto != null && filePhoto.exists()) {
				// Falls back to "0" when no user id is stored; the token is that id passed through
				// AESUtils.encode.
				String userid = (String) SpUtils.getData(mActivity, "userid", "0");
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", AESUtils.encode(userid));
				params.put("userid", userid);
				params.put("type", "0");
				// The constructor takes the error listener before the success listener, then the
				// form field name "f_file", the file and the extra params.
				MultipartRequest multipartRequest = new MultipartRequest(
						"http://203.0.113.10:100/api/upload", 
						new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								AtyUtils.showShort(mActivity, "访问失败，请稍后再试！", false);
							}
						},
						new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								AtyUtils.i("上传头像-->", response);
								UploadImg uploadImg = JSON.parseObject(response, UploadImg.class);
								if (uploadImg.getRes() == 1) {
									// The uploaded file's path replaces avatar and the update
									// follows; a failed upload shows the message and skips the
									// update.
									avatar = uploadImg.getData().get(0).getFile();
									updateUserInfo();
								}else {
									AtyUtils.showShort(mActivity, uploadImg.getMsg(), false);
								}
							}
						}, "f_file", filePhoto, params);
				// No loading dialog is shown during the upload itself; updateUserInfo shows one
				// afterwards.
				mSingleQueue.add(multipartRequest);
			}else {
				// Without a new photo, the update sends the existing avatar path.
				updateUserInfo();
			}
		}else {
			AtyUtils.setNetworkMethod(mActivity);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so filePhoto stays as before.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case IMAGE_REQUEST_CODE:
				if (data != null) {
					Uri uri = data.getData();
					// The gallery image's URI goes to the crop step with the same arguments as the
					// camera path.
					AtyUtils.startPhotoZoom(mActivity, CUT_IMAGE_REQUEST_CODE, uri, 1, 1, 300, 300);
				}
				break;
			case CAPTURE_REQUEST_CODE:
				// The camera result is read from AtyUtils.tempFile rather than from the returned
				// intent.
				Uri uri = Uri.fromFile(AtyUtils.tempFile);
				AtyUtils.startPhotoZoom(mActivity, CUT_IMAGE_REQUEST_CODE, uri, 1, 1, 300, 300);
				break;
			case CUT_IMAGE_REQUEST_CODE:
				if (data != null) {
					// The returned file becomes filePhoto, which the next save uploads.
					filePhoto = AtyUtils.sentPicToNext(data, iv_userinfo_touxiang);
				}
				break;
			}
		}
	}
	
}
