/*
 * Base fragment with a fixed view setup order: onCreateView builds the view, hands it to
 * initViews, then runs initData before returning it. context holds the host activity from onAttach
 * on, and dismissDialog forwards to the host's loading dialog only when the host is a framework
 * BaseActivity; otherwise it does nothing.
 */
package an.melvirio.appoaframework.fragment;

import an.melvirio.appoaframework.activity.BaseActivity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

	protected Activity context;

	@Override
	public void onAttach(Context ctx) {
		super.onAttach(ctx);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = onCreateThisFragment(inflater, container);
		initViews(view);
		initData();
		return view;
	}

	public abstract View onCreateThisFragment(LayoutInflater inflater, ViewGroup container);

	public abstract void initViews(View view);

	public abstract void initData();

	public void dismissDialog() {
		if (context instanceof BaseActivity) {
			((BaseActivity) context).dismissDialog();
		}
	}
}
