/*
 * Holds one list or grid row's view together with a cache of its child views, so repeated lookups
 * by id skip findViewById. get either inflates a new row and holder or returns the holder stored
 * in a recycled row's tag. The setters find the child through getView and return the holder for
 * chaining.
 */
package cn.melvirio.convenient2trip.adapter;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ZmHolder {
	/** 一个item的View区块 */
	private View convertView;
	/** ListView/GridView的Item Position */
	private int position;
	/** 一个item的View区块的各个子View(SparseArray是Android特有的集合(用以性能要求较高的场景)) */
	private SparseArray<View> views;

	private ZmHolder(LayoutInflater mInflater, ViewGroup parent, int layoutId, int position) {
		this.views = new SparseArray<View>();
		this.position = position;
		// Passing the parent with attachToRoot false applies its layout params without adding the
		// row to it.
		this.convertView = mInflater.inflate(layoutId, parent, false);
		convertView.setTag(this);
	}

	/**
	 * 取得ZmHolder对象，如果convertView为空则新建一个，否则从其tag中取出。
	 */
	public static ZmHolder get(LayoutInflater mInflater, View convertView,
			ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new ZmHolder(mInflater, parent, layoutId, position);
		} else {
			// A reused row must have been built by this class, since its tag is cast to ZmHolder.
			return (ZmHolder) convertView.getTag();
		}
	}

	/**
	 * 取得一行的显示区块对应对象
	 */
	public View getConvertView() {
		return convertView;
	}

	/**
	 * 取得ListView/GridView的Item Position
	 */
	public int getPosition() {
		return position;
	}

	/**
	 * 通过ID取得ZmHolder的子View
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		// The cast to T is unchecked, so asking for the wrong view type fails with
		// ClassCastException where the caller assigns the result.
		return (T) view;
	}

	/**
	 * 设置文字
	 * 
	 * @param viewId
	 *            View的ID
	 * @param text
	 *            要设置的文字
	 */
	public ZmHolder setText(int viewId, String text) {
		TextView tv = getView(viewId);
		tv.setText(text);
		return this;
	}

	/**
	 * 设置图片
	 * 
	 * @param viewId
	 *            View的ID
	 * @param resId
	 *            设置图片的drawableId
	 */
	public ZmHolder setImageResource(int viewId, int resId) {
		ImageView view = getView(viewId);
		view.setImageResource(resId);
		return this;
	}

	/**
	 * @param viewId
	 *            View的ID
	 * @param bm
	 *            设置图片的bitmap
	 */
	public ZmHolder setImageBitmap(int viewId, Bitmap bm) {
		ImageView view = getView(viewId);
		view.setImageBitmap(bm);
		return this;
	}

	/** 不加载网络图片，仅返回自身 */
	public ZmHolder setImageByUrl(int viewId, String url) {
		return this;
	}
}
