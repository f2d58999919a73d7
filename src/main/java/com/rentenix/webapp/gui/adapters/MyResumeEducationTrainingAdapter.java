/*
 * Shows education entries as rows with school, specialty and a checkbox, and keeps the checked
 * entries in a selection set next to the full list. Callers append with addEducationInfo and read
 * the choice through getSelectedInfos; getView draws each row from the list and marks its box from
 * the selection. Checking or unchecking a row goes through addSelectedInfo and deleteSelectedInfo,
 * which find the entry by position and match the selection by id.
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
import com.rentenix.webapp.model.myjoobbe.ResumeEducationInfo;
import com.rentenix.webapp.model.myjoobbe.ResumeEducationInfos;

import java.util.ArrayList;

public class MyResumeEducationTrainingAdapter extends BaseAdapter {
	
	private Context m_context;
	private ArrayList<ResumeEducationInfo> m_infos;
	/**
	 * Returned as is by getSelectedInfos, so a caller's changes to it decide which boxes show as
	 * checked.
	 */
	private ResumeEducationInfos m_selectedInfos;
	
	
	public MyResumeEducationTrainingAdapter(Context context) {
		m_context = context;
		m_infos = new ArrayList<ResumeEducationInfo>();
		m_selectedInfos = new ResumeEducationInfos();
		
	}

	@Override
	public int getCount() {
		
		return m_infos.size(); 
	}

	@Override
	public Object getItem(int position) {
		
		// Returns the position itself, not the entry; getInfo gives the entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
	
		return position;
	}
		
	public void addEducationInfo(ResumeEducationInfo info) {
		m_infos.add(info);
	}
	
	public ResumeEducationInfo getInfo(int position) {
		return m_infos.get(position);
	}
	
	/**
	 * Clearing the selection with the list leaves no selected id without a row.
	 */
	public void clear() {
		m_infos.clear();
		m_selectedInfos.clear();
	}
	
	public ResumeEducationInfos getSelectedInfos() {
		return m_selectedInfos;
	}
	
	public int getEducationInfoId(int position) {
		ResumeEducationInfo info = m_infos.get(position);
		return info.getId();
	}

	@Override
	public View getView(final int position, View root, ViewGroup parent) {
		MyResumeEducationTrainingWrapper wrapper;
		
		if (root == null) {
			wrapper = new MyResumeEducationTrainingWrapper();
			root = LayoutInflater.from(m_context).inflate(R.layout.my_resume_education_training_item, null);
			root.setTag(wrapper);
		} else {
			wrapper = (MyResumeEducationTrainingWrapper) root.getTag();
		}
		
		ResumeEducationInfo info = m_infos.get(position);
		
		// Views are looked up on every call, so a fresh holder's null fields are set before they
		// are used.
		wrapper.m_schoolName = (TextView) root.findViewById(R.id.school_name);
		wrapper.m_schoolName.setText(info.getSchool());
		
		wrapper.m_name = (TextView) root.findViewById(R.id.specialty);
		wrapper.m_name.setText(info.getName());
		
		final int pos = position;
		wrapper.m_infoCheckBox = (CheckBox) root.findViewById(R.id.checkBox);
		// A recycled checkbox shows whether this row's entry is selected; the old listener is taken
		// off first so that setting it reports nothing.
		wrapper.m_infoCheckBox.setOnCheckedChangeListener(null);
		boolean checked = false;
		// The scan runs to the end, so checked is true when any selected entry has this row's id.
		for (ResumeEducationInfo selected : m_selectedInfos.getInfos()) {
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
		
		ResumeEducationInfo info = getInfo(pos);
		// Removing this id first keeps a second check of the same row from adding it again.
		deleteSelectedInfo(pos);
		m_selectedInfos.addInfo(info);
	}
	
	private void deleteSelectedInfo(int pos) {
		// Removal matches on the entry's id, not on its position.
		m_selectedInfos.removeInfo(getInfo(pos).getId());
	}
}
