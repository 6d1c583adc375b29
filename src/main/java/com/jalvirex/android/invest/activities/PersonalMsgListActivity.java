/*
 * Lists personal messages with unread ones first and shows the unread count in the header as
 * "(n)". initData fills msgInfoList from the "MineMsgList" cache, and findViews then binds the
 * views and attaches an adapter over that same list. Pull-to-refresh calls LoadMineMsgDate.
 * OnReceiveData then rebuilds the list from the "PersonalMsgMineRequest" cache through
 * calculateMsgNum and sortingList. refreshView sets the message whose id matches msgId to read,
 * puts unread messages back in front and recounts them.
 */
package com.jalvirex.android.invest.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldatro.android.price.utils.GetUDIDUtil;
import com.jalvirex.adf.activitys.BasicActivity;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.android.invest.adapters.PersonalMsgAdapter;
import com.jalvirex.android.invest.beans.NewsInfo;
import com.jalvirex.android.invest.controllers.PersonalMsgLsitControllers;
import com.jalvirex.android.invest.requests.PersonalMsgMineRequest;
import com.jalvirex.android.invest.requests.UpdateReadflagRequest;
import com.teldatro.android.price.views.CustomListView;
import com.jalvirex.mobile.account_fz.R;

import java.util.ArrayList;
import java.util.List;

