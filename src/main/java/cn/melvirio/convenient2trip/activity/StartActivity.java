/*
 * Shows a full-screen splash image and plays an alpha animation on it. When the animation ends,
 * the app moves on to MainActivity. initViews creates ivStart and sets it as the content view, and
 * initData needs it to exist.
 */
package cn.melvirio.convenient2trip.activity;

import an.melvirio.appoaframework.activity.BaseActivity;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import cn.melvirio.convenient2trip.MainActivity;
import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.utils.AtyUtils;

/**
 * 闪屏界面
 */
public class StartActivity extends BaseActivity implements AnimationListener {
	private ImageView ivStart;
	private Animation animation;

	@Override
	public void onCreateThisActivity() {

	}

	@Override
	public void initViews() {
		ivStart = new ImageView(mActivity);
		ivStart.setScaleType(ScaleType.CENTER_CROP);// 充满图片
		ivStart.setImageResource(R.drawable.start2);
		// The view is built in code rather than inflated from a layout, which is why
		// onCreateThisActivity is empty.
		setContentView(ivStart);
	}

	@Override
	public void initData() {
		animation = AnimationUtils.loadAnimation(mActivity,R.anim.start_alpha);
		ivStart.startAnimation(animation);
		animation.setAnimationListener(this);
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// 动画开始

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// 动画结束
		AtyUtils.nextActivity(mActivity, MainActivity.class, true);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		// 动画重复

	}

}
