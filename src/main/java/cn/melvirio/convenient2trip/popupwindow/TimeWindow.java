/*
 * Full-screen popup with three wheels for picking a time slot: a day among the next three, an
 * hour, and a ten-minute mark. The confirmed slot goes to a WheelSelctInterface callback. init
 * builds the data arrays once, binds them to the wheels and registers this object as both click
 * and wheel listener. onChanged keeps the hour and minute wheels in step with the chosen day.
 * Today shows only its remaining hours and, in its opening hour, only its remaining minute marks;
 * other days show all 24 hours and all six marks. Picks live in shared String fields that onClick
 * reads when the confirm view is tapped, and a list built from the proudct_source array can set
 * the text of num.
 */
package cn.melvirio.convenient2trip.popupwindow;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.adapter.FilterListAdapter;
import cn.melvirio.convenient2trip.utils.Utils;
import cn.melvirio.convenient2trip.wheel.widget.OnWheelChangedListener;
import cn.melvirio.convenient2trip.wheel.widget.WheelView;
import cn.melvirio.convenient2trip.wheel.widget.adapters.ArrayWheelAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * One object plays both listener roles, so every registered view and wheel funnels into onClick
 * and onChanged, told apart by view id or by wheel reference.
 */
public class TimeWindow  extends PopupWindow implements OnClickListener,OnWheelChangedListener {

    private View layout;
    private WheelView year;
    private WheelView month;
    private WheelView day;
    private Activity activity;
    FilterListAdapter categoryAdapter;
    ListView lv_list;
    RelativeLayout rl_top;
    String[] array;
    TextView  num,textView1;
    private int id = 1000;
    private String number;
    String beizhu;

    /**
     * Both constructors only store the activity and callback and then call init, which needs both:
     * it inflates through the activity.
     */
    public TimeWindow(Activity ac,WheelSelctInterface wheelSelctInterface) {
        this.activity=ac;
        itemlisener = wheelSelctInterface;
        init();
    }

