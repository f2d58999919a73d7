/*
 * Backs a list view of ResumeBrowsingCompanyInfo entries. Callers fill it with addCompanyInfo and
 * empty it with clear, and the list view pulls rows through getCount and getView. Neither method
 * notifies observers, so the caller must refresh the list after changing it. Each row is inflated
 * from one layout and keeps a CompanyWrapper as its tag. getCompanyID and getCompanyName map a row
 * position back to its entry, for example in a click handler.
 */
package com.rentenix.webapp.gui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rentenix.webapp.R;
import com.rentenix.webapp.model.myjoobbe.ResumeBrowsingCompanyInfo;

import java.util.ArrayList;

/**
 * Lists ResumeBrowsingCompanyInfo entries, showing the company name and browsing date in each row.
 */
public class ReadMyResumeCompanyAdapter extends BaseAdapter {
	private Context m_context;
	/**
	 * Insertion order is row order; position 0 is the first entry added.
	 */
	private ArrayList<ResumeBrowsingCompanyInfo> m_companyInfos;
		
	
	public ReadMyResumeCompanyAdapter(Context context) {
		m_context = context;
		m_companyInfos = new ArrayList<ResumeBrowsingCompanyInfo>();
	}

	@Override
	public int getCount() {
		
		return m_companyInfos.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the boxed position, not the entry; row data comes from getCompanyID or
		// getCompanyName instead.
		return position;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}
	
	public void addCompanyInfo(ResumeBrowsingCompanyInfo info) {
		m_companyInfos.add(info);
	}
	
	/**
	 * A null entry yields -1. An out-of-range position still throws IndexOutOfBoundsException.
	 */
	public int getCompanyID(int position) {
		ResumeBrowsingCompanyInfo companyInfo = m_companyInfos.get(position);
		if (companyInfo != null) {
			return companyInfo.getCompanyId();
		}
		return -1;		
	}
	
	/**
	 * A null entry yields an empty string. An out-of-range position still throws.
	 */
	public String getCompanyName(int position) {
		ResumeBrowsingCompanyInfo companyInfo = m_companyInfos.get(position);
		if (companyInfo != null) {
			return companyInfo.getCompanyName();
		}
		return "";
	}
	
	public void clear() {
		m_companyInfos.clear();
	}

	@Override
	public View getView(int position, View root, ViewGroup parent) {
		CompanyWrapper wrapper;		
				
		// A new row gets a new wrapper stored as its tag; a recycled row brings back the wrapper
		// it already carries.
		if (root == null) {
			wrapper = new CompanyWrapper();
			root = LayoutInflater.from(m_context).inflate(R.layout.my_joobbe_read_myresume_item, null);
			root.setTag(wrapper);
		} else {
			wrapper = (CompanyWrapper) root.getTag();
		}
		
		ResumeBrowsingCompanyInfo companyInfo = m_companyInfos.get(position);	
		
		// The text views are looked up again on every call, so the wrapper saves only its own
		// allocation, not the findViewById work.
		wrapper.m_companyname = (TextView) root.findViewById(R.id.company_name);
		wrapper.m_companyname.setText(companyInfo.getCompanyName());
		
		wrapper.m_viewtime = (TextView) root.findViewById(R.id.view_time);
		wrapper.m_viewtime.setText(companyInfo.getBrowsingDate());
	
		return root;
	}

}
