/*
 * Shows the shopping cart as a list where the user can tick items and change quantities. It
 * reports the selected total and the all-selected state back to the owning MyCartListActivity.
 * Each bound row stores its position in its holder and tags the tick icon and the two quantity
 * buttons with that holder, so the click listeners find the data item at click time. Selection
 * changes go through notiALl. Quantity changes recompute the total themselves and send the new
 * count with editCartNum. delete sends the selected ids, removes those items locally on success
 * and asks the activity to reload.
 */
package cn.melvirio.convenient2trip.adapter;

import an.melvirio.appoaframework.adapter.BaseViewHolder;
import an.melvirio.appoaframework.adapter.MyBaseAdapter;
import an.melvirio.appoaframework.utils.MyUtils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.activity.MyCartListActivity;
import cn.melvirio.convenient2trip.bean.GoodsBean;
import cn.melvirio.convenient2trip.utils.API;
import cn.melvirio.convenient2trip.utils.MyHttpUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CartListAdapter extends MyBaseAdapter<GoodsBean> {

	public CartListAdapter(Context ctx, List<GoodsBean> datas,MyCartListActivity acitivity) {
		super(ctx, datas);
		this.acitivity=acitivity;
	}

	/**
	 * Receives the notifyPrice and setAllCheck calls, and its parseGoodsList and getData are
	 * driven by delete; it must be set before any click or setData.
	 */
	MyCartListActivity acitivity;
	
	/**
	 * icon is the tick image; jian and jia are the views whose clicks decrement and increment the
	 * count.
	 */
	class CartViewHolder extends BaseViewHolder {
		public ImageView goodsImg,icon;
		public TextView goodsName, goodsCate,price,tv_goodsnum,cartCount;
		public int position;
		public TextView jian, jia; // 减和加按钮
	}

	@Override
	public BaseViewHolder createViewHolder() {
		return new CartViewHolder();
	}
	
	
	
	/**
	 * 修改数据 同时刷新界面
	 */
	@Override
	public void setData(List<GoodsBean> datas) {
		// Replacing the data also recomputes the total and the all-check state, so the activity
		// matches the new list.
		super.setData(datas);
		notiALl();
		
	}

	@Override
	public void initItemView(BaseViewHolder v, View convertView) {
		CartViewHolder vh=(CartViewHolder) v;
		vh.icon=(ImageView) convertView.findViewById(R.id.iv_imagechecked);
		vh.goodsImg = (ImageView) convertView.findViewById(R.id.iv_goodsimg);
		vh.goodsName = (TextView) convertView.findViewById(R.id.tv_goodsname);
		vh.goodsCate = (TextView) convertView.findViewById(R.id.tv_goodscate);
		vh.price = (TextView) convertView
				.findViewById(R.id.tv_goodsprice);
		vh.tv_goodsnum= (TextView) convertView
				.findViewById(R.id.tv_goodsnum);
		vh.jian=(TextView) convertView.findViewById(R.id.iv_cartjian);
		vh.jia=(TextView) convertView.findViewById(R.id.iv_cartjia);
		vh.cartCount=(TextView) convertView.findViewById(R.id.iv_cartcount);
	}

	@Override
	public void initItemData(BaseViewHolder v, int position) {
		CartViewHolder vh=(CartViewHolder) v;
		GoodsBean goods=datas.get(position);
		// The listeners read this at click time to index datas, so it must be refreshed on every
		// bind.
		vh.position=position;
		ImageLoader.getInstance().displayImage(goods.Pic, vh.goodsImg);
		vh.goodsName.setText(goods.name);
		vh.goodsCate.setText(goods.SubHead);
		vh.price.setText("￥ "+goods.Price);
		vh.tv_goodsnum.setText("x "+goods.addCartNum);

		if(goods.selected)
		{
			vh.icon.setImageResource(R.drawable.checked);
		}else {
			vh.icon.setImageResource(R.drawable.nocheck);
		}
		
		vh.cartCount.setText(goods.addCartNum+"");
		
		// Each clickable view carries the holder as its tag, which is how a shared listener class
		// learns which row was clicked.
		vh.icon.setTag(vh);
		vh.icon.setOnClickListener(new SelectClickListener());
		
	
		vh.jia.setTag(vh);
		vh.jian.setTag(vh);
		vh.jia.setOnClickListener(new JiaJianClickListener());
		vh.jian.setOnClickListener(new JiaJianClickListener());

		
	}
	
	
	/**
	 * Sums Price times addCartNum over selected items only: "12.5" x2 and "3" x1, both selected,
	 * give 28.0. The all-check is set true only when every item is selected and the list is
	 * non-empty, so an empty cart reports false. Each Price must parse as a float, or
	 * Float.parseFloat throws.
	 */
	private void notiALl() {
		
		float total = 0;
		int n=0;
		for (int i = 0; i < datas.size(); i++) {
			int cartNum = datas.get(i).addCartNum;
			if (datas.get(i).selected) {
				n++;
				total += Float.parseFloat(datas.get(i).Price) * cartNum;
			}
		}

		acitivity.notifyPrice(total);

		if(n==datas.size()&&n!=0)
		{
			acitivity.setAllCheck(true);
		}else {
			acitivity.setAllCheck(false);
		}
 
	}

	class SelectClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Flips the flag and swaps this icon in place without a full list refresh, then lets
			// notiALl update the total.
			CartViewHolder vh=(CartViewHolder) v.getTag();
			ImageView iv=(ImageView) v;
			//改变数据
			if(datas.get(vh.position).selected)
			{
				datas.get(vh.position).selected=false;
				iv.setImageResource(R.drawable.nocheck);
			}else{
				datas.get(vh.position).selected=true;
				iv.setImageResource(R.drawable.checked);
			}
			
			notiALl();
		}
		
	}
	
	class JiaJianClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {

			CartViewHolder vh=(CartViewHolder) v.getTag();
			
			float total=0;
			switch (v.getId()) {

			// The count never goes below 1: a count of 1 drops to 0, is reset to 1 and sends no
			// request; a count of 3 becomes 2 and 2 is sent.
			case R.id.iv_cartjian:
				// 数量
				datas.get(vh.position).addCartNum--;
				if (datas.get(vh.position).addCartNum <= 0) {
					datas.get(vh.position).addCartNum = 1;
				}else {
					// 修改数据
					editCartNum(datas.get(vh.position).id,datas.get(vh.position).addCartNum);
				}
				break;
			// An increment always sends the new count, e.g. 2 becomes 3 and 3 is sent.
			case R.id.iv_cartjia:
				// 数量
				datas.get(vh.position).addCartNum++;
				// 修改数据
				editCartNum(datas.get(vh.position).id,datas.get(vh.position).addCartNum);
				break;

			default:
				break;
			}

			// Only this row's count view is updated. The total is summed as in notiALl, but the
			// all-check state is left alone because selection did not change.
			vh.cartCount.setText(datas.get(vh.position).addCartNum + "");
			
			for (int i = 0; i < datas.size(); i++) {
				int cartNum = datas.get(i).addCartNum;
				if (datas.get(i).selected) {
					total += Float.parseFloat(datas.get(i).Price) * cartNum;
				}
			}
			
			acitivity.notifyPrice(total);

		}
		
		
	}

	/**
	 * 删除所有选中的购物车对象
	 */
	public void delete() {
		// ctx must be a MyCartListActivity for this cast to succeed; it shows and hides the
		// progress dialog.
		MyCartListActivity mAct = (MyCartListActivity) ctx;
		// Builds the comma-separated ids of selected items, e.g. ids 7 and 9 give "7,9"; with none
		// selected the id parameter is empty.
		StringBuffer sv=new StringBuffer();
		for(int i=0;i<datas.size();i++)
		{
			if(datas.get(i).selected)
			{
				if(sv.length()!=0)
				{
					sv.append(",");
				}
				sv.append(datas.get(i).id);
			}
		}
		Map<String, String> params = API.getUseridMap();
		params.put("id", sv.toString());
		mAct.ShowDialog("删除购物车...");
		MyHttpUtils.request(
				"http://203.0.113.10:100/api//cartdelete",
				params, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						mAct.dismissDialog();

						

						try {
							JSONObject jsonObject = new JSONObject(response);
							MyUtils.showToast(ctx,jsonObject.getString("msg"));
							
							
							// The reply's msg is toasted first, and only res 1 changes local
							// state. A reply that is not JSON or lacks msg or res ends in the
							// catch with the list unchanged.
							if(jsonObject.getInt("res")==1)
							{
								
								deleteChecked();

								// After deleteChecked every remaining item is unselected, so this
								// loop gives total 0 and n 0 and the all-check is set false.
								float total = 0;
								int n=0;
								for (int i = 0; i < datas.size(); i++) {
									int cartNum = datas.get(i).addCartNum;
									if (datas.get(i).selected) {
										n++;
										total += Float.parseFloat(datas.get(i).Price) * cartNum;
									}
								}
								if(n==datas.size()&&n!=0)
								{
									acitivity.setAllCheck(true);
								}else {
									acitivity.setAllCheck(false);
								}
								
								acitivity.notifyPrice(total);

								// 重新读取数据
								acitivity.parseGoodsList = null;
								// Reloading happens after parseGoodsList was set to null, dropping
								// the list that deleteChecked had just shared with the activity.
								acitivity.getData();
								
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						
						

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						mAct.dismissDialog();
						// A failed request only toasts; selection and list stay as they were.
						MyUtils.showToast(ctx, "删除购物车失败。");
					}
				});
	}
	
	/**
	 * 获取选中的商品集合
	 * @return
	 */
	public List<GoodsBean> getCheckGoods()
	{
		// Returns a new list of the selected items in list order. They are the same objects as in
		// datas, so changes to them show in the adapter. The result is empty when datas is null.
		List<GoodsBean> goods=new ArrayList<GoodsBean>();
		if(datas!=null){
			for (int i = 0; i < datas.size(); i++) {
				if (datas.get(i).selected) {
					goods.add(datas.get(i));
				}
			}
		}
		return goods;
	}
	/**
	 * 删除所有选中的购物车对象
	 */
	protected void deleteChecked() {
		// Keeps only unselected items. datas is replaced by the new list, the activity's
		// parseGoodsList then shares it, and the view is refreshed.
		List<GoodsBean> goods=new ArrayList<GoodsBean>();
		for (int i = 0; i < datas.size(); i++) {
			if (!datas.get(i).selected) {
				goods.add(datas.get(i));
			}
		}
		datas=goods;
		acitivity.parseGoodsList=datas;
		notifyDataSetChanged();
	}

	@Override
	public View getItemView() {
		return View.inflate(ctx, R.layout.listitem_cartlist, null);
	}

	/**
	 * Sends id and count. The local count was already changed before this call, and neither the
	 * reply nor an error alters local data.
	 */
	public synchronized void editCartNum(String id, int addCartNum) {
		Map<String, String> params = API.getUseridMap();
		params.put("id", id);
		params.put("count", addCartNum+"");
		MyHttpUtils.request(
				"http://203.0.113.10:100/api//cartupdate",
				params, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						
						try {
							JSONObject jsonObject = new JSONObject(response);
							jsonObject.getInt("code");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					
					@Override
					public void onErrorResponse(VolleyError error) {
						
						
					}
				});
	
	}

	
	
	

}
