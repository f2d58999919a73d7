/*
 * Shows the user's interview notices as a paged list fetched from the personal service, 15 records
 * per request, and adds the next page when the user scrolls to the bottom. getInvitedRecord sends
 * each request, and the reply comes back as a message to onHandleMessage, which updates the
 * counters and fills the adapter. The header loading view shows loading, empty or error text until
 * the first non-empty page arrives. The footer shows loading for later pages and is removed once
 * every record is listed. A timeout leads to authAndLogin, and callActionAfterAuthAndLogin then
 * sends the same request again.
 */
package com.rentenix.webapp.gui.pages;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rentenix.webapp.R;
import com.rentenix.webapp.bll.BllConstant;
import com.rentenix.webapp.bll.Session;
import com.rentenix.webapp.bll.service.PersonalService;
import com.rentenix.webapp.gui.BaseActivity;
import com.rentenix.webapp.gui.Config;
import com.rentenix.webapp.gui.EventConstant;
import com.rentenix.webapp.gui.UserAgent;
import com.rentenix.webapp.gui.adapters.InterviewNoticeAdapter;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ResponseData;
import com.rentenix.webapp.model.myjoobbe.InvitedRecord;

import java.util.ArrayList;

/**
 * 面试通知
 */
public class InterviewNotice extends BaseActivity implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener {
    private static final int PAGESIZE = 15;//要获得的记录条数

