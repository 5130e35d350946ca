package cn.melvirio.convenient2trip.utils;

import android.content.Context;

import cn.melvirio.convenient2trip.R;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

public class VolleyErrorHelper {

    /**
     * Determines whether the error is related to server
     * @param error
     * @return
     */
    private static boolean isServerProblem(Object error) {
        // AuthFailureError counts as a server problem, so it is handled by handleServerError.
        return (error instanceof ServerError)
                || (error instanceof AuthFailureError);
    }

    /**
     * 获取错误提示信息
     * @param error
     * @return
     */
    public static String getMessage(Object error, Context context) {
        String msg;
        // A null error gets the same text as any unrecognised error.
        if(error==null){
        	 msg =context.getResources().getString(R.string.error_server_stop);
        }else{
       Utils.sysout( error.toString());
        // TimeoutError is checked first. In Volley, NoConnectionError extends NetworkError, so
        // isNetworkProblem catches both. ParseError and other errors fall through to
        // error_server_stop.
        if (error instanceof TimeoutError) {
            msg =context.getResources().getString(R.string.error_timeout);
        }
        else if(isServerProblem(error)){
        	msg = handleServerError(error, context);
        }else if(isNetworkProblem(error)){
        	msg =context.getResources().getString(R.string.error_no_internet);
        }
        else {
        	msg =context.getResources().getString(R.string.error_server_stop) ;
        }}
        return msg;
    }

    /**
     * 判断是不是网络问题
     * @param err
     * @return
     */
	private static boolean isNetworkProblem(Object err) {
		return (err instanceof NetworkError) || (err instanceof NoConnectionError);
	}

    /**
     * Handles the server error: shows the error's own message for 401, 404 and 422,
     * otherwise a stock message.
     *
     * @param err
     * @param context
     * @return
     */
    private static String handleServerError(Object err, Context context) {
        // Only reached for ServerError or AuthFailureError, and both extend VolleyError, so the
        // cast holds.
        VolleyError error = (VolleyError) err;

        NetworkResponse response = error.networkResponse;

        if (response != null) {
            // For 401, 404 and 422 the error's own message is returned, or the unknown-error text
            // when it has none. Every other status reuses the timeout text.
            switch (response.statusCode) {
                case 404:
                case 422:
                case 401:
                    return error.getMessage() != null ? error.getMessage() : context.getResources().getString(R.string.error_unknown);
                default:
                    return context.getResources().getString(R.string.error_timeout);
            }
        } else {
        	 // With no response there is no status code to check.
        	 return context.getResources().getString(R.string.error_server_stop) ;
        }

    }
}
