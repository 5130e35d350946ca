/*
 * Shows a full-screen popup with one wheel whose entries are supplied later through
 * setColourDatas; confirming forwards the current entry and closes, and cancelling closes. init
 * only wires the views and listener, so the wheel has no adapter until setColourDatas runs.
 * setColourDatas first builds the adapter and then sets colourNum to entry 0, and each wheel
 * change replaces colourNum by index. The two-argument constructor stores the callback, while the
 * one-argument form does not.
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

public class CarTypeWindow extends PopupWindow implements OnClickListener, OnWheelChangedListener {

	private Activity activity;
	private WheelView colour;
    protected String[] colourDatas;
	private String colourNum;
	private int id=1000;
	private String monthNums;
	private String dayNums;
	private String hourNums;
	public interface WheelSelctInterface {
		 public void  selectItem(String itemAProvince,String itemABrand);
	};
	WheelSelctInterface itemlisener;
	
	public CarTypeWindow(Activity ac, WheelSelctInterface wheelSelctInterface) {
	        activity = ac;
	        itemlisener=wheelSelctInterface;
	        init();
	    }
    public CarTypeWindow( Activity ac) {
    	itemlisener=itemlisener;
    	// activity has to be set before init, which inflates the layout and reads resources from
    	// it.
    	activity =ac;
    	init();
    }
	public void init() {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View contentView = inflater.inflate(R.layout.province_colour, null);
		setUpViews(contentView);
		setUpListener();
		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		ColorDrawable redDrawable=  (ColorDrawable) activity.getResources().getDrawable(R.color.transparent_background);
		setBackgroundDrawable(redDrawable);
		setHeight(LayoutParams.MATCH_PARENT);
		setOutsideTouchable(true);
	}
	/**
	 * The array needs at least one entry: initProvinceDatas reads index 0, so an empty array
	 * throws ArrayIndexOutOfBoundsException, and a null array fails as well.
	 */
	public void setColourDatas(String[] colourDatas) {
		this.colourDatas = colourDatas;
		setUpData();
		// Each call resets colourNum to the first entry, for example "A" for {"A","B"}, whatever
		// was picked before.
		initProvinceDatas();
	}
	/*
	 * 默认选中第一项
	 * */
	protected void initProvinceDatas()
	{
    	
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
		colour.setVisibleItems(7);//设置可见条目数
		colour.setViewAdapter(new ArrayWheelAdapter<String>(activity, colourDatas));
	}
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.quxiao:
			this.dismiss();
			break;
		case R.id.queding:
			// colourNum is still null if setColourDatas was never called. The second argument is
			// always an empty string. The one-argument constructor leaves no listener.
			if (itemlisener != null) {
				itemlisener.selectItem(colourNum,"");
			}
			this.dismiss();
			break;

		default:
			break;
		}

	}
    @Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == colour) 
		{
			// With {"A","B"}, moving the wheel to index 1 sets colourNum to "B".
			colourNum=colourDatas[newValue];
		}
	}
}
