/*
 * Shows and edits the user's car record. On start it loads the saved record from the server and
 * fills the form, and the title-bar menu checks the form and saves it. Brand, model and colour
 * come back as ids from a picker screen, the plate's first character from a popup list, the dates
 * from two date popups, and the photo from the camera or gallery after a crop step. When a new
 * photo file exists, saving first uploads it with a multipart request, stores the returned path in
 * carpicture, and only then posts the update; otherwise the update reuses the existing path. The
 * ids, plate parts, road time, mileage and insurance flag live in fields shared by the callbacks,
 * and a successful update closes the screen.
 */
package cn.melvirio.convenient2trip.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import an.melvirio.appoaframework.activity.BaseActivity;
import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.adapter.FilterListAdapter;
import cn.melvirio.convenient2trip.bean.CarMsg;
import cn.melvirio.convenient2trip.bean.UploadImg;
import cn.melvirio.convenient2trip.popwin.PopAudit;
import cn.melvirio.convenient2trip.popwin.PopBottom;
import cn.melvirio.convenient2trip.popwin.PopDate;
import cn.melvirio.convenient2trip.utils.AESUtils;
import cn.melvirio.convenient2trip.utils.API;
import cn.melvirio.convenient2trip.utils.AtyUtils;
import cn.melvirio.convenient2trip.utils.MultipartRequest;
import cn.melvirio.convenient2trip.utils.MyHttpUtils;
import cn.melvirio.convenient2trip.utils.SpUtils;
import cn.melvirio.convenient2trip.utils.TitleBarInterface;
import cn.melvirio.convenient2trip.utils.Utils;
import cn.melvirio.convenient2trip.weight.RoundImageView1_2;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 爱车信息
 */
