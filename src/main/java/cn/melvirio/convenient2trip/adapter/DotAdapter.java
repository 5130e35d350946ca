/*
 * Page indicator adapter with a fixed number of dots set at construction; setSelected stores the
 * page and rebinds every dot, so only the dot whose position equals selected gets the pink image.
 */
package cn.melvirio.convenient2trip.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.melvirio.convenient2trip.R;

/**
 * A row of count page dots; the dot of the selected page is pink, the others grey.
 */
public class DotAdapter extends RecyclerView.Adapter<DotAdapter.DotHolder> {

	private Context context;
	private int count;
	private int selected = 0;

	public DotAdapter(Context context, int count) {
		this.context = context;
		this.count = count;
	}

	/**
	 * A value outside 0..count-1 leaves every dot grey.
	 */
	public void setSelected(int selected) {
		this.selected = selected;
		notifyDataSetChanged();
	}

	@Override
	public DotHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ImageView dot = new ImageView(context);
		// 3 dp on each side, truncated: density 2.0 gives 6 px, density 1.5 gives 4 px.
		int margin = (int) (3 * context.getResources().getDisplayMetrics().density);
		RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(margin, margin, margin, margin);
		dot.setLayoutParams(params);
		return new DotHolder(dot);
	}

	@Override
	public void onBindViewHolder(DotHolder holder, int position) {
		((ImageView) holder.itemView).setImageResource(position == selected ? R.drawable.point_pink : R.drawable.point_grey);
	}

	@Override
	public int getItemCount() {
		return count;
	}

	/**
	 * The holder adds nothing; the dot is its itemView.
	 */
	static class DotHolder extends RecyclerView.ViewHolder {
		DotHolder(ImageView itemView) {
			super(itemView);
		}
	}
}
