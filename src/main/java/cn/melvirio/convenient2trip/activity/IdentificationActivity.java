/*
 * Lets the user view and submit identity and driving-licence details. On start it fetches the
 * credential-type choices and any existing record, filling the type popup and the form from the
 * responses. Tapping the photo row opens a camera/gallery sheet, and the cropped result is kept in
 * filePhoto. The title-bar menu runs clickMenu, which validates the fields and then either submits
 * at once with the server picture path in drivelicencepic, or first uploads filePhoto and submits
 * with the path the upload returns. A vstate of 2 or the saved IsIdentity flag blocks
 * resubmission.
 */
package cn.melvirio.convenient2trip.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import an.melvirio.appoaframework.activity.BaseActivity;
import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.bean.Identification;
import cn.melvirio.convenient2trip.bean.UploadImg;
import cn.melvirio.convenient2trip.bean.Zheng;
import cn.melvirio.convenient2trip.popwin.PopBottom;
import cn.melvirio.convenient2trip.popwin.PopBottom.OnClickPopListener;
import cn.melvirio.convenient2trip.popwin.PopList;
import cn.melvirio.convenient2trip.utils.AESUtils;
import cn.melvirio.convenient2trip.utils.API;
import cn.melvirio.convenient2trip.utils.AtyUtils;
import cn.melvirio.convenient2trip.utils.MultipartRequest;
import cn.melvirio.convenient2trip.utils.MyHttpUtils;
import cn.melvirio.convenient2trip.utils.SpUtils;
import cn.melvirio.convenient2trip.utils.TitleBarInterface;
import cn.melvirio.convenient2trip.weight.RoundImageView1_2;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IdentificationActivity extends BaseActivity implements
		TitleBarInterface, OnClickListener {
	/**
	 * One Volley queue, held statically and recreated in each initViews; only the multipart photo
	 * upload goes through it, while the other requests use MyHttpUtils.
	 */
	private static RequestQueue mSingleQueue;
	private EditText et_iden_name, et_iden_zhengjian, et_iden_jiazhao, et_iden_jialing;
	private TextView tv_iden_leixing;
	private PopBottom imgPop;
	private RoundImageView1_2 iv_iden_image;
	/**
	 * Cropped photo chosen in this session; null until a crop returns, and whether it is set
	 * decides if clickMenu uploads before submitting.
	 */
	private File filePhoto;
	/**
	 * Server path of the licence picture, taken from an existing record or from an upload
	 * response, and sent in the identity update.
	 */
	private String drivelicencepic;
	private List<String> objects;
	private PopList popList;
	/**
	 * Status from the fetched record; 2 is handled like an already-verified account, which hides
	 * the save menu and makes clickMenu refuse. It stays 0 if no record loads.
	 */
	private int vstate;

	/**
	 * Distinct request codes so onActivityResult can tell gallery, camera and crop results apart.
	 */
	private final int IMAGE_REQUEST_CODE = 0x10;
	private final int CAPTURE_REQUEST_CODE = 0x20;
	private final int CUT_IMAGE_REQUEST_CODE = 0x7;

	@Override
	public void onCreateThisActivity() {
		setContentView(R.layout.activity_identification);
	}

	@Override
	public void initViews() {
		mSingleQueue = Volley.newRequestQueue(getApplicationContext());
		// The save menu calls back into clickMenu through this TitleBarInterface.
		AtyUtils.initTitleBar(mActivity, true, "身份认证", "保存", true, this);
		et_iden_name = (EditText) findViewById(R.id.et_iden_name);
		tv_iden_leixing = (TextView) findViewById(R.id.tv_iden_leixing);
		tv_iden_leixing.setOnClickListener(this);
		et_iden_zhengjian = (EditText) findViewById(R.id.et_iden_zhengjian);
		et_iden_jiazhao = (EditText) findViewById(R.id.et_iden_jiazhao);
		et_iden_jialing = (EditText) findViewById(R.id.et_iden_jialing);

		findViewById(R.id.tv_iden_photo).setOnClickListener(this);
		iv_iden_image = (RoundImageView1_2) findViewById(R.id.iv_iden_image);
		imgPop = new PopBottom(mActivity, "上传照片", "拍照", "从相册选择");
	}

	private void setEnabled() {
		et_iden_name.setEnabled(false);
		et_iden_zhengjian.setEnabled(false);
		et_iden_jiazhao.setEnabled(false);
		et_iden_jialing.setEnabled(false);
	}

	@Override
	public void initData() {
		imgPop.setOnClickPopListener(new OnClickPopListener() {

			@Override
			public void onClickPop(int position) {
				// Position 0 opens the camera and 1 the gallery, matching the order of the option
				// labels; any other position does nothing.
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
		// Both requests are asynchronous and their responses may arrive in either order; one
		// builds the type popup, the other fills the form.
		getType();
		getIdentification();
	}

	/**
	 * 证件类型
	 */
	private void getType() {
		if (AtyUtils.isConn(mActivity)) {
			String url = "http://203.0.113.1:100/api/credentialstypelist";
			Map<String, String> map = API.getUseridMap();
			MyHttpUtils.request(url, map, new Listener<String>() {

				@Override
				public void onResponse(String response) {
					AtyUtils.i("证件类型-->", response);
					Zheng zheng = JSON.parseObject(response, Zheng.class);
					// The popup exists only after a res of 1; until then, or if the call fails,
					// tapping the type field does nothing.
					if (zheng.getRes() == 1) {
						objects = zheng.getData();
						popList = new PopList(mActivity, objects);
						popList.setOnClickTextListener(new PopList.OnClickTextListener() {
							
							@Override
							public void onClickText(String text, int position) {
								tv_iden_leixing.setText(text);
							}
						});
					}
				}
			}, new ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {

				}
			});
		} else {
			AtyUtils.setNetworkMethod(mActivity);
		}
	}

	/**
	 * 获取认证信息
	 */
	private void getIdentification() {
		if (AtyUtils.isConn(mActivity)) {
			String url = "http://203.0.113.1:100/api/getidentity";
			Map<String, String> map = API.getUseridMap();
			MyHttpUtils.request(url, map, new Listener<String>() {

				@Override
				public void onResponse(String response) {
					AtyUtils.i("认证信息-->", response);
					Identification identification = JSON.parseObject(response, Identification.class);
					if (identification.getRes() == 1) {
						// Only the first record of the returned list is used.
						setIdentification(identification.getData().get(0));
					}
				}
			}, new ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {

				}
			});
		} else {
			AtyUtils.setNetworkMethod(mActivity);
		}
	}

	private void setIdentification(Identification.DataBean data) {
		if (data != null) {
			vstate = data.getVstate();
			// Rebuilds the title bar without the save menu, so this record can't be resubmitted
			// from here.
			if (vstate == 2) {
				AtyUtils.initTitleBar(mActivity, true, "身份认证", "", false, null);
			}
			et_iden_name.setText(data.getFamilyName());
			tv_iden_leixing.setText(data.getCredentialsType());
			et_iden_zhengjian.setText(data.getCredentialsNumber());
			et_iden_jiazhao.setText(data.getDriveLicenceNO());
			// Concatenating an empty string turns the drive age into text for the field.
			et_iden_jialing.setText(data.getDriveAge()+"");
			drivelicencepic = data.getDriveLicencePic();
			// The stored picture path is appended to the server base before loading.
			ImageLoader.getInstance().displayImage("http://203.0.113.1:100" + drivelicencepic, iv_iden_image);
		}
	}

	@Override
	public void clickMenu() {
		boolean isIdentity = (Boolean) SpUtils.getData(mActivity, "IsIdentity", false);
		// Either the saved IsIdentity flag or a vstate of 2 skips all validation.
		if (isIdentity || vstate == 2) {
			AtyUtils.showShort(mActivity, "您已通过认证，无需重复认证!", false);
		} else {
			// Fields are checked in form order, and only the first empty one is reported.
			if (AtyUtils.isTextEmpty(et_iden_name)) {
				AtyUtils.showShort(mActivity, "请输入姓名", false);
			} else if (AtyUtils.isTextEmpty(tv_iden_leixing)) {
				AtyUtils.showShort(mActivity, "请选择类型", false);
			} else if (AtyUtils.isTextEmpty(et_iden_zhengjian)) {
				AtyUtils.showShort(mActivity, "请输入证件号", false);
			} else if (AtyUtils.isTextEmpty(et_iden_jiazhao)) {
				AtyUtils.showShort(mActivity, "请输入驾驶证号", false);
			} else if (AtyUtils.isTextEmpty(et_iden_jialing)) {
				AtyUtils.showShort(mActivity, "请输入驾龄", false);
			} else if (!TextUtils.isEmpty(drivelicencepic) && filePhoto == null) {
				uploadIdentification();
			} else if (filePhoto != null && filePhoto.exists()) {
				uploadImage();
			}else {
				AtyUtils.showShort(mActivity, "请先上传驾驶证照片", false);
			}
		}
	}

	/**
	 * 上传图片
	 */
	private void uploadImage() {
		if (AtyUtils.isConn(mActivity)) {
			String url = "http://203.0.113.1:100/api/upload";
			// userid falls back to "0" when none is saved; the token is that id passed through
			// AESUtils.encode.
			String userid = (String) SpUtils.getData(mActivity, "userid", "0");
			Map<String, String> params = new HashMap<String, String>();
			String token = AESUtils.encode(userid);
			params.put("token", token);
			params.put("userid", userid);
			params.put("type", "0");
			// The dialog is dismissed in both callbacks below.
			ShowDialog("正在上传图片，请稍后...");
			MultipartRequest multipartRequest = new MultipartRequest(url, new ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					dismissDialog();
					AtyUtils.showShort(mActivity, "上传失败，请稍后再试！", false);
				}
			}, new Listener<String>() {

				@Override
				public void onResponse(String response) {
					dismissDialog();
					AtyUtils.i("上传图片-->", response);
					UploadImg uploadImg = JSON.parseObject(response, UploadImg.class);
					if (uploadImg.getRes() == 1) {
						// The first returned file entry becomes the picture path, then the submit
						// runs so the update carries that path.
						drivelicencepic = uploadImg.getData().get(0).getFile();
						uploadIdentification();
					} else {
						AtyUtils.showShort(mActivity, uploadImg.getMsg(), false);
					}
				}
			}, "f_file", filePhoto, params);
			mSingleQueue.add(multipartRequest);
		} else {
			AtyUtils.setNetworkMethod(mActivity);
		}
	}

	private void uploadIdentification() {
		ShowDialog("正在提交认证信息，请稍后...");
		String url = "http://203.0.113.1:100/api/identityupdate";
		// The form text is read at call time, together with whatever drivelicencepic holds then.
		Map<String, String> map = API.identityupdate(AtyUtils.getText(tv_iden_leixing), AtyUtils.getText(et_iden_zhengjian),
				AtyUtils.getText(et_iden_jialing), AtyUtils.getText(et_iden_jiazhao), drivelicencepic, AtyUtils.getText(et_iden_name));
		MyHttpUtils.request(url, map, new Listener<String>() {

			@Override
			public void onResponse(String response) {
				dismissDialog();
				AtyUtils.i("修改身份认证-->", response);
				try {
					JSONObject obj = new JSONObject(response);
					// The server message is shown whatever res is, and only res 1 closes the
					// screen. A missing msg or res key throws JSONException, which is only
					// printed.
					AtyUtils.showShort(mActivity, obj.getString("msg"), false);
					if (obj.getInt("res") == 1) {
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// A failure only closes the dialog, leaving the user on the form.
				dismissDialog();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_iden_leixing:
			// popList is built asynchronously in getType, hence the null check.
			if(popList != null){
				popList.show(tv_iden_leixing);
			}
			break;
		case R.id.tv_iden_photo:
			imgPop.showPop(iv_iden_image, false);
			break;
		}
	}

	// 相册、拍照及剪裁返回之后
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored, leaving filePhoto unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case IMAGE_REQUEST_CODE:
				if (data != null) {
					Uri uri = data.getData();
					// Gallery and camera results both go through the same crop step with the same
					// arguments before anything is kept.
					AtyUtils.startPhotoZoom(mActivity, CUT_IMAGE_REQUEST_CODE, uri, 2, 1, 480, 240);
				}
				break;
			case CAPTURE_REQUEST_CODE:
				// The camera result is read from AtyUtils.tempFile rather than from the returned
				// intent.
				Uri uri = Uri.fromFile(AtyUtils.tempFile);
				AtyUtils.startPhotoZoom(mActivity, CUT_IMAGE_REQUEST_CODE, uri, 2, 1, 480, 240);
				break;
			case CUT_IMAGE_REQUEST_CODE:
				if (data != null) {
					// The cropped image becomes filePhoto and is shown in the preview view passed
					// in.
					filePhoto = AtyUtils.sentPicToNext(data, iv_iden_image);
				}
				break;
			default:
				break;
			}
		}
	}

}
