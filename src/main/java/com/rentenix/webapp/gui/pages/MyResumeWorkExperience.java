/*
 * Shows the résumé's work-experience list, loads it from the server, and lets the user add, edit
 * or delete entries. The personal service is called, and its outcome comes back as a message that
 * onHandleMessage routes to fill the adapter, reload after a delete, or show an error. Adding and
 * editing open the detail page for a result, and a RESULT_OK return triggers a full reload. While
 * a request runs, the loading box replaces the content. When a request times out, m_action records
 * which request to repeat once authAndLogin succeeds.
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
import com.rentenix.webapp.gui.adapters.MyResumeWorkExperienceAdapter;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ResponseData;
import com.rentenix.webapp.model.myjoobbe.ResumeExperienceInfo;
import com.rentenix.webapp.model.myjoobbe.ResumeExperienceInfos;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 工作经历
 */
public class MyResumeWorkExperience extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener{
	//解析列表动作
	private static final int GET_INFO=0;
	//添加的动作
	private static final int ADD_INFO=1;
	//修改时的动作
	private static final int MODIFY_INFO=2;
	//删除时的动作
	private static final int DELETE_INFO=3;
	
	//加载控制
	private LinearLayout m_loadingLayout;
	
	/**
	 * Shown only while the loading box is hidden; setLoadingView switches the two so only one is
	 * visible.
	 */
	private RelativeLayout m_contentLayout;
	
	//loading view
	private View m_loadingView;
	
	//工作列表
	private ListView m_listView;
	
	//添加的按钮
	private TextView m_btnAdd;
	
	//删除的按钮
	private TextView m_btnDelete;
	
	//工作经历总数
	private int m_maxNum;
	
	/**
	 * Holds the loaded entries and supplies the checked ones for deletion; it is cleared before
	 * each reload so entries are not appended twice.
	 */
	private MyResumeWorkExperienceAdapter m_adapter;
	
	/**
	 * Selection for the pending delete, kept in a field so deleteResumeExperienceInfo can send the
	 * same entries again after a re-login.
	 */
	private ResumeExperienceInfos m_selectedInfos;
	
	/**
	 * Request to repeat after re-login; only GET_INFO and DELETE_INFO are ever assigned, while
	 * ADD_INFO and MODIFY_INFO serve as activity request codes.
	 */
	private int m_action;
	
	/**
	 * Views must be found before listeners and the adapter are attached, and the loading box is
	 * shown before the first fetch so an empty list never appears.
	 */
	public void onActivityCreate(Bundle savedInstanceState) {

		this.setUpViews();
		
		this.initListener();
		
		m_adapter = new MyResumeWorkExperienceAdapter(this);
		
		m_listView.setAdapter(m_adapter);

		m_selectedInfos = null;
		
		m_maxNum = 0;
		
		this.setLoadingView(true);
		
		m_maxNum = 0;
		//设置动作 
		m_action = GET_INFO;
		//获取工作经历
		this.getResumeExperienceInfo();
	}
	
	/**
	 * 设置界面
	 */
    private void setUpViews(){
    	//设置界面
    	this.setContentView(R.layout.my_resume_work_experience);
    	//设置界面
    	m_loadingLayout = (LinearLayout)this.findViewById(R.id.loading_box);

    	//设置界面
    	m_contentLayout = (RelativeLayout)this.findViewById(R.id.content_box);

    	//设置loading view
    	m_loadingView = View.inflate(this, R.layout.common_loading, null);

    	//初始化界面
    	m_listView = (ListView)this.findViewById(R.id.works_list);
    	
    	m_btnAdd = (TextView)this.findViewById(R.id.footer_add_btn);
    	
    	m_btnDelete = (TextView)this.findViewById(R.id.footer_del_btn);
    }
    
    /**
     * 初始化监听事件
     */
    private void initListener(){
    	
    	m_listView.setOnItemClickListener(this);
    	
    	m_btnAdd.setOnClickListener(this);
    	
    	m_btnDelete.setOnClickListener(this);
    }
    
