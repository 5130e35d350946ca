/*
 * Full-screen popup that picks a time slot from three wheels: a day among the next three, an hour
 * and a ten-minute mark. A count in num is also lowered and raised by the jian and jia views. init
 * builds the arrays once, binds them to the wheels and registers this object for clicks and wheel
 * changes. onChanged narrows the hour and minute wheels for today, to its remaining hours and, in
 * its opening hour, its remaining marks; it widens them to 24 hours and six marks on the other
 * days. Picks sit in shared String fields until confirm passes them to the WheelSelctInterface
 * callback and dismisses.
 */
package cn.melvirio.convenient2trip.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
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

/**
 * Clicks are dispatched by view id and wheel moves by wheel reference, all within this one object.
 */
public class TimeWindows  extends PopupWindow implements OnClickListener,OnWheelChangedListener {


    private WheelView year;
    private WheelView month;
    private WheelView day;
    private Activity activity;
    private int id = 1000;

    /**
     * Both constructors store the activity and callback first, because init inflates through the
     * activity.
     */
    public TimeWindows(Activity ac, WheelSelctInterface wheelSelctInterface) {
        this.activity=ac;
        itemlisener = wheelSelctInterface;
        init();
    }

    public TimeWindows(Activity ac, int id, WheelSelctInterface listener) {
        this.itemlisener= listener;
        activity=ac;
        init();
    }
    /**
     * Called only on confirm, with the day label and " HH:MM", leading space included, e.g. "
     * 09:30".
     */
    WheelSelctInterface itemlisener;
    public interface WheelSelctInterface {
        void selectItem(String s,String item);
    }
    /**
     * setUpViews must run before setUpListener and setUpData, which use the wheel fields it sets.
     * tohour is read once here and stays fixed while the popup lives.
     */
    public void init(){
        Date date = new Date();
        today = new SimpleDateFormat("yyyy-MM-dd").format(date);
        tohour = new SimpleDateFormat("HH").format(date);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.province_districts, null);
        setUpViews(contentView);
        setUpListener();
        setUpData();
        setContentView(contentView);
        // The popup fills the window in both directions. The background resource must be a plain
        // color, since it is cast to ColorDrawable.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        ColorDrawable dw = (ColorDrawable) activity.getResources().getDrawable(R.color.transparent_background);
        setBackgroundDrawable(dw);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
    }

    /**
     * Today's lists (monthDatas, dayData) and the other days' lists (monthData, dayDatas) are kept
     * apart, each with its own pick string.
     */
    protected String[] monthDatas;
    protected String[] dayData,dayDatas;
    protected String[] yearDatas,yearDatass;
    protected String[] monthData;
    private String monthNum,dayNum, monthNums, dayNums;
    private String yearNum,yearNums;

    /**
     * Rebuilds every list from the current clock and resets the picks. setUpData calls it once
     * before binding adapters.
     */
    protected void initProvinceDatas()
    {
        // yearDatass[i] is today's date shifted i days by Utils.addTime, aligned with the label at
        // the same index in yearDatas.
        yearDatass=new String[3];
        for(int i=0;i<yearDatass.length;i++){
            Date data = Utils.addTime(new Date(),i,Calendar.DATE);
            String stringtime = new SimpleDateFormat("yyyy-MM-dd").format(data);
            yearDatass[i] = stringtime;
        }
        yearDatas = new String[3];
        for(int i =0;i<yearDatas.length;i++){
            if(i == 0){
                yearDatas[i] = "今天";
            }else if(i == 1){
                yearDatas[i] = "明天";
            }else if(i == 2){
                yearDatas[i] = "后天";
            }
        }
        Date date = new Date();
        String houro = new SimpleDateFormat("HH").format(date);
        int hou = Integer.valueOf(houro);//小时转换成int
        // Only the tens digit of the minute is kept: 10:47 gives min=4.
        String firstchar = new SimpleDateFormat("mm").format(date).substring(0,1);
        int min = Integer.valueOf(firstchar);//分
        // From minute 50 the current hour is skipped: 10:47 leaves 24-10 = 14 hours and 10:52
        // leaves 23-10 = 13. At 23:50 or later the array is empty.
        if (min>=5){
            monthDatas = new String[23-hou];
        }else {
            monthDatas = new String[24-hou];
        }
        // Once entry 0 has moved one hour ahead, every later entry moves one extra hour too,
        // keeping the list gap-free.
        int hourAdjus = 0;
        for (int i=0;i<monthDatas.length;i++) {
            Date data = new Date();
            if (i==0){
                if (min>=5){
                    data = Utils.addTime(data, 1,Calendar.HOUR_OF_DAY);
                    hourAdjus = 1;
                }else {
                    data = Utils.addTime(data, 0,Calendar.HOUR_OF_DAY);
                }
            }else {
                data = Utils.addTime(data, i+hourAdjus, Calendar.HOUR_OF_DAY);
            }
            String hour = new SimpleDateFormat("HH").format(data);
            monthDatas[i] = hour;
        }
        // All 24 hours, zero-padded to two digits, for tomorrow and the day after.
        monthData = new String[24];
        for(int i=0;i<monthData.length;i++) {
            if(i<10) {
                monthData[i]="0"+i;
            }else {
                monthData[i]=""+i;
            }
        }
        // At minute 50 or later, today's first hour is the next one and gets the marks "00" to
        // "40".
        if (min==5){
            dayData=new String[5];
            for(int i=0;i<5;i++) {
                if(i==0) {
                    dayData[i]="00";
                }else {
                    dayData[i]=""+(i*10);
                }
            }
        }else {
            // Below minute 50 the array keeps the 5-min marks after the current block. At 10:47,
            // min=4 gives one entry: now has tens digit 4, so it stores (4+1)*10 = "50".
            dayData=new String[5-min];
            for(int i=0;i<dayData.length;i++) {
                Date data = new Date();
                data = Utils.addTime(data, i*10,Calendar.MINUTE);
                String firstcha = new SimpleDateFormat("mm").format(data).substring(0,1);
                int m = Integer.valueOf(firstcha);//分
                dayData[i]=""+((m+1)*10);
            }
        }
        // Unrestricted marks, "00" to "50", for hours other than today's tohour.
        dayDatas=new String[6];
        for(int i=0;i<dayDatas.length;i++) {
            if(i==0) {
                dayDatas[i]="00";
            }else {
                dayDatas[i]=""+(i*10);
            }
        }
        // Defaults equal each list's first entry, so an untouched confirm gives the earliest slot
        // offered. From 23:50 today has no hour left and its list is empty.
        yearNum=yearDatas[0];
        yearNums=yearDatass[0];
        monthNums=monthDatas.length > 0 ? monthDatas[0] : monthData[0];
        monthNum = monthData[0];
        dayNum= dayData[0];
        dayNums = dayDatas[0];
    }
    /*获取相应的年、月、日，以及相应的修改控件的值*/
    private void setUpViews(View contentView) {
        year = (WheelView) contentView.findViewById(R.id.id_province);
        month = (WheelView) contentView.findViewById(R.id.id_city);
        day = (WheelView) contentView.findViewById(R.id.id_district);
        // The jian and jia views are wired here, so their onClick branches can fire in this popup.
        contentView.findViewById(R.id.queding).setOnClickListener(this);
        contentView.findViewById(R.id.quxiao).setOnClickListener(this);
        contentView.findViewById(R.id.jian).setOnClickListener(this);
        contentView.findViewById(R.id.jia).setOnClickListener(this);
        num= (TextView) contentView.findViewById(R.id.num);
    }
    /*设置年月日的改变事件*/
    private void setUpListener() {
        // One listener serves all three wheels; onChanged tells them apart by reference.
        year.addChangingListener(this);
        month.addChangingListener(this);
        day.addChangingListener(this);
    }
    /*设置年月日*/
    private void setUpData() {
        // The arrays must exist before the adapters below are built, and the wheels start on
        // today's lists.
        initProvinceDatas();
        year.setVisibleItems(7);
        year.setViewAdapter(new ArrayWheelAdapter<String>(activity, yearDatas));
        month.setVisibleItems(7);
        month.setViewAdapter(new ArrayWheelAdapter<String>(activity, monthDatas));
        day.setVisibleItems(7);
        day.setViewAdapter(new ArrayWheelAdapter<String>(activity, dayData));
    }

    private String today,tohour;
    /**
     * Holds the count as text, parsed and rewritten by the jian and jia branches.
     */
    TextView num;
    /** Only today's opening hour takes the trimmed minute list dayData; every other hour takes dayDatas. */
    private boolean isOpeningHour() {
        return yearNum.equals("今天") && tohour.equals(monthNums);
    }

    @Override
    public void onClick(View view) {
        // A tap on any other view id matches no case and leaves the popup open.
        switch (view.getId()) {
            case R.id.quxiao:
                dismiss();
                break;
            case R.id.queding:
                // With no hour left today there is nothing to confirm until another day is picked.
                if (yearNum.equals("今天") && monthDatas.length == 0) {
                    break;
                }
                // Minutes come from dayNum only when the chosen hour is today's opening hour.
                // Otherwise they come from dayNums.
                String hour = (yearNum.equals("今天") ? monthDatas : monthData)[month.getCurrentItem()];
                if(isOpeningHour()){
                    itemlisener.selectItem(yearNum," "+ hour+":"+ dayNum);
                }else {
                    itemlisener.selectItem(yearNum," "+ hour+":"+ dayNums);
                }
                dismiss();
                break;
            // Floors the count at 1: 3 becomes 2, and 2, 1 or 0 become 1. Text that isn't an
            // integer makes Integer.parseInt throw NumberFormatException.
            case R.id.jian:
                String nums = num.getText().toString();
                    int i = Integer.parseInt(nums);
                num.setText((i > 2 ? i - 1 : 1  )+"");
                break;
            // Adds one to the count without any cap.
            case R.id.jia:
                String nums1 = num.getText().toString();
                int j = Integer.parseInt(nums1);
                num.setText(j+1+"");
                break;
        }
    }
    /**
     * newValue is an index into the array currently shown on the moved wheel, which depends on the
     * selected day.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        String days = "今天";
        if(wheel == year ){
            // Rebinds the hour wheel to today's or the full hour list, then picks the minute list
            // from the hour last chosen for today.
            yearNum = yearDatas[newValue];
            if(yearNum.equals(days)){
                month.setViewAdapter(new ArrayWheelAdapter<String>(activity, monthDatas));

            }else {
                month.setViewAdapter(new ArrayWheelAdapter<String>(activity, monthData));

            }
            if(isOpeningHour()){
                day.setViewAdapter(new ArrayWheelAdapter<String>(activity, dayData));
            }else {
                day.setViewAdapter(new ArrayWheelAdapter<String>(activity, dayDatas));
            }
        } else if(wheel == month ) {
            // The hour pick is saved to monthNums for today and to monthNum otherwise. The minute
            // wheel is rebound at once so it matches the new hour.
            if(yearNum.equals(days)){
                monthNums = monthDatas[newValue];
            }else {
                monthNum = monthData[newValue];
            }
            if(isOpeningHour()){
                day.setViewAdapter(new ArrayWheelAdapter<String>(activity, dayData));
            }else {
                day.setViewAdapter(new ArrayWheelAdapter<String>(activity, dayDatas));
            }
        }else if(wheel == day){
            // The minute pick goes to dayNum in today's opening hour and to dayNums otherwise. The
            // same list is rebound to the wheel.
            if(isOpeningHour()){
                dayNum = dayData[newValue];
                day.setViewAdapter(new ArrayWheelAdapter<String>(activity, dayData));
            }else {
                dayNums = dayDatas[newValue];
                day.setViewAdapter(new ArrayWheelAdapter<String>(activity, dayDatas));
            }
        }
    }
}
