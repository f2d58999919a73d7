/*
 * Shows work experience entries as rows with company, start date, end date and a checkbox, and
 * keeps the checked entries in a separate selection set. Callers append entries with
 * addExperienceInfo and read the choice through getSelectedInfos; getView draws each row from the
 * list and marks its box from the selection. The checkbox listener routes through addSelectedInfo
 * and deleteSelectedInfo, which look the entry up by position and match the selection by id; clear
 * resets both collections.
 */
package com.rentenix.webapp.gui.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.rentenix.webapp.R;
import com.rentenix.webapp.model.myjoobbe.ResumeExperienceInfo;
import com.rentenix.webapp.model.myjoobbe.ResumeExperienceInfos;

import java.util.ArrayList;

public class MyResumeWorkExperienceAdapter extends BaseAdapter {
	
	private Context m_context;
	private ArrayList<ResumeExperienceInfo> m_infos;
	/**
	 * Returned as is by getSelectedInfos, so a caller's changes to it decide which boxes show as
	 * checked.
	 */
	private ResumeExperienceInfos m_selectedInfos;
	
	public MyResumeWorkExperienceAdapter(Context context) {
		m_context = context;
		m_infos = new ArrayList<ResumeExperienceInfo>();
		m_selectedInfos = new ResumeExperienceInfos();
		
	}

	@Override
	public int getCount() {
		
		return m_infos.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position itself, not the entry.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}
	
	public void addExperienceInfo(ResumeExperienceInfo info) {
		m_infos.add(info);
	}

	public ResumeExperienceInfo getInfo(int position) {
		return m_infos.get(position);
	}
	
	/**
	 * Clearing the selection with the list leaves no selected id without a row.
	 */
	public void clear() {
		m_infos.clear();
		m_selectedInfos.clear();
	}
	
	public ResumeExperienceInfos getSelectedInfos() {
		return m_selectedInfos;
	}
	
	/**
	 * Throws IndexOutOfBoundsException for a position outside the list, as getInfo does.
	 */
	public int getExperienceInfoId(int position) {
		ResumeExperienceInfo info = m_infos.get(position);
		return info.getId();
	}

	@Override
	public View getView(final int position, View root, ViewGroup parent) {
		MyResumeWorkExperienceWrapper wrapper;
		
		if (root == null) {
			wrapper = new MyResumeWorkExperienceWrapper();
			root = LayoutInflater.from(m_context).inflate(R.layout.my_resume_work_experience_item, null);
			root.setTag(wrapper);
		} else {
			wrapper = (MyResumeWorkExperienceWrapper) root.getTag();
		}
		
		ResumeExperienceInfo info = m_infos.get(position);
		
		wrapper.m_companyNameView = (TextView) root.findViewById(R.id.company_name);		
		wrapper.m_companyNameView.setText(info.getCompanyName());
		
		wrapper.m_startDateView = (TextView) root.findViewById(R.id.start_time);
		wrapper.m_startDateView.setText(info.getStartDate());

		wrapper.m_endDateView = (TextView) root.findViewById(R.id.end_time);
		String temp = info.getEndDate();
		// An empty end date shows "至今" instead; a null one would fail on length.
		if (temp.length() == 0) {
			temp = "至今";
		}
		wrapper.m_endDateView.setText(temp);
		
		final int pos = position;
		wrapper.m_infoCheckBox = (CheckBox) root.findViewById(R.id.checkBox);
		// A recycled checkbox shows whether this row's entry is selected; the old listener is taken
		// off first so that setting it reports nothing.
		wrapper.m_infoCheckBox.setOnCheckedChangeListener(null);
		boolean checked = false;
		// Every selected entry is compared, so checked is true when any has this row's id.
		for (ResumeExperienceInfo selected : m_selectedInfos.getInfos()) {
			checked |= selected.getId() == info.getId();
		}
		wrapper.m_infoCheckBox.setChecked(checked);
		wrapper.m_infoCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					addSelectedInfo(pos);
				} else {
					deleteSelectedInfo(pos);
				}				
			}
		});
		
		return root;
	}
	
	private void addSelectedInfo(int pos) {		
		Log.v("webapp", "selected pos: " + String.valueOf(pos));
		
		ResumeExperienceInfo info = getInfo(pos);
		// Removing this id first keeps a second check of the same row from adding it again.
		deleteSelectedInfo(pos);
		m_selectedInfos.addInfo(info);
	}
	
	private void deleteSelectedInfo(int pos) {
		// Removal matches on the entry's id, not on its position.
		m_selectedInfos.removeInfo(getInfo(pos).getId());
	}
}
