/*
 * Lists top-level categories, each row holding a name and a grid of its child Cate items shown
 * through a nested CateItemAdapter. The inner adapters set check flags on the Cate objects, and
 * getCateIdStr reads those flags back to encode the user's choices as one string.
 */
package cn.melvirio.convenient2trip.adapter;

import an.melvirio.appoaframework.adapter.BaseViewHolder;
import an.melvirio.appoaframework.adapter.MyBaseAdapter;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.bean.Category;

import java.util.List;

public class CateAdapter extends MyBaseAdapter<Category> {

	public CateAdapter(Context ctx, List<Category> datas) {
		super(ctx, datas);
	}

	class CViewHolder extends BaseViewHolder {
		public TextView tv_catename;
		public GridView nsgv_cates;
		public CateItemAdapter adapter;
	}

	@Override
	public BaseViewHolder createViewHolder() {
		return new CViewHolder();
	}

	@Override
	public void initItemView(BaseViewHolder vh, View convertView) {
		CViewHolder cvh=(CViewHolder) vh;
		cvh.nsgv_cates = (GridView) convertView.findViewById(R.id.nsgv_cates);
		cvh.tv_catename = (TextView) convertView.findViewById(R.id.tv_catename);
	}
	
	@Override
	public void initItemData(BaseViewHolder vh, int position) {
		CViewHolder cvh=(CViewHolder) vh;
		Category category = datas.get(position);
		cvh.tv_catename.setText(category.name);
		
		// The inner adapter is created once per holder; afterwards it only receives the new row's
		// cateList, so a reused row keeps one adapter on its GridView.
		if(cvh.adapter==null){
			cvh.adapter=new CateItemAdapter(ctx, category.cateList);
			cvh.nsgv_cates.setAdapter(cvh.adapter);
		}else {
			cvh.adapter.setData(category.cateList);
			cvh.adapter.notifyDataSetChanged();
		}
		
	}

	/**
	 * Joins each checked child as parentId_childId with commas: category 3 with child 12 checked
	 * and category 5 with child 20 checked give "3_12,5_20". Nothing checked gives an empty
	 * string. Every category's cateList must be non-null.
	 */
	public String getCateIdStr() {
		StringBuffer sb=new StringBuffer();
		for (int i = 0; i < datas.size(); i++) {
			for (int j = 0; j < datas.get(i).cateList.size(); j++) {
				if(datas.get(i).cateList.get(j).isChecked)
				{
					if(sb.length()!=0)
					{
						sb.append(",");
					}
					
					sb.append(datas.get(i).id+"_"+datas.get(i).cateList.get(j).id);
				}
			}
		}
		return sb.toString();
	}

	@Override
	public View getItemView() {
		return View.inflate(ctx, R.layout.listitem_catelis, null);
	}
	
	
	
	
	
	
	
}
