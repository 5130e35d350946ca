/*
 * Exercises the personal-centre tab through the base class's helpers: logged out, every tested
 * entry point leads to LoginActivity; logged in, the header controls and the seven list rows open
 * their screens. The other two tests fill the profile and identity forms, then check the user and
 * identity rows in the server's store, the saved values and what the screens show when reopened.
 */
package cn.melvirio.convenient2trip.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.melvirio.convenient2trip.MainActivity;
import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.activity.CarMsgActivity;
import cn.melvirio.convenient2trip.activity.IdentificationActivity;
import cn.melvirio.convenient2trip.activity.JourneyActivity;
import cn.melvirio.convenient2trip.activity.LoginActivity;
import cn.melvirio.convenient2trip.activity.MyCartListActivity;
import cn.melvirio.convenient2trip.activity.NoticeActivity;
import cn.melvirio.convenient2trip.activity.OrderActivity;
import cn.melvirio.convenient2trip.activity.SettingActivity;
import cn.melvirio.convenient2trip.activity.UserinfoActivity;
import cn.melvirio.convenient2trip.activity.WalletActivity;
import cn.melvirio.convenient2trip.bean.MeList;

/** The 个人中心 tab, editing the profile, identity verification. */
public class ProfileTest extends AccountTestBase {

	@Test
	public void loggedOutEveryTapLeadsToLogin() {
		MainActivity main = mainOnThirdTab().get();
		assertEquals("登录/注册", text(main, R.id.tv_me_login));
		// started is checked after each click, so each tap must launch LoginActivity on its own.
		for (int id : new int[] { R.id.tv_me_login, R.id.iv_me_touxiang, R.id.iv_me_notice_menu, R.id.tv_me_jifen, R.id.tv_me_qianbao }) {
			click(main, id);
			started(LoginActivity.class);
		}
		// Row 4, listed below as 爱车信息, also requires a login.
		clickRow((ListView) main.findViewById(R.id.lv_me_list), 4);
		started(LoginActivity.class);
	}

