/*
 * Turns a Weibo share response into a short toast for success, cancel or failure. On failure the
 * toast also shows the SDK's error message. A null response, or an error code other than these
 * three, shows nothing.
 */
package cn.melvirio.convenient2trip.share;

import android.content.Context;
import android.widget.Toast;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.constant.WBConstants;

public class MyIWeiboHandler implements IWeiboHandler.Response{
	
	private Context mContext;
	
	public MyIWeiboHandler(Context mContext) {
		this.mContext=mContext;
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		if (baseResp!= null) {
            switch (baseResp.errCode) {
            case WBConstants.ErrorCode.ERR_OK:
                Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
                break;
            case WBConstants.ErrorCode.ERR_CANCEL:
                Toast.makeText(mContext, "取消分享", Toast.LENGTH_SHORT).show();
                break;
            case WBConstants.ErrorCode.ERR_FAIL:
                Toast.makeText(mContext, "分享失败，原因：" + baseResp.errMsg,Toast.LENGTH_SHORT).show();
                break;
            }
        }
	}
}
