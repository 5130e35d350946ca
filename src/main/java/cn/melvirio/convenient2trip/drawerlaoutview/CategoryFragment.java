/*
 * Drives a filter panel inside GoodsListActivity with two collapsible sections, a category list
 * and a brand grid. initData sends two requests keyed by cateId as classid; each response with a
 * res of 1 is parsed through MyProtocol into a list and bound to a fresh adapter, while errors and
 * other res values leave that section empty. Header clicks flip isCate or isMark and clear the
 * other, so at most one section is open after showWhich redraws them. Reset clears every checked
 * flag and asks the activity to reset; confirm hands the picked category ids and brands to the
 * activity.
 */
package cn.melvirio.convenient2trip.drawerlaoutview;

import an.melvirio.appoaframework.fragment.BaseFragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.activity.GoodsListActivity;
import cn.melvirio.convenient2trip.adapter.CateAdapter;
import cn.melvirio.convenient2trip.adapter.MarkAdapter;
import cn.melvirio.convenient2trip.bean.Category;
import cn.melvirio.convenient2trip.bean.Marker;
import cn.melvirio.convenient2trip.constant.NetConstant;
import cn.melvirio.convenient2trip.protocol.MyProtocol;
import cn.melvirio.convenient2trip.utils.API;
import cn.melvirio.convenient2trip.utils.MyHttpUtils;
import cn.melvirio.convenient2trip.weight.NoScrollListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Description: 筛选的Fragment
 * <br />
 */

public class CategoryFragment extends BaseFragment implements View.OnClickListener {

    private GridView gv_marklist;
    
    GoodsListActivity activity;
    private CateAdapter cateAdapter;
    private NoScrollListView lv_catelist;
	private ImageView iv_1;
	private ImageView iv_2;
	private LinearLayout ll_catecontent;
	private boolean isCate;
	private boolean isMark;
	private TextView tv_catename;
    @Override
    public View onCreateThisFragment(LayoutInflater inflater, ViewGroup container) {
    	// The host must be a GoodsListActivity; any other host makes this cast throw
    	// ClassCastException.
    	activity = (GoodsListActivity) context;
        View rootview = inflater.inflate(R.layout.fragment_goodscate, null);
        return rootview;
    }

    @Override
    public void initViews(View view) {
    	 view.findViewById(R.id.tv_reset).setOnClickListener(this);
    	 view.findViewById(R.id.tv_sure).setOnClickListener(this);
    	 view.findViewById(R.id.ll_categorylo).setOnClickListener(this);
    	 view.findViewById(R.id.ll_marklist).setOnClickListener(this);
    	 tv_catename=(TextView) view.findViewById(R.id.tv_catename);
         ll_catecontent=(LinearLayout) view.findViewById(R.id.ll_catecontent);
         iv_1=(ImageView) view.findViewById(R.id.iv_1);
         iv_2=(ImageView) view.findViewById(R.id.iv_2);
         gv_marklist = (GridView) view.findViewById(R.id.gv_marklist);
         lv_catelist = (NoScrollListView) view.findViewById(R.id.lv_catelist);
         
    }

    @Override
    public void initData() {
    	// Both requests read cateId, so setCateId has to run before this call or the classid
    	// parameter goes out as the empty default.
    	getCate();
    	getMark();
    }



    /**
     * Category groups from the last successful category response; stays null until one arrives,
     * which is why the reset branch checks it.
     */
    private List<Category> parseCategory;

    private void getCate() {
        Map<String, String> params = API.getUseridMap();
        params.put("classid", cateId);
        MyHttpUtils.request(NetConstant.GOODSCATELIST_URL, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("分类的数据：：" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getInt throws JSONException when res is missing or not numeric; that is
                    // caught below and only printed, leaving the list unchanged.
                    int res = jsonObject.getInt("res");
                    if (res == 1) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        parseCategory = MyProtocol.protocol().parseCategory(jsonArray);
                        initGridListView();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
    }

    protected void initGridListView() {
        // A new adapter is built on every successful response rather than the old one being
        // updated.
        cateAdapter = new CateAdapter(activity, parseCategory);
        lv_catelist.setAdapter(cateAdapter);
    }


    /**
     * Brands from the last successful brand response; null until one arrives.
     */
    private List<Marker> parMark;
    private void getMark() {
        Map<String, String> params = API.getUseridMap();
        params.put("classid", cateId);
        MyHttpUtils.request(NetConstant.BRANDLIST_URL, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("品牌的数据" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int res = jsonObject.getInt("res");
                    if (res == 1) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        parMark = MyProtocol.protocol().parMark(jsonArray);
                        initMarkGrid();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
    }
    
    private MarkAdapter markAdapter;
    protected void initMarkGrid() {
        markAdapter=new MarkAdapter(context, parMark);
        gv_marklist.setAdapter(markAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
		case R.id.ll_categorylo:
			// Tapping an open section closes it, while tapping a closed one opens it and collapses
			// the other section.
			isCate=!isCate;
			isMark=false;
			showWhich();
			break;
			
		case R.id.ll_marklist:
			isMark=!isMark;
			isCate=false;
			showWhich();
			break;
		case R.id.tv_reset:
			// A list that has not loaded (or failed to) has nothing to clear.
			if (parseCategory != null) {
				for (int i = 0; i < parseCategory.size(); i++) {
					// Each group's cateList entries are unchecked in place, and the same list is
					// handed back to the adapter so the rows redraw.
					for (int j = 0; j < parseCategory.get(i).cateList.size(); j++) {
						parseCategory.get(i).cateList.get(j).isChecked=false;
					}
				}
				cateAdapter.setData(parseCategory);
				cateAdapter.notifyDataSetChanged();
			}
			if (parMark != null) {
				for (int i = 0; i < parMark.size(); i++) {
					parMark.get(i).ischecked=false;
				}
				markAdapter.setData(parMark);
				markAdapter.notifyDataSetChanged();
			}
			// Runs even when neither list has loaded, so the activity's filter is reset either
			// way.
			activity.initAllAttr();
			break;
		case R.id.tv_sure:
			
			// A list that has not loaded (or failed to) has nothing picked.
			String cateIdStr = cateAdapter == null ? "" : cateAdapter.getCateIdStr();
			String selectMark = markAdapter == null ? "" : markAdapter.getSelectMark();
			activity.setAttr(cateIdStr, selectMark);
			
			activity.openRightLayout();
			break;
		default:
			break;
		}
    }

    /**
     * Sets each section from its own flag: an open section shows its content with the up arrow,
     * and a closed one is set to GONE, taking no space, with the down arrow.
     */
    private void showWhich() {
		if (isCate) {
			iv_1.setImageResource(R.drawable.jiantou_up);
			ll_catecontent.setVisibility(View.VISIBLE);
		}else{
			ll_catecontent.setVisibility(View.GONE);
			iv_1.setImageResource(R.drawable.jiantou_down);
		} 
		if (isMark) {
			iv_2.setImageResource(R.drawable.jiantou_up);
			gv_marklist.setVisibility(View.VISIBLE);
		}else{
			gv_marklist.setVisibility(View.GONE);
			iv_2.setImageResource(R.drawable.jiantou_down);
		}
		
		
	}
    
    /**
     * Sent as classid by both requests; stays empty until setCateId supplies a value.
     */
    String cateId="";

	public void setCateId(String cateId) {
		this.cateId=cateId;
		
	}
}
