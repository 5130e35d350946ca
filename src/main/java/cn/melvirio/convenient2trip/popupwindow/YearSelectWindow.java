/*
 * A full-screen popup with a wheel of the next 30 dates, two more wheels for hour and minute that
 * start hidden, and a counter with minus and plus buttons. init records today's date and hour,
 * inflates the layout and wires the views, then initProvinceDatas builds the lists that setUpData
 * binds to the wheels. Scrolling a wheel updates the selected strings and swaps the hour and
 * minute adapters between lists limited to the time still left today and full-day lists.
 * Confirming passes a "yyyy-MM-dd HH:mm" string and the counter text to the WheelSelctInterface,
 * then dismisses.
 */
package cn.melvirio.convenient2trip.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.utils.Utils;
import cn.melvirio.convenient2trip.wheel.widget.OnWheelChangedListener;
import cn.melvirio.convenient2trip.wheel.widget.WheelView;
import cn.melvirio.convenient2trip.wheel.widget.adapters.ArrayWheelAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class YearSelectWindow extends PopupWindow implements
		View.OnClickListener,OnWheelChangedListener {

	private Activity activity;
	private WheelView year;
	private WheelView month;
	private WheelView day;
	protected String[] yearDatas;
	protected String[] monthDatas;
	protected String[] dayDatas;
	/**
	 * Current choices: yearNum is the date, monthNums the hour read by onClick, monthNum the hour
	 * from the full-day list, dayNum the minute from the current-hour list and dayNums the minute
	 * from the full list.
	 */
	private String yearNum;
	private String dayNum;
	private String monthNum;
	private String monthNums;
	private String dayNums;
	/**
	 * Captured once in init in the same formats as the list entries, so plain string equality
	 * tells whether the chosen date is today and whether the chosen hour is the current one.
	 */
	private String today;
	private String tohour;//当前小时
	protected String[] monthData,dayData;//全天小时00-23, 当前小时可选分钟
	private int id = 1000;
	WheelSelctInterface itemlisener;
	TextView num;
	public YearSelectWindow(Activity ac, WheelSelctInterface wheelSelctInterface) {
		activity = ac;
		itemlisener = wheelSelctInterface;
		init();
	}

	public YearSelectWindow(Activity ac, int themeRes,
			WheelSelctInterface itemlisener) {
		this.itemlisener = itemlisener;
		activity = ac;
		init();
	}

	/**
	 * setUpViews must run before setUpListener and setUpData, because both use the wheels it looks
	 * up.
	 */
	public void init() {
		Date data = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		today = format.format(data);//今天
		
		format= new SimpleDateFormat("HH");
		tohour=format.format(data);
		
		View view = LayoutInflater.from(activity).inflate(
				R.layout.province_city_districts, null);
		this.setUpViews(view);
		this.setUpListener();
		//数据准备
		this.setUpData();
		this.setContentView(view);
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		ColorDrawable dw = (ColorDrawable) activity.getResources()
				.getDrawable(R.color.transparent_background);
		this.setBackgroundDrawable(dw);
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		this.setOutsideTouchable(true);
	}

	/**
	 * 初始化日期、小时和分钟数据
	 */
	protected void initProvinceDatas() {
		// Day offsets 0 to 29 from now, so the first entry is always today.
		int yearNumb=30;//1个月
		yearDatas = new String[yearNumb];
		for (int i = 0; i < yearDatas.length; i++) {
			Date d = Utils.addTime(new Date(), i, Calendar.DATE);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			yearDatas[i] = format.format(d);
		}
		
		//当前小时
		Date d=new Date();
		SimpleDateFormat format = new SimpleDateFormat("HH");
		String houro=format.format(d);//当前小时
		int hou=Integer.valueOf(houro);
		//当前分钟
		format = new SimpleDateFormat("mm");
		// Tens digit of the minute, from 0 to 5; for example, 14:37 gives 3.
		String firstchar=format.format(d).substring(0, 1);//先获得数十位
		int min=Integer.valueOf(firstchar);//当前分钟
		
		// From minute 50 on, the current hour has no later ten-minute slot, so the list starts at
		// the next hour. At 14:52 it holds 23-14 = 9 entries, "15" to "23". At 14:20 it holds 10
		// entries, "14" to "23".
		if (min>=5) {
			monthDatas=new String[23-hou];
		}else {
			monthDatas=new String[24-hou];
		}
		int hourAdjus=0;
		for (int i = 0; i < monthDatas.length; i++) {
			Date data=new Date();
			if (i==0) {
				if (min>=5) {
					hourAdjus=1;
					data=Utils.addTime(data, 1, Calendar.HOUR_OF_DAY);
				}else {
					data=Utils.addTime(data, 0, Calendar.HOUR_OF_DAY); //目前的实际时间
				}
			}else {
				// hourAdjus keeps later entries one hour ahead when the first entry was moved to
				// the next hour.
				data=Utils.addTime(data, i+hourAdjus, Calendar.HOUR_OF_DAY);
			}
			SimpleDateFormat format2 = new SimpleDateFormat("HH");
			String hour=format2.format(data);
			monthDatas[i]=hour;
		}
		
		monthData = new String[24];
		for (int i = 0; i < monthData.length; i++) {
			if (i < 10) {
				monthData[i] = "0" + i ;
			}else {
				monthData[i] = i+"";
			}
		}
		// In the 50s, the minute list is "00" to "40".
		if (min==5) {
			dayData=new String[5];
			for (int i = 0; i < 5; i++) {
				if (i==0) {
					dayData[i] = "00";
				}else {
					String gg=i*10+"" ;
					dayData[i] =gg;
				}
			}
		}else {
			// Otherwise it lists the ten-minute marks after the current one. At 14:23, min is 2,
			// so there are 3 entries: "30", "40", "50". At min 0 the list is "10" to "50".
			dayData=new String[5-min];
			for (int i = 0; i < dayData.length; i++) {
				Date data=new Date();
				data=Utils.addTime(data, i*10, Calendar.MINUTE);
				SimpleDateFormat format2 = new SimpleDateFormat("mm");
				String firstcha=format2.format(data).substring(0, 1);
				int m=Integer.valueOf(firstcha);
				dayData[i] = (m+1)*10+"";
			}
		}
		
		
		// Full minute list "00" to "50", used for any hour other than the current one.
		dayDatas=new String[6];
		for (int i = 0; i < dayDatas.length; i++) {
			if (i==0) {
				dayDatas[i] = "00";
			}else {
				String gg=i*10+"" ;
				dayDatas[i] =gg;
			}
		}
		// Confirming without scrolling returns the first entry of each list. From 23:50 today has
		// no hour left, and the first hour is the next day's 00.
		yearNum = yearDatas[0];
		monthNums = monthDatas.length > 0 ? monthDatas[0] : monthData[0];
		monthNum = monthData[0];
		dayNum	= dayData[0];
		dayNums=dayDatas[0];
	}

	/**
	 * view初始化
	 * 
	 * @param view
	 */
	private void setUpViews(View view) {
		// Only the date wheel is visible. The hour and minute wheels and the bottom view are
		// hidden.
		year = (WheelView) view.findViewById(R.id.id_province);
		month = (WheelView) view.findViewById(R.id.id_city);
		month.setVisibility(View.GONE);
		day = (WheelView) view.findViewById(R.id.id_district);
		day.setVisibility(View.GONE);
		view.findViewById(R.id.view_bottom).setVisibility(View.GONE);
		// 确定
		view.findViewById(R.id.queding).setOnClickListener(this);
		// 取消
		view.findViewById(R.id.quxiao).setOnClickListener(this);
		// 减
		view.findViewById(R.id.jian).setOnClickListener(this);
		// 加
		view.findViewById(R.id.jia).setOnClickListener(this);
		
		// Counter text that jian and jia parse as an integer; text that is not a number makes
		// parseInt throw.
		num=(TextView) view.findViewById(R.id.num);
	}

	private void setUpListener() {
		year.addChangingListener(this);
		month.addChangingListener(this);
		day.addChangingListener(this);
	}

	/**
	 * 数据初始化
	 */
	private void setUpData() {
		initProvinceDatas();
		// 设置可见条目数量
		year.setVisibleItems(7);
		year.setViewAdapter(new ArrayWheelAdapter<String>(activity,
				yearDatas));
		month.setVisibleItems(7);
		month.setViewAdapter(new ArrayWheelAdapter<String>(activity,
				monthDatas));
		day.setVisibleItems(7);
		day.setViewAdapter(new ArrayWheelAdapter<String>(activity,
				dayData));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 取消
		case R.id.quxiao:
			dismiss();
			break;
		// 确定
		case R.id.queding:
			// The minute comes from the list that matches the hour. If the chosen hour is the
			// current hour it is dayNum, otherwise dayNums. With date D, hour "14" and minute
			// "30", the point is "D 14:30".
			if (tohour.equals(monthNums)) {
				 itemlisener.selectItem(yearNum+" "+monthNums+":"+dayNum, this.num.getText().toString());
			}else {
				itemlisener.selectItem(yearNum+" "+monthNums+":"+dayNums, this.num.getText().toString()); 
			}
			dismiss();
			break;
		case R.id.jian:
			String nums=this.num.getText().toString();
			int i=Integer.parseInt(nums);
			// Never goes below 1: "5" becomes "4", and both "2" and "1" become "1".
			num.setText(i>2?--i+"":1+"");
			break;
		case R.id.jia:
			 nums=this.num.getText().toString();
			  i=Integer.parseInt(nums);
			num.setText(++i+"");
			break;
		default:
			break;
		}
	}

	public interface WheelSelctInterface {
		public void selectItem(String point,String num);
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// A new date swaps the hour list: today gets only the remaining hours, any other date gets
		// "00" to "23". The minute list then follows monthNums.
		if (wheel==year) {
			yearNum = yearDatas[newValue];
			if (today.equals(yearNum)) {
				month.setViewAdapter(new ArrayWheelAdapter<String>(activity,
						monthDatas));
			}else {
				month.setViewAdapter(new ArrayWheelAdapter<String>(activity,
						monthData));
			}
			if (tohour.equals(monthNums)) {
				day.setViewAdapter(new ArrayWheelAdapter<String>(activity,
						dayData));
			}else {
				day.setViewAdapter(new ArrayWheelAdapter<String>(activity,
						dayDatas));
			}
			
		}else if (wheel==month) {
			// The hour is stored in monthNums only for today. For other dates it goes to monthNum,
			// which onClick does not read.
			if (today.equals(yearNum)) {
				monthNums = monthDatas[newValue];
				
			}else {
				monthNum = monthData[newValue];
			}
			if (tohour.equals(monthNums)) {
				day.setViewAdapter(new ArrayWheelAdapter<String>(activity,
						dayData));
			}else {
				day.setViewAdapter(new ArrayWheelAdapter<String>(activity,
						dayDatas));
			}
		} else if (wheel == day) {
			// The minute lands in dayNum or dayNums, depending on the same hour test that onClick
			// uses.
			if (tohour.equals(monthNums)) {
				dayNum = dayData[newValue];
				day.setViewAdapter(new ArrayWheelAdapter<String>(activity,
						dayData));
			}else {
				dayNums = dayDatas[newValue];
				day.setViewAdapter(new ArrayWheelAdapter<String>(activity,
						dayDatas));
			}
		}
		
	}

}
