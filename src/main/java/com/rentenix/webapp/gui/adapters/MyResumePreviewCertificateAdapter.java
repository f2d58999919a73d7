/*
 * Shows award and certificate entries as read-only rows with name, date, number and issuing body.
 * Entries are appended through addInfo and read back by position through getInfo. getView fills a
 * row from the entry at its position, reusing a recycled row and its tagged holder when one is
 * given.
 */
package com.rentenix.webapp.gui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rentenix.webapp.R;
import com.rentenix.webapp.model.myjoobbe.ResumeAwardCertificateInfo;

import java.util.ArrayList;

public class MyResumePreviewCertificateAdapter extends BaseAdapter {

	private Context m_context;	
	private ArrayList<ResumeAwardCertificateInfo> m_infos;
	
	public MyResumePreviewCertificateAdapter(Context context) {
		m_context = context;		
		m_infos = new ArrayList<ResumeAwardCertificateInfo>();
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
	
	/**
	 * Appends without notifying observers, so an attached list shows the row after the caller
	 * refreshes it.
	 */
	public void addInfo(ResumeAwardCertificateInfo info) {
		m_infos.add(info);
	}
	
	public ResumeAwardCertificateInfo getInfo(int position) {
		return m_infos.get(position);
	}

	@Override
	public View getView(int position, View root, ViewGroup parent) {
		MyResumePreviewCertificateWrapper wrapper;
				
		if (root == null) {
			wrapper = new MyResumePreviewCertificateWrapper();
			root = LayoutInflater.from(m_context).inflate(R.layout.my_resume_preview_certificate_item, null);
			root.setTag(wrapper);
		} else {
			wrapper = (MyResumePreviewCertificateWrapper) root.getTag();
		}
		
		ResumeAwardCertificateInfo info = m_infos.get(position);
		
		// Each field is looked up on every call, so a fresh holder with null fields is filled
		// before use.
		wrapper.m_nameView = (TextView) root.findViewById(R.id.certificate_name);
		wrapper.m_nameView.setText(info.getName());
		
		wrapper.m_dateView = (TextView) root.findViewById(R.id.certificate_date);
		wrapper.m_dateView.setText(info.getDate());
		
		wrapper.m_numberView = (TextView) root.findViewById(R.id.certificate_num);
		wrapper.m_numberView.setText(info.getNumber());
		
		wrapper.m_authorityView = (TextView) root.findViewById(R.id.certificate_org);
		wrapper.m_authorityView.setText(info.getAuthority());
		
		return root;
	}

}
