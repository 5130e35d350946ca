/*
 * Shows a full-height bottom popup where the user picks a car model and, when colour selection is
 * asked for, then picks a colour loaded from the server. show stores the colour flag and rebuilds
 * the whole view through init on every call, so each display starts on the model list. Model
 * entries are converted into the colour bean type so one adapter class renders both lists, with
 * the swatch hidden for models. The chosen ids and names live in fields shared by the click
 * handlers and go out through OnChooseCarListener, either right after the model pick or after the
 * colour pick.
 */
package cn.melvirio.convenient2trip.popwin;

import an.melvirio.appoaframework.utils.MyUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.adapter.ZmAdapter;
import cn.melvirio.convenient2trip.adapter.ZmHolder;
import cn.melvirio.convenient2trip.bean.CarCate;
import cn.melvirio.convenient2trip.bean.ColorList;
import cn.melvirio.convenient2trip.utils.API;
import cn.melvirio.convenient2trip.utils.AtyUtils;
import cn.melvirio.convenient2trip.utils.MyHttpUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class PopChooseCar {
	private Context mContext;
	private PopupWindow popWindow;
	private TextView tv_pop_chooose_title;
	private ListView lv_pop_chooose_car;
	private ListView lv_pop_chooose_color;
	private OnChooseCarListener onChooseCarListener;
	/**
	 * Set by show; decides whether a model click reports at once or loads the colour list first.
	 */
	private boolean isShowColor;
	private int modelid;
	private String modelname;
	/**
	 * colorid and colorname keep their last values on this instance; until a colour is chosen they
	 * are 0 and null, which is what a model-only pick reports.
	 */
	private int colorid;
	private String colorname;
	private List<ColorList.DataBean> mColorList;

	public PopChooseCar(Context mContext) {
		this.mContext = mContext;
	}

	private void init(final List<CarCate> cateList) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.pop_choose_car, null);
		tv_pop_chooose_title = (TextView) view.findViewById(R.id.tv_pop_chooose_title);
		view.findViewById(R.id.iv_pop_chooose_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back arrow works in two steps: with the colour list showing it returns to
				// the model list and restores its title; otherwise it closes the popup.
				if (lv_pop_chooose_color.getVisibility() == View.VISIBLE) {
					lv_pop_chooose_color.setVisibility(View.GONE);
					tv_pop_chooose_title.setText("选择车辆型号");
				} else if (lv_pop_chooose_color.getVisibility() == View.GONE) {
					if (popWindow != null && popWindow.isShowing()) {
						popWindow.dismiss();
					}
				}
			}
		});
		lv_pop_chooose_car = (ListView) view.findViewById(R.id.lv_pop_chooose_car);
		// With a null or empty list the model list gets no adapter and the title keeps its layout
		// value.
		if (cateList != null && cateList.size() > 0) {
			tv_pop_chooose_title.setText("选择车辆型号");
			lv_pop_chooose_car.setAdapter(new ChooseAdapter(mContext, toColorList(cateList), false));
		}
		lv_pop_chooose_car.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions map straight onto cateList because the adapter was built from it in
				// the same order; the id must be a decimal integer string or parseInt throws.
				CarCate data = cateList.get(position);
				modelid = Integer.parseInt(data.id);
				modelname = data.name;
				if (isShowColor) {
					// Reporting waits for the colour click; getColorList only loads and shows the
					// colour list.
					getColorList();
				} else if (onChooseCarListener != null) {
					onChooseCarListener.onChooseCar(modelid, modelname, colorid, colorname);
				}
			}
		});
		lv_pop_chooose_color = (ListView) view.findViewById(R.id.lv_pop_chooose_color);
		lv_pop_chooose_color.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ColorList.DataBean color = mColorList.get(position);
				colorid = color.getID();
				colorname = color.getColorName();
				if (onChooseCarListener != null) {
					onChooseCarListener.onChooseCar(modelid, modelname, colorid, colorname);
				}
			}
		});
		popWindow = MyUtils.getPopWindow(view);
		popWindow.setWidth(MyUtils.getWindowWidth(mContext));
		// Full window height less the status bar, so the popup fills the screen below it.
		popWindow.setHeight(MyUtils.getWindowHeight(mContext) - AtyUtils.getStatusHeight(mContext));
	}

	public void show(View view, List<CarCate> cateList, boolean isShowColor) {
		this.isShowColor = isShowColor;
		init(cateList);
		if (popWindow != null) {
			popWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * Copies id and name into colour beans with an empty code and time so ChooseAdapter can list
	 * models; the empty code also keeps any swatch from being parsed.
	 */
	private List<ColorList.DataBean> toColorList(List<CarCate> cateList){
		List<ColorList.DataBean> list = new ArrayList<ColorList.DataBean>();
		for (int i = 0; i < cateList.size(); i++) {
			CarCate cate = cateList.get(i);
			ColorList.DataBean data = new ColorList.DataBean();
			data.setID(Integer.parseInt(cate.id));
			data.setColorName(cate.name);
			data.setColorCode("");
			data.setAddTime("");
			list.add(data);
		}
		return list;
	}
	
	/**
	 * 获取颜色列表
	 */
	private void getColorList() {
		// Without a connection no request is made and AtyUtils.setNetworkMethod is called instead.
		if (AtyUtils.isConn(mContext)) {
			MyHttpUtils.request("http://203.0.113.10:100/api/carcolorlist", API.getUseridMap(),
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							AtyUtils.i("颜色列表-->", response);
							ColorList colorList = JSON.parseObject(response, ColorList.class);
							// Only a res of 1 switches to the colour list; any other value leaves
							// the model list in place.
							if (colorList.getRes() == 1) {
								mColorList = colorList.getData();
								// The colour list is shown over the model list, and the back arrow
								// checks this visibility to tell the two steps apart.
								lv_pop_chooose_color.setVisibility(View.VISIBLE);
								tv_pop_chooose_title.setText("选择车辆颜色");
								lv_pop_chooose_color.setAdapter(new ChooseAdapter(mContext, colorList
										.getData(), true));
							}
						}

					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							
						}
					});
		} else {
			AtyUtils.setNetworkMethod(mContext);
		}
	}
	
	public interface OnChooseCarListener {
		public void onChooseCar(int modelid, String modelname, int colorid, String colorname);
	}

	public void setOnChooseCarListener(OnChooseCarListener onChooseCarListener) {
		this.onChooseCarListener = onChooseCarListener;
	}

	private class ChooseAdapter extends ZmAdapter<ColorList.DataBean> {
		private boolean isColor;

		public ChooseAdapter(Context mContext, List<ColorList.DataBean> list, boolean isColor) {
			super(mContext, list);
			this.isColor = isColor;
		}

		@Override
		public void setList(List<ColorList.DataBean> list) {
			super.setList(list);
			notifyDataSetChanged();
		}

		@Override
		public void init(ZmHolder zmHolder, ColorList.DataBean t) {
			FrameLayout fl_choose_color = (FrameLayout) zmHolder.getView(R.id.fl_choose_color);
			TextView iv_color = (TextView) zmHolder.getView(R.id.iv_color);
			TextView tv_color = (TextView) zmHolder.getView(R.id.tv_color);
			tv_color.setText(t.getColorName());
			if (isColor) {
				fl_choose_color.setVisibility(View.VISIBLE);
				// The code must be longer than six characters, e.g. "#FF0000" (7) is applied while
				// "FF0000" (6) is skipped; Color.parseColor throws on text it cannot read.
				if (!TextUtils.isEmpty(t.getColorCode()) && t.getColorCode().length() > 6) {
					iv_color.setBackgroundColor(Color.parseColor(t.getColorCode()));
				}
			} else {
				fl_choose_color.setVisibility(View.GONE);
			}
		}

		@Override
		public int setLayout() {
			return R.layout.item_choose_color;
		}
	}
}
