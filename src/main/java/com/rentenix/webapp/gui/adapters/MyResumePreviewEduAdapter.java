/*
 * Shows education entries as read-only rows with school, specialty, certificate and a study
 * period. Entries are appended through addInfo. getView reuses a recycled row with its tagged
 * holder, fills the text fields from the entry at the given position and builds the period text
 * from the start and end dates.
 */
package com.rentenix.webapp.gui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rentenix.webapp.R;
import com.rentenix.webapp.model.myjoobbe.ResumeEducationInfo;

import java.util.ArrayList;

public class MyResumePreviewEduAdapter extends BaseAdapter {
	private Context m_context;	
	private ArrayList<ResumeEducationInfo> m_infos;
	
	public MyResumePreviewEduAdapter(Context context) {
		m_context = context;		
		m_infos = new ArrayList<ResumeEducationInfo>();
	}
	
	@Override
	public int getCount() {
		return m_infos.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void addInfo(ResumeEducationInfo info) {
		m_infos.add(info);
	}
	
	public ResumeEducationInfo getInfo(int position) {
		return m_infos.get(position);
	}

	@Override
	public View getView(int position, View root, ViewGroup parent) {
		MyResumePreviewEduWrapper wrapper;
		
		if (root == null) {
			wrapper = new MyResumePreviewEduWrapper();
			root = LayoutInflater.from(m_context).inflate(R.layout.my_resume_preview_edu_item, null);
			root.setTag(wrapper);
		} else {
			wrapper = (MyResumePreviewEduWrapper) root.getTag();
		}
		
		ResumeEducationInfo info = m_infos.get(position);
		
		// Every call looks the views up again, so a holder with null fields still works.
		wrapper.m_schoolNameView = (TextView) root.findViewById(R.id.school);
		wrapper.m_schoolNameView.setText(info.getSchool());
		
		wrapper.m_specialtyView = (TextView) root.findViewById(R.id.specialty);
		wrapper.m_specialtyView.setText(info.getName());
		
		wrapper.m_certificateView = (TextView) root.findViewById(R.id.certificate);
		wrapper.m_certificateView.setText(info.getCertificate());
		
		wrapper.m_durationView = (TextView) root.findViewById(R.id.time);
		String startTime = info.getStartDate();
		String endTime = info.getEndDate();
		
		// For example, start "2010-09" and end "2014-06" give "2010-09至2014-06". An empty end
		// gives "2010-09至今".
		String timeTxt = startTime + "至";
		// The end date must not be null; only its length is tested, so an empty string picks the
		// second form.
		if (endTime.length() != 0) {
			timeTxt += endTime;
		} else {
			timeTxt += "今";
		}
		wrapper.m_durationView.setText(timeTxt);
				 
		return root;
	}

}
