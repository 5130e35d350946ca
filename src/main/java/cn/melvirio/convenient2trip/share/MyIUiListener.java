/*
 * Handles the result of a QQ share by showing a short toast: success on onComplete and failure on
 * onError. A cancelled share shows nothing. The context passed in is used for every toast.
 */
package cn.melvirio.convenient2trip.share;

import android.content.Context;
import android.widget.Toast;

import com.sina.weibo.sdk.utils.LogUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class MyIUiListener implements IUiListener{

	private Context mContext;
	
	public MyIUiListener(Context mContext) {
		this.mContext=mContext;
	}

	@Override
	public void onCancel() {
		
	}

	@Override
	public void onComplete(Object obj) {
		LogUtil.d("分享回调","");
		Toast.makeText(mContext,"分享成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(UiError uiError) {
		Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
	}

}
