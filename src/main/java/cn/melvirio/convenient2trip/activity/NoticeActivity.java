/*
 * Message centre that loads paged messages into a pull-to-refresh list and, when one is tapped,
 * marks it read on the server before opening its detail screen. The base class calls
 * onCreateThisActivity, initViews and initData, and onStart then refreshes each time the screen
 * becomes visible. onRefresh clears the list and sets page 1, and onLoadMore increments the page.
 * Both call getMessageList, whose response replaces an empty list with the returned one or appends
 * to it before handing it to the adapter. NoticeAdapter draws each row's title, content and an
 * unread dot.
 */
package cn.melvirio.convenient2trip.activity;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.adapter.ZmAdapter;
import cn.melvirio.convenient2trip.adapter.ZmHolder;
import cn.melvirio.convenient2trip.bean.MessageList;
import cn.melvirio.convenient2trip.utils.API;
import cn.melvirio.convenient2trip.utils.AtyUtils;
import cn.melvirio.convenient2trip.utils.MyHttpUtils;
import cn.melvirio.convenient2trip.utils.RefreshInterface;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.android.common.logging.Log;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息中心
 *
 */
public class NoticeActivity extends an.melvirio.appoaframework.activity.BaseActivity implements RefreshInterface{

    /**
     * One-based page number sent through API.getPageindexList.
     */
    private int pageindex;
    /**
     * Backing list for the adapter; on the first page it is swapped for the list the server
     * returned.
     */
    private List<MessageList.DataBean> listMsg;
    private PullToRefreshListView mRefreshListView;
    private NoticeAdapter noticeAdapter;

    @Override
    public void onCreateThisActivity() {
        setContentView(R.layout.refresh_layout);
    }

    @Override
    public void initViews() {
        AtyUtils.initTitleBar(mActivity, true, "消息中心", "", false, null);
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.mRefreshListView);
    }

    @Override
    public void initData() {
        AtyUtils.setRefreshListView(true, mRefreshListView, this);
        listMsg = new ArrayList<MessageList.DataBean>();
        noticeAdapter = new NoticeAdapter(mActivity, listMsg);
        mRefreshListView.setAdapter(noticeAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshing on every onStart reloads from page 1 after returning from a detail screen, so
        // read dots are redrawn.
        onRefresh(mRefreshListView);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Clearing first makes the response take the replace branch.
        listMsg.clear();
        pageindex = 1;
        getMessageList();
    }

    @Override
    public void onLoadMore(PullToRefreshBase loadMoreView) {
        pageindex++;
        getMessageList();
    }

    @Override
    public void onClickItem(AdapterView<?> parent, View view, int position, long id) {
        // The position is offset by one for the pull-to-refresh list's header row.
        MessageList.DataBean notice = listMsg.get(position - 1);
        readMessage(notice);
    }
    /**
     * 获取消息列表
     * */
    private void getMessageList() {
        // Without a connection AtyUtils.setNetworkMethod is called and no request is sent.
        if(AtyUtils.isConn(mActivity)){
            ShowDialog("正在加载信息，请稍后...");
            MyHttpUtils.request("http://203.0.113.10:100/api/messagelist", API.getPageindexList(pageindex+""), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    dismissDialog();
                    // The refresh indicator is completed in both the success and error callbacks.
                    mRefreshListView.onRefreshComplete();
                    AtyUtils.i("消息中心-->", response);
                    MessageList messageList = JSON.parseObject(response, MessageList.class);
                    if(messageList.getRes() == 1) {
                        List<MessageList.DataBean> dataList = messageList.getData();
                        // An empty list is replaced by reference, so later pages are appended into
                        // the server's list, which is also what the adapter holds.
                        if (listMsg.size() == 0) {
                            listMsg = dataList;
                        } else {
                            listMsg.addAll(dataList);
                        }
                        noticeAdapter.setList(listMsg);
                    } else {
                        // Any res other than 1 shows "no messages" if nothing is loaded yet,
                        // otherwise "all messages loaded".
                        if (listMsg.size() == 0) {
                            AtyUtils.showShort(mActivity, "暂无任何消息！", false);
                        } else {
                            AtyUtils.showShort(mActivity, "已加载全部消息！", false);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissDialog();
                    mRefreshListView.onRefreshComplete();
                    AtyUtils.showShort(mActivity, "访问失败，请稍后再试！", false);
                }
            });
        } else {
            AtyUtils.setNetworkMethod(mActivity);
        }
    }
    /**
     * 阅读消息
     * */
    private void readMessage(final MessageList.DataBean notice) {
        if(AtyUtils.isConn(mActivity)) {
            // Sends the message ID. Only a res of 1 opens the detail screen, with the message
            // passed as the "notice" extra; errors are ignored.
            MyHttpUtils.request("http://203.0.113.10:100/api/messageread", API.messageread(String.valueOf(notice.getID())), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.i("阅读消息",response);
                    try {
                        JSONObject obj = new JSONObject(response);
                        int res = obj.getInt("res");
                        if(res == 1) {
                            AtyUtils.goIntentAty(mActivity, NoticeDeatilsActivity.class, "notice", notice);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
        }else{
            AtyUtils.setNetworkMethod(mActivity);
        }
    }
    /**
     * Adapter over the message list; setList notifies the list view after storing the new list.
     */
    private class NoticeAdapter extends ZmAdapter<MessageList.DataBean>{

        public NoticeAdapter(Context context, List<MessageList.DataBean> list) {
            super(context, list);
        }

        @Override
        public void setList(List<MessageList.DataBean> list) {
            super.setList(list);
            notifyDataSetChanged();
        }

        @Override
        public void init(ZmHolder holder, MessageList.DataBean data) {
            holder.setText(R.id.tv_notice_title, data.getTitle());
            holder.setText(R.id.tv_notice_content, data.getMsgCon());
            ImageView iv_notice_dot = (ImageView) holder.getView(R.id.iv_notice_dot);
            // A read message hides its dot with INVISIBLE, so the row keeps the dot's space.
            if(data.isIsRead()) {
                iv_notice_dot.setVisibility(View.INVISIBLE);
            } else {
                iv_notice_dot.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int setLayout() {
            // Layout inflated for each message row.
            return R.layout.item_me_notice;
        }
    }
}
