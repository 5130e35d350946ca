/*
 * Shows a full-screen popup with one wheel whose entries come from setColourDatas; confirming
 * passes the current entry to the caller's callback and closes, and cancelling just closes. The
 * constructor runs init, which wires the views and listener and builds the wheel while the array
 * is still null, so the wheel starts with no adapter and colourNum null. Calling setColourDatas
 * rebuilds the adapter and resets colourNum to entry 0, and wheel changes then overwrite colourNum
 * by index.
 */
package cn.melvirio.convenient2trip.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.wheel.widget.OnWheelChangedListener;
import cn.melvirio.convenient2trip.wheel.widget.WheelView;
import cn.melvirio.convenient2trip.wheel.widget.adapters.ArrayWheelAdapter;

public class CarColourWindow extends PopupWindow implements OnClickListener, OnWheelChangedListener {

	private Activity activity;
	private WheelView colour;
    protected String[] colourDatas;
	private String colourNum;//关于颜色
	private int id=1000;
	public interface WheelSelctInterface {
		 public void  selectItem(String itemAProvince,String itemABrand);
	};
	/**
	 * Invoked on confirm without a null check, so a null callback throws there.
	 */
	WheelSelctInterface itemlisener;
	
    public CarColourWindow(Activity ac, WheelSelctInterface wheelSelctInterface) {
        activity = ac;
        itemlisener=wheelSelctInterface;
        init();
    }

	public void init() {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View contentView = inflater.inflate(R.layout.province_colour, null);
		// Order matters: setUpListener and setUpData dereference colour, which setUpViews assigns.
		setUpViews(contentView);
		setUpListener();
		setUpData();
		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		ColorDrawable redDrawable=  (ColorDrawable) activity.getResources().getDrawable(R.color.transparent_background);
		setBackgroundDrawable(redDrawable);
		setHeight(LayoutParams.MATCH_PARENT);
		setOutsideTouchable(true);
	}
	/**
	 * Stores the array and rebuilds the wheel on it, its first entry picked.
	 */
	public void setColourDatas(String[] colourDatas) {
		this.colourDatas = colourDatas;
		setUpData();
	}
	/*
	 * 默认选中第一项
	 * */
	protected void initProvinceDatas()
	{
    	
		// init reaches this from the constructor, before setColourDatas can be called, so the
		// array may still be null; setColourDatas needs at least one entry.
		colourNum = colourDatas == null ? null : colourDatas[0];
	}
    private void setUpViews(View contentView) {
		colour = (WheelView) contentView.findViewById(R.id.id_colour);
		View queding = contentView.findViewById(R.id.queding);
		queding.setOnClickListener(this);
		View quxiao = contentView.findViewById(R.id.quxiao);
		quxiao.setOnClickListener(this);
	}
    private void setUpListener() {
		colour.addChangingListener(this);
	}
    private void setUpData() {
		initProvinceDatas();
		colour.setVisibleItems(7);//设置可见条目数
		// While no array has been set, a null adapter is passed, which leaves the wheel empty
		// instead of failing on construction.
		colour.setViewAdapter(colourDatas == null ? null : new ArrayWheelAdapter<String>(activity, colourDatas));
	}
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.quxiao:
			CarColourWindow.this.dismiss();
			break;
		case R.id.queding:
			// Before setColourDatas runs, colourNum is null and that null reaches the callback.
			itemlisener.selectItem(colourNum,"");
			CarColourWindow.this.dismiss();
			break;

		default:
			break;
		}

	}
    @Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == colour) 
		{
			// Indexes whatever array is held when the change fires; for an array of 4 entries,
			// newValue 3 picks the last one.
			colourNum=colourDatas[newValue];
		}
		
	}
}
