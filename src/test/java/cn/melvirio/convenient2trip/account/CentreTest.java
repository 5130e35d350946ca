/*
 * Four Robolectric tests of the personal-centre screens, each starting from a fresh loginAs user
 * and seeding the server's store directly. They move between screens by reading the intent a click
 * started and building that activity. They use waitFor wherever a screen waits for a server
 * answer, then check both the screen and the store.
 */
package cn.melvirio.convenient2trip.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.melvirio.convenient2trip.MainActivity;
import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.activity.AboutUsActivity;
import cn.melvirio.convenient2trip.activity.AddressActivity;
import cn.melvirio.convenient2trip.activity.HelpCenterActivity;
import cn.melvirio.convenient2trip.activity.JifenActivity;
import cn.melvirio.convenient2trip.activity.JifenDetailsActivity;
import cn.melvirio.convenient2trip.activity.JoinUsActivity;
import cn.melvirio.convenient2trip.activity.NoticeActivity;
import cn.melvirio.convenient2trip.activity.NoticeDeatilsActivity;
import cn.melvirio.convenient2trip.activity.OpinionActivity;
import cn.melvirio.convenient2trip.activity.PermitTreatyActivity;
import cn.melvirio.convenient2trip.activity.RideTreatyActivity;
import cn.melvirio.convenient2trip.activity.SettingActivity;
import cn.melvirio.convenient2trip.activity.WebIndexActivity;

/** The message centre, points, settings. */
public class CentreTest extends AccountTestBase {

