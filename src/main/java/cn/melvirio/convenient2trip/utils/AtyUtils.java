/*
 * Static helpers shared by the screens: toasts and logging, a connectivity check, two AppDialog
 * prompts, starting activities with one extra, and reading trimmed text. They also cover phone and
 * Luhn card checks, dialling, screen metrics, keyboard-aware scrolling, and wiring for the title
 * bar, pull-to-refresh lists and tag chips. The image helpers form a chain: getCaptrueImage or
 * getNativeImage, then startPhotoZoom on that result, then sentPicToNext on the crop's result.
 * tempFile is the only state; getCaptrueImage sets it for use once the camera returns.
 */
package cn.melvirio.convenient2trip.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.activity.LoginActivity;
import cn.melvirio.convenient2trip.view.AppDialog;
import cn.melvirio.convenient2trip.weight.LineBreakLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;

public class AtyUtils {

	/** Where getCaptrueImage asks the camera to write its photo. */
	public static File tempFile;

	public static void showShort(Context context, String msg, boolean center) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		if (center) {
			toast.setGravity(Gravity.CENTER, 0, 0);
		}
		toast.show();
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static boolean isConn(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no default network, which counts as not
		// connected.
		return info != null && info.isConnected();
	}

	/** Says there is no network and offers the system's network settings. */
	public static void setNetworkMethod(final Context context) {
		new AppDialog(context, "网络设置提示", "网络连接不可用，是否进行设置？", "设置", "取消",
				new AppDialog.DialogButtonOnClickListener() {
					@Override
					public void clickconfirm() {
						Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
						// Starting an activity from a non-Activity context needs
						// FLAG_ACTIVITY_NEW_TASK, or the framework throws.
						if (!(context instanceof Activity)) {
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						}
						context.startActivity(intent);
					}

					@Override
					public void clickcancel() {
					}
				}).show();
	}

	public static void showHintDialog(Context context, String title, String msg, final TitleBarInterface listener) {
		new AppDialog(context, title, msg, "确定", "取消", new AppDialog.DialogButtonOnClickListener() {
			@Override
			public void clickconfirm() {
				// listener must be non-null; cancel does nothing.
				listener.clickMenu();
			}

			@Override
			public void clickcancel() {
			}
		}).show();
	}

	public static void nextActivity(Context context, Class<?> cls, boolean finish) {
		context.startActivity(new Intent(context, cls));
		// finish is honoured only for an Activity context; any other context just starts the
		// target.
		if (finish && context instanceof Activity) {
			((Activity) context).finish();
		}
	}

	public static void goIntentAty(Activity activity, Class<?> cls, String key, Serializable value) {
		// The three go…Aty helpers differ only in the putExtra overload they call. The receiver
		// must read the same key with the matching getter: getSerializableExtra, getIntExtra or
		// getStringExtra.
		activity.startActivity(new Intent(activity, cls).putExtra(key, value));
	}

	public static void goIntAty(Activity activity, Class<?> cls, String key, int value) {
		activity.startActivity(new Intent(activity, cls).putExtra(key, value));
	}

	public static void goStrAty(Activity activity, Class<?> cls, String key, String value) {
		activity.startActivity(new Intent(activity, cls).putExtra(key, value));
	}

	public static void goToLogin(Context context) {
		// Opens the login screen on top without finishing the caller.
		nextActivity(context, LoginActivity.class, false);
	}

	public static String getText(TextView tv) {
		// Trimmed, so isTextEmpty treats whitespace-only input as empty and isSameText ignores
		// outer spaces but not case.
		return tv.getText().toString().trim();
	}

	public static boolean isTextEmpty(TextView tv) {
		return TextUtils.isEmpty(getText(tv));
	}

	public static boolean isSameText(TextView tv1, TextView tv2) {
		return getText(tv1).equals(getText(tv2));
	}

	public static boolean checkMobilephone(String phone) {
		// null fails before matching; String.matches must match the whole string against
		// Constants.MATCHER_WENZI.
		return phone != null && phone.matches(Constants.MATCHER_WENZI);
	}

	/** 16 to 19 digits whose last digit is the Luhn check digit. */
	public static boolean checkBankCard(String cardNo) {
		if (cardNo == null || !cardNo.matches("\\d{16,19}")) {
			return false;
		}
		int sum = 0;
		// n counts positions from the right, so the check digit (n = 0) is added as is and every
		// second digit left of it is doubled.
		for (int i = cardNo.length() - 1, n = 0; i >= 0; i--, n++) {
			int d = cardNo.charAt(i) - '0';
			if (n % 2 == 1) {
				d *= 2;
				// Subtracting 9 gives the digit sum of a doubled digit; for example, 7 doubled is
				// 14, counted as 5.
				if (d > 9) {
					d -= 9;
				}
			}
			sum += d;
		}
		// Example: 4111111111111111 gives eight 1s at even n (8), seven 1s doubled at odd n (14)
		// and the leading 4 doubled (8). The sum is 30, so it passes.
		return sum % 10 == 0;
	}