    public TimeWindow(Activity ac, int id, WheelSelctInterface listener) {
        this.itemlisener= listener;
        activity=ac;
        init();
    }
    /**
     * Receives the chosen day label and a string with a leading space in the form " HH:MM", e.g. "
     * 15:20". It is called only from the confirm branch of onClick.
     */
    WheelSelctInterface itemlisener;
    public interface WheelSelctInterface {
        void selectItem(String s,String item);
    }
    /**
     * The order matters: setUpViews must find the wheels before setUpListener attaches to them and
     * before setUpData fills them. today and tohour come from one Date read here, separate from
     * the Date reads inside initProvinceDatas.
     */
    public void init(){
        Date date = new Date();
        today = new SimpleDateFormat("yyyy-MM-dd").format(date);
        tohour = new SimpleDateFormat("HH").format(date);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.province_city_districts, null);
        setUpViews(contentView);
        setUpListener();
        setUpData();
        setContentView(contentView);
        // MATCH_PARENT width and height make the popup cover the whole window. The background
        // resource is cast to ColorDrawable, so it must resolve to a plain color.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        ColorDrawable dw = (ColorDrawable) activity.getResources().getDrawable(R.color.transparent_background);
        setBackgroundDrawable(dw);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
    }

    private Resources getResources() {
        return null;
    }

    /**
     * yearDatas holds the labels for today, tomorrow and the day after, and yearDatass the
     * matching yyyy-MM-dd dates. monthDatas holds today's remaining hours and monthData all 24.
     * dayData holds the trimmed minute marks and dayDatas all six. The Num and Nums strings keep
     * the pick for each list apart.
     */
    protected String[] monthDatas;
    protected String[] dayData,dayDatas;
    protected String[] yearDatas,yearDatass;
    protected String[] monthData;
    private String monthNum,dayNum, monthNums, dayNums;
    private String yearNum,yearNums;

    /**
     * Fills every list from the clock at call time and resets each pick to its list's first entry.
     * It is called once, from setUpData.
     */
    protected void initProvinceDatas()
    {
        // Entry i formats Utils.addTime(now, i, Calendar.DATE), giving one date per day label,
        // indexes 0 to 2.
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
        // min is the tens digit of the current minute, 0 to 5: 14:32 gives 3 and 14:55 gives 5.
        String firstchar = new SimpleDateFormat("mm").format(date).substring(0,1);
        int min = Integer.valueOf(firstchar);//分
        // From minute 50 the current hour is left out and the list starts at the next hour. At
        // 14:55 the list has 23-14 = 9 entries, at 14:32 it has 24-14 = 10, and from 23:50 it has
        // 0.
        if (min>=5){
            monthDatas = new String[23-hou];
        }else {
            monthDatas = new String[24-hou];
        }
        // hourAdjus records that entry 0 already moved one hour ahead, so later entries pass i+1
        // hours instead of i and stay consecutive. At 14:55 they read 15, 16 … 23.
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
        // Fixed "00" to "23" list used for the other two days. Values under 10 get a leading zero.
        monthData = new String[24];
        for(int i=0;i<monthData.length;i++) {
            if(i<10) {
                monthData[i]="0"+i;
            }else {
                monthData[i]=""+i;
            }
        }
        // min==5 means minute 50 or later, when today's hours start at the next hour. This branch
        // fills the five marks "00" to "40".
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
            // Otherwise the list holds the marks after the current ten-minute block. Each entry
            // takes the tens digit m of now plus i*10 minutes and stores (m+1)*10. At 14:32, min=3
            // gives 2 entries, "40" and "50"; at 14:05 it gives "10" to "50".
            dayData=new String[5-min];
            for(int i=0;i<dayData.length;i++) {
                Date data = new Date();
                data = Utils.addTime(data, i*10,Calendar.MINUTE);
                String firstcha = new SimpleDateFormat("mm").format(data).substring(0,1);
                int m = Integer.valueOf(firstcha);//分
                dayData[i]=""+((m+1)*10);
            }
        }
        // All six marks, "00" to "50", for any hour other than today's tohour.
        dayDatas=new String[6];
        for(int i=0;i<dayDatas.length;i++) {
            if(i==0) {
                dayDatas[i]="00";
            }else {
                dayDatas[i]=""+(i*10);
            }
        }
        // Each default is the first item of its list, so confirming without scrolling returns the
        // earliest slot offered. From 23:50 today has no hour left and its list is empty.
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
        // Confirm, cancel and view_bottom all route to onClick, and num opens the list.
        contentView.findViewById(R.id.queding).setOnClickListener(this);
        contentView.findViewById(R.id.quxiao).setOnClickListener(this);
        contentView.findViewById(R.id.view_bottom).setOnClickListener(this);
        textView1= (TextView) contentView.findViewById(R.id.textView1);
        num= (TextView) contentView.findViewById(R.id.num);
        num.setOnClickListener(this);
        rl_top= (RelativeLayout) contentView.findViewById(R.id.rl_top);
        lv_list= (ListView) contentView.findViewById(R.id.lv_list);
        // Tapping row i copies array[i] into num and hides the list again, undoing what the num
        // branch of onClick shows.
        array=activity.getResources().getStringArray(R.array.proudct_source);
        categoryAdapter = new FilterListAdapter(array,activity);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                number=array[i];
                num.setText(number);
                lv_list.setVisibility(View.GONE);
                textView1.setVisibility(View.VISIBLE);
                num.setVisibility(View.VISIBLE);
            }
        });
        lv_list.setAdapter(categoryAdapter);
    }
    /*设置年月日的改变事件*/
    private void setUpListener() {
        // All three wheels share this listener; onChanged compares the wheel argument by reference
        // to pick a branch.
        year.addChangingListener(this);
        month.addChangingListener(this);
        day.addChangingListener(this);
    }
    /*设置年月日*/
    private void setUpData() {
        // Must run before the adapters below, which take its arrays. The wheels open on today, its
        // remaining hours and the trimmed minute marks.
        initProvinceDatas();
        year.setVisibleItems(7);
        year.setViewAdapter(new ArrayWheelAdapter<String>(activity, yearDatas));
        month.setVisibleItems(7);
        month.setViewAdapter(new ArrayWheelAdapter<String>(activity, monthDatas));
        day.setVisibleItems(7);
        day.setViewAdapter(new ArrayWheelAdapter<String>(activity, dayData));
    }
    /**
     * Both are fixed when init runs. tohour, in "HH" form, is what isOpeningHour compares with
     * today's hour pick.
     */
    private String today,tohour;
    /** Only today's opening hour takes the trimmed minute list dayData; every other hour takes dayDatas. */
    private boolean isOpeningHour() {
        return yearNum.equals("今天") && tohour.equals(monthNums);
    }
    @Override
    public void onClick(View view) {
        // Ids without a case fall through and do nothing.
        switch (view.getId()) {
            case R.id.quxiao:
                dismiss();
                break;
            case R.id.queding:
                // With no hour left today there is nothing to confirm until another day is picked.
                if (yearNum.equals("今天") && monthDatas.length == 0) {
                    break;
                }
                // The two minute lists keep separate selections. dayNum is read only when the
                // chosen hour is today's opening hour.
                String hour = (yearNum.equals("今天") ? monthDatas : monthData)[month.getCurrentItem()];
                if(isOpeningHour()){
                    itemlisener.selectItem(yearNum," "+ hour+":"+ dayNum);
                }else {
                    itemlisener.selectItem(yearNum," "+ hour+":"+ dayNums);
                }
                dismiss();
                break;
            // Shows the list and hides textView1 and num until a row is tapped.
            case R.id.num:
                lv_list.setVisibility(View.VISIBLE);
                textView1.setVisibility(View.GONE);
                num.setVisibility(View.GONE);
                break;
            // Lowers the number in num but never below 1: 5 gives 4, 2 gives 1, and 1 or 0 gives
            // 1. Integer.parseInt throws NumberFormatException if num holds anything but a whole
            // number.
            case R.id.jian:
                String nums = num.getText().toString();
                int i = Integer.parseInt(nums);
                num.setText((i > 2 ? i - 1 : 1  )+"");
                break;
            // Raises the number by one with no upper bound; the same parse rule applies.
            case R.id.jia:
                String nums1 = num.getText().toString();
                int j = Integer.parseInt(nums1);
                num.setText(j+1+"");
                break;
        }
    }
    /**
     * Runs on each wheel move. newValue indexes whatever array is currently bound to that wheel,
     * so each branch reads the array that matches the current day.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        String days = "今天";
        if(wheel == year ){
            // A day change swaps the hour list between today's remaining hours and all 24, but
            // leaves monthNums and monthNum as they were. The minute list is then chosen from the
            // saved hour pick.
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
            // Today's hour picks go to monthNums, which isOpeningHour reads, and other days' picks
            // go to monthNum. Moving off tohour today swaps dayData for dayDatas on the minute
            // wheel.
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
            // The pick is stored against the list in use, so dayNum and dayNums never overwrite
            // each other. The adapter is then rebound to that same list.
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
