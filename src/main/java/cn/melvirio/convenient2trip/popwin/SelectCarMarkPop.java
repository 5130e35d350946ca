/*
 * Shows a centred list of the categories of one CarMarker and, on a pick, passes a combined id and
 * name to the hosting ContactsListActivity. The popup is built once in the constructor; showing
 * dims the window behind it and any dismissal restores full opacity.
 */
package cn.melvirio.convenient2trip.popwin;

import an.melvirio.appoaframework.utils.MyUtils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import cn.melvirio.convenient2trip.activity.ContactsListActivity;
import cn.melvirio.convenient2trip.adapter.CarMarkAdapter;
import cn.melvirio.convenient2trip.bean.CarCate;
import cn.melvirio.convenient2trip.bean.CarMarker;

public class SelectCarMarkPop {

	Context ctx;
	private PopupWindow popWindow;
	private CarMarker carMark;

	public SelectCarMarkPop(Context ctx,CarMarker carMarker) {
		this.ctx = ctx;
		this.carMark = carMarker;
		initPop();
	}

	private void initPop() {
		ListView callphoneView = new ListView(ctx);
		popWindow = MyUtils.getPopWindow(callphoneView);
		callphoneView.setAdapter(new CarMarkAdapter(ctx, carMark.cateList));
		callphoneView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				popWindow.dismiss();
				CarCate carCate = carMark.cateList.get(position);
				// Joins both levels, e.g. marker id 3 and category id 12 give "3_12"; the names
				// are joined by a tab.
				String baseId = carMark.id + "_" + carCate.id;
				String basename = carMark.name + "\t"+carCate.name;
				// The context must be a ContactsListActivity, otherwise this cast throws
				// ClassCastException.
				ContactsListActivity cctx = (ContactsListActivity) ctx;
				cctx.setId(basename, baseId);
			}
		});

		popWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				MyUtils.setBackAlpha(ctx, 1.0f);
			}
		});
		// 80% of the window width wide and as tall as the window is wide, e.g. 864 by 1080 on a
		// 1080-pixel-wide window.
		popWindow.setWidth((int) (0.8 * MyUtils.getWindowWidth(ctx)));
		popWindow.setHeight(MyUtils.getWindowWidth(ctx));
	}

	public void show(View v) {
		popWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		MyUtils.setBackAlpha(ctx, 0.7f);
	}
}
