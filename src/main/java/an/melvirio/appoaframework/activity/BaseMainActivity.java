/*
 * Base activity for a bottom-tab screen built on FragmentTabHost. onCreate inflates the fixed
 * layout, asks the subclass for tab texts, icons and fragment classes, builds one indicator per
 * fragment, then lets the subclass style the bar. updateTabText colours the current tab's label
 * with the selected colour and every other label with the common colour, once at start and again
 * on each tab change.
 */
package an.melvirio.appoaframework.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;

public abstract class BaseMainActivity extends FragmentActivity {

	protected Activity mActivity;
	private FragmentTabHost mTabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		setContentView(R.layout.baseactivity_main);
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		// Removes the divider drawn between tab indicators.
		mTabHost.getTabWidget().setDividerDrawable(null);
		String[] texts = getMainText();
		int[] menus = getMainMenus();
		Class<?>[] fragments = getFragments();
		// The loop runs over fragments.length, so getMainText and getMainMenus must return at
		// least as many entries; each text is also the tab id, so two equal texts give two tabs
		// with the same tag.
		for (int i = 0; i < fragments.length; i++) {
			View indicator = getLayoutInflater().inflate(R.layout.tab_item_view, null);
			((ImageView) indicator.findViewById(R.id.imageview)).setImageResource(menus[i]);
			((TextView) indicator.findViewById(R.id.textview)).setText(texts[i]);
			TabHost.TabSpec spec = mTabHost.newTabSpec(texts[i]).setIndicator(indicator);
			mTabHost.addTab(spec, fragments[i], null);
		}
		setBottomBg(mTabHost);
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				updateTabText();
			}
		});
		updateTabText();
	}

	private void updateTabText() {
		TabWidget tabWidget = mTabHost.getTabWidget();
		int current = mTabHost.getCurrentTab();
		// Both hooks return colour resource ids, which are resolved here to colour values.
		int selectedColor = getResources().getColor(setTextViewSelectedColor());
		int commonColor = getResources().getColor(setTextViewCommonColor());
		for (int i = 0; i < tabWidget.getTabCount(); i++) {
			TextView tv = (TextView) tabWidget.getChildTabViewAt(i).findViewById(R.id.textview);
			tv.setTextColor(i == current ? selectedColor : commonColor);
		}
	}

	protected abstract String[] getMainText();

	protected abstract int[] getMainMenus();

	protected abstract Class<?>[] getFragments();

	protected abstract int setTextViewSelectedColor();

	protected abstract int setTextViewCommonColor();

	protected abstract void setBottomBg(FragmentTabHost mTabHost);
}
