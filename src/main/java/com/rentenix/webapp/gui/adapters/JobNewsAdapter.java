/*
 * Flattens a list of news classes, each holding its own items, into one list of rows in which
 * every class is a header row followed by one row per item. locate turns a flat position into a
 * class index and a column, and getId, getItemType, getItemText and getView all go through it.
 * getView uses one layout that holds both a header part and an item part, and shows only the part
 * the row needs.
 */
package com.rentenix.webapp.gui.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentenix.webapp.R;
import com.rentenix.webapp.model.InfoClassListData;

import java.util.ArrayList;

public class JobNewsAdapter extends BaseAdapter {
	private Context m_context;
	private ArrayList<InfoClassListData> m_datas;

	public JobNewsAdapter(Context context) {
		m_context = context;
		m_datas = new ArrayList<InfoClassListData>();
	}

	public void addInfo(InfoClassListData data) {
		m_datas.add(data);
	}
	
	public void clear() {
		m_datas.clear();
	}

	/**
	 * An empty list gives 0 rows.
	 */
	public int getCount() {
		int ret = 0;
		
		for (InfoClassListData classList : m_datas) {
			// Each class gives its header row and a row for each of its own items, e.g. classes
			// of 4, 4 and 2 items give 5 + 5 + 3 = 13 rows.
			ret += 1 + classList.getDatas().size();
		}
		
		return ret;
	}
	
	/**
	 * The class and the column of a position. Column 0 is the class itself; with classes of 4 and
	 * 2 items, position 7 gives class 1 and column 2, which is item 1 of class 1.
	 */
	private int[] locate(int position) {
		// Each call walks the classes from the first, so its cost grows with the number of
		// classes; a position at or past getCount runs past the last class, and get throws
		// IndexOutOfBoundsException.
		int row = 0;
		// The test is > rather than >= because a class of n items covers columns 0 through n: with
		// a first class of 4 items, position 4 stays in class 0 as its last item, and position 5
		// moves on to the header of class 1.
		while (position > m_datas.get(row).getDatas().size()) {
			position -= 1 + m_datas.get(row).getDatas().size();
			row++;
		}
		return new int[] { row, position };
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}
	
	public String getId(int position) {
		int[] at = locate(position);
		int column = at[1];
		
		InfoClassListData rowList = m_datas.get(at[0]);
		String ret;
		// A header row gives the class's own id, and an item row gives the id of that item.
		if (column == 0) {
			ret = rowList.getId();
		} else {
			ret = rowList.getData(column - 1).getId();
		}
		
		Log.v("webapp", "getItemText text: " + ret);
		
		return ret;
	}
	
	/**
	 * Returns 1 for a class header row and 0 for an item row.
	 */
	public int getItemType(int position) {
		int ret;
		if (locate(position)[1] == 0) {
			ret = 1;
		} else {
			ret = 0;
		}
		
		Log.v("webapp", "getItemType type: " + String.valueOf(ret));
		
		return ret;
	}
	
	public String getItemText(int position) {
		int[] at = locate(position);
		int column = at[1];
		
		InfoClassListData rowList = m_datas.get(at[0]);
		String ret;
		if (column == 0) {
			ret = rowList.getName();
		} else {
			ret = rowList.getData(column - 1).getName();
		}
		
		Log.v("webapp", "getItemText text: " + ret);
		
		return ret;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		InfoWrapper wrapper;

		if (convertView == null) {
			wrapper = new InfoWrapper();
			convertView = LayoutInflater.from(m_context).inflate(
					R.layout.job_news_item, null);
			convertView.setTag(wrapper);
		} else {
			wrapper = (InfoWrapper) convertView.getTag();
		}

		// Both parts live in the same row view, so each branch sets both visibilities, since a
		// recycled view may last have shown the other kind of row. INVISIBLE keeps the hidden
		// part's space in the layout.
		if (getItemType(position) == 1) {
			wrapper.m_title = (TextView) convertView.findViewById(R.id.m_class_title);
			RelativeLayout newsItemLayout = (RelativeLayout)convertView.findViewById(R.id.m_news_item);
			newsItemLayout.setVisibility(View.INVISIBLE);
			RelativeLayout classItemLayout = (RelativeLayout)convertView.findViewById(R.id.m_class_item);
			classItemLayout.setVisibility(View.VISIBLE);
		}
		else {
			wrapper.m_title = (TextView) convertView.findViewById(R.id.m_news_title);
			RelativeLayout classItemLayout = (RelativeLayout)convertView.findViewById(R.id.m_class_item);
			classItemLayout.setVisibility(View.INVISIBLE);
			RelativeLayout newsItemLayout = (RelativeLayout)convertView.findViewById(R.id.m_news_item);
			newsItemLayout.setVisibility(View.VISIBLE);
		}
		
		String title = getItemText(position);
		wrapper.m_title.setText(title);

		return convertView;
	}

}
