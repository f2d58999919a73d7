/*
 * Shows saved job search conditions, each row with its name, its keyword and area, and a checkbox.
 * Checking or unchecking a row goes through addSelectedCondition or deleteSelectedCondition, which
 * keep m_selectedConditions matched by condition id, and getSelectedSearcher hands that set out.
 * clear empties the list and starts a new, empty selection.
 */
package com.rentenix.webapp.gui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.rentenix.webapp.R;
import com.rentenix.webapp.model.JobSearchCondition;
import com.rentenix.webapp.model.JobSearchConditions;

import java.util.ArrayList;

/**
 * Lists saved search conditions and tracks which ones the user has checked in m_selectedConditions.
 */
public class JobSearcherAdapter extends BaseAdapter {
	private Context m_context;
	private ArrayList<JobSearchCondition> m_datas;
	private JobSearchConditions m_selectedConditions;

	public JobSearcherAdapter(Context context) {
		m_context = context;
		m_datas = new ArrayList<JobSearchCondition>();
		m_selectedConditions = new JobSearchConditions();
	}
	
	public void addData(JobSearchCondition data) {
		m_datas.add(data);
	}

	public void clear() {
		m_datas.clear();
		// A new object is made rather than the old one emptied, so a set fetched earlier with
		// getSelectedSearcher keeps its old contents.
		m_selectedConditions = new JobSearchConditions();
	}

	public int getCount() {
		return m_datas.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}
	
	public JobSearchCondition getSearcher(int position) {
		return m_datas.get(position);
	}
	
	public JobSearchConditions getSelectedSearcher() {
		// Returns the adapter's own set, so later checkbox changes show up in it until clear
		// replaces it.
		return m_selectedConditions;
	}

	public int getSearcherId(int position) {
		int id = -1;

		JobSearchCondition data = m_datas.get(position);
		// A null entry gives -1; a position out of range makes get throw
		// IndexOutOfBoundsException.
		if (data != null) {
			id = data.getId();
		}

		return id;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		JobSearcherWrapper wrapper;

		if (convertView == null) {
			wrapper = new JobSearcherWrapper();
			convertView = LayoutInflater.from(m_context).inflate(
					R.layout.job_searcher_item, null);
			convertView.setTag(wrapper);
		} else {
			wrapper = (JobSearcherWrapper) convertView.getTag();
		}
		
		final int pos = position;
		JobSearchCondition condition = m_datas.get(position);
		
		wrapper.m_jobSearcher_name = (TextView) convertView.findViewById(R.id.job_searcher_name);

		wrapper.m_jobSearcher_detail = (TextView) convertView.findViewById(R.id.job_searcher_detail);
		wrapper.m_jobSearcher_name.setText(condition.getName());
		// The detail line joins keyword and area name with one space, so "driver" and "Harbor"
		// give "driver Harbor".
		wrapper.m_jobSearcher_detail.setText(condition.getKeyword() + " " + condition.getAreaName());
		
		wrapper.m_jobSearcher_checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
		// A recycled checkbox shows whether this row's condition is selected; the old listener is
		// taken off first so that setting it reports nothing.
		wrapper.m_jobSearcher_checkBox.setOnCheckedChangeListener(null);
		boolean checked = false;
		for (JobSearchCondition selected : m_selectedConditions.getConditions()) {
			// Ids are compared as ints, and the row is checked if any selected condition has the
			// same id.
			checked |= selected.getId() == condition.getId();
		}
		wrapper.m_jobSearcher_checkBox.setChecked(checked);
		// Each bind installs a new listener holding this row's position, replacing the one left
		// from the view's previous row.
		wrapper.m_jobSearcher_checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					addSelectedCondition(pos);
				}
				else {
					deleteSelectedCondition(pos);
				}
				
			}
		});
		
		return convertView;
	}

	private void addSelectedCondition(int position) {
		JobSearchCondition condition = this.getSearcher(position);
		// Removing by id first keeps the selection from gaining a second copy when the row is
		// checked again; a clone is stored rather than the listed condition.
		deleteSelectedCondition(position);
		
		m_selectedConditions.addCondition((JobSearchCondition)condition.clone());
	}

	private void deleteSelectedCondition(int position) {
		JobSearchCondition condition = this.getSearcher(position);
		m_selectedConditions.removeCondition(condition.getId());
	}

}
