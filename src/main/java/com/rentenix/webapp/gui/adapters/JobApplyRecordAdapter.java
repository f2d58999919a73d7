/*
 * Shows a list of application records, one row each with job name, area, company and application
 * date. Records are appended with addData and kept in the order added, and the list view then
 * calls getCount and getView for each row. getJobId maps a tapped position back to that record's
 * job id.
 */
package com.rentenix.webapp.gui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rentenix.webapp.R;
import com.rentenix.webapp.model.myjoobbe.ApplicationRecord;

import java.util.ArrayList;

public class JobApplyRecordAdapter extends BaseAdapter {
	private Context m_context;
	private ArrayList<ApplicationRecord> m_datas;

	public JobApplyRecordAdapter(Context context) {
		m_context = context;
		m_datas = new ArrayList<ApplicationRecord>();
	}

	public void addData(ApplicationRecord data) {
		m_datas.add(data);
	}

	@Override
	public int getCount() {
		return m_datas.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the record; the record's job id is read through
		// getJobId.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public int getJobId(int position) {
		int id = -1;

		// A position outside 0..getCount()-1 makes get throw IndexOutOfBoundsException; a null
		// entry stored through addData gives -1.
		ApplicationRecord data = m_datas.get(position);
		if (data != null) {
			id = data.getJobId();
		}

		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JobApplicationRecordWrapper wrapper;

		// A new row inflates the layout and stores a fresh wrapper as its tag, so a recycled row
		// hands the same wrapper back and only its text is refilled.
		if (convertView == null) {
			wrapper = new JobApplicationRecordWrapper();
			convertView = LayoutInflater.from(m_context).inflate(
					R.layout.job_apply_record_item, null);
			convertView.setTag(wrapper);
		} else {
			wrapper = (JobApplicationRecordWrapper) convertView.getTag();
		}

		ApplicationRecord record = m_datas.get(position);

		wrapper.m_job_name = (TextView) convertView.findViewById(R.id.job_name);
		wrapper.m_job_name.setText(record.getJobName());

		wrapper.m_job_area = (TextView) convertView.findViewById(R.id.job_area);
		wrapper.m_job_area.setText(record.getArea());

		wrapper.m_company_name = (TextView) convertView
				.findViewById(R.id.company_name);
		wrapper.m_company_name.setText(record.getCompanyName());

		wrapper.m_application_date = (TextView) convertView
				.findViewById(R.id.add_date);
		wrapper.m_application_date.setText(record.getApplicationDate());

		return convertView;
	}
}
