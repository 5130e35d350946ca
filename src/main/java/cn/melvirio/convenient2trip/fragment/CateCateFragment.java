/*
 * Shows Cate items in a three-column GridView built in code rather than inflated from a layout.
 * Callers pass the list with setCateList, and that call must come before initViews, because the
 * adapter receives the list only at that point.
 */
package cn.melvirio.convenient2trip.fragment;

import an.melvirio.appoaframework.fragment.BaseFragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import cn.melvirio.convenient2trip.adapter.CategoryAdapter;
import cn.melvirio.convenient2trip.bean.Cate;

import java.util.List;

public class CateCateFragment extends BaseFragment {

	private GridView gv_view;
	
	private List<Cate> cateList;

	@Override
	public View onCreateThisFragment(LayoutInflater inflater, ViewGroup container) {
		return new GridView(context);
	}

	@Override
	public void initViews(View view) {
		gv_view = (GridView) view;
		gv_view.setNumColumns(3);
		gv_view.setAdapter(new CategoryAdapter(context, cateList));
	}

	@Override
	public void initData() {
		
	}
	
	/**
	 * Only stores the reference, so a call made after initViews does not reach the adapter that is
	 * already set.
	 */
	public void setCateList(List<Cate> cateList) {
		this.cateList = cateList;
	}

}
