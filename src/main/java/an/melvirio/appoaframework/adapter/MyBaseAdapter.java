/*
 * Generic list adapter that recycles rows with a view holder. For a new row getView builds the
 * view and its holder through getItemView, createViewHolder and initItemView and stores the holder
 * as the view's tag; a recycled row reuses that tag, and initItemData then fills either one for
 * the position.
 */
package an.melvirio.appoaframework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class MyBaseAdapter<T> extends BaseAdapter {

	protected Context ctx;
	protected List<T> datas;

	public MyBaseAdapter(Context ctx, List<T> datas) {
		this.ctx = ctx;
		this.datas = datas;
	}

	public void setData(List<T> datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty; getItem has no such check, so it is only valid for
		// positions below getCount.
		return datas == null ? 0 : datas.size();
	}

	@Override
	public T getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseViewHolder vh;
		if (convertView == null) {
			convertView = getItemView();
			vh = createViewHolder();
			vh.convertView = convertView;
			initItemView(vh, convertView);
			convertView.setTag(vh);
		} else {
			vh = (BaseViewHolder) convertView.getTag();
		}
		initItemData(vh, position);
		return convertView;
	}

	public abstract View getItemView();

	public abstract BaseViewHolder createViewHolder();

	public abstract void initItemView(BaseViewHolder vh, View itemView);

	public abstract void initItemData(BaseViewHolder vh, int position);
}
