/*
 * Lists a résumé's awards and certificates, each row with a name, a date and a checkbox, and keeps
 * the checked entries in m_selectedInfos. Entries are added with addAwardCertificateInfo. Checkbox
 * changes go through addSelectedInfo and deleteSelectedInfo, which match entries by id, and
 * getSelectedInfos returns the set. The add, clear and selection methods are synchronized on the
 * adapter.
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
import com.rentenix.webapp.model.myjoobbe.ResumeAwardCertificateInfo;
import com.rentenix.webapp.model.myjoobbe.ResumeAwardCertificateInfos;

import java.util.ArrayList;

public class MyResumeAwardCertificateAdapter extends BaseAdapter {
	private Context m_context;
	private ArrayList<ResumeAwardCertificateInfo> m_infos;
	private ResumeAwardCertificateInfos m_selectedInfos;

	public MyResumeAwardCertificateAdapter(Context context) {
		m_context = context;
		m_infos = new ArrayList<ResumeAwardCertificateInfo>();
		m_selectedInfos = new ResumeAwardCertificateInfos();
	}

	public int getCount() {
		return m_infos.size();
	}
	
	public synchronized void clear() {
		m_infos.clear();
		// The selection object is emptied in place, so a set already held from getSelectedInfos is
		// emptied too.
		m_selectedInfos.clear();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}
	
	public synchronized void addAwardCertificateInfo(ResumeAwardCertificateInfo info) {
		m_infos.add(info);
	}
	
	public ResumeAwardCertificateInfo getInfo(int position) {
		return m_infos.get(position);
	}
	
	public ResumeAwardCertificateInfos getSelectedInfos() {
		// Returns the adapter's own selection object, which later checks and clear change in
		// place.
		return m_selectedInfos;
	}

	public int getAwardCertificateInfoId(int position) {
		// A position outside 0..getCount()-1 makes get throw IndexOutOfBoundsException.
		ResumeAwardCertificateInfo info = m_infos.get(position);
		return info.getId();
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		MyResumeAwardCertificateWrapper wrapper;

		if (convertView == null) {
			wrapper = new MyResumeAwardCertificateWrapper();
			convertView = LayoutInflater.from(m_context).inflate(
					R.layout.my_resume_award_certificate_item, null);
			convertView.setTag(wrapper);
		} else {
			wrapper = (MyResumeAwardCertificateWrapper) convertView.getTag();
		}

		ResumeAwardCertificateInfo info = m_infos.get(position);

		wrapper.m_certificateView = (TextView) convertView.findViewById(R.id.certificate_name);
		wrapper.m_certificateView.setText(info.getName());

		wrapper.m_dateView = (TextView) convertView.findViewById(R.id.add_time);
		wrapper.m_dateView.setText(info.getDate());
		
		final int pos = position;
		wrapper.m_infoCheckBox = (CheckBox) convertView.findViewById(R.id.checkBox);
		// A recycled checkbox shows whether this row's entry is selected; the old listener is taken
		// off first so that setting it reports nothing.
		wrapper.m_infoCheckBox.setOnCheckedChangeListener(null);
		boolean checked = false;
		for (ResumeAwardCertificateInfo selected : m_selectedInfos.getInfos()) {
			// A row is checked when any selected entry has the same id.
			checked |= selected.getId() == info.getId();
		}
		wrapper.m_infoCheckBox.setChecked(checked);
		// Each bind installs a new listener holding this row's position, replacing the one left
		// from the view's previous row.
		wrapper.m_infoCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					addSelectedInfo(pos);
				}
				else {
					deleteSelectedInfo(pos);
				}
				
			}
		});

		return convertView;
	}
	
	private synchronized void addSelectedInfo(int position) {
		Log.v("webapp", "selected pos: " + String.valueOf(position));
		
		ResumeAwardCertificateInfo info = getInfo(position);
		// Removing this id first keeps a re-checked row from being held twice; the entry itself is
		// stored, not a copy.
		deleteSelectedInfo(position);
		
		m_selectedInfos.addInfo(info);
	}

	private synchronized void deleteSelectedInfo(int position) {
		// Removal matches on the entry's id, not on its position.
		m_selectedInfos.removeInfo(getInfo(position).getId());
	}
}
