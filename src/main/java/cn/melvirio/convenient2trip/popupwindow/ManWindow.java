/*
 * Shows a full-screen popup on a transparent background with one wheel holding the numbers 1 to 5,
 * and passes the chosen number to a callback. init inflates the layout, binds the wheel and the
 * confirm and cancel buttons, registers the change listener and loads the labels. onChanged keeps
 * dayNum in step with the wheel, and confirm sends it with an empty code before dismissing.
 */
package cn.melvirio.convenient2trip.popupwindow;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.wheel.widget.OnWheelChangedListener;
import cn.melvirio.convenient2trip.wheel.widget.WheelView;
import cn.melvirio.convenient2trip.wheel.widget.adapters.ArrayWheelAdapter;

public class ManWindow extends PopupWindow implements  OnClickListener,OnWheelChangedListener{
	 private Activity activity;
	 TextView num;
	private int id = 1000;
	WheelSelctInterface itemlisener;
	LayoutInflater inflater;
	
	public ManWindow(Activity ac, WheelSelctInterface wheelSelctInterface) {
		super();
		this.activity=ac;
		this.itemlisener=wheelSelctInterface;
		 init();
	}
	/**
	 * The type argument is not read. Both constructors set activity before init, which needs it to
	 * inflate the layout and build the adapter.
	 */
	public ManWindow(Activity ac,int type,WheelSelctInterface wheelSelctInterface){
		this.itemlisener=wheelSelctInterface;
		
		this.activity=ac;
		 init();
	}
	
	public void init(){
		View view=LayoutInflater.from(activity).inflate(R.layout.province_city_districtss, null);
		setUpViews(view);
		setUpListener();
		setUpData(); 
		setContentView(view);
		setWidth(LayoutParams.MATCH_PARENT);
		ColorDrawable dw = (ColorDrawable) activity.getResources().getDrawable(R.color.transparent_background);
		setBackgroundDrawable(dw);
		setHeight(LayoutParams.MATCH_PARENT);	
		setOutsideTouchable(true);
		 
	}

	private Resources getResources() {
		return null;
	}

	protected String[] dayData;
	private int labelNumber;
	private String dayNum;
	/**
	 * Index 0 is "1" and index i is i+1, giving "1" through "5". labelNumber only holds the number
	 * while its string is built.
	 */
	protected void initProvinceDatas()
	{
		int i;
	
		dayData=new String[5];
		for(i=0;i<dayData.length;i++){
			if (i==0) {
				dayData[i]="1";
			}else{
				labelNumber=i+1;
			dayData[i]=labelNumber+"";
			}
			}
		// With this default, confirming without touching the wheel reports "1".
		dayNum=dayData[0];
		
}

	private WheelView day;

	private void setUpViews(View view) {
		
		day=(WheelView) view.findViewById(R.id.id_district);
		View queding = view.findViewById(R.id.queding);
		queding.setOnClickListener(this);
		View quxiao = view.findViewById(R.id.quxiao);
		quxiao.setOnClickListener(this);
}
	private void setUpListener() {
		day.addChangingListener(this);
	}
	
	private void setUpData() {
		initProvinceDatas();
		// Four of the five labels are visible at once.
		day.setVisibleItems(4);
		day.setViewAdapter(new ArrayWheelAdapter<String>(activity, dayData));


}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.quxiao:
			dismiss();
			break;
		case R.id.queding:
			// The code argument is always an empty string in this window; only the number is
			// meaningful.
			itemlisener.selectItem(dayNum,"");
			dismiss();
			break;
		
		default:
			break;
		}
	}
	public interface WheelSelctInterface {
		void selectItem(String value,String  code);
	}
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == day) {
			// newValue indexes dayData directly. Resetting the adapter reloads the same five
			// labels.
			dayNum = dayData[newValue];
			day.setViewAdapter(new ArrayWheelAdapter<String>(activity, dayData));
		}
	}
	
}
