/*
 * Lists the resume's education and training entries and lets the user add, open or delete them.
 * onActivityCreate shows the loading panel and requests the list; the reply arrives through
 * onHandleMessage, fills the adapter and swaps in the content. Clicking add or an item opens
 * MyResumeEducationTrainingDetail for a result, and a RESULT_OK reply reloads the list. Delete
 * sends the entries the adapter reports as selected and reloads on success. m_action records which
 * request timed out so that callActionAfterAuthAndLogin can repeat it after authAndLogin.
 */
package com.rentenix.webapp.gui.pages;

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
import com.rentenix.webapp.gui.Constant;
import com.rentenix.webapp.gui.EventConstant;
import com.rentenix.webapp.gui.UserAgent;
import com.rentenix.webapp.gui.adapters.MyResumeEducationTrainingAdapter;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ResponseData;
import com.rentenix.webapp.model.myjoobbe.ResumeEducationInfo;
import com.rentenix.webapp.model.myjoobbe.ResumeEducationInfos;

import java.util.ArrayList;
import java.util.Iterator;

public class MyResumeEducationTraining extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * GET_INFO and DELETE_INFO are values of m_action, while ADD_INFO and MODIFY_INFO are request
	 * codes for the detail page.
	 */
	private static final int GET_INFO = 0;
	private static final int ADD_INFO = 1;
	private static final int MODIFY_INFO = 2;
	private static final int DELETE_INFO = 3;
	
	private MyResumeEducationTrainingAdapter m_adapter;
	
	private LinearLayout m_loadingLayout;
	private RelativeLayout m_contentLayout;

	private ListView m_listView;
	private TextView m_btnAdd;
	private TextView m_btnDelete;

	private View m_loadingView;
	
	/**
	 * Total count from the last list reply; when it is zero, delete does nothing.
	 */
	private int m_maxNum;
	private int m_action;
	/**
	 * Kept so that a delete repeated after a new login sends the same selection.
	 */
	private ResumeEducationInfos m_selectedInfos;

	@Override
	public void onActivityCreate(Bundle savedInstanceState) {
		setUpViews();
		initListener();

		m_adapter = new MyResumeEducationTrainingAdapter(this);
		m_listView.setAdapter(m_adapter);
		m_selectedInfos = null;

		// The list stays hidden behind the loading panel until the first reply arrives.
		setLoadingView(true);
		m_maxNum = 0;
		m_action = GET_INFO;
		getResumeEducationInfo();
	}

	private void setUpViews() {
		setContentView(R.layout.my_resume_education_training);
		
		m_loadingLayout = (LinearLayout) findViewById(R.id.loading_box);
		m_contentLayout = (RelativeLayout) findViewById(R.id.content_box);

		m_loadingView = View.inflate(this, R.layout.common_loading, null);
		
		m_listView = (ListView) findViewById(R.id.education_list);
		m_btnAdd = (TextView) findViewById(R.id.footer_add_btn);
		m_btnDelete = (TextView) findViewById(R.id.footer_del_btn);
	}

	private void initListener() {
		m_listView.setOnItemClickListener(this);
		m_btnAdd.setOnClickListener(this);
		m_btnDelete.setOnClickListener(this);
	}
	
	@Override
	public void goBack() {
		// Leaving this page always reports RESULT_OK to its caller, whether or not anything
		// changed.
		this.setResult(RESULT_OK);
		super.goBack();
	}

	@Override
	public void onClick(View v) {
		if (v == m_btnAdd) {
			onAdd();
		} else if (v == m_btnDelete) {
			onDelete();
		}
	}
	
	private void onAdd() {
		Intent intent = new Intent();
		intent.setClass(this, MyResumeEducationTrainingDetail.class);

		Bundle bundle = new Bundle();
		bundle.putInt("mode", Constant.ACTION_CODE_CREATE);
		intent.putExtras(bundle);

		goForwardForResult(intent, ADD_INFO, false);
	}

	private void onDelete() {
		// With nothing loaded there is nothing to delete, so no warning is shown either.
		if (m_maxNum == 0) {
			return;
		}

		ResumeEducationInfos infos = m_adapter.getSelectedInfos();
		if (infos.getCount() > 0) {
			m_selectedInfos = infos;

			this.showProcessingDialog("正在提交。。。");
			this.deleteResumeEducationInfo();
		} else {
			this.showWarningDialog("请您选择教育培训项！", null);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long rowid) {
		ResumeEducationInfo info = m_adapter.getInfo(position);

		Intent intent = new Intent();
		intent.setClass(this, MyResumeEducationTrainingDetail.class);

		Bundle bundle = new Bundle();
		bundle.putInt("mode", Constant.ACTION_CODE_MODIFY);
		// The detail page reads the entry back from this key in modify mode.
		bundle.putSerializable("resume_education_info", info);

		intent.putExtras(bundle);

		goForwardForResult(intent, MODIFY_INFO, false);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case ADD_INFO:
		case MODIFY_INFO:
			// A cancelled detail page leaves the list as it is; only RESULT_OK triggers a new
			// fetch.
			if (resultCode == RESULT_OK) {
				reloadData();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Switches between the loading panel and the list; showing the panel attaches m_loadingView to
	 * it, and hiding it detaches the view again.
	 */
	private void setLoadingView(boolean flag) {
		if (flag) {
			// the loading view may still be attached from an earlier call
			if (m_loadingView.getParent() == null) {
				m_loadingLayout.addView(m_loadingView);
			}

			m_loadingLayout.setVisibility(View.VISIBLE);
			m_contentLayout.setVisibility(View.GONE);
		} else {
			m_loadingLayout.removeView(m_loadingView);

			m_loadingLayout.setVisibility(View.GONE);
			m_contentLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Turns the loading panel into an error banner: the list is hidden and the panel shows the
	 * message with its progress bar made invisible.
	 */
	private void showWarningHeaderText(String message) {
		this.setLoadingView(true);

		TextView txtView = (TextView) m_loadingView
				.findViewById(R.id.common_loading_text);
		txtView.setText(message);

		ProgressBar progressBar = (ProgressBar) m_loadingView
				.findViewById(R.id.progressBar);
		progressBar.setVisibility(View.INVISIBLE);
	}
	
	private void getResumeEducationInfo() {
		Session session = UserAgent.instance().getSession();
		Config config = UserAgent.instance().getConfig();

		String url = new StringBuilder(String.valueOf(config.getUrl())).append("/").append("/MyJoobbe.asmx").append("/")
				.append("GetResumeEducationInfo")
				.toString();

		PersonalService service = (PersonalService) UserAgent.instance().getServiceManager()
				.getService(BllConstant.PERSONAL);

		try {
			// The result arrives later as an ON_GET_RESUME_EDUCATION_INFO_ message; only an
			// exception thrown by the call itself is handled here, by replacing the loading panel
			// with the error text.
			service.getResumeEducationInfo(session, url);
		} catch (Exception e) {
			String info = "应用程序错误！";
			this.showWarningHeaderText(info);
		}
	}
	
	private void deleteResumeEducationInfo() {
		Session session = UserAgent.instance().getSession();
		Config config = UserAgent.instance().getConfig();

		String url = new StringBuilder(String.valueOf(config.getUrl())).append("/").append("/MyJoobbe.asmx").append("/")
				.append("DeleteResumeEducationInfo")
				.toString();

		PersonalService service = (PersonalService) UserAgent.instance()
				.getServiceManager()
				.getService(BllConstant.PERSONAL);

		try {
			// Sends m_selectedInfos, the selection saved by onDelete; the outcome returns as an
			// ON_DELETE_RESUME_EDUCATION_INFO_ message.
			service.deleteResumeEducationInfo(session, url, m_selectedInfos);
		} catch (Exception e) {
			String info = "应用程序错误！";
			this.showWarningDialog(info, null);
			this.closeProcessingDialog();
		}
	}
	
	private void reloadData() {
		setLoadingView(true);

		// The adapter is emptied first because the reply handler appends each entry; without this,
		// a reload would list every entry twice.
		m_adapter.clear();

		getResumeEducationInfo();
	}
	
	@Override
	public void onHandleMessage(Message msg) {
		switch (msg.what) {
		case EventConstant.ON_GET_RESUME_EDUCATION_INFO_SUCCEEDED:
			this.processGetResumeEducationInfoSucceeded(msg);
			break;
		case EventConstant.ON_GET_RESUME_EDUCATION_INFO_FAILED:
			this.processErr(msg.what, msg.arg1);
			break;
		case EventConstant.ON_DELETE_RESUME_EDUCATION_INFO_SUCCEEDED:
			this.processDeleteResumeEducationInfoSucceeded(msg);
			break;
		case EventConstant.ON_DELETE_RESUME_EDUCATION_INFO_FAILED:
			this.processErr(msg.what, msg.arg1);
		}
	}
	
	@Override
	public void callActionAfterAuthAndLogin() {
		Log.v("webapp", "callActionAfterAuthAndLogin(..)");
		// Repeats the request that processErr recorded before the login; any other m_action value
		// makes no retry.
		switch (m_action) {
		case GET_INFO:
			this.getResumeEducationInfo();
			break;
		case DELETE_INFO:
			this.deleteResumeEducationInfo();
			break;
		}
	}

	@Override
	public void onAuthAndLoginFailed(int err) {
		Log.v("webapp", "onAuthAndLoginFailed(..)");
		// Stays -1 when m_action is neither GET_INFO nor DELETE_INFO; processErr then matches no
		// case and shows nothing for an error other than a timeout.
		int code = -1;
		switch (m_action) {
		case GET_INFO:
			code = EventConstant.ON_GET_RESUME_EDUCATION_INFO_FAILED;
			break;
		case DELETE_INFO:
			code = EventConstant.ON_DELETE_RESUME_EDUCATION_INFO_FAILED;
		}
		
		this.processErr(code, err);
	}
	
	private void processGetResumeEducationInfoSucceeded(Message msg) {
		Session session = (Session) msg.obj;
		ResponseData data = session.getResponseData();

		try {
			this.setLoadingView(false);
			
			// m_maxNum comes from the reply's total, not from the number of infos received.
			m_maxNum = data.getTotal();
			ArrayList<Info> infos = data.getInfos();
			Iterator<Info> iter = infos.iterator();
			while (iter.hasNext()) {
				// Each info is cast to ResumeEducationInfo; any other type throws, and the catch
				// shows the error in the header panel.
				ResumeEducationInfo info = (ResumeEducationInfo) iter.next();
				m_adapter.addEducationInfo(info);
			}

			m_adapter.notifyDataSetChanged();
		} catch (Exception e) {
			String info = "应用程序错误";
			this.showWarningHeaderText(info);
		}
	}
	
	private void processDeleteResumeEducationInfoSucceeded(Message msg) {
		this.closeProcessingDialog();

		Toast.makeText(this, "提交成功！",
				Toast.LENGTH_SHORT).show();
		
		// A successful delete fetches the whole list again instead of removing rows locally.
		this.reloadData();
	}
	
	/**
	 * On TIMEOUT the failed request is recorded in m_action before authAndLogin so that
	 * callActionAfterAuthAndLogin repeats it; a code matching neither failure leaves m_action
	 * unchanged. Other errors map to a network or an application message, or an empty one for any
	 * other value. A failed list load shows the message both in the header panel and in a dialog,
	 * and a failed delete shows it only in a dialog.
	 */
	private void processErr(int code, int error) {
		String info = "";
		
		// error 1 asks for a fresh authentication and login, then the failed action is retried
		if (error == BllConstant.TIMEOUT) {
			if (code == EventConstant.ON_GET_RESUME_EDUCATION_INFO_FAILED) {
				m_action = GET_INFO;
			} else if (code == EventConstant.ON_DELETE_RESUME_EDUCATION_INFO_FAILED) {
				m_action = DELETE_INFO;
			}
			
			this.authAndLogin();
		} else {
			switch (error) {
			case BllConstant.FORBIDDEN:
			case BllConstant.NET_ERROR:
				info = "网络异常，请稍后再试！";
				break;
			case BllConstant.APPLICATION_ERROR:
				info = "应用程序错误！";
				break;
			}
				
			switch (code) {
			case EventConstant.ON_GET_RESUME_EDUCATION_INFO_FAILED:
				this.showWarningHeaderText(info);
				this.showWarningDialog(info, null);
				this.closeProcessingDialog();
				break;
			case EventConstant.ON_DELETE_RESUME_EDUCATION_INFO_FAILED:
				this.showWarningDialog(info, null);
				this.closeProcessingDialog();
				break;
			}
		}

	}
}
