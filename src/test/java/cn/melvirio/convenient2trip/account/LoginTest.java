/*
 * Drives the SMS-code login screens through the base class's helpers (open, click, type, waitFor,
 * toast) and checks both sides of each login: the user row the server's store holds for the phone,
 * and what the app saved, as read through sp, flag and Utils.getLoginId. Each test takes a fresh
 * phone, so the server has no user for it until a login succeeds.
 */
package cn.melvirio.convenient2trip.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.NetworkResponse;
import com.android.volley.ServerError;

import java.util.Collections;

import org.junit.Test;

import cn.melvirio.convenient2trip.MainActivity;
import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.activity.LoginActivity;
import cn.melvirio.convenient2trip.activity.TLoginActivity;
import cn.melvirio.convenient2trip.activity.WalletActivity;
import cn.melvirio.convenient2trip.utils.Utils;
import cn.melvirio.convenient2trip.utils.VolleyErrorHelper;

/** Log in by SMS code, the profile refresh on MainActivity's resume (我的钱包 shows its balance), the TLoginActivity path. */
public class LoginTest extends AccountTestBase {

	/**
	 * Reads the code the server stored for phone in its vcode table; tests compare it with what
	 * the app received or derive a wrong code from it.
	 */
	private static String serverCode(String phone) {
		return server.store.find("vcode", "Phone", phone).getString("Vcode");
	}

	@Test
	public void loginFromPersonalCentreCreatesTheUserAndKeepsHimLoggedIn() {
		MainActivity main = mainOnThirdTab().get();
		assertEquals("登录/注册", text(main, R.id.tv_me_login));
		click(main, R.id.tv_me_login);
		LoginActivity login = open(LoginActivity.class, started(LoginActivity.class));
		String phone = freshPhone();
		type(login, R.id.et_login_phone, phone);
		click(login, R.id.tv_login_code);
		// The code arrives asynchronously, so the test waits until the app has saved it before
		// comparing or typing it.
		waitFor("the code", () -> !sp("code").isEmpty());
		assertEquals(serverCode(phone), sp("code"));
		// Once a code is sent the phone field is disabled, so the number can't change between
		// request and login.
		assertFalse(login.findViewById(R.id.et_login_phone).isEnabled());
		type(login, R.id.et_login_code, sp("code"));
		click(login, R.id.btn_login);
		waitFor("login", login::isFinishing);

		// A first login with this phone creates the server's user row; the saved id, nickname and
		// avatar must all match it, and Utils.getLoginId must return the same id as an int.
		JSONObject u = server.store.userByPhone(phone);
		assertNotNull(u);
		assertEquals(u.getString("ID"), sp("userid"));
		assertEquals(u.getIntValue("ID"), Utils.getLoginId(app()));
		assertEquals(u.getString("NickName"), sp("NickName"));
		assertEquals(u.getString("Avatar"), sp("Avatar"));
		// Both login flag keys must be set.
		assertTrue(flag("isLogin") && flag("is_login"));
	}

	@Test
	public void loginRefusesMissingOrBadPhoneAndWrongCode() {
		LoginActivity login = open(LoginActivity.class);
		// Asking for a code with no phone is refused with a toast.
		click(login, R.id.tv_login_code);
		assertEquals("请输入用户手机号码！", toast());
		type(login, R.id.et_login_phone, "2380000");
		click(login, R.id.btn_login);
		assertEquals("请输入正确的手机号码！", toast());

		String phone = freshPhone();
		type(login, R.id.et_login_phone, phone);
		click(login, R.id.tv_login_code);
		waitFor("the code", () -> !sp("code").isEmpty());
		// Appending a digit yields a code that can't match the stored one.
		type(login, R.id.et_login_code, serverCode(phone) + "9");
		click(login, R.id.btn_login);
		assertEquals("验证码错误", toast());
		assertFalse(login.isFinishing());
		// A failed code check must leave the server without a user for the phone.
		assertEquals(null, server.store.userByPhone(phone));
	}

	@Test
	public void mainActivityRefreshesTheProfileOnResume() {
		JSONObject u = loginAs();
		// The row from loginAs is edited in place; opening MainActivity must fetch it again, so
		// the saved nickname, avatar and score follow the edits.
		u.put("NickName", "新昵称");
		u.put("Avatar", "/upload/new.png");
		u.put("Score", 30);
		u.put("Balance", 12.5);
		open(MainActivity.class);
		waitFor("getuserinfo", () -> sp("NickName").equals("新昵称"));
		assertEquals("/upload/new.png", sp("Avatar"));
		assertEquals("30", sp("Score"));
		assertEquals(u.getString("ID"), sp("userid"));
		// The balance 12.5 appears after the wallet label's fixed prefix.
		assertEquals("账户余额  ¥ 12.5", text(open(WalletActivity.class), R.id.tv_wallet_price));
	}

	@Test
	public void tLoginGetsTheCodeAndLogsIn() {
		// This screen shows the received code in its yzmNum field and logs in through the register
		// button without the code being typed.
		TLoginActivity t = open(TLoginActivity.class);
		assertEquals("用户登录", text(t, R.id.tv_title));
		String phone = freshPhone();
		type(t, R.id.Phone, phone);
		click(t, R.id.YZM);
		waitFor("the code", () -> !text(t, R.id.yzmNum).isEmpty());
		assertEquals(serverCode(phone), text(t, R.id.yzmNum));
		assertEquals("验证码发送成功", toast());
		click(t, R.id.register);
		waitFor("login", t::isFinishing);
		assertEquals("登陆成功", toast());
		// Mode 0 is MODE_PRIVATE; the login flag is read straight from the sp_config file here.
		SharedPreferences sp = app().getSharedPreferences("sp_config", 0);
		assertTrue(sp.getBoolean("is_login", false));
		assertEquals(server.store.userByPhone(phone).getIntValue("ID"), Utils.getLoginId(app()));
		// what the screen toasts for a 404 whose error carries no message of its own
		assertEquals("未知错误", VolleyErrorHelper.getMessage(new ServerError(new NetworkResponse(404, new byte[0], Collections.<String, String>emptyMap(), false)), t));
	}
}