	/**
	 * The ListView inside the PullToRefresh wrapper, which rows and clickRow work on.
	 */
	private static ListView list(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.mRefreshListView)).getRefreshableView();
	}

	/**
	 * Unread dot of a freshly built row, so it reflects the current adapter data.
	 */
	private static int dot(ListView lv, int position) {
		return row(lv, position).findViewById(R.id.iv_notice_dot).getVisibility();
	}

	@Test
	public void messagesArePagedAndReadingOneMarksItRead() {
		JSONObject u = loginAs();
		// Eleven messages are added oldest first, and the list shows the newest, 通知11, on top with
		// ten rows to a first page.
		for (int i = 1; i <= 11; i++) {
			server.store.addMessage(u.getIntValue("ID"), "通知" + i, "<p>内容" + i + "</p>");
		}
		click(mainOnThirdTab().get(), R.id.iv_me_notice_menu);
		ActivityController<NoticeActivity> c = Robolectric.buildActivity(NoticeActivity.class, started(NoticeActivity.class)).setup();
		ListView lv = list(c.get());
		waitFor("page 1", () -> rows(lv).getCount() == 10);
		assertEquals("通知11", text(row(lv, 0), R.id.tv_notice_title));
		assertEquals(View.VISIBLE, dot(lv, 0));
		// Calls the load-more callback directly instead of pulling the list, passing null for the
		// list.
		c.get().onLoadMore(null);
		waitFor("page 2", () -> rows(lv).getCount() == 12);
		c.get().onLoadMore(null);
		// A load after the last page shows the all-loaded toast.
		waitFor("the end", () -> "已加载全部消息！".equals(toast()));

		// List position 1 is data row 0, 通知11, because the PullToRefresh header holds position 0.
		clickRow(lv, 1);
		// The details screen starts only after the read request answers; peek leaves the intent in
		// place for started to take.
		waitFor("messageread", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		NoticeDeatilsActivity d = open(NoticeDeatilsActivity.class, started(NoticeDeatilsActivity.class));
		assertEquals("通知11", text(d, R.id.tv_title_bar_title));
		assertEquals("通知11", text(d, R.id.tv_notice_details_title));
		// Only the ending is fixed: the loaded HTML must end with the message content.
		assertTrue(shadowOf((WebView) d.findViewById(R.id.wv_notice_details)).getLastLoadDataWithBaseURL().data.endsWith("<p>内容11</p>"));
		assertTrue(server.store.find("message", "Title", "通知11").getBooleanValue("IsRead"));
		// A stop and restart reloads the list from the server, returning it to ten rows with the
		// read row's dot hidden.
		c.pause().stop().restart().resume();
		waitFor("the dot gone", () -> rows(lv).getCount() == 10 && dot(lv, 0) == View.INVISIBLE);
		assertEquals(View.VISIBLE, dot(lv, 1));
	}

	@Test
	public void pointsPageAndItsRecords() {
		JSONObject u = loginAs();
		// Adds 8 points for a 12.5 spend, which the record row shows below.
		server.store.addScore(u.getIntValue("ID"), 8, 12.5, "洗车服务");
		click(mainOnThirdTab().get(), R.id.tv_me_jifen);
		WebIndexActivity w = open(WebIndexActivity.class, started(WebIndexActivity.class));
		assertEquals("我的积分", text(w, R.id.tv_title));
		// The score page is addressed by the logged-in user's ID.
		assertEquals("http://203.0.113.10:100/wap/scoreinfo.aspx?userid=" + u.getString("ID"),
				shadowOf((WebView) w.findViewById(R.id.wv_web)).getLastLoadedUrl());
		w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse("only back leaves the page", w.isFinishing());
		click(w, R.id.right_btn);
		JifenDetailsActivity d = open(JifenDetailsActivity.class, started(JifenDetailsActivity.class));
		waitFor("the records", () -> rows(list(d)).getCount() == 1);
		View r = row(list(d), 0);
		assertEquals("洗车服务", text(r, R.id.tv_jifen_title));
		assertEquals("共消费：12.5元", text(r, R.id.tv_jifen_price));
		assertEquals("获得    8积分", text(r, R.id.tv_jifen_count));

		// The stored Score starts as loginAs wrote it and changes to 8 once a refresh from the
		// server answers; JifenActivity then shows it.
		waitFor("the refreshed score", () -> sp("Score").equals("8"));
		JifenActivity j = open(JifenActivity.class);
		assertEquals("8", text(j, R.id.tv_jifen));
		click(j, R.id.tv_title_bar_menu);
		started(JifenDetailsActivity.class);
	}

	@Test
	public void settingsRowsOpenTheirScreensAndLogOut() {
		loginAs();
		ActivityController<MainActivity> main = mainOnThirdTab();
		// Row 6 of the 个人中心 list opens settings.
		clickRow((ListView) main.get().findViewById(R.id.lv_me_list), 6);
		SettingActivity s = open(SettingActivity.class, started(SettingActivity.class));
		ListView lv = s.findViewById(R.id.lv_setting_list);
		// Listed in the order of the settings rows from 0; each click must start exactly this
		// screen, taken off the started queue.
		Class<?>[] screens = { AddressActivity.class, OpinionActivity.class, HelpCenterActivity.class, AboutUsActivity.class,
				PermitTreatyActivity.class, RideTreatyActivity.class };
		for (int i = 0; i < screens.length; i++) {
			clickRow(lv, i);
			started(screens[i]);
		}
		// Each treaty screen's title and the id that its page address carries.
		String[][] treaties = { { "许可协议", "1" }, { "合乘协议", "2" } };
		for (int i = 0; i < 2; i++) {
			Activity t = i == 0 ? open(PermitTreatyActivity.class) : open(RideTreatyActivity.class);
			assertEquals(treaties[i][0], text(t, R.id.tv_title_bar_title));
			assertEquals("http://203.0.113.1:100/wap/about.aspx?id=" + treaties[i][1],
					shadowOf((WebView) t.findViewById(R.id.wv_treaty)).getLastLoadedUrl());
		}
		click(open(HelpCenterActivity.class), R.id.btn_call_phone);
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000123456", dial.getDataString());

		click(s, R.id.btn_setting_exit);
		assertEquals("退出成功！ ", toast());
		assertTrue(s.isFinishing());
		assertFalse(flag("isLogin") || flag("is_login"));
		assertEquals("", sp("userid"));
		// Restarting MainActivity makes 个人中心 read the login state again, which now shows the login
		// prompt.
		main.pause().stop().restart().resume();
		assertEquals("登录/注册", text(main.get(), R.id.tv_me_login));
	}

	@Test
	public void feedbackAndJoiningAreCheckedAndKept() {
		JSONObject u = loginAs();
		OpinionActivity o = open(OpinionActivity.class);
		// An empty submission is refused at once with a toast.
		click(o, R.id.btn_opinion);
		assertEquals("请输入您的反馈意见", toast());
		type(o, R.id.et_opinion, "希望增加夜间出行");
		click(o, R.id.btn_opinion);
		// The screen closes when the suggestadd answer comes, and the store ties the text to the
		// user.
		waitFor("suggestadd", o::isFinishing);
		assertEquals(u.getIntValue("ID"), server.store.find("suggest", "Intro", "希望增加夜间出行").getIntValue("UserID"));

		click(open(AboutUsActivity.class), R.id.tv_aboutus_daili);
		JoinUsActivity j = open(JoinUsActivity.class, started(JoinUsActivity.class));
		assertEquals("区域代理", text(j, R.id.tv_title_bar_title));
		String tel = freshPhone();
		type(j, R.id.et_join_name, "李四");
		// A number that is not a mobile number is refused at once with a toast.
		type(j, R.id.et_join_tel, "0371123");
		type(j, R.id.et_join_address1, "河南省郑州市金水区");
		type(j, R.id.et_join_address2, "花园路1号");
		click(j, R.id.btn_join_us);
		assertEquals("请输入正确的手机号", toast());
		type(j, R.id.et_join_tel, tel);
		click(j, R.id.btn_join_us);
		waitFor("joinadd", j::isFinishing);
		JSONObject r = server.store.find("join", "ContactTel", tel);
		assertNotNull(r);
		// The join record keeps JoinType 2 and stores the first address field as RegionName.
		assertEquals(2, r.getIntValue("JoinType"));
		assertEquals("河南省郑州市金水区", r.getString("RegionName"));
	}
}