public class PersonalMsgListActivity extends BasicActivity {
    /**
     * Set in onCreate and returned by getInstance.
     */
    static PersonalMsgListActivity mActivity;
    private MemberCache mCache = DataCache.getInstance().getCache();
    /**
     * The list behind the adapter; calculateMsgNum and sortingList change it in place and then
     * notify the adapter.
     */
    public List<NewsInfo> msgInfoList = new ArrayList<NewsInfo>();
    /**
     * Holds the read messages until sortingList appends them after the unread ones.
     */
    public List<NewsInfo> msgReadedList = new ArrayList<NewsInfo>();
    /** 个人中心的消息列表 */
    public CustomListView msgListView;
    /** 头部个人消息的控制器 */
    private PersonalMsgLsitControllers mControllers = new PersonalMsgLsitControllers();
    /** 返回头部 */
    public ImageView goBackBtn;
    /** 消息数量 */
    public TextView msgNumTv;
    /** 文字提示 */
    public TextView alertTv;
    private PersonalMsgAdapter mAdapter;
    private int msgNum = 0;
    /**
     * refreshView marks the message with this id as read; it is set through setMsgId.
     */
    private String msgId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_message);
        mActivity = this;
        // initData runs before findViews so that the header count and the adapter see the loaded
        // msgNum and list.
        initData();
        findViews();
        setListeners();
    }

    @Override
    public void findViews() {
        msgListView = (CustomListView) findViewById(R.id.personal_message_lv);
        goBackBtn = (ImageView)findViewById(R.id.msg_goback);
        msgNumTv = (TextView)findViewById(R.id.top_message_num_tv);
        alertTv = (TextView)findViewById(R.id.tv_alert);
        // For example, msgNum 3 shows "(3)", and 0 shows an empty header.
        if(msgNum>0){
            msgNumTv.setText("("+msgNum +")");
        }else{
            msgNumTv.setText("");
        }
        List<NewsInfo> mineMsgList = (List<NewsInfo>) mCache.getCacheItem("MineMsgList");
        if (mineMsgList!=null && mineMsgList.size()>0){
            alertTv.setVisibility(View.GONE);
        }else{
            alertTv.setVisibility(View.VISIBLE);
        }
        mAdapter = new PersonalMsgAdapter(this,msgInfoList);
        msgListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Runs after a reload: it rebuilds and sorts the list, then ends the pull-to-refresh state.
     */
    public void OnReceiveData() {
        calculateMsgNum();
        msgListView.onRefreshComplete();
    }

    /**
     * Flag "0" counts as unread and "1" as read. Messages with any other flag are dropped. A
     * missing or empty cache leaves the list cleared and the header empty.
     */
    public void calculateMsgNum(){
        msgInfoList.clear();
        msgReadedList.clear();
        msgNum = 0;
        // Reads the "PersonalMsgMineRequest" cache key, not "MineMsgList". For flags 0,1,0,2 this
        // gives msgNum 2 and one read entry, and the "2" entry is dropped.
        ArrayList<NewsInfo> msgMineList =(ArrayList)mCache.getCacheItem("PersonalMsgMineRequest");
        if(msgMineList!=null&&msgMineList.size()>0){
            for(int i=0;i<msgMineList.size();i++){
                if("0".equals(msgMineList.get(i).getFlag())){
                    msgInfoList.add(msgMineList.get(i));
                    msgNum++;
                }else if ("1".equals(msgMineList.get(i).getFlag())){
                    msgReadedList.add(msgMineList.get(i));
                }
            }
        }
        if(msgNum>0){
            msgNumTv.setText("("+msgNum +")");
        }else{
            msgNumTv.setText("");
        }
        // After this call the order is all unread messages, then all read ones, each group in
        // cache order.
        sortingList();
    }

    /**
     * Assumes msgInfoList holds only the unread messages; calling it a second time without
     * calculateMsgNum would append the read ones again.
     */
    public void  sortingList(){
        for(int i=0;i<msgReadedList.size();i++ ){
            msgInfoList.add(msgReadedList.get(i));
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void initData() {
        // The launching intent must carry extras; a missing "msgNum" key gives 0.
        msgNum = getIntent().getExtras().getInt("msgNum");
        List<NewsInfo> mineMsgList = (List<NewsInfo>) mCache.getCacheItem("MineMsgList");
        if (mineMsgList!=null && mineMsgList.size()>0){
            // For example, 31 cached messages with 5 flagged "0" leave 5 in the list, while 30
            // cached messages are all kept whatever their flags.
            if (mineMsgList.size()>30){
                // 消息过多时只显示未读消息
                for (int i=0;i<mineMsgList.size();i++){
                    if ("0".equals(mineMsgList.get(i).getFlag())){
                        msgInfoList.add(mineMsgList.get(i));
                    }
                }
            }else{
                for (int i=0;i<mineMsgList.size();i++){
                    msgInfoList.add(i,mineMsgList.get(i));
                }
            }
        }
    }

    @Override
    public void setListeners() {
        // Both registrations send their events to the same controller instance.
        registerListener(7974916, msgListView, mControllers);
        registerListener(7974913, goBackBtn, mControllers);
        msgListView.setonRefreshListener(mOnRefreshListener);
    }

    private CustomListView.OnRefreshListener mOnRefreshListener = new CustomListView.OnRefreshListener() {
        public void onRefresh() {
            LoadMineMsgDate();
        }
    };

    /**
     *  更新阅读标记
     */
    public void updateReadFlag(String msgId,NewsInfo newsInfo){
        Parameter param = new Parameter();
        // Sends the message id, the device token and the cached "mAccountId" (empty string if
        // absent), and caches the NewsInfo under "newsInfo" before the task starts.
        param.addParameter("msg_id",msgId);
        param.addParameter("token", GetUDIDUtil.getUdid(this));
        param.addParameter("client_id", mCache.getCacheItem("mAccountId", ""));
        mCache.addCacheItem("newsInfo",newsInfo);
        super.startTask(new UpdateReadflagRequest(param));
    }

    /**
     * 发送请求加载我的消息
     */
    public void LoadMineMsgDate(){
        Parameter param = new Parameter();
        // Asks for page 1 with 10000 rows, so a single page covers up to 10000 messages.
        param.addParameter("curpage", "1");
        param.addParameter("rowofpage", "10000");
        String deviceId = GetUDIDUtil.getUdid(this);
        // Without a device id, no request is sent.
        if (!Utilities.isEmptyAsString(deviceId)) {
            param.addParameter("token",deviceId);
            super.startTask(new PersonalMsgMineRequest(param,"PersonalMsgListActivity"));
        }
    }

    public void refreshView(){
        List<NewsInfo> msgNoReadedList = new ArrayList<NewsInfo>();
        List<NewsInfo> msgHasReadedList = new ArrayList<NewsInfo>();
        for (int i=0;i<msgInfoList.size();i++) {
            // Prefixing "" turns a null msgId into the text "null" rather than throwing; every
            // entry with an equal id is set to "1".
            if(("" + msgId).equals(msgInfoList.get(i).getId())){
                msgInfoList.get(i).setFlag("1");
            }
        }
        // Splits the messages by flag as calculateMsgNum does; entries with any flag other than
        // "0" or "1" drop out of the list.
        for(int i=0;i<msgInfoList.size();i++){
            if("0".equals(msgInfoList.get(i).getFlag())){
                msgNoReadedList.add(msgInfoList.get(i));
            }else  if("1".equals(msgInfoList.get(i).getFlag())){
                msgHasReadedList.add(msgInfoList.get(i));
            }
        }
        msgInfoList.clear();
        for (int j=0;j<msgNoReadedList.size();j++){
            msgInfoList.add(msgNoReadedList.get(j));
        }
        for (int k=0;k<msgHasReadedList.size();k++){
            msgInfoList.add(msgHasReadedList.get(k));
        }
        // Recounts after the re-sort; for example, 3 unread with one just marked read gives "(2)".
        msgNum=0;
        for (int i=0;i<msgInfoList.size();i++){
            if("0".equals(msgInfoList.get(i).getFlag())){
                msgNum++;
            }
        }
        if(msgNum>0){
            msgNumTv.setText("("+msgNum +")");
        }else{
            msgNumTv.setText("");
        }
        // Replaces the adapter rather than notifying the old one, so later calls to sortingList
        // notify this new instance.
        mAdapter = new PersonalMsgAdapter(this,msgInfoList);
        msgListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    /**
     * Returns the static instance, or null if none has been created.
     */
    public static PersonalMsgListActivity getInstance() {
        if (mActivity != null) {
            return mActivity;
        } else {
            return null;
        }
    }
}
