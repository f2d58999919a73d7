/*
 * Lists the news items of one class, appended with addData, as rows that show each item's title.
 * getNewsId and getNewsTitle read the id and the name at a position, and getView reuses
 * getNewsTitle for the row's text.
 */
package com.rentenix.webapp.gui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rentenix.webapp.R;
import com.rentenix.webapp.model.InfoDetailData;

import java.util.ArrayList;

public class JobNewsClassAdapter extends BaseAdapter {
	private Context m_context;
	private ArrayList<InfoDetailData> m_datas;

	public JobNewsClassAdapter(Context context) {
		m_context = context;
		m_datas = new ArrayList<InfoDetailData>();
	}

	public void addData(InfoDetailData data) {
		m_datas.add(data);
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
	
	public String getNewsId(int position) {
		// Starts as "" so that a null entry yields an empty id; a position out of range still
		// makes get throw IndexOutOfBoundsException.
		String id = "";
		
		InfoDetailData data = m_datas.get(position);
		if (data != null) {
			id = data.getId();
		}
		
		return id;
	}
	
	public String getNewsTitle(int position) {
		String title = "";
		
		InfoDetailData data = m_datas.get(position);
		if (data != null) {
			title = data.getName();
		}
		
		return title;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		NewsWrapper wrapper;

		if (convertView == null) {
			wrapper = new NewsWrapper();
			convertView = LayoutInflater.from(m_context).inflate(
					R.layout.job_news_class_item, null);
			convertView.setTag(wrapper);
		} else {
			wrapper = (NewsWrapper) convertView.getTag();
		}

		wrapper.m_newsTitle = (TextView)convertView.findViewById(R.id.news_title);
		// Goes through getNewsTitle, so a null entry shows an empty title instead of failing.
		wrapper.m_newsTitle.setText(getNewsTitle(position));
		
		return convertView;
	}
}
