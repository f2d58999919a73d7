/*
 * Shows work experience entries as read-only rows: period, company name and nature, industry,
 * position, salary, job description and reason for leaving. Entries are appended through addInfo.
 * getView reuses a recycled row with its tagged holder and sets each text from the entry at the
 * given position, building the period from the start and end dates.
 */
package com.rentenix.webapp.gui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rentenix.webapp.R;
import com.rentenix.webapp.model.myjoobbe.ResumeExperienceInfo;

import java.util.ArrayList;

public class MyResumePreviewWorkAdapter extends BaseAdapter {
	
	private Context m_context;	
	private ArrayList<ResumeExperienceInfo> m_infos;
	
	public MyResumePreviewWorkAdapter(Context context) {
		
		m_context = context;		
		m_infos = new ArrayList<ResumeExperienceInfo>();
	}
	
	@Override
	public int getCount() {
		return m_infos.size();
	}

	@Override
	public Object getItem(int position) {
		
		// Returns the position itself rather than the entry; getInfo gives the entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Appends without notifying observers, so the caller refreshes an attached list itself.
	 */
	public void addInfo(ResumeExperienceInfo info) {
		m_infos.add(info);
	}
	
	public ResumeExperienceInfo getInfo(int position) {
		return m_infos.get(position);
	}

	@Override
	public View getView(int position, View root, ViewGroup parent) {
		MyResumePreviewWorkWrapper wrapper;
		
		if (root == null) {
			wrapper = new MyResumePreviewWorkWrapper();
			root = LayoutInflater.from(m_context).inflate(R.layout.my_resume_preview_work_item, null);
			root.setTag(wrapper);
		} else {
			wrapper = (MyResumePreviewWorkWrapper) root.getTag();
		}
		
		ResumeExperienceInfo info = m_infos.get(position);
		
		// Views are looked up on every call rather than only when inflating, so each holder field
		// is set before it is used.
		wrapper.m_durationView = (TextView) root.findViewById(R.id.worktime);
		// getEndDate must not be null. An empty end date reads "至今", as in "2012-03至今".
		String startTime = info.getStartDate();
		String endTime = info.getEndDate();
		
		String timeTxt = startTime + "至";
		// Only the length is tested: "2012-03" and "2015-08" give "2012-03至2015-08".
		if (endTime.length() != 0) {
			timeTxt += endTime;
		} else {
			timeTxt += "今";
		}
		wrapper.m_durationView.setText(timeTxt);
		
		// The remaining fields are copied straight from the entry with no handling of empty
		// values.
		wrapper.m_companynameView = (TextView) root.findViewById(R.id.companyname);
		wrapper.m_companynameView.setText(info.getCompanyName());
		
		wrapper.m_companynatureView = (TextView) root.findViewById(R.id.companynature);
		wrapper.m_companynatureView.setText(info.getCompanyNatureName());
		
		wrapper.m_industryCategoryView = (TextView) root.findViewById(R.id.industry);
		wrapper.m_industryCategoryView.setText(info.getIndustryCategoryTypeName());
		
		wrapper.m_positionView = (TextView) root.findViewById(R.id.jobtype);
		wrapper.m_positionView.setText(info.getPosition());
		
		wrapper.m_salaryView = (TextView) root.findViewById(R.id.salary);
		wrapper.m_salaryView.setText(info.getSalaryTypeName());
		
		wrapper.m_descriptionView = (TextView) root.findViewById(R.id.description);
		wrapper.m_descriptionView.setText(info.getJobDescription());
		
		wrapper.m_leaveReasonView = (TextView) root.findViewById(R.id.reasonforleaving);
		wrapper.m_leaveReasonView.setText(info.getLeaveReason());
		
		return root;
	}

}