    /**
     * Total number of records as reported by the latest reply; it stays 0 until a reply with
     * records arrives.
     */
    private int m_maxNum;//满足条件的最大记录数
    private int m_pageIndex;//当前页码
    private boolean m_isLoading; // a page asked for by scrolling has no reply yet
    private int m_totalPages;//总页数
    /**
     * Adapter index of the last visible row, worked out in onScroll and checked in
     * onScrollStateChanged.
     */
    private int m_lastItem;//最新显示的item号
    private InterviewNoticeAdapter m_adapter;
    private ListView m_listView;
    private View m_headerView;
    private View m_footerView;

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.interview_notice);

        // UI
        m_listView = (ListView) findViewById(R.id.job_list);

        // Header and footer are separate inflations of the same loading layout, so each has its
        // own progress bar and text.
        m_headerView = View.inflate(this, R.layout.common_loading, null);
        m_footerView = View.inflate(this, R.layout.common_loading, null);

        // Both are added as not selectable, so taps on them never reach onItemClick.
        m_listView.addHeaderView(m_headerView, null, false);
        m_listView.addFooterView(m_footerView, null, false);

        m_adapter = new InterviewNoticeAdapter(this);
        m_listView.setAdapter(m_adapter);
        m_listView.setOnScrollListener(this);
        m_listView.setOnItemClickListener(this);

        // All counters start at zero. m_totalPages of 0 lets the first request pass the guard in
        // getInvitedRecord.
        m_maxNum = 0;
        m_pageIndex = 0;
        m_totalPages = 0;
        m_lastItem = 0;//用于判断是否滑到列表的底部

        getInvitedRecord();
    }

    /**
     * 处理数据绑定，当停止滑动事件（Scroll轴）
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads more only when scrolling has stopped with the footer as the last visible row.
        // Another request is sent only while fewer than m_maxNum records are listed and no
        // scroll-started load is still pending; otherwise the footer is removed once everything is
        // shown.
        if ((m_lastItem == m_adapter.getCount() - 1) && (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)) {
            if (m_adapter.getCount() < m_maxNum && !m_isLoading) {//判断当前列表中数据的条数，当小于最大值，继续追加数据绑定
                resetFooterViewText();
                m_footerView.setVisibility(View.VISIBLE);
                m_isLoading = true;
                getInvitedRecord();
            } else if (m_maxNum > 0) {
                if (m_adapter.getCount() >= m_maxNum) {
                    m_listView.removeFooterView(m_footerView);
                }
            }
        }
    }

    /**
     * 处理添加翻页事件，firstVisibleItem：当前页的第一项的位置  visibleItemCount：页面的总项数
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Subtracting 2 turns the last visible list position into an adapter index. Example: with
        // the header removed and 15 rows, the footer sits at position 15; if first is 8 and count
        // is 8, the result is 14, which equals getCount() - 1, so the bottom check matches.
        m_lastItem = firstVisibleItem + visibleItemCount - 2;//记录最新显示的item号

        // With no results, m_lastItem is forced to 0 while getCount() - 1 is -1, so the bottom
        // check never matches.
        if (m_maxNum == 0) {//当在页面没有搜索到任何结果时，隐藏底部
            m_footerView.setVisibility(View.INVISIBLE);
            m_lastItem = 0;
        }
    }

    /**
     * list点击监听
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowid) {
        // The header is removed before any rows are added, so the clicked position is already the
        // adapter index.
        InvitedRecord record = m_adapter.getNotice(position);

        Intent intent = new Intent();
        intent.setClass(this, InterviewNoticeDetail.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("invited_record", record);
        intent.putExtras(bundle);

        goForward(intent, false);
    }

    /**
     * 获取面试通知
     */
    private void getInvitedRecord() {
        // Stops once the last page has been loaded. Example: with m_totalPages 3 and m_pageIndex
        // 3, no request is sent. Before any reply, m_totalPages is 0 and the request always goes
        // out.
        if ((m_totalPages <= 0) || (m_pageIndex < m_totalPages)) {//当翻页到最后一页时，不必再进行数据抓取
            Session session = UserAgent.instance().getSession();
            int pageIndex = m_pageIndex + 1;
            Config config = UserAgent.instance().getConfig();
            String url = config.getUrl() + "/" + "/MyJoobbe.asmx/GetInvitedRecord";
            PersonalService service = (PersonalService) UserAgent.instance().getServiceManager()
                    .getService(BllConstant.PERSONAL);

            try {
                // Only the page after m_pageIndex is requested; the reply arrives later through
                // onHandleMessage, and this catch only covers errors raised while sending.
                service.getInvitedRecord(session, url, pageIndex, PAGESIZE);
            } catch (Exception e) {
                String info = "应用程序错误！";
                setHeaderViewText(info);
                setFooterViewText(info);
            }
        }
    }

    /**
     * 加载失败时设置headerview的文字
     *
     * @param info
     */
    private void setHeaderViewText(String info) {
        ProgressBar bar = (ProgressBar) m_headerView.findViewById(R.id.progressBar);
        bar.setVisibility(View.INVISIBLE);

        TextView view = (TextView) m_headerView.findViewById(R.id.common_loading_text);
        view.setText(info);
    }

    /**
     * 加载失败时设置footerview的文字
     *
     * @param info
     */
    private void setFooterViewText(String info) {
        ProgressBar bar = (ProgressBar) m_footerView.findViewById(R.id.progressBar);
        bar.setVisibility(View.INVISIBLE);

        TextView view = (TextView) m_footerView.findViewById(R.id.common_loading_text);
        view.setText(info);
    }

    /**
     * 重置footerview的文字
     */
    private void resetFooterViewText() {
        ProgressBar bar = (ProgressBar) m_footerView.findViewById(R.id.progressBar);
        bar.setVisibility(View.VISIBLE);

        TextView view = (TextView) m_footerView.findViewById(R.id.common_loading_text);
        view.setText("数据加载中……");
    }

    /**
     * 授权完成后回调函数
     */
    public void callActionAfterAuth() {

    }

    /**
     * 系统消息回调函数
     */
    public void onHandleMessage(Message msg) {
        // Any reply clears the flag, so a new scroll-started load can begin.
        m_isLoading = false;
        switch (msg.what) {
            case EventConstant.ON_GET_INVITED_RECORD_SUCCEEDED://获得面试通知成功
                processGetInvitedRecordSucceeded(msg);
                break;
            case EventConstant.ON_GET_INVITED_RECORD_FAILED://获得面试通知失败
                processGetInvitedRecordFailed(msg.arg1);
                break;
            default:
                break;
        }
    }

    /**
     * 重新授权失败回调函数
     */
    public void onReAuthFailed(int err) {
        processGetInvitedRecordFailed(err);
    }

    /**
     * 登出成功回调函数
     */
    public void onLogoutSucceeded() {

    }

    /**
     * 登出失败回调函数
     */
    public void onLogoutFailed(int err) {

    }

    /**
     * 授权登入完成后回调函数
     */
    public void callActionAfterAuthAndLogin() {
        Log.v("webapp", "callActionAfterAuthAndLogin(..)");

        getInvitedRecord();
    }

    /**
     * 授权登入失败回调函数
     */
    public void onAuthAndLoginFailed(int err) {
        Log.v("webapp", "onAuthAndLoginFailed(..)");

        processGetInvitedRecordFailed(err);
    }

    /**
     * 处理获得通知信息成功事件
     *
     * @param msg
     */
    private void processGetInvitedRecordSucceeded(Message msg) {
        // The reply replaces all counters: getTotal becomes m_maxNum, getCount becomes
        // m_totalPages, and getIndex becomes m_pageIndex. Example: a total of 40 across pages of
        // 15 fills the adapter to 15, 30 and then 40, and at 40 the footer is removed.
        Session session = (Session) msg.obj;
        ResponseData data = session.getResponseData();

        try {
            int total = data.getTotal();
            m_totalPages = data.getCount();
            m_maxNum = total;
            m_pageIndex = data.getIndex();//获取当前页面数，当请求的页面超过最大页面时候，不再重复请求

            if (m_maxNum > 0) {
                m_listView.removeHeaderView(m_headerView);

                ArrayList<Info> infos = data.getInfos();

                for (int i = 0; i < infos.size(); i++) {
                    // Each entry is cast to InvitedRecord; an entry of another type throws and is
                    // reported by the catch below as an application error.
                    InvitedRecord record = (InvitedRecord) infos.get(i);
                    m_adapter.addData(record);//添加数据到adapter
                }

                m_adapter.notifyDataSetChanged();

                if (m_maxNum > 0) {
                    if (m_adapter.getCount() >= m_maxNum) {
                        m_listView.removeFooterView(m_footerView);
                    }
                }
            } else {//如果搜索结果为空，则显示提示
                // No records: the header shows the empty notice in place of the loading text, and
                // the footer is dropped because there is nothing more to load.
                String info = "您还没有面试通知！";
                setHeaderViewText(info);

                m_listView.removeFooterView(m_footerView);
            }
        } catch (Exception e) {
            String info = "应用程序错误";
            setHeaderViewText(info);
            setFooterViewText(info);
        }
    }

    /**
     * 处理获得面试通知失败
     *
     * @param error
     */
    private void processGetInvitedRecordFailed(int error) {
        String info = "";

        // A timeout does not show an error but calls authAndLogin; if that fails,
        // onAuthAndLoginFailed returns here with its own error code.
        if (error == BllConstant.TIMEOUT) {
            authAndLogin();
        } else {
            switch (error) {
                case BllConstant.FORBIDDEN:
                case BllConstant.NET_ERROR:
                    info = "网络异常，请稍后再试！";
                    break;
                case BllConstant.APPLICATION_ERROR:
                    info = "应用程序错误！";
                    break;
                default:
                    break;
            }

            // Codes not listed above leave info empty, so header and footer end up with their
            // progress bars hidden and no text.
            setHeaderViewText(info);
            setFooterViewText(info);
        }
    }

}
