/*
 * List adapter for a flat list of DataItem rows, each either a parent heading or a child entry;
 * rows are filled by addDataItem and emptied by clear. getView uses one row layout that holds both
 * a parent block and a child block, and it shows only the block that matches the item's type.
 * Child rows also show an arrow when their CommonInfo has sub-infos. getItem returns only the
 * position, so callers read the backing item with getDataItem.
 */
package com.rentenix.webapp.gui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentenix.webapp.R;
import com.rentenix.webapp.model.CommonInfo;

import java.util.ArrayList;

public class CommonDataAreaAdapter extends BaseAdapter {
	private Context m_context;

	private ArrayList<DataItem> m_areas;

	public CommonDataAreaAdapter(Context context) {
		m_context = context;

		m_areas = new ArrayList<DataItem>();
	}

	@Override
	public int getCount() {
		return m_areas.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void addDataItem(DataItem info) {
		m_areas.add(info);
	}

	public DataItem getDataItem(int position) {
		return m_areas.get(position);
	}
	
	public void clear(){
		m_areas.clear();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		Wrapper wrapper = null;
				
		if (null == view) {
			wrapper = new Wrapper();
			view = LayoutInflater.from(m_context).inflate(R.layout.common_data_item, null);
			// The Wrapper travels with each new row as its tag, so a recycled row still carries
			// it.
			view.setTag(wrapper);
		} else {
			wrapper = (Wrapper) view.getTag();
		}

		DataItem dataItem = m_areas.get(position);
		CommonInfo item = dataItem.getCommonInfo();
		String areaName = item.getName();
		int type = dataItem.getType();
		// The chosen block is set VISIBLE and the other INVISIBLE, so both blocks still take up
		// space in the row.
		if(type == DataItem.PARENT){
			wrapper.m_area = (TextView) view.findViewById(R.id.m_parent_title);
			RelativeLayout linear1 = (RelativeLayout) view.findViewById(R.id.m_parent_item);
			linear1.setVisibility(View.VISIBLE);
			RelativeLayout linear2 = (RelativeLayout) view.findViewById(R.id.m_sub_item);
			linear2.setVisibility(View.INVISIBLE);
		}else if(type == DataItem.CHILD){
			wrapper.m_area = (TextView) view.findViewById(R.id.m_sub_title);
			RelativeLayout linear1 = (RelativeLayout) view.findViewById(R.id.m_sub_item);
			linear1.setVisibility(View.VISIBLE);
			RelativeLayout linear2 = (RelativeLayout) view.findViewById(R.id.m_parent_item);
			linear2.setVisibility(View.INVISIBLE);
			
			ArrayList<CommonInfo> subs = item.getInfos();
			// For example, a child with 3 sub-infos shows the arrow, and a child with none hides
			// it.
			if(subs.size() != 0){
				ImageView image = (ImageView) view.findViewById(R.id.m_sub_arrow);
				image.setVisibility(View.VISIBLE);
			}else{
				ImageView image = (ImageView) view.findViewById(R.id.m_sub_arrow);
				image.setVisibility(View.INVISIBLE);
			}
		}
		
		wrapper.m_area.setText(areaName);

		return view;
	}
	
	/**
	 * Holds the title view for the row's current type; getView looks it up again on every bind
	 * because a recycled row can change type.
	 */
	class Wrapper {
		TextView m_area;
	}
}
