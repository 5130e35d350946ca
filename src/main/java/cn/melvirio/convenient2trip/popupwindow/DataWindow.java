/*
 * Shows a full-screen popup on a transparent background with four wheels for a duration in years,
 * months, days and hours, and reports the pick to a callback. Construction runs init, which
 * inflates the layout, binds the four wheels and two buttons, registers this object as the change
 * listener and fills each wheel from label arrays built in initProvinceDatas. Each wheel change
 * stores the label at the new index in the matching field. The confirm button hands the four
 * labels joined together, plus a code string, to the callback and dismisses; cancel only
 * dismisses.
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

public class DataWindow extends PopupWindow implements  OnClickListener,OnWheelChangedListener{
	 private Activity activity;
	private int id = 1000;
	WheelSelctInterface itemlisener;
	/**
	 * Both constructors set activity and the callback before init, because init inflates through
	 * activity and builds every adapter with it.
	 */
	public DataWindow(Activity ac, WheelSelctInterface wheelSelctInterface) {
		super();
		this.activity=ac;
		this.itemlisener=wheelSelctInterface;
		 init();
	}
	/**
	 * The type argument is accepted but never read, so this behaves like the two-argument
	 * constructor.
	 */
	public DataWindow(Activity ac,int type,WheelSelctInterface wheelSelctInterface){
		this.itemlisener=wheelSelctInterface;
		
		this.activity=ac;
		 init();
	}
	
	/**
	 * setUpViews must run first: setUpListener and setUpData dereference the wheel fields it
	 * assigns and would throw NullPointerException on null wheels.
	 */
	public void init(){
		View view=LayoutInflater.from(activity).inflate(R.layout.province_districtss, null);
		setUpViews(view);
		setUpListener();
		setUpData(); 
		setContentView(view);
		setWidth(LayoutParams.MATCH_PARENT);
		// The cast assumes the color resource resolves to a ColorDrawable. A non-null background
		// is what lets outside taps dismiss the popup on older platform versions.
		ColorDrawable dw = (ColorDrawable) activity.getResources().getDrawable(R.color.transparent_background);
		setBackgroundDrawable(dw);
		setHeight(LayoutParams.MATCH_PARENT);	
		setOutsideTouchable(true);
		
	}
	protected String[] yearDatas;
	protected String[] monthDatas;
	protected String[] dayDatas;
	protected String[] hourDatas;
	private String yearNum;
	private String monthNums;
	private String dayNums;
	private String hourNums;
	/**
	 * Index 0 of each array is a literal zero label. Every other index is i followed by the unit,
	 * without padding: years run 00,1,2; months 00 to 11; days 00 to 29; hours 00 to 23.
	 */
	protected void initProvinceDatas()
	{
		int i;
		yearDatas=new String[3];
		for(i=0;i<yearDatas.length;i++){
			if (i==0) {
				yearDatas[i]="00年";
			}else{
			yearDatas[i]=i+"年";
			}
		}
		monthDatas=new String[12];
		for(i=0;i<monthDatas.length;i++){
			if (i==0) {
				monthDatas[i]="00月";
			}else{
			monthDatas[i]=i+"月";
			}
		}
		dayDatas=new String[30];
		for(i=0;i<dayDatas.length;i++){
			if (i==0) {
				dayDatas[i]="00天";
			}else {
			dayDatas[i]=i+"天";
			}
		}
		hourDatas=new String[24];
		for(i=0;i<hourDatas.length;i++){
			if (i==0) {
				hourDatas[i]="00小时";
			}else {
			hourDatas[i]=i+"小时";
			}
		}
		// All four fields start at index 0, so confirming without scrolling reports the all-zero
		// selection.
		yearNum=yearDatas[0];
		monthNums=monthDatas[0];
		dayNums=dayDatas[0];
		hourNums=hourDatas[0];

	}
	private WheelView year;

	private WheelView month;
	private WheelView day;
	private WheelView hour;
	private void setUpViews(View view) {

		year=(WheelView) view.findViewById(R.id.id_province);
		month=(WheelView) view.findViewById(R.id.id_city);
		day=(WheelView) view.findViewById(R.id.id_district);
		hour=(WheelView) view.findViewById(R.id.id_districts);
		
		View queding = view.findViewById(R.id.queding);
		queding.setOnClickListener(this);
		View quxiao = view.findViewById(R.id.quxiao);
		quxiao.setOnClickListener(this);
	}
	
	private void setUpListener() {
		year.addChangingListener(this);
		month.addChangingListener(this);
		day.addChangingListener(this);
		hour.addChangingListener(this);
	}
	
	private void setUpData() {
		initProvinceDatas();
		// Each wheel shows seven rows at a time, whatever the length of its array.
		year.setVisibleItems(7);
		year.setViewAdapter(new ArrayWheelAdapter<String>(activity, yearDatas));
		month.setVisibleItems(7);
		month.setViewAdapter(new ArrayWheelAdapter<String>(activity, monthDatas));
		day.setVisibleItems(7);
		day.setViewAdapter(new ArrayWheelAdapter<String>(activity, dayDatas));
		hour.setVisibleItems(7);
		hour.setViewAdapter(new ArrayWheelAdapter<String>(activity, hourDatas));
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.quxiao:
			dismiss();
			break;
		case R.id.queding:
			// Reference comparison works here because each field holds the very literal stored at
			// index 0, while other labels are built by concatenation. The test is therefore true
			// only when all four wheels rest on their first item.
			if(yearNum=="00年"&&monthNums=="00月"&&dayNums=="00天"&&hourNums=="00小时"){
		 // Code "1" marks the all-zero pick and "2" any other. For example, 00年3月00天5小时 is sent
		 // with code "2".
		 String number= String.valueOf(1);
		itemlisener.selectItem(yearNum+monthNums+dayNums+hourNums,number);
			}else {
				String number= String.valueOf(2);
				itemlisener.selectItem(yearNum+monthNums+dayNums+hourNums,number);
			}
			dismiss();
			break;

		default:
			break;
		}
		
	}
	public interface WheelSelctInterface {
		void selectItem(String value,String code);
	}
	/**
	 * newValue is the wheel's new index into its own array. The adapter resets reload the same
	 * arrays and do not change the stored labels.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == year) {
			
			yearNum = yearDatas[newValue];
			month.setViewAdapter(new ArrayWheelAdapter<String>(activity, monthDatas));
			day.setViewAdapter(new ArrayWheelAdapter<String>(activity, dayDatas));
		}else if(wheel == month){
			monthNums = monthDatas[newValue];
			day.setViewAdapter(new ArrayWheelAdapter<String>(activity, dayDatas));
		}else if(wheel == day){
			dayNums = dayDatas[newValue];
			day.setViewAdapter(new ArrayWheelAdapter<String>(activity, dayDatas));
		}else if(wheel == hour){
			hourNums = hourDatas[newValue];
			hour.setViewAdapter(new ArrayWheelAdapter<String>(activity, hourDatas));
		}
		
	}
}
