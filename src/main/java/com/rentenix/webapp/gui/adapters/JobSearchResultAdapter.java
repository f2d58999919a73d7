/*
 * Holds job search results for a list, added through addInfo and dropped with clear, and draws
 * each result as a row of job name, area, company and publish date. getItem gives back the JobInfo
 * itself, and getJobId gives its job id.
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

public class JobSearchResultAdapter extends BaseAdapter {
	private Context m_context;
	private ArrayList<JobInfo> m_datas;

	public JobSearchResultAdapter(Context context) {
		m_context = context;
		m_datas = new ArrayList<JobInfo>();
	}

	public int getCount() {
		return m_datas.size();
	}
	
	public synchronized void addInfo(JobInfo info) {
		m_datas.add(info);
	}
	
	public void clear() {
		m_datas.clear();
	}

	public Object getItem(int position) {
		return m_datas.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	public int getJobId(int position) {
		// A position outside 0..getCount()-1 makes get throw IndexOutOfBoundsException.
		JobInfo info = m_datas.get(position);
		return info.getJobId();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		JobInfoWrapper wrapper;

		// Rows are recycled: only a null convertView inflates a new layout, and the JobInfoWrapper
		// kept as its tag comes back on reuse.
		if (convertView == null) {
			wrapper = new JobInfoWrapper();
			convertView = LayoutInflater.from(m_context).inflate(
					R.layout.job_search_result_item, null);
			convertView.setTag(wrapper);
		} else {
			wrapper = (JobInfoWrapper) convertView.getTag();
		}

		JobInfo info = m_datas.get(position);

		wrapper.m_job_name = (TextView) convertView.findViewById(R.id.job_name);
		wrapper.m_job_name.setText(info.getJobName());

		wrapper.m_job_area = (TextView) convertView.findViewById(R.id.job_area);
		wrapper.m_job_area.setText(info.getArea());

		wrapper.m_company_name = (TextView) convertView
				.findViewById(R.id.company_name);
		wrapper.m_company_name.setText(info.getCompanyName());

		wrapper.m_add_date = (TextView) convertView.findViewById(R.id.add_date);
		// The add_date view is filled with the job's publish date.
		wrapper.m_add_date.setText(info.getPublishDate());

		return convertView;
	}
}