public class CarMsgActivity extends BaseActivity implements TitleBarInterface,
        OnCheckedChangeListener, OnClickListener, OnEditorActionListener {

    /**
     * Row shown while either the mileage or the road-time checkbox is checked; it holds the
     * mileage input and the road-time text, and only one of the two is visible at a time.
     */
    private LinearLayout ll_carmsg_updown;
    private CheckBox cb_carmsg_left, cb_carmsg_right, cb_carmsg_baoxian;
    private EditText et_input_dis, et_carmsg_xinghao, et_carmsg_chepaihao, et_carmsg_pailiang, et_carmsg_baoxian;
    private TextView tv_paixu, tv_input_t, tv_input_time,et_carmsg_pinpai,et_carmsg_chexing,et_carmsg_chuchang,et_carmsg_yanse;
    private PopDate popDate1, popDate2;
    private RoundImageView1_2 iv_carmsg_image;
    private PopBottom imgPop;
    /**
     * Plate prefix, the first character of the plate, kept apart from the remaining six characters
     * held in chepai.
     */
    private String sheng;

    /**
     * Cropped photo chosen in this session; it is null until the crop returns, and whether it is
     * set decides if saving uploads a new image.
     */
    private File filePhoto;

    /**
     * "0" means not chosen: clickMenu refuses to save while any id is "0", and the picker result
     * turns a missing int extra into 0 and so into "0".
     */
    private String brandid = "0",modelid = "0",colorid = "0";
    /**
     * carpicture holds the server path of the current photo, taken from the loaded record or from
     * the upload reply, and is sent as it is in the update.
     */
    private String roadmileage, roadtime, carpicture, carnumber, chepai, brandname, modelname, colorname;
    /**
     * Insurance flag sent to the server as "1" or "0"; onCheckedChanged keeps it in step with the
     * insurance checkbox.
     */
    private String seatinsurance = "0";
    /**
     * Static queue, recreated in each initViews and used only for the multipart photo upload; the
     * other requests go through MyHttpUtils.
     */
    private static RequestQueue mSingleQueue;

    LayoutInflater inflater;
    private PopupWindow pw_area;
    private View layout;
    FilterListAdapter categoryAdapter;
    int category = 0;
    int use;
    int month = 0;
    /**
     * vstate is the review state from the loaded record: 1 blocks saving in clickMenu, and 2
     * rebuilds the title bar and may show popAudit.
     */
    private PopAudit popAudit;
    private int Vstate = 0;
    private int vstate;

    @Override
    public void onCreateThisActivity() {
        setContentView(R.layout.activity_carmsg);
        // Pan mode moves the window so the focused field stays visible above the keyboard instead
        // of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        inflater = LayoutInflater.from(this);
    }

    @Override
    public void initViews() {
        mSingleQueue = Volley.newRequestQueue(getApplicationContext());
        // setMyCarInfo calls this again with the fifth argument false when the loaded record's
        // state is 2.
        AtyUtils.initTitleBar(mActivity, true, "爱车信息", "保存", true, this);

        cb_carmsg_left = (CheckBox) findViewById(R.id.cb_carmsg_left);
        cb_carmsg_right = (CheckBox) findViewById(R.id.cb_carmsg_right);
        ll_carmsg_updown = (LinearLayout) findViewById(R.id.ll_carmsg_updown);

        et_input_dis = (EditText) findViewById(R.id.et_input_dis);
        tv_paixu = (TextView) findViewById(R.id.tv_paixu);
        tv_paixu.setOnClickListener(this);
        tv_input_t = (TextView) findViewById(R.id.tv_input_t);
        tv_input_t.setOnClickListener(this);
        tv_input_time = (TextView) findViewById(R.id.tv_input_time);
        et_carmsg_pinpai = (TextView) findViewById(R.id.et_carmsg_pinpai);
        et_carmsg_pinpai.setOnClickListener(this);
        et_carmsg_xinghao = (EditText) findViewById(R.id.et_carmsg_xinghao);
        et_carmsg_chexing = (TextView) findViewById(R.id.et_carmsg_chexing);
        et_carmsg_chexing.setOnClickListener(this);
        et_carmsg_chepaihao = (EditText) findViewById(R.id.et_carmsg_chepaihao);
        et_carmsg_chuchang = (TextView) findViewById(R.id.et_carmsg_chuchang);
        et_carmsg_chuchang.setOnClickListener(this);
        et_carmsg_pailiang = (EditText) findViewById(R.id.et_carmsg_pailiang);
        et_carmsg_yanse = (TextView) findViewById(R.id.et_carmsg_yanse);
        et_carmsg_yanse.setOnClickListener(this);
        cb_carmsg_baoxian = (CheckBox) findViewById(R.id.cb_carmsg_baoxian);
        et_carmsg_baoxian = (EditText) findViewById(R.id.et_carmsg_baoxian);
        findViewById(R.id.tv_carmsg_photo).setOnClickListener(this);
        iv_carmsg_image = (RoundImageView1_2) findViewById(R.id.iv_carmsg_image);


        popDate1 = new PopDate(mActivity, "上路时间");
        popDate2 = new PopDate(mActivity, "出厂日期");

        imgPop = new PopBottom(mActivity, "上传照片", "拍照", "从相册选择");
        popAudit = new PopAudit(mActivity);

        // Replaced by the popup built in initCategotyView at the end of this method.
        pw_area = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Extras, when present, prefill the picker ids, names and plate before the server record
        // arrives; a loaded record overwrites them.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            brandid = data
            .getString("brandid");
            modelid = data.getString("modelid");
            colorid = data.getString("colorid");
            brandname = data.getString("brandname");
            modelname = data.getString("modelname");
            colorname = data.getString("colorname");
            carnumber = data.getString("carnumber");
            et_carmsg_pinpai.setText(brandname);
            et_carmsg_chexing.setText(modelname);
            et_carmsg_yanse.setText(colorname);

            // substring needs carnumber to hold at least 7 characters; for example "A123456" gives
            // sheng "A" and chepai "123456", and any eighth character is dropped.
            sheng = carnumber.substring(0, 1);
            chepai = carnumber.substring(1, 7);


            tv_paixu.setText(sheng + "");
            et_carmsg_chepaihao.setText(chepai + "");
        }
        initCategotyView();

    }

    @Override
    public void initData() {
        // Listeners are attached before getMyCarInfo so that filling the form from the server,
        // which calls setChecked on the insurance box, also updates seatinsurance.
        cb_carmsg_left.setOnCheckedChangeListener(this);
        cb_carmsg_right.setOnCheckedChangeListener(this);
        cb_carmsg_baoxian.setOnCheckedChangeListener(this);
        tv_input_time.setOnClickListener(this);
        et_input_dis.setOnEditorActionListener(this);
        // A road-time pick updates the value sent in the update, the time label and the right
        // checkbox's caption together.
        popDate1.setGetDateListener(new PopDate.GetDateListener() {

            @Override
            public void getDate(String chooseDate) {
                roadtime = chooseDate;
                tv_input_time.setText(chooseDate);
                cb_carmsg_right.setText(chooseDate);
            }
        });
        // The factory date is only written to its view; uploadMyCarInfo reads it back from there.
        popDate2.setGetDateListener(new PopDate.GetDateListener() {

            @Override
            public void getDate(String chooseDate) {
                et_carmsg_chuchang.setText(chooseDate);
            }
        });
        imgPop.setOnClickPopListener(new PopBottom.OnClickPopListener() {

            @Override
            public void onClickPop(int position) {
                // Position 0 opens the camera and 1 the gallery; both come back through
                // onActivityResult with their own request code.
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

        getMyCarInfo();
    }

    /**
     * Loads the user's saved car record; only a reply with res 1 is used, and only its first data
     * entry. Errors are ignored, leaving the form as filled from the extras, and without a
     * connection AtyUtils.setNetworkMethod is called instead.
     */
    private void getMyCarInfo() {
        if (AtyUtils.isConn(mActivity)) {
            MyHttpUtils.request("http://203.0.113.10:100/api/mycarinfo", API.getUseridMap(),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            AtyUtils.i("爱车信息-->", response);
                            CarMsg carMsg = JSON.parseObject(response, CarMsg.class);
                            if (carMsg.getRes() == 1) {
                                setMyCarInfo(carMsg.getData().get(0));
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    });
        } else {
            AtyUtils.setNetworkMethod(mActivity);
        }
    }

    /**
     * Builds the drop-down of plate prefixes from a string-array resource. Picking an item writes
     * its text into tv_paixu, which saving then uses as the plate's first part. The side view
     * inside the layout closes the popup through onClick, and the touchable, focusable and
     * outside-touchable settings let a tap outside it close it too.
     */
    void initCategotyView() {

        View side = inflater.inflate(R.layout.view_list, null);
        side.findViewById(R.id.view_side).setOnClickListener(this);
        ListView lv_list = (ListView) side.findViewById(R.id.lv_list);

        final String[] array = getResources().getStringArray(R.array.proudct_sheng);
        categoryAdapter = new FilterListAdapter(array, this);
        lv_list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // month and category both record the chosen index.
                month = position;
                pw_area.dismiss();
                tv_paixu.setText(array[position]);
                tv_paixu.setTextColor(getResources().getColor(R.color.blue));
                category = position;
                pw_area.dismiss();
            }
        });
        lv_list.setAdapter(categoryAdapter);
        pw_area = new PopupWindow(side,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        pw_area.update();
        pw_area.setTouchable(true);
        pw_area.setFocusable(true);
        pw_area.setOutsideTouchable(true);
    }

    /**
     * Copies the server record into the fields and views. The ids become strings, so brand id 12
     * becomes "12" and a loaded record passes the "0" checks in clickMenu.
     */
    private void setMyCarInfo(CarMsg.DataBean data) {
        if (data != null) {
        	vstate = data.getVstate();
        	brandid = String.valueOf(data.getCarBrandID());
        	modelid = String.valueOf(data.getCarModelID());
        	colorid = String.valueOf(data.getCarColorID());
            Vstate = data.getVstate();
            et_carmsg_pinpai.setText(data.getCarBrandName());
            et_carmsg_xinghao.setText(data.getCarframeNO());
            et_carmsg_chexing.setText(data.getCarModelName());
            et_carmsg_chuchang.setText(data.getReleaseDate());
            et_carmsg_pailiang.setText(data.getOutputVolume() + "");
            et_carmsg_yanse.setText(data.getCarColorName());
            et_carmsg_chuchang.setText(data.getReleaseDate());

            String chepaihao = data.getCarNumber();

            // The plate is split only when it is longer than 6 characters; otherwise sheng and
            // chepai keep their earlier values.
            if (chepaihao != null) {
                if (chepaihao.length() > 6) {
                    sheng = chepaihao.substring(0, 1);
                    chepai = chepaihao.substring(1, 7);
                }
            }
            tv_paixu.setText(sheng + "");
            et_carmsg_chepaihao.setText(chepai + "");

            // setChecked fires onCheckedChanged when the state changes, and that sets
            // seatinsurance to match.
            cb_carmsg_baoxian.setChecked(data.isSeatInsurance());
            et_carmsg_baoxian.setText(data.getInsuranceCompany());

            // Mileage fills the input, the left caption with a km suffix (1200 gives "1200km") and
            // the roadmileage field.
            et_input_dis.setText(data.getRoadMileage() + "");
            cb_carmsg_left.setText(data.getRoadMileage() + "km");
            roadmileage = data.getRoadMileage() + "";
            tv_input_time.setText(data.getRoadTime());
            cb_carmsg_right.setText(data.getRoadTime());
            roadtime = data.getRoadTime();

            carpicture = data.getCarPicture();
            // The record holds a relative picture path, which is appended to the server base
            // address for display.
            ImageLoader.getInstance().displayImage("http://203.0.113.10:100" + data.getCarPicture(), iv_carmsg_image);

            // For state 2 the title bar is rebuilt with its fifth argument false. The audit popup
            // with the server remarks appears only while the "isFirstRun" flag in the "share"
            // preferences still reads true, and the flag is committed as false before showing, so
            // later loads skip the popup.
            if(vstate == 2){
            	 // ↓↓ 设置显示信息 和 不能编辑 ↓↓
                AtyUtils.initTitleBar(mActivity, true, "爱车信息", "保存", false, this);
                SharedPreferences sharedPreferences = mActivity.getSharedPreferences("share", Context.MODE_PRIVATE);
                boolean isFirstRun = sharedPreferences.getBoolean("isFirstRun", true);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                if (isFirstRun) {
                    editor.putBoolean("isFirstRun", false);
                    editor.commit();
                    popAudit.show(vstate, data.getRemarks(), iv_carmsg_image);
                }
            }
        }
    }

    @Override
    public void clickMenu() {
        // Checks run in order; the first failure shows its message and stops. Only when all pass
        // does it choose between a plain update and an upload. Example for the plate check: prefix
        // "A" plus "12345" is 6 characters, below 7, so it is rejected.
        if (vstate == 1) {
            AtyUtils.showShort(mActivity, "您的信息正在审核，暂不能修改资料", false);
        } else if (TextUtils.equals(brandid, "0")) {
            AtyUtils.showShort(mActivity, "请输入品牌", false);
        } else if (TextUtils.equals(modelid, "0")) {
            AtyUtils.showShort(mActivity, "请输入车型", false);
        } else if (TextUtils.equals(colorid, "0")) {
            AtyUtils.showShort(mActivity, "请输入颜色", false);
        } else if (AtyUtils.isTextEmpty(et_carmsg_xinghao)) {
            AtyUtils.showShort(mActivity, "请输入型号", false);
        } else if ((tv_paixu.getText().toString() + et_carmsg_chepaihao.getText().toString()).length() < 7) {
            Utils.showToast(this, "请输入正确的车牌号");
        } else if (AtyUtils.isTextEmpty(et_carmsg_chepaihao)) {
            AtyUtils.showShort(mActivity, "请输入车牌号", false);
        } else if (AtyUtils.isTextEmpty(et_carmsg_chuchang)) {
            AtyUtils.showShort(mActivity, "请输入出厂日期", false);
        } else if (AtyUtils.isTextEmpty(et_carmsg_pailiang)) {
            AtyUtils.showShort(mActivity, "请输入排量", false);
        } else if (AtyUtils.isTextEmpty(et_input_dis)) {
            AtyUtils.showShort(mActivity, "请输入行驶里程", false);
        } else if (AtyUtils.isTextEmpty(tv_input_time)) {
            AtyUtils.showShort(mActivity, "请输入上路时间", false);
        } else if(!TextUtils.isEmpty(carpicture) && filePhoto == null){
        	uploadMyCarInfo();
        }else if(filePhoto == null || !filePhoto.exists()){
        	AtyUtils.showShort(mActivity, "请先上传行车证照片", false);
        } else {
            	uploadImage();
        }
    }

    /**
     * Posts every form value, with the plate rebuilt as prefix plus rest. The dialog is dismissed
     * in both callbacks, the server's msg is always shown, and res 1 closes the screen. A reply
     * that is not JSON only prints the stack trace.
     */
    private void uploadMyCarInfo() {
        if (AtyUtils.isConn(mActivity)) {
            ShowDialog("正在修改爱车信息，请稍后...");
            MyHttpUtils.request("http://203.0.113.10:100/api/mycarupdate", API.mycarupdate(brandid, modelid, colorid,
                    (AtyUtils.getText(tv_paixu) + AtyUtils.getText(et_carmsg_chepaihao)), AtyUtils.getText(et_carmsg_xinghao),
                    carpicture, AtyUtils.getText(et_carmsg_baoxian), AtyUtils.getText(et_carmsg_pailiang), AtyUtils.getText(et_carmsg_chuchang),
                    AtyUtils.getText(et_input_dis), seatinsurance, roadtime), new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    dismissDialog();
                    AtyUtils.i("修改爱车信息-->", response);
                    try {
                        JSONObject obj = new JSONObject(response);
                        AtyUtils.showShort(mActivity, obj.getString("msg"), false);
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
                    AtyUtils.showShort(mActivity, "修改失败，请稍后再试！", false);

                }
            });
        } else {
            AtyUtils.setNetworkMethod(mActivity);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The left (mileage) and right (road time) checkboxes work as a pair: checking one
        // unchecks the other and shows the shared row with only its own input visible. Unchecking
        // the other box fires this listener again for it, and that call hides the row. The row is
        // made visible after that nested call, so the box just checked wins. Unchecking a box
        // hides the row.
        switch (buttonView.getId()) {
            case R.id.cb_carmsg_left:
                if (isChecked) {
                    cb_carmsg_left.setChecked(isChecked);
                    cb_carmsg_right.setChecked(isChecked ? false : true);
                    ll_carmsg_updown.setVisibility(View.VISIBLE);
                    et_input_dis.setVisibility(View.VISIBLE);
                    tv_input_time.setVisibility(View.INVISIBLE);
                } else {
                    cb_carmsg_left.setChecked(isChecked);
                    ll_carmsg_updown.setVisibility(View.GONE);
                }
                break;
            case R.id.cb_carmsg_right:
                // The keyboard is closed here because the right branch shows a text view, not the
                // mileage input.
                AtyUtils.closeSoftInput(mActivity);
                if (isChecked) {
                    cb_carmsg_right.setChecked(isChecked);
                    cb_carmsg_left.setChecked(isChecked ? false : true);
                    ll_carmsg_updown.setVisibility(View.VISIBLE);
                    et_input_dis.setVisibility(View.INVISIBLE);
                    tv_input_time.setVisibility(View.VISIBLE);
                } else {
                    cb_carmsg_right.setChecked(isChecked);
                    ll_carmsg_updown.setVisibility(View.GONE);
                }
                break;
            case R.id.cb_carmsg_baoxian:
                if (isChecked) {
                    seatinsurance = "1";
                } else {
                    seatinsurance = "0";
                }
                break;

        }
    }

    @Override
    public void onClick(View v) {
        // Brand, model and colour all open the same picker with request code 8, and its result
        // sets all three at once.
        switch (v.getId()) {
            case R.id.et_carmsg_pinpai:
            case R.id.et_carmsg_chexing:
            case R.id.et_carmsg_yanse:
                Intent intent = new Intent(mActivity, ContactsListActivity.class);
                startActivityForResult(intent, 8);
                break;
            case R.id.tv_paixu:
                // Toggles the prefix popup, shown below tv_paixu.
                if (pw_area.isShowing()) {
                    pw_area.dismiss();
                } else {
                    if (pw_area != null) {
                        int location[] = new int[2];
                        v.getLocationOnScreen(location);
                        pw_area.showAsDropDown(tv_paixu);
                    }
                }
                break;
            case R.id.et_carmsg_chuchang:
                popDate2.showPop(tv_input_time);
                break;
            case R.id.tv_carmsg_photo:
                imgPop.showPop(iv_carmsg_image, false);
                break;
            case R.id.view_side:
                if (pw_area != null && pw_area.isShowing()) {
                    pw_area.dismiss();
                }
                break;
            case R.id.tv_input_time:
                popDate1.showPop(tv_input_time);
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // On Done, an empty mileage unchecks the left box, which hides the row; otherwise the
        // value is stored and the caption updated. The keyboard closes for every action, and
        // returning false lets the default handling run too.
        switch (v.getId()) {
            case R.id.et_input_dis:
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String dis = AtyUtils.getText(et_input_dis);
                    if (TextUtils.isEmpty(dis)) {
                        cb_carmsg_left.setChecked(false);
                    } else {
                        roadmileage = dis;
                        et_input_dis.setText(dis);
                        cb_carmsg_left.setText(dis + "km");
                    }
                }
                break;
        }
        AtyUtils.closeSoftInput(mActivity);
        return false;
    }

    /**
     * Sends filePhoto as part "f_file" with the user id, type "0" and a token made by passing the
     * user id through AESUtils.encode; the id defaults to "0" when it is not stored. On res 1 the
     * first returned file path becomes carpicture and the update follows, so the update runs only
     * after a successful upload.
     */
    private void uploadImage() {
        if (AtyUtils.isConn(mActivity)) {
            String userid = (String) SpUtils.getData(mActivity, "userid", "0");
            Map<String, String> params = new HashMap<String, String>();
            params.put("token", AESUtils.encode(userid));
            params.put("userid", userid);
            params.put("type", "0");
            ShowDialog("正在上传图片，请稍后...");
            MultipartRequest multipartRequest = new MultipartRequest("http://203.0.113.10:100/api/upload", new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissDialog();
                    AtyUtils.showShort(mActivity, "上传失败，请稍后再试！", false);
                }

            }, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    dismissDialog();
                    AtyUtils.i("上传图片-->", response);
                    UploadImg uploadImg = JSON.parseObject(response, UploadImg.class);
                    if (uploadImg.getRes() == 1) {
                        carpicture = uploadImg.getData().get(0).getFile();
                        uploadMyCarInfo();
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

    /**
     * The request codes 16, 32 and 7 and the literal 8 are all different, so onActivityResult can
     * tell the callbacks apart.
     */
    private final int IMAGE_REQUEST_CODE = 0x10;
    private final int CAPTURE_REQUEST_CODE = 0x20;
    private final int CUT_IMAGE_REQUEST_CODE = 0x07;   // 裁剪图片
    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so filePhoto and the earlier picks keep their values.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 8:     // 回调选择的 品牌车型车色
                    if (data != null) {
		                    brandid = data.getIntExtra("brandid", 0)+"";
		                    modelid = data.getIntExtra("modelid", 0)+"";
		                    colorid = data.getIntExtra("colorid", 0)+"";
		                    et_carmsg_pinpai.setText(data.getStringExtra("brandname"));
		                    et_carmsg_chexing.setText(data.getStringExtra("modelname"));
		                    et_carmsg_yanse.setText(data.getStringExtra("colorname"));
                    }
                    break;
                // Gallery and camera both lead into the crop step with the same request code; the
                // gallery needs the URI in the returned data.
                case IMAGE_REQUEST_CODE:    //从相册的回调 裁剪
                    if (data != null) {
                        Uri uri = data.getData();
                        AtyUtils.startPhotoZoom(mActivity, CUT_IMAGE_REQUEST_CODE, uri, 2, 1, 480, 240);
                    }
                    break;
                case CAPTURE_REQUEST_CODE:
                	// The camera result is read from AtyUtils.tempFile, not from data, so data is
                	// not checked here.
                	Uri uri = Uri.fromFile(AtyUtils.tempFile);
                	AtyUtils.startPhotoZoom(mActivity, CUT_IMAGE_REQUEST_CODE, uri, 2, 1, 480, 240);
                	break;
                case CUT_IMAGE_REQUEST_CODE:
                	if(data != null){
                		// The cropped result becomes filePhoto, the file that clickMenu checks and
                		// uploadImage sends; the image view is passed along with the data.
                		filePhoto = AtyUtils.sentPicToNext(data, iv_carmsg_image);
                	}
                	break;
            }
        }
    }

}
