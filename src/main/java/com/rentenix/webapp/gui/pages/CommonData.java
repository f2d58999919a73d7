/*
 * Shows a picker for one kind of shared reference data, such as area, job category or salary,
 * chosen by the common_data_type extra, and saves the user's final choice in SharedPreferences. On
 * a top-level open it reads the cached list and its version from a per-type file, then asks
 * CommonService for the list, passing that version. When the reply arrives, it stores the reply if
 * its version is newer, or otherwise shows the cached list. An entry that has children opens
 * another instance of this activity that shows just that entry. A leaf is saved, and the activity
 * finishes with a result code equal to the data type, which each parent instance passes up so the
 * whole chain closes.
 */
package com.rentenix.webapp.gui.pages;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rentenix.webapp.R;
import com.rentenix.webapp.bll.BllConstant;
import com.rentenix.webapp.bll.Session;
import com.rentenix.webapp.bll.converter.JsonCommonListDataConverter;
import com.rentenix.webapp.bll.service.CommonService;
import com.rentenix.webapp.gui.BaseActivity;
import com.rentenix.webapp.gui.Config;
import com.rentenix.webapp.gui.Constant;
import com.rentenix.webapp.gui.EventConstant;
import com.rentenix.webapp.gui.UserAgent;
import com.rentenix.webapp.gui.adapters.CommonDataAreaAdapter;
import com.rentenix.webapp.gui.adapters.DataItem;
import com.rentenix.webapp.model.CommonInfo;
import com.rentenix.webapp.model.CommonListData;
import com.rentenix.webapp.model.ModelConstant;
import com.rentenix.webapp.model.ResponseData;
import com.rentenix.webapp.utils.FileUtil;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class CommonData extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Table of every supported type, built once per instance and searched linearly by getItem.
	 */
	private ArrayList<CommonDataItem> m_itemList;
	
	private ListView m_listView;
	/**
	 * Loading row with a progress bar. It is removed before any rows are added, so click positions
	 * index the adapter directly, and while attached it doubles as the place for error text.
	 */
	private View m_headerView;
	private CommonDataAreaAdapter m_adapter;
	
	/* 共有的数据 */
	private boolean m_isLoadingOtherPage;
	
	/* 以下变量用于记录具体信息 */
	private int m_dataType;
	/**
	 * List parsed from the cache file; it is shown instead of the server reply when the reply is
	 * not newer.
	 */
	private CommonListData m_listData;
	/**
	 * Zero when there is no readable cache, so any positive server version counts as newer.
	 */
	private int m_dataVersion;
	/**
	 * Cache file for the current type; processGetCommonDataSucceeded overwrites it when a newer
	 * list arrives.
	 */
	private String m_dataConfigFileName;
	
    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
		setContentView(R.layout.common_data);
		
		buildItemList();
		
		m_listView = (ListView) findViewById(R.id.common_data_list);
		m_headerView = View.inflate(this, R.layout.common_loading, null);
		// Passing false makes the loading row unselectable, so it never reaches onItemClick.
		m_listView.addHeaderView(m_headerView, null, false);
		m_adapter = new CommonDataAreaAdapter(this);
		m_listView.setAdapter(m_adapter);
		m_listView.setOnItemClickListener(this);
		m_isLoadingOtherPage = false;
		
		/* 用于函数调用后返回对象信息 */
		setResult(Constant.RESULT_NONE);
		
		/* 获得数据记录类型 */
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		m_dataType = bundle.getInt("common_data_type");

		final CommonDataItem item = getItem(m_dataType);
		// For a type missing from the table, the header shows an error and no request is made.
		if (item == null) {
			final String info = "应用程序错误";
			setHeaderViewText(info);
			return;
		}
		
		m_dataConfigFileName = item.m_configFileName;
		TextView titleView = (TextView)findViewById(R.id.m_data_title);
		final String title = item. m_title;
		titleView.setText(title);

		// The extra is present only when a parent instance drilled down; that page shows the given
		// entry and never contacts the server.
		CommonInfo info = (CommonInfo)getIntent().getSerializableExtra("common_info");
		if (info == null) {
			/* 获得版本号版本信息 */
			try {
				final String sData = FileUtil.readFile(this, m_dataConfigFileName);
				JSONObject dObject = new JSONObject(sData);
				JsonCommonListDataConverter converter = (JsonCommonListDataConverter)UserAgent.instance().getServiceManager().getDataConverter(ModelConstant.COMMON_LIST);
				m_listData = (CommonListData)converter.parseInfo(dObject);
                /* 仅取版本号信息 */
				m_listData.getCommonInfo(0);
                // Only the version is used from here on; the list itself is kept for the case
                // where the server has nothing newer.
                m_dataVersion = m_listData.getVersion();
			} catch (Exception e) {
				// Any failure to read or parse the cache clears it and resets the version to 0, so
				// the next reply is treated as fresh data.
				e.printStackTrace();
				m_listData = null;
				m_dataVersion = 0;
			}
			
			/* 获得数据列表 */
			getCommonDataList();
		}  else {
			// The single entry becomes a group row followed by one row per child, for example
			// City1 followed by its districts.
			m_listView.removeHeaderView(m_headerView);
			ArrayList<CommonInfo> listData = new ArrayList<CommonInfo>();
			listData.add(info);
            updateAdapterData(listData);
		}
    }
    
    /**
     * Current residence and native place reuse the area URL but keep their own preference zone and
     * cache file, so each choice is stored separately.
     */
    private void buildItemList() {
    	m_itemList = new ArrayList<CommonDataItem>();
    	
    	CommonDataItem item;
    	
    	item = new CommonDataItem();
    	item.m_type = Constant.COMMON_DATA_AREA;
    	item.m_dataZone = "common_data_area";
    	item.m_configFileName = "common_data_area.txt";
    	item.m_url = "/Common.asmx/GetAreaInfo";
    	item.m_title = "请选择地区";
    	m_itemList.add(item);
    	
    	item = new CommonDataItem();
    	item.m_type = Constant.COMMON_DATA_INDUSTRY_CATEGORY;
    	item.m_dataZone = "common_data_industry_category";
    	item.m_configFileName = "common_data_industry_category.txt";
    	item.m_url = "/Common.asmx/GetIndustryCategoryInfo";
    	item.m_title = "请选择行业类别";
    	m_itemList.add(item);
    	
    	item = new CommonDataItem();
    	item.m_type = Constant.COMMON_DATA_JOB_CATEGORY;
    	item.m_dataZone = "common_data_job_category";
    	item.m_configFileName = "common_data_job_category.txt";
    	item.m_url = "/Common.asmx/GetJobCategoryInfo";
    	item.m_title = "请选择职位类别";
    	m_itemList.add(item);
    	
    	item = new CommonDataItem();
    	item.m_type = Constant.COMMON_DATA_PUBLISH_DATE;
    	item.m_dataZone = "common_data_publish_date";
    	item.m_configFileName = "common_data_publish_date.txt";
    	item.m_url = "/Common.asmx/GetPublishDateInfo";
    	item.m_title = "请选择发布日期";
    	m_itemList.add(item);
    	
    	item = new CommonDataItem();
    	item.m_type = Constant.COMMON_DATA_JOB_NATURE;
    	item.m_dataZone = "common_data_job_nature";
    	item.m_configFileName = "common_data_job_nature.txt";
    	item.m_url = "/Common.asmx/GetJobNatureInfo";
    	item.m_title = "请选择工作性质";
    	m_itemList.add(item);
    	
    	item = new CommonDataItem();
    	item.m_type = Constant.COMMON_DATA_JOB_EXPERIENCE;
    	item.m_dataZone = "common_data_job_experience";
    	item.m_configFileName = "common_data_job_experience.txt";
    	item.m_url = "/Common.asmx/GetExperienceInfo";
    	item.m_title = "请选择工作经验";
    	m_itemList.add(item);
    	
    	item = new CommonDataItem();
    	item.m_type = Constant.COMMON_DATA_JOB_EDUCATION;
    	item.m_dataZone = "common_data_job_education";
    	item.m_configFileName = "common_data_job_education.txt";
    	item.m_url = "/Common.asmx/GetEducationInfo";
    	item.m_title = "请选择学历要求";
    	m_itemList.add(item);
    	
    	item = new CommonDataItem();
    	item.m_type = Constant.COMMON_DATA_JOB_SALARY;
    	item.m_dataZone = "common_data_job_salary";
    	item.m_configFileName = "common_data_job_salary.txt";
    	item.m_url = "/Common.asmx/GetSalaryInfo";
    	item.m_title = "请选择月薪";
    	m_itemList.add(item);
    	
    	item = new CommonDataItem();
    	item.m_type = Constant.COMMON_DATA_PERSONAL_STATUS;
    	item.m_dataZone = "common_data_personal_status";
    	item.m_configFileName = "common_data_personal_status.txt";
    	item.m_url = "/Common.asmx/GetPersonalStatusInfo";
    	item.m_title = "请选择个人状态";
    	m_itemList.add(item);
    	
    	item = new CommonDataItem();
    	item.m_type = Constant.COMMON_DATA_SEX;
    	item.m_dataZone = "common_data_sex";
    	item.m_configFileName = "common_data_sex.txt";
    	item.m_url = "/Common.asmx/GetSexInfo";
    	item.m_title = "请选择性别";
    	m_itemList.add(item);
    	
    	item = new CommonDataItem();
    	item.m_type = Constant.COMMON_DATA_CURRENT_RESIDENCE;
    	item.m_dataZone = "common_data_current_residence";
    	item.m_configFileName = "common_data_current_residence.txt";
    	item.m_url = "/Common.asmx/GetAreaInfo";
    	item.m_title = "请选择现居住地";
    	m_itemList.add(item);
    	
    	item = new CommonDataItem();
    	item.m_type = Constant.COMMON_DATA_NATIVE_PLACE;
    	item.m_dataZone = "common_data_native_place";
    	item.m_configFileName = "common_data_native_place.txt";
    	item.m_url = "/Common.asmx/GetAreaInfo";
    	item.m_title = "请选择籍贯";
    	m_itemList.add(item);
    	
    	item = new CommonDataItem();
    	item.m_type = Constant.COMMON_DATA_CREDENTIAL_TYPE;
    	item.m_dataZone = "common_data_credential_type";
    	item.m_configFileName = "common_data_credential_type.txt";
    	item.m_url = "/Common.asmx/GetCredentialTypeInfo";
    	item.m_title = "请选择证件类别";
    	m_itemList.add(item);
    	
    	item = new CommonDataItem();
    	item.m_type = Constant.COMMON_DATA_NATION;
    	item.m_dataZone = "common_data_nation";
    	item.m_configFileName = "common_data_nation.txt";
    	item.m_url = "/Common.asmx/GetNationInfo";
    	item.m_title = "请选择民族";
    	m_itemList.add(item);
    	
    	item = new CommonDataItem();
    	item.m_type = Constant.COMMON_DATA_POLITICS_STATUS;
    	item.m_dataZone = "common_data_politics_status";
    	item.m_configFileName = "common_data_politics_status.txt";
    	item.m_url = "/Common.asmx/GetPoliticsStatusInfo";
    	item.m_title = "请选择政治面貌";
    	m_itemList.add(item);
    	
    	item = new CommonDataItem();
    	item.m_type = Constant.COMMON_DATA_MARITAL_STATUS;
    	item.m_dataZone = "common_data_marital_status";
    	item.m_configFileName = "common_data_marital_status.txt";
    	item.m_url = "/Common.asmx/GetMaritalStatusInfo";
    	item.m_title = "请选择婚姻状况";
    	m_itemList.add(item);
    	
    	item = new CommonDataItem();
    	item.m_type = Constant.COMMON_DATA_REGISTRATION_TIME;
    	item.m_dataZone = "common_data_registration_time";
    	item.m_configFileName = "common_data_registration_time.txt";
    	item.m_url = "/Common.asmx/GetRegistrationTimeInfo";
    	item.m_title = "请选择到岗时间";
    	m_itemList.add(item);
    	
    	item = new CommonDataItem();
    	item.m_type = Constant.COMMON_DATA_COMPANY_NATURE;
    	item.m_dataZone = "common_data_company_nature";
    	item.m_configFileName = "common_data_company_nature.txt";
    	item.m_url = "/Common.asmx/GetCompanyNatureInfo";
    	item.m_title = "请选择公司性质";
    	m_itemList.add(item);
    	
    	item = new CommonDataItem();
    	item.m_type = Constant.COMMON_DATA_LANGUAGE_LEVEL;
    	item.m_dataZone = "common_data_language_level";
    	item.m_configFileName = "common_data_language_level.txt";
    	item.m_url = "/Common.asmx/GetLanguageLevelInfo";
    	item.m_title = "请选择语言水平";
    	m_itemList.add(item);
    }

    /**
     * Returns the first entry whose type matches, or null when none does.
     */
    private CommonDataItem getItem(int type) {
    	CommonDataItem ret = null;
    	Iterator<CommonDataItem> iter = m_itemList.iterator();
    	while (iter.hasNext()) {
    		CommonDataItem temp = iter.next();
    		if (temp.m_type == type) {
    			ret = temp;
    			break;
    		}
    	}
    	return ret;
    }
    
	@Override
	protected void onStart() {
		super.onStart();

		Log.v("webapp", "CommonData::onStart");
		
		// Clears the click lock when the page becomes visible again, for example after returning
		// from a nested page.
		m_isLoadingOtherPage = false;
	}

    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowid) {
		/* 如果当前正在加载其他页面，则不响应 */
    	if (m_isLoadingOtherPage) {
    		return;
    	}
    	
    	// Positions match adapter rows because the header has already been removed by the time
    	// rows exist.
    	DataItem item = m_adapter.getDataItem(position);
    	CommonInfo info = item.getCommonInfo();
    	ArrayList<CommonInfo> infos = info.getInfos();
    	// An entry with children opens a deeper page; an entry with none is a final choice.
    	if (infos.size() != 0) {
			Intent intent = new Intent();
			intent.setClass(CommonData.this, CommonData.class);
			Bundle bundle = new Bundle();
			bundle.putInt("common_data_type", m_dataType);
			// The whole entry, with its children, travels to the nested page as a Serializable
			// extra.
			bundle.putSerializable("common_info", info);
			intent.putExtras(bundle);
			
			/* 跳转页面，注意结束时的状态 */
			goForwardForResult(intent, Constant.PAGE_COMMON_DATA, true);
		} else {
			String name = info.getName();
			int id = info.getId();
			
			CommonDataItem dataItem = getItem(m_dataType);
			if (dataItem == null) {
				final String msg = "应用程序错误！";
				showWarningDialog(msg, null);
				return;
			}

			String dataZone = dataItem.m_dataZone;
			// Each type writes to its own preferences file, named by m_dataZone, under the same
			// two keys.
			SharedPreferences sharedPreferences = getSharedPreferences(dataZone, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("common_data_name", name);
			editor.putInt("common_data_id", id);

			// commit writes synchronously. Only a successful write sets the result to the type;
			// otherwise the result stays at the RESULT_NONE set in onActivityCreate.
			final boolean isSucceed = editor.commit();
			if (isSucceed) {
				setResult(m_dataType);
			}
			
			goBack();
		}
    	// Set in both branches so that a second tap is ignored until onStart or onActivityResult
    	// clears it.
    	m_isLoadingOtherPage = true;
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Example: area page, then province page, then a city leaf. The city page saves the city
    	// and returns the area type, the province page passes that same code up and closes, and
    	// the area page closes in turn. Any other code leaves this page open for another pick.
    	if (requestCode == Constant.PAGE_COMMON_DATA) {
    		if (resultCode == m_dataType) {
    			m_isLoadingOtherPage = false;
    			setResult(resultCode);
    			goBack();
    		}
    	}
    }
	
	/**
	 * The URL is the configured base URL, a slash, and the item's path. m_dataVersion goes with it
	 * so that the reply can be compared with the cache.
	 */
	private void getCommonDataList() {
		Config config = UserAgent.instance().getConfig();
		Session session = UserAgent.instance().getSession();
		String url = config.getUrl() + "/";
		final CommonDataItem item = getItem(m_dataType);
		if (item == null) {
			final String info = "应用程序错误";
			setHeaderViewText(info);
			return;
		}
		url += item.m_url;
		CommonService commonService = (CommonService)UserAgent.instance().getServiceManager().getService(BllConstant.COMMON);
		//使用消息传递机制
        try {
        	// Asynchronous; the reply arrives as an ON_GET_COMMON_DATA_* message. An exception
        	// here is only printed, and the loading row stays as it is.
        	commonService.getCommonList(session, url, m_dataVersion);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Flattens two levels into adapter rows. Each top entry becomes a copy holding only its id and
	 * name, while each child row keeps the original object with its own children, which is what
	 * lets onItemClick open a deeper page. For example, [A{City1{..}, City2}] becomes A, City1,
	 * City2.
	 */
	private void updateAdapterData(ArrayList<CommonInfo> listData) {
		for (int i = 0; i < listData.size(); i++) {
			CommonInfo tempInfo = listData.get(i);
			CommonInfo headerInfo = new CommonInfo();
			headerInfo.setId(tempInfo.getId());
			headerInfo.setName(tempInfo.getName());
			
			ArrayList<CommonInfo> childs = tempInfo.getInfos();
			
			/* 无子项的为子视图(1)，有子项的为分组视图(0) */
			DataItem item;
			if (childs.size() == 0) {
				item = new DataItem(DataItem.CHILD, headerInfo);
			} else {
				item = new DataItem(DataItem.PARENT, headerInfo);
			}
			m_adapter.addDataItem(item);
			
			for (int j = 0; j < childs.size(); j++) {
				CommonInfo tempInfo1 = childs.get(j);
				DataItem item1 = new DataItem(DataItem.CHILD, tempInfo1);
				m_adapter.addDataItem(item1);
			}
		}
		
		// The adapter is refreshed once, after all rows have been added.
		m_adapter.notifyDataSetChanged();
	}
	
	private void setHeaderViewText(String info) {
		// Hides the spinner so the text reads as a final state rather than progress.
		ProgressBar pb = (ProgressBar)m_headerView.findViewById(R.id.progressBar);
		pb.setVisibility(View.INVISIBLE);
		TextView textView = (TextView)m_headerView.findViewById(R.id.common_loading_text);
		textView.setText(info);
	}
	
    @Override
    public void onHandleMessage(Message msg) {
		switch (msg.what) {
		case EventConstant.ON_GET_COMMON_DATA_SUCCEEDED:
			processGetCommonDataSucceeded(msg);
		    break;
		case EventConstant.ON_GET_COMMON_DATA_FAILED:
			// arg1 carries the BllConstant error code.
			processGetCommonDataFailed(msg.arg1);
		    break;
		default:
			break;
		}
	}
    
    /* 重新授权成功后，重新获取数据列表 */
    @Override
	public void callActionAfterAuth() {
    	getCommonDataList();
    }
    
    /* 重新授权失败后，由本页面自行处理错误 */
    @Override
	public void onReAuthFailed(int err) {
    	processGetCommonDataFailed(err);
    }
    
    /* 重新授权并登录成功后，重新获取数据列表 */
    @Override
	public void callActionAfterAuthAndLogin() {
    	Log.v("webapp", "callActionAfterAuthAndLogin(..)");
    	getCommonDataList();
    }
    
    /* 重新授权并登录失败后，由本页面自行处理错误 */
    @Override
	public void onAuthAndLoginFailed(int err) {
    	Log.v("webapp", "onAuthAndLoginFailed(..)");
    	processGetCommonDataFailed(err);
    }

	private void processGetCommonDataSucceeded(Message msg) {
		Session session = (Session)msg.obj;
		ResponseData responseData = session.getResponseData();
		try {
			// Example: cache at version 3 and reply at version 5 means the reply is serialized,
			// written over the cache file and shown. A reply at version 3 means the cached list is
			// shown.
			CommonListData newAreaListData = (CommonListData)responseData.getInfo(0);
			final int newVersion = newAreaListData.getVersion();
			if (m_dataVersion < newVersion) {
				/* 将其保存到文件中 */
				JsonCommonListDataConverter converter = (JsonCommonListDataConverter)UserAgent.instance().getServiceManager().getDataConverter(ModelConstant.COMMON_LIST);
				String newSData = converter.infoToString(newAreaListData); 
				FileUtil.writeFile(this, m_dataConfigFileName, newSData);
			} else {
				newAreaListData = m_listData;
			}
			m_listView.removeHeaderView(m_headerView);
			ArrayList<CommonInfo> listData = newAreaListData.getInfos();
			updateAdapterData(listData);
			
		} catch (Exception e) {
			final String info = "应用程序错误";
			setHeaderViewText(info);
		}
	}

	private void processGetCommonDataFailed(int error) {
		String info = "";
		// A timeout starts re-authentication instead of showing text. A logged-in session re-logs
		// in, and any other session re-authorizes. The callbacks above then either refetch the
		// list or return the error here.
		if (error == BllConstant.TIMEOUT) {
			final Session session = UserAgent.instance().getSession();
			final boolean isLogin = session.getLoginState();
			if (isLogin) {
				authAndLogin();
			} else {
				doRetryAuthAction();
			}
			return;
		} else {
			switch (error) {
			// FORBIDDEN and NET_ERROR show the same network message.
			case BllConstant.FORBIDDEN:
				info = "网络异常，请稍后再试！";
				break;
			case BllConstant.NET_ERROR:
				info = "网络异常，请稍后再试！";
				break;
			case BllConstant.APPLICATION_ERROR:
				info = "应用程序错误！";
				break;
			default:
				break;
			}
		}
		
		setHeaderViewText(info);
	}
	
	/**
	 * Per-type settings: m_dataZone names the SharedPreferences file, m_configFileName the cache
	 * file, m_url the path added to the base URL, and m_title the page heading.
	 */
	private class CommonDataItem {
		public int m_type;
		public String m_dataZone;
		public String m_configFileName;
		public String m_url;
		public String m_title;
	}
}
