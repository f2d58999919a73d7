/*
 * List adapter for InvitedRecord entries added with addData; each row shows the job name, area,
 * company name and invited date. getNotice returns the record at a position and getNoticeId its
 * job id, while getItem and getItemId return only the position. Nothing here removes entries.
 */
package com.rentenix.webapp.gui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rentenix.webapp.R;
import com.rentenix.webapp.model.myjoobbe.InvitedRecord;

import java.util.ArrayList;

public class InterviewNoticeAdapter extends BaseAdapter {
	private Context m_context;
	private ArrayList<InvitedRecord> m_datas;

	public InterviewNoticeAdapter(Context context) {
		m_context = context;
		m_datas = new ArrayList<InvitedRecord>();
	}

	public void addData(InvitedRecord data){
		m_datas.add(data);
	}
	
	@Override
	public int getCount() {

		return m_datas.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Returns the record's job id; -1 only when a null record was added. A position out of range
	 * throws from ArrayList.get.
	 */
	public int getNoticeId(int position){
		int result = -1;
		InvitedRecord data = m_datas.get(position);
		if(data != null){
			result = data.getJobId();
		}
		return result;
	}

	public InvitedRecord getNotice(int position){
		return m_datas.get(position);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		InterviewNoticeWrapper wrapper = null;
				
		if (null == view) {
			wrapper = new InterviewNoticeWrapper();
			view = LayoutInflater.from(m_context).inflate(R.layout.interview_notice_item, null);
			view.setTag(wrapper);
		} else {
			wrapper = (InterviewNoticeWrapper) view.getTag();
		}

		InvitedRecord data = m_datas.get(position);
		
		// Views are looked up on every bind, so the wrapper only travels with the row as its tag.
		wrapper.m_job_name = (TextView) view.findViewById(R.id.job_name);
		wrapper.m_job_name.setText(data.getJobName());
		wrapper.m_job_area = (TextView) view.findViewById(R.id.job_area);
		wrapper.m_job_area.setText(data.getArea());
		wrapper.m_company_name = (TextView) view.findViewById(R.id.company_name);
		wrapper.m_company_name.setText(data.getCompanyName());
		wrapper.m_invited_date = (TextView) view.findViewById(R.id.invited_date);
		wrapper.m_invited_date.setText(data.getInvitedDate());

		return view;

	}
}
