/*
 * List adapter for job rows: addInfo appends JobInfo entries, and each row shows the job name,
 * area and publish date. getItem returns the JobInfo, and getJobId maps a position to its job id.
 */
package com.rentenix.webapp.gui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rentenix.webapp.R;
import com.rentenix.webapp.model.JobInfo;

import java.util.ArrayList;

public class CompanyAllJobAdapter extends BaseAdapter {
	private Context m_context;
	private ArrayList<JobInfo> m_datas;

	public CompanyAllJobAdapter(Context context) {
		m_context = context;
		m_datas = new ArrayList<JobInfo>();
	}

	@Override
	public int getCount() {
		return m_datas.size();
	}
	
	/**
	 * Adds to the end only; nothing here notifies the list view, so callers refresh it after
	 * adding.
	 */
	synchronized public void addInfo(JobInfo info){
		m_datas.add(info);
	}

	public void clear(){
		m_datas.clear();
	}
	
	@Override
	public Object getItem(int position) {
		return m_datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public int getJobId(int position){
		JobInfo info = m_datas.get(position);
		return info.getJobId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		CompanyAllJobWrapper wrapper = null;
				
		if (null == view) {
			wrapper = new CompanyAllJobWrapper();
			view = LayoutInflater.from(m_context).inflate(R.layout.company_all_job_item, null);
			view.setTag(wrapper);
		} else {
			wrapper = (CompanyAllJobWrapper) view.getTag();
		}

		JobInfo info = m_datas.get(position);
		
		// Views are looked up on every bind, so the wrapper only travels with the row as its tag.
		wrapper.m_job_name = (TextView) view.findViewById(R.id.job_name);
		wrapper.m_job_name.setText(info.getJobName());
		wrapper.m_job_area = (TextView) view.findViewById(R.id.job_area);
		wrapper.m_job_area.setText(info.getArea());
		wrapper.m_publish_date = (TextView) view.findViewById(R.id.job_pubilsh_date);
		wrapper.m_publish_date.setText(info.getPublishDate());

		return view;

	}
}
