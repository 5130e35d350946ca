package cn.melvirio.convenient2trip.weight.wheel;

import android.view.View;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.wheel.widget.OnWheelChangedListener;
import cn.melvirio.convenient2trip.wheel.widget.WheelView;
import cn.melvirio.convenient2trip.wheel.widget.adapters.ArrayWheelAdapter;

import java.util.Calendar;

/**
 * Year, month and day wheels (ids year, month, day under the given view). The day wheel always
 * holds the days of the chosen month.
 */
public class DateWheel implements OnWheelChangedListener {

	private int START_YEAR;
	private int END_YEAR;
	private View view;
	private WheelView wv_year;
	private WheelView wv_month;
	private WheelView wv_day;

	public DateWheel(View view) {
		this.view = view;
	}

	public void setSTART_YEAR(int START_YEAR) {
		this.START_YEAR = START_YEAR;
	}

	public void setEND_YEAR(int END_YEAR) {
		this.END_YEAR = END_YEAR;
	}

	/**
	 * month is zero-based, as Calendar.MONTH.
	 */
	public void initDate(int year, int month, int day) {
		wv_year = (WheelView) view.findViewById(R.id.year);
		wv_month = (WheelView) view.findViewById(R.id.month);
		wv_day = (WheelView) view.findViewById(R.id.day);

		String[] years = new String[END_YEAR - START_YEAR + 1];
		for (int i = 0; i < years.length; i++) {
			years[i] = String.valueOf(START_YEAR + i);
		}
		wv_year.setVisibleItems(5);
		wv_year.setViewAdapter(new ArrayWheelAdapter<String>(view.getContext(), years));
		wv_year.setCurrentItem(year - START_YEAR);

		wv_month.setVisibleItems(5);
		wv_month.setViewAdapter(new ArrayWheelAdapter<String>(view.getContext(), numbers(12)));
		wv_month.setCurrentItem(month);

		wv_day.setVisibleItems(5);
		setDays();
		wv_day.setCurrentItem(day - 1);

		wv_year.addChangingListener(this);
		wv_month.addChangingListener(this);
	}

	private String[] numbers(int count) {
		String[] items = new String[count];
		for (int i = 0; i < count; i++) {
			items[i] = two(i + 1);
		}
		return items;
	}

	private String two(int value) {
		return value < 10 ? "0" + value : String.valueOf(value);
	}

	private void setDays() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(START_YEAR + wv_year.getCurrentItem(), wv_month.getCurrentItem(), 1);
		wv_day.setViewAdapter(new ArrayWheelAdapter<String>(view.getContext(),
				numbers(calendar.getActualMaximum(Calendar.DAY_OF_MONTH))));
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		setDays();
	}

	/**
	 * The chosen date with each text after its part; an empty month text repeats the year's, so
	 * ("年", "月", "日") gives "2016年05月03日" and ("-", "", "") gives "2016-05-03".
	 */
	public String getDate(String strYear, String strMon, String strDay) {
		return (START_YEAR + wv_year.getCurrentItem()) + strYear + two(wv_month.getCurrentItem() + 1)
				+ (strMon.length() == 0 ? strYear : strMon) + two(wv_day.getCurrentItem() + 1) + strDay;
	}
}
