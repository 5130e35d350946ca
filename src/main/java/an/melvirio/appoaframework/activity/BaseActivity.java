/*
 * Base activity that fixes the startup order of its subclasses and owns one reusable loading
 * dialog. onCreate runs onCreateThisActivity, then initViews, then initData, so a subclass sets
 * its content view in the first hook and can look up views in the second. ShowDialog and
 * dismissDialog share the single dialog.
 */
package an.melvirio.appoaframework.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.melvirio.convenient2trip.view.LoadingDialog;

public abstract class BaseActivity extends FragmentActivity {

	protected Activity mActivity;
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		onCreateThisActivity();
		initViews();
		initData();
	}

	public abstract void onCreateThisActivity();

	public abstract void initViews();

	public abstract void initData();

	/**
	 * Creates the dialog on first use and only swaps the message if it is already showing; does
	 * nothing once the activity is finishing.
	 */
	public void ShowDialog(String msg) {
		if (isFinishing()) {
			return;
		}
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.setMessage(msg);
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	public void dismissDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public void startNewActivity(Intent intent) {
		startActivity(intent);
	}

	public void startNewActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}
}
