/*
 * A Volley request that posts form parameters and parses the body as one JSONObject. The
 * four-argument constructor builds a POST, enqueues itself through MineApplication and reports to
 * an IVooleyInterface, which gets the raw JSON text together with the type code. The other
 * constructors take plain Volley listeners and leave enqueueing to the caller. getParams adds
 * regionid from DataConfig's districtid whenever that value is set.
 */
package cn.melvirio.convenient2trip.utils;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MLCustomRequest extends com.android.volley.Request<JSONObject> {
   
   

    private Response.Listener<JSONObject> listener;
    private Map<String, String> params;
    private IVooleyInterface iVooley;
    private int type;
    public MLCustomRequest(String url, Map<String, String> params,	IVooleyInterface iVooley, int type) {
   
    	// The error listener captures the constructor's iVooley argument, so errors reach it even
    	// though the field is assigned only after super returns.
    	super(Method.POST, url, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError arg0) {
				Log.e("error", "=====================");
				arg0.printStackTrace();
				Log.e("error", "=====================");
				iVooley.OnError(arg0);
			}
		}); 
    	this.iVooley=iVooley;
        
        this.params = params;
        this.type=type;
        // The request is queued before regionid is added. That order is harmless, because
        // getParams reads districtid again when the body is built.
        MineApplication.getInstance().addToRequestQueue(this);
        
        if(!Utils.isNull(DataConfig.get("districtid"))&&params!=null){
    	params.put("regionid", DataConfig.get("districtid"));
        } 
        // Build the full URL with query string for logging
        StringBuffer sb = new StringBuffer(url);
        if(params != null){
        	Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();

    		int i = 0;
    		while (iter.hasNext()) {
    			Map.Entry<String, String> entry = iter.next();
    			String key = entry.getKey();
    			String val = entry.getValue() + "";
    			if (i != 0) {
    				sb.append("&" + key + "=" + val);
    			} else {
    				sb.append("?" + key + "=" + val);
    			}
    			i++;
    		}
        }
        Log.e("url", sb.toString());
    }
    public MLCustomRequest(String url, Map<String, String> params, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
    	 
        // Not enqueued here, so the caller must add it to a queue.
        super(Method.GET, url, errorListener); 
        this.listener = listener;
        this.params = params;
    }

    

    @Override
    public Priority getPriority() {
        // Volley takes higher-priority requests from the queue first.
        return Priority.HIGH;
    }
    
    public MLCustomRequest(int method, String url, Map<String, String> params,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams()
            throws AuthFailureError {
    	if(params!=null)
    	Log.e("tag", params.toString());
    	String districtid = DataConfig.get("districtid");
    	// The caller's map is changed in place and overwrites any regionid it already holds.
    	if(!Utils.isNull(districtid)&&params!=null){
    	params.put("regionid", districtid);
		}
        return params;
    };

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, or Volley's default when the header
            // names none.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            return Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) { 
    	Log.e("json",response.toString()); 
        // A listener takes precedence. The POST constructor leaves it null, so those requests fall
        // through to iVooley.
        if (listener != null) {
            listener.onResponse(response);
            return;
        }
        // OnSuccess may throw any Exception; it is printed here so it never reaches Volley's
        // delivery code.
        try {
			iVooley.OnSuccess(response.toString(),type);
		} catch (Exception e) {
			e.printStackTrace();
		}
        
    }
    /**
     * OnSuccess receives the response re-serialised as text, plus the type passed to the
     * constructor.
     */
    public interface IVooleyInterface {
		public void OnSuccess(String putInfo, int type) throws Exception;

		public void OnError(VolleyError arg0);
	}
}