	@Test
	public void loggedInTheHeaderShowsTheUserAndEachRowOpensItsScreen() {
		JSONObject u = loginAs();
		MainActivity main = mainOnThirdTab().get();
		assertEquals(u.getString("NickName"), text(main, R.id.tv_me_login));
		ImageView avatar = main.findViewById(R.id.iv_me_touxiang);
		// The avatar loads asynchronously, so the header image is polled until it has a drawable.
		waitFor("the avatar", () -> avatar.getDrawable() != null);
		ListView lv = main.findViewById(R.id.lv_me_list);
		String[] titles = { "购物订单", "我的购物车", "个人资料", "一键分享", "爱车信息", "身份认证", "设置" };
		// screens runs in step with titles; null marks 一键分享, which opens a share popup rather than
		// a screen.
		Class<?>[] screens = { OrderActivity.class, MyCartListActivity.class, UserinfoActivity.class, null, CarMsgActivity.class,
				IdentificationActivity.class, SettingActivity.class };
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], ((MeList) lv.getItemAtPosition(i)).getTitle());
			clickRow(lv, i);
			if (screens[i] == null) {
				assertEquals("分享", ((TextView) popup(R.id.tv_pop_bottom_title)).getText().toString());
			} else {
				started(screens[i]);
			}
		}
		// header and headerScreens are paired by index, each tap checked against its own screen.
		int[] header = { R.id.iv_me_notice_menu, R.id.iv_me_touxiang, R.id.tv_me_xingcheng, R.id.tv_me_qianbao };
		Class<?>[] headerScreens = { NoticeActivity.class, UserinfoActivity.class, JourneyActivity.class, WalletActivity.class };
		for (int i = 0; i < header.length; i++) {
			click(main, header[i]);
			started(headerScreens[i]);
		}
	}

	@Test
	public void editProfileUploadsTheAvatarAndTheHeaderShowsTheNewValues() {
		JSONObject u = loginAs();
		ActivityController<MainActivity> main = mainOnThirdTab();
		click(main.get(), R.id.iv_me_touxiang);
		UserinfoActivity ui = open(UserinfoActivity.class, started(UserinfoActivity.class));
		// The form fills from a server reply, so the test waits until the phone shows before
		// typing over it.
		waitFor("the profile", () -> text(ui, R.id.et_userinfo_phone).equals(u.getString("Phone")));
		type(ui, R.id.et_userinfo_name, "阿梅");
		click(ui, R.id.ll_userinfo_sex);
		// The second button of the bottom popup picks 女, which the server saves as Sex 2.
		popup(R.id.btn_pop_bottom_second).performClick();
		assertEquals("女", text(ui, R.id.tv_userinfo_sex));
		// This tap is what makes the saved IsSmoke equal 1.
		click(ui, R.id.btn_userinfo_yes);
		click(ui, R.id.iv_userinfo_touxiang);
		pickPhoto(ui, true);
		click(ui, R.id.tv_title_bar_menu);
		waitFor("the save", ui::isFinishing);

		assertEquals("阿梅", u.getString("NickName"));
		assertEquals(2, u.getIntValue("Sex"));
		assertEquals(1, u.getIntValue("IsSmoke"));
		// The avatar is uploaded with the save: its path starts with /upload/, the server keeps
		// the file, and the app saves the same path.
		assertTrue(u.getString("Avatar").startsWith("/upload/"));
		assertNotNull(server.store.file(u.getString("Avatar")));
		assertEquals(u.getString("Avatar"), sp("Avatar"));
		// Running the controller through pause, stop, restart and resume replays MainActivity's
		// resume, after which the header shows the new nickname.
		main.pause().stop().restart().resume();
		assertEquals("阿梅", text(main.get(), R.id.tv_me_login));
	}

	@Test
	public void identityIsCheckedSavedWithTheLicencePhotoAndShownAgain() {
		JSONObject u = loginAs();
		MainActivity main = mainOnThirdTab().get();
		// Row 5 is 身份认证.
		clickRow((ListView) main.findViewById(R.id.lv_me_list), 5);
		IdentificationActivity iden = open(IdentificationActivity.class, started(IdentificationActivity.class));
		type(iden, R.id.et_iden_name, "王小明");
		// Saving with only a name is refused because no credential type is chosen yet.
		click(iden, R.id.tv_title_bar_menu);
		assertEquals("请选择类型", toast());

		// The click sits inside the polled condition, so it repeats until the latest popup is
		// showing with a ListView as its content.
		waitFor("the type list", () -> {
			click(iden, R.id.tv_iden_leixing);
			PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			return p != null && p.isShowing() && p.getContentView() instanceof ListView;
		});
		ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("护照", rows(types).getItem(1));
		// The choice is made by clicking the row's tv_pop_text view, not the row itself.
		row(types, 1).findViewById(R.id.tv_pop_text).performClick();
		assertEquals("护照", text(iden, R.id.tv_iden_leixing));
		type(iden, R.id.et_iden_zhengjian, "E12345678");
		type(iden, R.id.et_iden_jiazhao, "410100199001011234");
		type(iden, R.id.et_iden_jialing, "6");
		click(iden, R.id.tv_title_bar_menu);
		// With the text fields filled, the licence photo is the last missing part.
		assertEquals("请先上传驾驶证照片", toast());
		click(iden, R.id.tv_iden_photo);
		pickPhoto(iden, false);
		click(iden, R.id.tv_title_bar_menu);
		waitFor("the save", iden::isFinishing);

		JSONObject r = server.store.find("identity", "UserID", u.getIntValue("ID"));
		assertEquals("王小明", r.getString("FamilyName"));
		assertEquals("护照", r.getString("CredentialsType"));
		assertEquals(6, r.getIntValue("DriveAge"));
		assertNotNull(server.store.file(r.getString("DriveLicencePic")));
		IdentificationActivity again = open(IdentificationActivity.class);
		waitFor("the saved identity", () -> text(again, R.id.et_iden_name).equals("王小明"));
		assertEquals("护照", text(again, R.id.tv_iden_leixing));
		assertEquals("410100199001011234", text(again, R.id.et_iden_jiazhao));
		// For a saved identity the reopened screen fills the form and hides the save menu.
		assertEquals(View.GONE, again.findViewById(R.id.tv_title_bar_menu).getVisibility());
	}
}
