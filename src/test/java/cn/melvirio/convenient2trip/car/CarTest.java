/*
 * Tests the car screens through the brand, model and colour picker that ContactsListActivity
 * provides. Caller screens start the picker for a result; the helpers open it from that same
 * intent, tap a brand, then a model and a colour in its popup, and hand the picker's result intent
 * back to the caller through Robolectric's receiveResult. The tests then check what CarMsgActivity
 * and TChengWeiActivity show, the car row in the server's store, the order of the form's checks,
 * and the state a reopened screen shows.
 */
package cn.melvirio.convenient2trip.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.activity.CarMsgActivity;
import cn.melvirio.convenient2trip.activity.ContactsListActivity;
import cn.melvirio.convenient2trip.activity.TChengWeiActivity;
import cn.melvirio.convenient2trip.application.MyApplication;
import cn.melvirio.convenient2trip.bean.CarMarker;
import cn.melvirio.convenient2trip.bean.ColorList;
import cn.melvirio.convenient2trip.bean.HotCar;
import cn.melvirio.convenient2trip.city.SideBar;
import cn.melvirio.convenient2trip.wallet.WalletTestBase;
import cn.melvirio.convenient2trip.wheel.widget.WheelView;

/** 爱车信息 (ThirdFragment's row 4), the brand/model/colour picker, 添加成为车主 (FirstFragment's 发布行程). */
public class CarTest extends WalletTestBase {

	/**
	 * The popup most recently shown anywhere in the app, as Robolectric's application shadow
	 * records it.
	 */
	private static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Position of the row named name in a brand, model or colour list. */
	private static int position(ListAdapter rows, String name) {
		// Rows are read as CarMarker brands, HotCar.DataBean hot brands, or, for anything else,
		// ColorList.DataBean colours; the first row whose name matches wins.
		for (int i = 0; i < rows.getCount(); i++) {
			Object r = rows.getItem(i);
			String n = r instanceof CarMarker ? ((CarMarker) r).name : r instanceof HotCar.DataBean
					? ((HotCar.DataBean) r).getBrandName() : ((ColorList.DataBean) r).getColorName();
			if (n.equals(name)) {
				return i;
			}
		}
		// No match fails the test with the name instead of returning a position.
		throw new AssertionError(name + " not listed");
	}

	private static ContactsListActivity picker(Intent started) {
		ContactsListActivity c = open(ContactsListActivity.class, started);
		assertEquals("选择车辆品牌", text(c, R.id.tv_title));
		ListView brands = c.findViewById(R.id.lv_citys);
		// The brand list fills asynchronously; the picker is handed back only once shown counts 11
		// rows.
		waitFor("the brands", () -> shown(brands) == 11);
		return c;
	}

