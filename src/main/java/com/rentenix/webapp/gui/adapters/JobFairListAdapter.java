/*
 * Holds job fair entries for a list, filled through addInfo and emptied with clear, and draws each
 * entry as a row of title, address and date. getItem returns the entry itself, and getJobFairID
 * returns the entry's id for a chosen position.
 */
package com.rentenix.webapp.gui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rentenix.webapp.R;
import com.rentenix.webapp.model.JobFairInfo;

import java.util.ArrayList;

public class JobFairListAdapter extends BaseAdapter {
	private Context m_context;
	private ArrayList<JobFairInfo> m_data;

	public JobFairListAdapter(Context context) {
		m_context = context;
		m_data = new ArrayList<JobFairInfo>();
	}
	
	public int getCount() {
		return m_data.size();
	}
	
	public synchronized void addInfo(JobFairInfo info) {
		m_data.add(info);
	}
	
	public void clear() {
		m_data.clear();
	}

	public Object getItem(int position) {
		return m_data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	public int getJobFairID(int position) {
		// A position outside 0..getCount()-1 makes get throw IndexOutOfBoundsException.
		JobFairInfo info = m_data.get(position);
		return info.getId();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		JobFairWrapper wrapper;

		// Only a null convertView inflates a new row; otherwise the wrapper stored as its tag is
		// reused.
		if (convertView == null) {
			wrapper = new JobFairWrapper();
			convertView = LayoutInflater.from(m_context).inflate(
					R.layout.job_fair_item, null);
			convertView.setTag(wrapper);
		} else {
			wrapper = (JobFairWrapper) convertView.getTag();
		}

		JobFairInfo info = m_data.get(position);

		wrapper.m_jobFairName = (TextView) convertView
				.findViewById(R.id.JobFairName);
		// The area comes first, in brackets: area "North" and name "Spring Fair" give "[North]
		// Spring Fair".
		String title = "[" + info.getArea() + "] " + info.getName();
		wrapper.m_jobFairName.setText(title);

		wrapper.m_jobFairAdd = (TextView) convertView
				.findViewById(R.id.JobFairAdd);
		wrapper.m_jobFairAdd.setText(info.getAddress());

		wrapper.m_jobFairTime = (TextView) convertView
				.findViewById(R.id.JobFairTime);
		wrapper.m_jobFairTime.setText(info.getDate());

		return convertView;
	}
}
