/*
 * Lists the résumé's award and certificate entries and lets the user add, edit or delete them.
 * Entries are fetched into MyResumeAwardCertificateAdapter, and the add button or a row click
 * opens MyResumeAwardCertificateDetail for a result. A successful return from that page reloads
 * the list. Delete sends the adapter's checked entries to the service behind a processing dialog
 * and reloads on success. Replies arrive as messages in onHandleMessage; on a timeout processErr
 * records the pending operation in m_action so callActionAfterAuthAndLogin can repeat it after
 * login.
 */
package com.rentenix.webapp.gui.pages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rentenix.webapp.R;
import com.rentenix.webapp.bll.BllConstant;
import com.rentenix.webapp.bll.Session;
import com.rentenix.webapp.bll.service.PersonalService;
import com.rentenix.webapp.gui.BaseActivity;
import com.rentenix.webapp.gui.Config;
import com.rentenix.webapp.gui.EventConstant;
import com.rentenix.webapp.gui.UserAgent;
import com.rentenix.webapp.gui.adapters.MyResumeAwardCertificateAdapter;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ResponseData;
import com.rentenix.webapp.model.myjoobbe.ResumeAwardCertificateInfo;
import com.rentenix.webapp.model.myjoobbe.ResumeAwardCertificateInfos;

import java.util.ArrayList;
import java.util.Iterator;

