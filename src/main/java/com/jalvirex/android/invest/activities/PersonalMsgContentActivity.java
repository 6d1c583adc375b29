/*
 * Shows one personal message, filling the title and date from the NewsInfo passed in the intent
 * extra "mNewsInfo", and starts a PersonalMsgContentRequest by id when that NewsInfo has no
 * content. onCreate binds the views, loads the data and registers the back-button listener.
 * onNewIntent reruns the same loading so that a reused instance shows the new message. The latest
 * created instance is kept in a static field and returned by getInstance.
 */
package com.jalvirex.android.invest.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvirex.adf.activitys.BasicActivity;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.android.invest.beans.NewsInfo;
import com.jalvirex.android.invest.controllers.PersonalMsgContentControllers;
import com.jalvirex.android.invest.requests.PersonalMsgContentRequest;
import com.jalvirex.mobile.account_fz.R;
import com.umeng.analytics.MobclickAgent;

public class PersonalMsgContentActivity extends BasicActivity {
    /**
     * Set in onCreate and never cleared in this class, so it points at the most recently created
     * instance.
     */
    static PersonalMsgContentActivity mActivity = null;
    private MemberCache mCache = DataCache.getInstance().getCache();
    /** 个人消息的详情 */
    public NewsInfo mNewsInfo = new NewsInfo();
    /** 控制器 */
    private PersonalMsgContentControllers mControllers = new PersonalMsgContentControllers();
    /** 返回头部 */
    public ImageView goBackBtn;
    /** 消息标题 */
    public TextView msgTitleTv;
    /** 消息内容 */
    public TextView msgContentTv;
    /** 日期信息 */
    public TextView datetimeTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_message_content);
        mActivity = this;
        // findViews must run before initData, because initData writes into the text views it
        // binds.
        findViews();
        initData();
        setListeners();
    }

    @Override
    public void findViews() {
        goBackBtn = (ImageView) findViewById(R.id.msg_content_goback);
        msgTitleTv = (TextView) findViewById(R.id.msg_title_tv);
        msgContentTv = (TextView) findViewById(R.id.msg_content_tv);
        datetimeTv = (TextView) findViewById(R.id.datetime_tv);
    }

    @Override
    public void initData() {
        // Replaces the default NewsInfo; if the extra is absent, mNewsInfo becomes null and no
        // view is changed.
        mNewsInfo = (NewsInfo) getIntent().getSerializableExtra("mNewsInfo");
        if(mNewsInfo != null){
            if(mNewsInfo.getTitle() != null){
                msgTitleTv.setText(mNewsInfo.getTitle());
            }
            if(mNewsInfo.getDatetime() != null){
                datetimeTv.setText(mNewsInfo.getDatetime());
            }
            // Only the title and date are written here; a null content instead starts a fetch by
            // the message id.
            if(mNewsInfo.getContent()==null){
                //重新发请求获取数据
                LoadMineMsgDate(mNewsInfo.getId());
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before initData, which reads getIntent(); without it the previous
        // message would load again.
        setIntent(intent);
        initData();
    }

    /**
     * 发送请求加载我的消息
     */
    public void LoadMineMsgDate(String mId){
        // Sends a single "id" parameter, and the request runs through BasicActivity.startTask.
        Parameter param = new Parameter();
        param.addParameter("id", mId);
        super.startTask(new PersonalMsgContentRequest(param));
    }

    @Override
    public void setListeners() {
        registerListener(7974913, goBackBtn, mControllers);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    /**
     * Returns the static instance, or null if no instance has been created yet.
     */
    public static PersonalMsgContentActivity getInstance() {
        if (mActivity != null) {
            return mActivity;
        } else {
            return null;
        }
    }
}
