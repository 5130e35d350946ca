/*
 * Shows a full-screen popup on a transparent background for picking a count from 1 to 6 and
 * reports it to a callback. init captures today's date and hour, then inflates the layout, binds
 * three wheels and two buttons, registers listeners and fills the wheels with labels from
 * initProvinceDatas. The first and third wheels are hidden, so only the middle wheel is on screen.
 * Arrays of dates and ten-minute steps are also built, and onChanged swaps them into the third
 * wheel. Confirm sends monthNum, the middle wheel's label, with an empty code.
 */
package cn.melvirio.convenient2trip.popupwindow;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.adapter.FilterListAdapter;
import cn.melvirio.convenient2trip.utils.Utils;
import cn.melvirio.convenient2trip.wheel.widget.OnWheelChangedListener;
import cn.melvirio.convenient2trip.wheel.widget.WheelView;
import cn.melvirio.convenient2trip.wheel.widget.adapters.ArrayWheelAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RenWindow extends PopupWindow implements OnClickListener,
		OnWheelChangedListener {
	private Activity activity;
	private int id = 1000;
	WheelSelctInterface itemlisener;
	private View layout;
	 private String number;
	 RelativeLayout rl_top;
	 private String today;
	 private String tohour;
	String beizhu;

	
	ListView lv_list;
	FilterListAdapter categoryAdapter;
	String[] array;
	public RenWindow(Activity ac, WheelSelctInterface wheelSelctInterface) {
		super();
		this.activity = ac;
		this.itemlisener = wheelSelctInterface;
		
		init();
	}

	public RenWindow(Activity ac, int type, WheelSelctInterface wheelSelctInterface) {
		this.itemlisener = wheelSelctInterface;

		
		this.activity = ac;
		
		init();
	}
	

	/**
	 * today and tohour are taken once when the window is built. tohour is a two-digit 24-hour
	 * string such as "09", and onChanged compares against it.
	 */
	public void init() {
		Date data = new Date();
	  today = new SimpleDateFormat("yyyy-MM-dd").format(data);
	  tohour = new SimpleDateFormat("HH").format(data);
		
		View view = LayoutInflater.from(activity).inflate(
				R.layout.province_ren, null);
		setUpViews(view);
		setUpListener();
		setUpData();
		setContentView(view);
		setWidth(LayoutParams.MATCH_PARENT);
		ColorDrawable dw = (ColorDrawable) activity.getResources().getDrawable(
				R.color.transparent_background);
		setBackgroundDrawable(dw);
		setHeight(LayoutParams.MATCH_PARENT);
		setOutsideTouchable(true);
		
	}

	private Resources getResources() {
		return null;
	}

	protected String[] yearDatas;
	protected String[] yearDatass;
	protected String[] monthData;
	protected String[] dayData;

	protected String[] dayDatas;
	private String yearNum;
	private String yearNums;

	private String monthNum;

	private String monthNums;

	private String dayNum;

	private String dayNums;
	private int labelNumber;

	protected void initProvinceDatas() {
		int i;
		// Three dates formatted as yyyy-MM-dd, built from now with offsets 0, 1 and 2 in
		// Calendar.DATE units through Utils.addTime.
		yearDatass = new String[3];
		for (i = 0; i < yearDatass.length; i++) {
			Date d = Utils.addTime(new Date(), i, Calendar.DATE);
			yearDatass[i] =  new SimpleDateFormat("yyyy-MM-dd").format(d);
		}
		yearDatas = new String[5];
		for (i = 0; i < yearDatas.length; i++) {
			if (i == 0) {
				yearDatas[i] = "今天";
			} else if (i == 1) {
				yearDatas[i] = "明天";
			} else if (i == 2) {
				yearDatas[i] = "后天";
			}
		}
		Date d = new Date();
		String houro = new SimpleDateFormat("HH").format(d);
		int firstchars=Integer.valueOf(houro);
		// first digit of the current minute
		String firstchar = new SimpleDateFormat("mm").format(d).substring(0, 1);
		// min is the tens digit of the current minute, so it lies between 0 and 5.
		int min=Integer.valueOf(firstchar);
	
		// Labels "1" through "6" for the visible wheel. Index i holds i+1.
		monthData = new String[6];
		for (i = 0; i < 6; i++) {
			if (i == 0) {
				monthData[i] = "1";
			} else {
				labelNumber = i + 1;
				monthData[i] = labelNumber + "";
			}
		}

		// At minutes 50 to 59 the list falls back to the fixed steps "00", "10", "20", "30" and
		// "40".
		if (min == 5) {
			dayData = new String[5];
			for (i = 0; i < 5; i++) {
				if (i == 0) {
					dayData[i] = "00";
				} else {
					dayData[i] = i*10 + "";
				}
			}
		} else {
			// Otherwise there are 5-min entries, each the next ten-minute mark after now plus i*10
			// minutes. At 12:23, min is 2 and the length is 3: 12:23 gives "30", 12:33 gives "40"
			// and 12:43 gives "50".
			dayData = new String[5-min];
			for (i = 0; i < dayData.length; i++) {
				Date data = new Date();
				data = Utils.addTime(data, i*10, Calendar.MINUTE);
				String firstcha = new SimpleDateFormat("mm").format(data).substring(0, 1);
				int m=Integer.valueOf(firstcha);
					dayData[i] =( m+1)*10 + "";
			}
		}

		// A fixed set of six steps, "00" through "50", used when the time-based list is not
		// chosen.
		dayDatas = new String[6];
		for (i = 0; i < dayDatas.length; i++) {
			if (i == 0) {
				dayDatas[i] = "00";
			} else {
				dayDatas[i] = i*10+ "";
			}
		}

		// Each selection starts at index 0, so an untouched confirm sends "1".
		yearNum = yearDatas[0];
		yearNums = yearDatass[0];
		monthNum=monthData[0];
		dayNum=dayData[0];
		dayNums=dayDatas[0];
	}

	private WheelView year;

	private WheelView month;

	private WheelView day;

	private void setUpViews(View view) {

		year = (WheelView) view.findViewById(R.id.id_province);
		month = (WheelView) view.findViewById(R.id.id_city);
		day = (WheelView) view.findViewById(R.id.id_district);
		View queding = view.findViewById(R.id.queding);
		queding.setOnClickListener(this);
		View quxiao = view.findViewById(R.id.quxiao);
		quxiao.setOnClickListener(this);
		
		rl_top = (RelativeLayout) view.findViewById(R.id.rl_top);

		
		 // Only the middle wheel stays visible. The hidden wheels still get adapters and
		 // listeners.
		 year.setVisibility(View.GONE);
		 day.setVisibility(View.GONE);
	}

	private void setUpListener() {
		year.addChangingListener(this);
		month.addChangingListener(this);
		day.addChangingListener(this);
		
	}

	private void setUpData() {
		initProvinceDatas();
		year.setVisibleItems(7);
		year.setViewAdapter(new ArrayWheelAdapter<String>(activity, yearDatas));
		month.setVisibleItems(7);
		month.setViewAdapter(new ArrayWheelAdapter<String>(activity, monthData));
		day.setVisibleItems(7);
		day.setViewAdapter(new ArrayWheelAdapter<String>(activity, dayData));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.quxiao:
			dismiss();
			break;
		case R.id.queding:
			// Only the middle wheel's label is reported. The date and minute fields are not sent.
			itemlisener.selectItem(monthNum,"");
			dismiss();
			break;

		default:
			break;
		}

	}

	public interface WheelSelctInterface {
		void selectItem(String value, String code);
	}

	/**
	 * Year and month changes store their label, then reload the third wheel with dayData when
	 * tohour equals monthNums, and with dayDatas otherwise. Day changes read newValue from
	 * whichever array that same test selects.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == year) {
			yearNum = yearDatas[newValue];
			
			month.setViewAdapter(new ArrayWheelAdapter<String>(activity,
					monthData));
			if (tohour.equals(monthNums)) {
				day.setViewAdapter(new ArrayWheelAdapter<String>(activity,
						dayData));
			} else {
				day.setViewAdapter(new ArrayWheelAdapter<String>(activity,
						dayDatas));
			}
		} else if (wheel == month) {
			monthNum = monthData[newValue];
			if (tohour.equals(monthNums)) {
				day.setViewAdapter(new ArrayWheelAdapter<String>(activity,
						dayData));
			} else {
				day.setViewAdapter(new ArrayWheelAdapter<String>(activity,
						dayDatas));
			}
		} else if (wheel == day) {
				if (tohour.equals(monthNums)) {
			
			dayNum = dayData[newValue];
			day.setViewAdapter(new ArrayWheelAdapter<String>(activity,
					dayData));
				}else{
					dayNums = dayDatas[newValue];
					day.setViewAdapter(new ArrayWheelAdapter<String>(activity,
							dayDatas));
				}
		}
	}
}
