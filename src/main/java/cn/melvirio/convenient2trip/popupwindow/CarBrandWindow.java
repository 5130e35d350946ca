/*
 * Shows a full-screen popup with one wheel listing three fixed strings; confirming passes the
 * current string to the caller's callback and closes, and cancelling just closes. The constructor
 * runs init, which wires the views and the wheel listener and then fills the data, so the popup is
 * ready once constructed. The chosen string is held in colourNum: it is set to the first entry at
 * setup and replaced on each wheel change, so confirming without scrolling reports the first
 * entry.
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

public class CarBrandWindow extends PopupWindow implements OnClickListener, OnWheelChangedListener {

	private Activity activity;
	private WheelView colour;
    protected String[] colourDatas;
	private String colourNum;
	private int id=1000;
	public interface WheelSelctInterface {
		 public void  selectItem(String itemAProvince,String itemABrand);
	};
	/**
	 * Set from the constructor; onClick calls it without a null check, so a null callback makes
	 * the confirm button throw NullPointerException.
	 */
	WheelSelctInterface itemlisener;
	
    public CarBrandWindow(Activity ac, WheelSelctInterface wheelSelctInterface) {
        activity = ac;
        itemlisener=wheelSelctInterface;
        init();
    }

	public void init() {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View contentView = inflater.inflate(R.layout.province_colour, null);
		// setUpViews must come first, because setUpListener and setUpData both dereference colour,
		// which it looks up.
		setUpViews(contentView);
		setUpListener();
		setUpData();
		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		// The cast works only if this resource resolves to a ColorDrawable; otherwise it throws
		// ClassCastException.
		ColorDrawable redDrawable=  (ColorDrawable) activity.getResources().getDrawable(R.color.transparent_background);
		setBackgroundDrawable(redDrawable);
		setHeight(LayoutParams.MATCH_PARENT);
		setOutsideTouchable(true);
	}
    protected void initProvinceDatas()
	{
    	colourDatas=new String[]{"婚庆","公司出游","其他"};
		colourNum = colourDatas[0];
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
		colour.setViewAdapter(new ArrayWheelAdapter<String>(activity, colourDatas));
	}
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.quxiao:
			CarBrandWindow.this.dismiss();
			break;
		case R.id.queding:
			// The second argument is always an empty string.
			itemlisener.selectItem(colourNum,"");
			CarBrandWindow.this.dismiss();
			break;

		default:
			break;
		}

	}
    @Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == colour) 
		{
			// newValue is the wheel index, 0 to 2 here, matching the adapter built from this same
			// array.
			colourNum=colourDatas[newValue];
		}
		
	}
}