public class MyResumeAwardCertificate extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
	
	private LinearLayout m_loadingLayout;
	private RelativeLayout m_contentLayout;
	private ListView m_listView;
	private TextView m_btnAdd;
	private TextView m_btnDelete;
	private View m_loadingView;
	private MyResumeAwardCertificateAdapter m_adapter;
	
	/**
	 * The entries being deleted, kept in a field so a delete repeated after re-login sends the
	 * same selection.
	 */
	private ResumeAwardCertificateInfos m_selectedInfos;
	
	/**
	 * These codes serve as request codes for the detail page and as its mode extra, and GET_INFO
	 * and DELETE_INFO also serve as values of m_action.
	 */
	private static final int GET_INFO = 0;
	private static final int ADD_INFO = 1;
	private static final int MODIFY_INFO = 2;
	private static final int DELETE_INFO = 3;
	/**
	 * The request callActionAfterAuthAndLogin repeats; it starts as GET_INFO and is changed only
	 * by processErr on a timeout.
	 */
	private int m_action;
	/**
	 * Total reported by the last successful fetch; delete does nothing while it is zero, as before
	 * the first reply or when the list is empty.
	 */
	private int m_maxNum;
	
	@Override
	public void onActivityCreate(Bundle savedInstanceState) {
		
		setUpViews();
		
		initListener();
        
		// the award certificate list is empty after the layout is updated.
        m_adapter = new MyResumeAwardCertificateAdapter(this);
		// The adapter must exist before any reply arrives, because the success handler clears and
		// fills it.
		m_listView.setAdapter(m_adapter);

		// the selection is empty after the layout is updated.
		m_selectedInfos = null;
		m_maxNum = 0;
		
		setLoadingView(true);
		
		m_maxNum = 0;
		m_action = GET_INFO;
		
		getResumeAwardCertificateInfo();
	}
	
	private void setUpViews() {
        // set content view
		setContentView(R.layout.my_resume_award_certificate);
		
		m_loadingLayout = (LinearLayout)findViewById(R.id.loading_box);
        m_contentLayout = (RelativeLayout)findViewById(R.id.content_box);
        
		m_loadingView = View.inflate(this, R.layout.common_loading, null);
        m_listView = (ListView)findViewById(R.id.certificate_list);
        
		m_btnAdd = (TextView)findViewById(R.id.footer_add_btn);
		m_btnDelete = (TextView)findViewById(R.id.footer_del_btn);

	}
	
	private void initListener() {
		m_listView.setOnItemClickListener(this);
		
		m_btnAdd.setOnClickListener(this);
		m_btnDelete.setOnClickListener(this);
	}
	
	/**
	 * Always reports RESULT_OK, so the calling résumé page reloads its summary whenever the user
	 * leaves, even if nothing changed.
	 */
	@Override
	public void goBack() {
		setResult(RESULT_OK);
		super.goBack();
	}
	
	@Override
	public void onClick(View v) {
		if (v == m_btnAdd) {
			onAdd();
		}
		else if (v == m_btnDelete) {
			onDelete();
		}
	}
	
	private void onAdd() {
		Intent intent = new Intent();
		intent.setClass(this, MyResumeAwardCertificateDetail.class);
		
        Bundle bundle = new Bundle();
        bundle.putInt("mode", ADD_INFO);
        intent.putExtras(bundle);
		goForwardForResult(intent, ADD_INFO, false);
	}
	
	private void onDelete() {
		if (m_maxNum == 0) return;
		
		ResumeAwardCertificateInfos selectedInfos = m_adapter.getSelectedInfos();
		if (selectedInfos.getCount() <= 0) {
			showWarningDialog("请您选择证书奖项！", null);
			return;
		}

		// m_action is not changed here; it becomes DELETE_INFO only if this delete times out.
		m_selectedInfos = selectedInfos;
		
		showProcessingDialog("正在提交。。。");
		deleteResumeAwardCertificateInfo();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowid) {
		ResumeAwardCertificateInfo info = m_adapter.getInfo(position);
		
		Intent intent = new Intent();
		intent.setClass(this, MyResumeAwardCertificateDetail.class);
		
		Bundle bundle = new Bundle();
        bundle.putInt("mode", MODIFY_INFO);
        // The tapped entry travels as a serializable extra together with MODIFY_INFO as mode.
        bundle.putSerializable("resume_award_certificate_info", info);

        intent.putExtras(bundle);
		
		goForwardForResult(intent, MODIFY_INFO, false);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only ADD_INFO and MODIFY_INFO results are handled, and only RESULT_OK reloads the list.
		switch (requestCode) {
		case ADD_INFO:
		case MODIFY_INFO:
			if (resultCode == Activity.RESULT_OK) {
				reloadData();
			}
			break;
		}
	}
	
	/**
	 * GONE collapses the hidden box. The parent check lets showWarningHeaderText call this while
	 * the loading view is already attached.
	 */
	private void setLoadingView(boolean isVisible) {
		if (isVisible) {
			// the loading view may already be shown
			if (m_loadingView.getParent() == null) {
				m_loadingLayout.addView(m_loadingView);
			}
			m_loadingLayout.setVisibility(View.VISIBLE);
			m_contentLayout.setVisibility(View.GONE);
		}
		else {
			m_loadingLayout.removeView(m_loadingView);
			m_loadingLayout.setVisibility(View.GONE);
			m_contentLayout.setVisibility(View.VISIBLE);
		}
	}	
	
	private void showWarningHeaderText(String text) {
		// Shows the loading box first so the banner is visible even when the list was on screen,
		// for example after a failed reload.
		setLoadingView(true);
		
		TextView txtView = (TextView)m_loadingView.findViewById(R.id.common_loading_text);
		txtView.setText(text);

		ProgressBar progressBar = (ProgressBar)m_loadingView.findViewById(R.id.progressBar);
		progressBar.setVisibility(View.INVISIBLE);
	}    

	/**
	 * Same request pattern as the other fetches: only a synchronous exception is handled here, and
	 * the reply comes through onHandleMessage.
	 */
	private void getResumeAwardCertificateInfo() {
		Session session = UserAgent.instance().getSession();
		Config config = UserAgent.instance().getConfig();
		String ws  = "/MyJoobbe.asmx/GetResumeAwardCertificateInfo";
		String url  = config.getUrl() + "/" + ws;
		PersonalService personalService  = (PersonalService)UserAgent.instance().getServiceManager().getService(BllConstant.PERSONAL);
		
		try {
			personalService.getResumeAwardCertificateInfo(session, url);
		}
		catch (Exception e) {
			showWarningHeaderText("应用程序错误！");
		}
		
	}

	private void deleteResumeAwardCertificateInfo() {
		Session session = UserAgent.instance().getSession();
		Config config = UserAgent.instance().getConfig();
		String ws  = "/MyJoobbe.asmx/DeleteResumeAwardCertificateInfo";
		String url  = config.getUrl() + "/" + ws;
		PersonalService personalService  = (PersonalService)UserAgent.instance().getServiceManager().getService(BllConstant.PERSONAL);
		
		try {
			personalService.deleteResumeAwardCertificateInfo(session, url, m_selectedInfos);
		}
		catch (Exception e) {
			// A failure here is shown as a dialog rather than in the banner, because the list
			// stays on screen during a delete.
			showWarningDialog("应用程序错误！", null);
		}
		
	}

	private void reloadData() {
		setLoadingView(true);
		// Clearing the adapter drops the old rows while the loading view is up.
		m_adapter.clear();
		getResumeAwardCertificateInfo();
	}
	
	@Override
	public void onHandleMessage(Message msg) {
		int what = msg.what;
		switch (what) {
		case EventConstant.ON_GET_RESUME_AWARD_CERTIFICATE_INFO_SUCCEEDED: // get info succeeded
			processGetResumeAwardCertificateInfoSucceeded(msg);
			break;
		case EventConstant.ON_GET_RESUME_AWARD_CERTIFICATE_INFO_FAILED: // get info failed
			// Each failure event passes its own what, so processErr can tell a failed fetch from a
			// failed delete.
			processErr(msg.what, msg.arg1);
			break;
		case EventConstant.ON_DELETE_RESUME_AWARD_CERTIFICATE_INFO_SUCCEEDED: // delete info succeeded
			processDeleteResumeAwardCertificateInfoSucceeded(msg);
			break;
		case EventConstant.ON_DELETE_RESUME_AWARD_CERTIFICATE_INFO_FAILED: // delete info failed
			processErr(msg.what, msg.arg1);
			break;
		}
	}

	@Override
	public void callActionAfterAuthAndLogin() {
		Log.v("webapp", "callActionAfterAuthAndLogin(..)");
		
		// Only GET_INFO and DELETE_INFO are repeated; any other value of m_action does nothing.
		switch (m_action) {
		case GET_INFO:
			getResumeAwardCertificateInfo();
			break;
		case DELETE_INFO:
			deleteResumeAwardCertificateInfo();
			break;
		}
		
	}

	@Override
	public void onAuthAndLoginFailed(int err) {
		Log.v("webapp", "onAuthAndLoginFailed(..)");
		
		// Maps the pending action back to its failure event; -1 stays for any other action and
		// matches no case in processErr's final switch, so no warning is shown then.
		int what = -1;
		switch (m_action) {
		case GET_INFO:
			what = EventConstant.ON_GET_RESUME_AWARD_CERTIFICATE_INFO_FAILED;
			break;
		case DELETE_INFO:
			what = EventConstant.ON_DELETE_RESUME_AWARD_CERTIFICATE_INFO_FAILED;
			break;
		}
		
		processErr(what, err);
	}
	
    private void processGetResumeAwardCertificateInfoSucceeded(Message msg) {

		Session session = (Session)msg.obj;
		
        ResponseData data = session.getResponseData();
        
        String msgTip = "";
        try {
            setLoadingView(false);
            
            // m_maxNum takes the server's total, not the number of entries added.
            m_maxNum = data.getTotal();
            
            m_adapter.clear();
            
            ArrayList<Info> infos = data.getInfos();
            
            Iterator<Info> iter= infos.iterator();
            while (iter.hasNext()) {
            	// Each entry is cast; an entry of another type jumps to the catch block, which
            	// shows the error banner.
            	ResumeAwardCertificateInfo info = (ResumeAwardCertificateInfo)iter.next();
            	m_adapter.addAwardCertificateInfo(info);
            }
            
            m_adapter.notifyDataSetChanged();
            
        } catch (Exception e) {
            msgTip = "应用程序错误";
            
            showWarningHeaderText(msgTip);
        }
    }
    
    private void processDeleteResumeAwardCertificateInfoSucceeded(Message msg) {

    	// Closes the dialog opened by onDelete, confirms with a toast, then fetches the list
    	// again.
    	closeProcessingDialog();
    	
    	Toast.makeText(this, "提交成功！", Toast.LENGTH_SHORT).show();
    	
    	reloadData();
    }
	
	
    /**
     * On TIMEOUT the failure event decides which operation m_action retries after authAndLogin,
     * and a delete's processing dialog stays open meanwhile. Other codes pick the text, empty for
     * unlisted codes. A failed fetch shows it in the banner and, by falling through, also in a
     * dialog; a failed delete shows only the dialog. Both close the processing dialog.
     */
    private void processErr(int what, int err) {
        String msgTip = "";
        // 1: authentication and login required
        if (err == BllConstant.TIMEOUT) {
            if (what == EventConstant.ON_GET_RESUME_AWARD_CERTIFICATE_INFO_FAILED) {
            	m_action = GET_INFO;
            }
            else if (what == EventConstant.ON_DELETE_RESUME_AWARD_CERTIFICATE_INFO_FAILED) {
            	m_action = DELETE_INFO;
            }

            authAndLogin();
        }
        else {
            switch (err) {
            case BllConstant.FORBIDDEN:
            case BllConstant.NET_ERROR:
                msgTip = "网络异常，请稍后再试！";
                break;
            case BllConstant.APPLICATION_ERROR:
                msgTip = "应用程序错误！";
                break;
            }

            switch (what) {
            case EventConstant.ON_GET_RESUME_AWARD_CERTIFICATE_INFO_FAILED:
                showWarningHeaderText(msgTip);
                // falls through: the warning dialog is shown as well
            case EventConstant.ON_DELETE_RESUME_AWARD_CERTIFICATE_INFO_FAILED:
            	showWarningDialog(msgTip, null);
            	closeProcessingDialog();
            	break;
            }

        }    	
    }
}