	/** The brand/model/colour picker as the caller started it: a brand of the A–Z list, one of its models, a colour; returns the result. */
	private static Intent pickCar(Intent started, String brand, String model, String color) {
		ContactsListActivity c = picker(started);
		ListView brands = c.findViewById(R.id.lv_citys);
		// The list has header views, so the adapter position is shifted by their count: a brand at
		// position 4 under one header is clicked as row 5.
		clickRow(brands, position(rows(brands), brand) + brands.getHeaderViewsCount());
		// Tapping a brand opens a popup holding its models.
		ListView models = (ListView) popup(R.id.lv_pop_chooose_car);
		clickRow(models, position(models.getAdapter(), model));
		ListView colors = (ListView) popup(R.id.lv_pop_chooose_color);
		// Choosing a model fills and shows the colour list in that same popup asynchronously,
		// hence the wait.
		waitFor("the colours", () -> colors.getVisibility() == View.VISIBLE && colors.getAdapter() != null);
		clickRow(colors, position(colors.getAdapter(), color));
		// A colour finishes the picker with RESULT_OK, and its result intent is what the caller is
		// then given.
		assertTrue(c.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
		return shadowOf(c).getResultIntent();
	}

	/** Picks the date on the PopDate just opened and closes it, which reports the date. */
	private static String pickDate(int yearsAgo, int month, int day) {
		// The popup is taken before the wheels move; dismissing it is what writes the date into
		// the screen.
		PopupWindow pop = latestPopup();
		((WheelView) popup(R.id.year)).setCurrentItem(30 - yearsAgo);
		((WheelView) popup(R.id.month)).setCurrentItem(month - 1);
		((WheelView) popup(R.id.day)).setCurrentItem(day - 1);
		pop.dismiss();
		// The returned text must match that date: pickDate(3, 5, 20) sets year item 27, month item
		// 4 and day item 19 and returns the year three before the current one followed by -05-20.
		return String.format("%d-%02d-%02d", Calendar.getInstance().get(Calendar.YEAR) - yearsAgo, month, day);
	}

	private static void pickProvince(Activity a, int position) {
		// The plate prefix comes from tv_paixu's list popup; in these tests position 2 shows 沪 and
		// position 0 gives 京.
		click(a, R.id.tv_paixu);
		clickRow((ListView) popup(R.id.lv_list), position);
	}

	private static void pickPhoto(CarMsgActivity a) {
		click(a, R.id.tv_carmsg_photo);
		// The second button of the bottom popup asks for an album photo; its content URI result
		// must be followed by a crop request.
		popup(R.id.btn_pop_bottom_second).performClick();
		ShadowActivity sa = shadowOf(a);
		ShadowActivity.IntentForResult album = sa.getNextStartedActivityForResult();
		sa.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		ShadowActivity.IntentForResult crop = sa.getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// The crop result carries a 480×240 bitmap in its data extra, which is the photo the save
		// sends.
		sa.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(480, 240, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void carInfoIsSavedWithItsPhotoAndShownWhenReopened() {
		JSONObject u = login(entry(0));
		CarMsgActivity a = open(CarMsgActivity.class);
		click(a, R.id.et_carmsg_pinpai);
		ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		// The brand picker is started with request code 8.
		assertEquals(8, pick.requestCode);
		// The picker's result is fed back to CarMsgActivity as if the picker had returned it.
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, pickCar(pick.intent, "本田", "思域", "黑色"));
		assertEquals("本田", text(a, R.id.et_carmsg_pinpai));
		assertEquals("思域", text(a, R.id.et_carmsg_chexing));
		assertEquals("黑色", text(a, R.id.et_carmsg_yanse));
		pickProvince(a, 2);
		assertEquals("沪", text(a, R.id.tv_paixu));
		type(a, R.id.et_carmsg_chepaihao, "A12345");
		type(a, R.id.et_carmsg_xinghao, "LHGFC1650E8000001");
		type(a, R.id.et_carmsg_pailiang, "1.5L");
		type(a, R.id.et_carmsg_baoxian, "平安保险");
		click(a, R.id.et_carmsg_chuchang);
		String released = pickDate(3, 5, 20);
		assertEquals(released, text(a, R.id.et_carmsg_chuchang));
		// Checking the left box shows the mileage field; the done action writes the typed value
		// plus km into the box.
		click(a, R.id.cb_carmsg_left);
		EditText mileage = a.findViewById(R.id.et_input_dis);
		assertEquals(View.VISIBLE, mileage.getVisibility());
		mileage.setText("11000");
		mileage.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("11000km", text(a, R.id.cb_carmsg_left));
		mileage.setText("12000"); // typed again, saved without the keyboard's done
		click(a, R.id.cb_carmsg_right);
		click(a, R.id.tv_input_time);
		String onRoad = pickDate(2, 9, 1);
		assertEquals(onRoad, text(a, R.id.tv_input_time));
		click(a, R.id.cb_carmsg_baoxian);
		pickPhoto(a);

		// The save runs asynchronously; the screen finishes and toasts once the server accepts it.
		click(a, R.id.tv_title_bar_menu);
		waitFor("the car saved", a::isFinishing);
		assertEquals("保存成功", toast());
		JSONObject car = server.store.find("car", "UserID", u.getIntValue("ID"));
		assertEquals("本田", car.getString("CarBrandName"));
		assertEquals(302, car.getIntValue("CarModelID"));
		assertEquals("黑色", car.getString("CarColorName"));
		// Province 沪 and number A12345 are joined into one plate.
		assertEquals("沪A12345", car.getString("CarNumber"));
		assertEquals("LHGFC1650E8000001", car.getString("CarframeNO"));
		assertEquals("1.5L", car.getString("OutputVolume"));
		assertEquals(released, car.getString("ReleaseDate"));
		assertEquals(onRoad, car.getString("RoadTime"));
		assertEquals(12000, car.getIntValue("RoadMileage"));
		assertTrue(car.getBooleanValue("SeatInsurance"));
		assertEquals("平安保险", car.getString("InsuranceCompany"));
		assertNotNull("the photo is kept", server.store.file(car.getString("CarPicture")));
		// Saving the car also marks the user row as a driver.
		assertTrue(u.getBooleanValue("IsDriver"));

		CarMsgActivity again = open(CarMsgActivity.class);
		waitFor("the saved car", () -> text(again, R.id.et_carmsg_pinpai).equals("本田"));
		assertEquals("沪", text(again, R.id.tv_paixu));
		assertEquals("A12345", text(again, R.id.et_carmsg_chepaihao));
		assertEquals("平安保险", text(again, R.id.et_carmsg_baoxian));
		assertEquals(onRoad, text(again, R.id.cb_carmsg_right));
		// The mileage comes back as a decimal, so the box reads 12000.0km.
		assertEquals("12000.0km", text(again, R.id.cb_carmsg_left));
		// A reopened saved car shows the owner popup and hides the save menu.
		assertEquals("恭喜您已成为车主！", ((TextView) popup(R.id.tv_shenhe_title)).getText().toString());
		assertEquals(View.GONE, again.findViewById(R.id.tv_title_bar_menu).getVisibility());
	}

	@Test
	public void carInfoChecksItsFieldsAndKeepsACarUnderReview() {
		JSONObject u = login(entry(0));
		CarMsgActivity a = open(CarMsgActivity.class);
		// Checks run in order: brand first, then plate length, then the licence photo.
		click(a, R.id.tv_title_bar_menu);
		assertEquals("请输入品牌", toast());
		click(a, R.id.et_carmsg_pinpai);
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, pickCar(pick, "大众", "朗逸", "白色"));
		type(a, R.id.et_carmsg_xinghao, "LSVAM4187C2000001");
		type(a, R.id.et_carmsg_chepaihao, "A123");
		click(a, R.id.tv_title_bar_menu);
		assertEquals("请输入正确的车牌号", toast());
		type(a, R.id.et_carmsg_chepaihao, "A12345");
		// Dates and mileage are typed directly instead of going through the wheels.
		type(a, R.id.et_carmsg_chuchang, "2015-01-01");
		type(a, R.id.et_carmsg_pailiang, "1.6L");
		type(a, R.id.et_input_dis, "300");
		type(a, R.id.tv_input_time, "2015-02-01");
		click(a, R.id.tv_title_bar_menu);
		assertEquals("请先上传行车证照片", toast());

		// A car stored with Vstate 1 for this user is loaded on reopening and makes the save
		// refuse with the under-review toast.
		JSONObject car = JSONObject.parseObject("{\"CarBrandID\":6,\"CarBrandName\":\"大众\",\"CarModelID\":601,\"CarModelName\":\"朗逸\","
				+ "\"CarColorID\":1,\"CarColorName\":\"白色\",\"CarNumber\":\"豫A12345\",\"CarPicture\":\"/upload/x.png\",\"Vstate\":1}");
		car.put("UserID", u.getIntValue("ID"));
		server.store.add("car", car);
		CarMsgActivity review = open(CarMsgActivity.class);
		waitFor("the car under review", () -> text(review, R.id.et_carmsg_pinpai).equals("大众"));
		click(review, R.id.tv_title_bar_menu);
		assertEquals("您的信息正在审核，暂不能修改资料", toast());
	}

	@Test
	public void pickerOffersHotBrandsALetterBarAndColoursUnlessToldNot() {
		login(entry(0));
		ContactsListActivity c = picker(new Intent(app(), ContactsListActivity.class));
		GridView hot = c.findViewById(R.id.gv_hot_car);
		waitFor("the hot brands", () -> hot.getAdapter() != null && hot.getAdapter().getCount() == 4);
		ListView brands = c.findViewById(R.id.lv_citys);
		SideBar bar = c.findViewById(R.id.sidrbar);
		// y lies in the middle of the sixth of 26 equal bands of the bar's height; touching there
		// must select 丰田's row, one past its adapter position for the header.
		float y = bar.getHeight() * 5.5f / 26;
		bar.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
		// Idling the main looper lets the touch's effects run before the selection is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(position(rows(brands), "丰田") + 1, brands.getSelectedItemPosition());

		clickRow(brands, position(rows(brands), "大众") + 1);
		ListView colors = (ListView) popup(R.id.lv_pop_chooose_color);
		// The colour list is fetched before the first model is chosen, then polled until visible.
		clickRow((ListView) popup(R.id.lv_pop_chooose_car), 0);
		waitFor("the colours", () -> colors.getVisibility() == View.VISIBLE);
		assertEquals("选择车辆颜色", ((TextView) popup(R.id.tv_pop_chooose_title)).getText().toString());
		assertEquals(6, colors.getAdapter().getCount());
		// Back steps from colours to models, and from models closes the popup while the picker
		// stays open.
		popup(R.id.iv_pop_chooose_back).performClick();
		assertEquals(View.GONE, colors.getVisibility());
		assertEquals("选择车辆型号", ((TextView) popup(R.id.tv_pop_chooose_title)).getText().toString());
		popup(R.id.iv_pop_chooose_back).performClick();
		assertFalse(latestPopup().isShowing());
		assertFalse(c.isFinishing());

		// With isShowColor false a model choice finishes the picker directly; the result has
		// colorid 0 and no colour name.
		ContactsListActivity noColor = picker(new Intent(app(), ContactsListActivity.class).putExtra("isShowColor", false));
		GridView hot2 = noColor.findViewById(R.id.gv_hot_car);
		waitFor("the hot brands", () -> hot2.getAdapter() != null);
		// A tap on the hot-brands grid opens the same model popup.
		hot2.performItemClick(null, position(hot2.getAdapter(), "丰田"), 0);
		ListView models = (ListView) popup(R.id.lv_pop_chooose_car);
		clickRow(models, position(models.getAdapter(), "卡罗拉"));
		assertTrue(noColor.isFinishing());
		Intent result = shadowOf(noColor).getResultIntent();
		assertEquals(7, result.getIntExtra("brandid", 0));
		assertEquals(701, result.getIntExtra("modelid", 0));
		assertEquals(0, result.getIntExtra("colorid", -1));
		assertEquals("丰田", result.getStringExtra("brandname"));
		assertEquals("卡罗拉", result.getStringExtra("modelname"));
		assertNull(result.getStringExtra("colorname"));
		assertEquals("http://203.0.113.1:100/images/brand/7.png", result.getStringExtra("img"));
	}

	@Test
	public void becomingACarOwnerPicksTheCarAndPlateThenOpensCarInfoFilledIn() {
		login(entry(0));
		TChengWeiActivity t = open(TChengWeiActivity.class);
		assertEquals("添加成为车主", text(t, R.id.tv_title));
		click(t, R.id.bt_car);
		assertEquals("请选择车辆品牌", toast());
		click(t, R.id.rl_carpp);
		Intent pick = shadowOf(t).getNextStartedActivityForResult().intent;
		shadowOf(t).receiveResult(pick, Activity.RESULT_OK, pickCar(pick, "宝马", "3系", "白色"));
		// The label joins brand and model with a space and appends the colour with none.
		assertEquals("宝马 3系白色", text(t, R.id.tv_car));
		// The pick also writes MyApplication.carMarkId.
		assertEquals("2_201", MyApplication.carMarkId);
		type(t, R.id.ed_carnumber, "B888");
		click(t, R.id.bt_car);
		// A four-character number is refused.
		assertEquals("请输入正确的车牌号", toast());
		pickProvince(t, 0);
		type(t, R.id.ed_carnumber, "B88888");
		click(t, R.id.bt_car);
		assertTrue(t.isFinishing());

		// CarMsgActivity is opened from the intent TChengWeiActivity started, and shows the brand,
		// model, colour, province and number carried over.
		CarMsgActivity m = open(CarMsgActivity.class, started(t, CarMsgActivity.class));
		assertEquals("宝马", text(m, R.id.et_carmsg_pinpai));
		assertEquals("3系", text(m, R.id.et_carmsg_chexing));
		assertEquals("白色", text(m, R.id.et_carmsg_yanse));
		assertEquals("京", text(m, R.id.tv_paixu));
		assertEquals("B88888", text(m, R.id.et_carmsg_chepaihao));
	}
}
