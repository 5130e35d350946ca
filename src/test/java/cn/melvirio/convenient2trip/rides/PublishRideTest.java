package cn.melvirio.convenient2trip.rides;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.List;

import org.junit.Test;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.activity.TFabuActivity;
import cn.melvirio.convenient2trip.wheel.widget.WheelView;

/** Issue 9, R2–R4 and R6: publishing a 顺风车 or 专车 request or a driver trip, with its price quote and checks. */
public class PublishRideTest extends RideTestBase {
	static final LatLng FIX = new LatLng(34.753725, 113.632211), EAST = new LatLng(34.7600, 113.7780);

	/** The rule the quote follows: 顺风车 8 元 for 3 km then 1.2 元/km, 专车 12 元 then 2.5 元/km, 往返 ×1.8. */
	static double fare(int sidesign, LatLng from, LatLng to) {
		double km = (int) DistanceUtil.getDistance(from, to) / 1000.0;
		return sidesign == 1 ? 12 + Math.max(0, km - 3) * 2.5 : 8 + Math.max(0, km - 3) * 1.2;
	}

	static double cents(double v) {
		return Math.round(v * 100) / 100.0;
	}

	@Test
	public void r2_passengerPublishesARideFromTheFixWithItsQuotedPrice() {
		JSONObject me = login(false);
		TFabuActivity fabu = open(TFabuActivity.class, new android.content.Intent(app(), TFabuActivity.class));
		waitForFix(fabu);
		assertEquals("发布顺风车", text(fabu, R.id.tv_title));

		click(fabu, R.id.rl_man);
		((WheelView) popup(R.id.id_city)).setCurrentItem(1);
		popup(R.id.queding).performClick();
		click(fabu, R.id.rl_selecttime);
		popup(R.id.queding).performClick();
		fabu.findViewById(R.id.ll_mudi).performClick();
		org.robolectric.shadows.ShadowActivity sa = org.robolectric.Shadows.shadowOf(fabu);
		sa.receiveResult(sa.getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK, new android.content.Intent()
				.putExtra("CIty", "郑州市").putExtra("MuAddress", "郑州东站").putExtra("latitudee", "34.76").putExtra("longitudee", "113.778"));
		double one = fare(2, FIX, EAST);
		waitFor("the price", () -> text(fabu, R.id.tv_pricee).length() > 0);
		assertEquals("2人", text(fabu, R.id.tv_renshu));
		assertEquals(cents(2 * one) + "元", text(fabu, R.id.tv_priceee));
		assertEquals(" / " + cents(1.8 * one) + "元", text(fabu, R.id.tv_pricee));

		click(fabu, R.id.bt_fabu);
		waitFor("the ride", fabu::isFinishing);
		assertEquals("发布成功，请等待车主接单", toast());
		List<JSONObject> mine = server.store.rows("passengerride", me.getIntValue("ID"));
		JSONObject ride = mine.get(0);
		assertEquals("金水区花园路88号", ride.getString("StartPoint"));
		assertEquals("郑州东站", ride.getString("EndPoint"));
		assertEquals(2, ride.getIntValue("PeopleCount"));
		assertEquals(cents(1.8 * one), ride.getDoubleValue("PayAmount"), 0.001);
		assertEquals(1, ride.getIntValue("Vstate"));
		assertTrue(ride.getString("AppointTime").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d0"));
	}
}