	/**
	 * Compares the clicked view with the two footer buttons; clicks from any other view are
	 * ignored.
	 */
	public void onClick(View v) {
		if(v == m_btnAdd){
			//添加工作经历
			this.onAdd();
		}
		else if(v == m_btnDelete){
			//删除 项目
			this.onDelete();
		}		
	}
	
	/**
	 * Unlike onItemClick, no experience entry is passed, only the create mode; the ADD_INFO
	 * request code lets onActivityResult recognise the return.
	 */
	private void onAdd(){
		//进入添加项目页面
		Intent i = new Intent();
		i.setClass(this, MyResumeWorkExperienceDetail.class);
		//新建
		Bundle extras = new Bundle(); 
		//添加模式
		extras.putInt("mode", Constant.ACTION_CODE_CREATE);
		i.putExtras(extras);
		this.goForwardForResult(i, ADD_INFO, false);
		
	}
	
	private void onDelete(){
		// With no entries loaded (m_maxNum is zero) the button does nothing, not even a warning.
		if(m_maxNum != 0){
			ResumeExperienceInfos selectInfos = m_adapter.getSelectedInfos();
			if(selectInfos.getCount() > 0){
				// Stored before sending so that a timeout retry deletes the same selection.
				m_selectedInfos = selectInfos;
				//提交
				this.showProcessingDialog("正在提交。。。");
				this.deleteResumeExperienceInfo();
			}else{
				this.showWarningDialog("请您选择工作经历项！", null);
			}
		}
	}