	public static void callTel(Context context, String tel) {
		// ACTION_DIAL only opens the dialler with the number filled in; the user still places the
		// call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static int getScreenWidth(Context context) {
		// In pixels, for the current orientation.
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getStatusHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when the platform has no status_bar_height dimen, giving 0 here.
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	/** While the soft keyboard covers target, scrolls root up just enough to show it. */
	public static void controlKeyboardLayout(final View root, final View target) {
		// Each call adds one more listener, and none is ever removed.
		root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect rect = new Rect();
				root.getWindowVisibleDisplayFrame(rect);
				int invisibleHeight = root.getRootView().getHeight() - rect.bottom;
				// A hidden band of up to 100 px is treated as no keyboard.
				if (invisibleHeight > 100) {
					int[] location = new int[2];
					target.getLocationInWindow(location);
					// Example: with the target's bottom at 1500 px and the visible bottom at 1100
					// px, root scrolls 400 px up. Once the target is shown, later passes get 0 or
					// less and add nothing.
					int scrollHeight = location[1] + target.getHeight() - rect.bottom;
					if (scrollHeight > 0) {
						root.scrollBy(0, scrollHeight);
					}
				} else {
					// Keyboard gone: undoes all earlier scrolling at once.
					root.scrollTo(0, 0);
				}
			}
		});
	}

	public static void closeSoftInput(Activity activity) {
		View focus = activity.getCurrentFocus();
		// With no focused view there is no window token to use, so nothing is hidden.
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/** Fills the title bar included from layout title_bar: back finishes the activity, the menu calls clickMenu. */
	public static void initTitleBar(final Activity activity, boolean showBack, String title, String menuText,
			boolean showMenu, final TitleBarInterface listener) {
		// The layout must contain all three title_bar ids, or findViewById returns null and this
		// throws.
		View back = activity.findViewById(R.id.iv_title_bar_back);
		// INVISIBLE keeps the back button's space in the row, while the menu uses GONE and gives
		// its space up.
		back.setVisibility(showBack ? View.VISIBLE : View.INVISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		((TextView) activity.findViewById(R.id.tv_title_bar_title)).setText(title);
		TextView menu = (TextView) activity.findViewById(R.id.tv_title_bar_menu);
		menu.setText(menuText);
		menu.setVisibility(showMenu ? View.VISIBLE : View.GONE);
		menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike showHintDialog, a null listener is allowed here.
				if (listener != null) {
					listener.clickMenu();
				}
			}
		});
	}

	/** both: pull down refreshes and pull up loads more; otherwise pull down only. Item clicks keep the ListView's position. */
	public static void setRefreshListView(boolean both, PullToRefreshListView listView, final RefreshInterface refresh) {
		listView.setMode(both ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Neither callback ends the refreshing state here; each receives refreshView,
				// whose onRefreshComplete() does that.
				refresh.onRefresh(refreshView);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				refresh.onLoadMore(refreshView);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				refresh.onClickItem(parent, view, position, id);
			}
		});
	}

	/** One bordered tag per string. */
	public static void setEvaluationTag(Context context, String[] tags, LineBreakLayout layout) {
		// Clears old children first, so each call replaces the tags instead of appending.
		layout.removeAllViews();
		float density = context.getResources().getDisplayMetrics().density;
		// dp to px: at density 2 the padding is 20 by 8 px, the border 2 px and the corner radius
		// 24 px.
		int padH = (int) (10 * density), padV = (int) (4 * density);
		for (String tag : tags) {
			// null or empty entries are skipped; a null array throws.
			if (TextUtils.isEmpty(tag)) {
				continue;
			}
			TextView tv = new TextView(context);
			tv.setText(tag);
			tv.setTextSize(13);
			tv.setTextColor(Color.parseColor("#E94B3C"));
			tv.setPadding(padH, padV, padH, padV);
			GradientDrawable bg = new GradientDrawable();
			bg.setColor(Color.WHITE);
			bg.setStroke((int) density, Color.parseColor("#E94B3C"));
			bg.setCornerRadius(12 * density);
			// View.setBackground needs API level 16 or higher.
			tv.setBackground(bg);
			layout.addView(tv);
		}
	}

	public static void getCaptrueImage(Activity activity, int requestCode) {
		// The timestamp puts each capture in a new file; tempFile then points at the latest one
		// only.
		tempFile = new File(getImageDir(activity), "capture_" + System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
		activity.startActivityForResult(intent, requestCode);
	}

	public static void getNativeImage(Activity activity, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, requestCode);
	}

	/** Asks for a crop of uri with aspect aspectX:aspectY, returned as an outputX by outputY bitmap in "data". */
	public static void startPhotoZoom(Activity activity, int requestCode, Uri uri, int aspectX, int aspectY,
			int outputX, int outputY) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		// return-data puts the cropped bitmap into the result's extras under data, which
		// sentPicToNext reads.
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, requestCode);
	}

	/** Saves the cropped bitmap as a JPEG, shows it in imageView and returns the file (null when there is none). */
	public static File sentPicToNext(Intent data, ImageView imageView) {
		Bundle extras = data.getExtras();
		// No extras or no data bitmap returns null and leaves imageView unchanged.
		Bitmap photo = extras == null ? null : (Bitmap) extras.getParcelable("data");
		if (photo == null) {
			return null;
		}
		File file = new File(getImageDir(imageView.getContext()), "crop_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				// JPEG at quality 90; the finally block closes the stream even if compress throws.
				photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		// Shown only after the file is written; a write error returns null and shows nothing.
		imageView.setImageBitmap(photo);
		return file;
	}

	private static File getImageDir(Context context) {
		File dir = context.getExternalCacheDir();
		// getExternalCacheDir is null when external storage is unavailable; the internal cache dir
		// is the fallback.
		return dir != null ? dir : context.getCacheDir();
	}
}