	/**
	 * selectedItem is the row position and is used directly as the adapter index; the entry is
	 * passed serialized so the detail page receives it in modify mode.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int selectedItem, long rowId) {
		//获取 信息
		ResumeExperienceInfo info = m_adapter.getInfo(selectedItem);
		//进入工作经历的编辑页面
		Intent i = new Intent();
		i.setClass(this, MyResumeWorkExperienceDetail.class);
		Bundle extras = new Bundle(); 
		//修改模式
		extras.putInt("mode", Constant.ACTION_CODE_MODIFY);
		extras.putSerializable("resume_experience_info", info);
		i.putExtras(extras);
		this.goForwardForResult(i, MODIFY_INFO, false);		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
		case ADD_INFO:
		case MODIFY_INFO:
			// A cancelled detail page leaves the list unchanged; only RESULT_OK refetches.
			if(resultCode == RESULT_OK){
				reloadData();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 设置等待视图
	 * @param bInit
	 */
	private void setLoadingView(boolean bInit){
		if(bInit){
			//添加视图（已添加时不再重复添加）
			if(m_loadingView.getParent() == null){
				// A view can have only one parent, so adding m_loadingView a second time would
				// throw an IllegalStateException.
				m_loadingLayout.addView(m_loadingView);
			}
			//显示加载视图
			m_loadingLayout.setVisibility(View.VISIBLE);
			//隐藏内容
			m_contentLayout.setVisibility(View.GONE);
		}
		else{
			//移除视图
			m_loadingLayout.removeView(m_loadingView);
			//隐藏加载视图
			m_loadingLayout.setVisibility(View.GONE);
			//显示内容
			m_contentLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Reuses the loading box as an error banner: the content stays hidden, the loading text
	 * becomes the message and the spinner is hidden, so the screen stays on the message until the
	 * next reload.
	 */
	private void showWarningHeaderText(String message){
		//等待 状态
		this.setLoadingView(true);
		//设置警告信息
		TextView view = (TextView)m_loadingView.findViewById(R.id.common_loading_text);
		view.setText(message);
		//隐藏加载提示
		ProgressBar progressBar = (ProgressBar)m_loadingView.findViewById(R.id.progressBar);
		// INVISIBLE keeps the bar's space in the layout, unlike GONE.
		progressBar.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * 获取工作经历 
	 */
	private void getResumeExperienceInfo(){
		//获取sesion对象
		Session session = UserAgent.instance().getSession();
		//获取当前编辑的配置信息
		Config config = UserAgent.instance().getConfig();
		
		//服务器的路径
		String url = config.getUrl()+"/"+"/MyJoobbe.asmx/GetResumeExperienceInfo";
		//获取个人的服务服务
		PersonalService service = (PersonalService) UserAgent.instance().getServiceManager().getService(BllConstant.PERSONAL);
		// Only exceptions raised while sending are caught here; a failed reply instead arrives as
		// ON_GET_RESUME_EXPERIENCE_INFO_FAILED.
		try{
			service.getResumeExperienceInfo(session, url);
		}catch (Exception e) {
			String errInfo = "应用程序错误！";
			this.showWarningHeaderText(errInfo);
			
		}		
	}
	
	private void deleteResumeExperienceInfo(){
		//获取sesion对象
		Session session = UserAgent.instance().getSession();
		//获取配置信息
		Config config = UserAgent.instance().getConfig();
		//获取工作经历删除的地址
		String url = config.getUrl()+"/"+"/MyJoobbe.asmx/DeleteResumeExperienceInfo";
		//获取个人service服务
		PersonalService service = (PersonalService) UserAgent.instance().getServiceManager().getService(BllConstant.PERSONAL);
		try{
			//删除选中的工作经历
			service.deleteResumeExperienceInfo(session, url, m_selectedInfos);
		}
		catch (Exception e) {
			// The processing dialog opened in onDelete is closed as well, so the screen is not
			// left blocked after a send failure.
			String errInfo = "应用程序错误！";
			this.showWarningDialog(errInfo, null);
			this.closeProcessingDialog();
		}
		
	}
	
	
	/**
	 * The adapter is cleared first because processGetResumeExperienceInfoSucceeded appends to it
	 * rather than replacing its contents.
	 */
	private void reloadData(){
		//重新加载
    	this.setLoadingView(true);
    	//清空list
    	m_adapter.clear();
    	//重新加载
    	this.getResumeExperienceInfo();
	}
	/**
	 * 后退 事件
	 */
	  public void goBack(){
		  //返回修改的项
		  this.setResult(RESULT_OK);
		  //后退
		  super.goBack();
	  }
	
	/**
	 * For both failure events, arg1 carries the service error code that processErr maps to a retry
	 * or a message; any other message is ignored.
	 */
	public void onHandleMessage(Message msg) {
		switch(msg.what){
		case EventConstant.ON_GET_RESUME_EXPERIENCE_INFO_SUCCEEDED:
			//加载信息
			processGetResumeExperienceInfoSucceeded(msg);
			break;
		case EventConstant.ON_GET_RESUME_EXPERIENCE_INFO_FAILED:
			//执行 错误
			processErr(msg.what, msg.arg1);
			break;
			
		case EventConstant.ON_DELETE_RESUME_EXPERIENCE_INFO_SUCCEEDED:
			//删除 信息
			this.processDeleteResumeExperienceInfoSucceeded(msg);
			break;
		case EventConstant.ON_DELETE_RESUME_EXPERIENCE_INFO_FAILED:
			processErr(msg.what, msg.arg1);
			break;
		}
		
	}
	/**
	 * Repeats the request that processErr recorded in m_action before re-login; for example, a
	 * delete that timed out sends m_selectedInfos again.
	 */
	@Override
	public void callActionAfterAuthAndLogin() {
		Log.v("webapp", "callActionAfterAuthAndLogin(..)");
		switch (m_action) {
		case GET_INFO:
			this.getResumeExperienceInfo();
			break;
		case DELETE_INFO:
			this.deleteResumeExperienceInfo();
			break;
		default:
			break;
		}
	}

	/**
	 * Maps the pending action back to its failure event, so a failed login is reported the same
	 * way as a failed server reply.
	 */
	@Override
	public void onAuthAndLoginFailed(int err) {
		Log.v("webapp", "onAuthAndLoginFailed(..)");
		//设置错误
		int errID = -1;
		switch(m_action){
		case GET_INFO:
			errID = EventConstant.ON_GET_RESUME_EXPERIENCE_INFO_FAILED;
			break;
		case DELETE_INFO:
			errID = EventConstant.ON_DELETE_RESUME_EXPERIENCE_INFO_FAILED;
			break;
		}
		this.processErr(errID, err);
	}
	/**
	 * 加载工作经历信息
	 * @param msg
	 */
	private void processGetResumeExperienceInfoSucceeded(Message msg){
		// 获取session
		Session session = (Session) msg.obj;
		// 获取响应
		ResponseData data = session.getResponseData();
		// 取出所有的工作信息
		try {
			//隐藏加载视图
			this.setLoadingView(false);

			// 更新总数
			m_maxNum = data.getTotal();
			// 获取信息列表
			ArrayList<Info> infos = data.getInfos();
			// 遍历所有的工作经历
			Iterator<Info> iter = infos.iterator();
			// Items are appended to the adapter that reloadData emptied; each is cast to
			// ResumeExperienceInfo, and a failed cast or a null response falls into the catch
			// below, which shows the error banner instead of the list.
			while (iter.hasNext()) {
				// 转换为工作经历信息
				ResumeExperienceInfo info = (ResumeExperienceInfo) iter.next();
				// 添加经历信息
				m_adapter.addExperienceInfo(info);
			}
			// 显示 列表信息
			m_adapter.notifyDataSetChanged();
		} catch (Exception e) {
			// 获取应用程序问题
			String errInfo = "应用程序错误";
			// 显示警告信息
			this.showWarningHeaderText(errInfo);
		}
	}

	/**
	 * 删除工作经历完成
	 * @param msg
	 */
	private void processDeleteResumeExperienceInfoSucceeded(Message msg){
		//关闭等待对话框
		this.closeProcessingDialog();
		//删除完成，弹出提示信息
		Toast.makeText(this, "提交成功！", Toast.LENGTH_SHORT).show();
		//重新加载数据
		reloadData();
	}
	
	/**
	 * errID names the request that failed and err is the service code; TIMEOUT records the request
	 * in m_action and starts authAndLogin, whose callbacks retry or report, while other codes
	 * become a user message.
	 */
	private void processErr(int errID, int err){
		//显示异常
		String errInfo = "";
		//需要重新登录
		if (err == BllConstant.TIMEOUT) {
			// Example: a delete reply ON_DELETE_RESUME_EXPERIENCE_INFO_FAILED with arg1 TIMEOUT
			// sets m_action to DELETE_INFO, so a successful login resends the delete.
			if (errID == EventConstant.ON_GET_RESUME_EXPERIENCE_INFO_FAILED) {
				m_action = GET_INFO;
			} else if (errID == EventConstant.ON_DELETE_RESUME_EXPERIENCE_INFO_FAILED) {
				m_action = DELETE_INFO;
			}

			authAndLogin();
		} else {
			switch (err) {
			case BllConstant.FORBIDDEN:
			// FORBIDDEN and NET_ERROR both show the network message.
			case BllConstant.NET_ERROR:
				//网络异常
				errInfo = "网络异常，请稍后再试！";
				break;
			case BllConstant.APPLICATION_ERROR:
				//应用程序错误 
				errInfo = "应用程序错误！";
				break;
			}
			//显示错误信息
			switch(errID){
			// A failed list load shows the banner and then falls through into the delete case, so
			// it also raises the warning dialog and closes the processing dialog.
			case EventConstant.ON_GET_RESUME_EXPERIENCE_INFO_FAILED:
				this.showWarningHeaderText(errInfo);
				//继续弹出警告对话框
			case EventConstant.ON_DELETE_RESUME_EXPERIENCE_INFO_FAILED:
				this.showWarningDialog(errInfo, null);
				this.closeProcessingDialog();
				break;
			}
		}		
	}
}
