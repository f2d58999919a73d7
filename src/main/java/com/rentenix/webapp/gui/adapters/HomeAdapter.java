/*
 * Grid adapter for a fixed home menu of nine cells, with icons and labels drawn by getView.
 * getItem returns a cell's label, and getItemId returns its service constant.
 */
package com.rentenix.webapp.gui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentenix.webapp.R;

public class HomeAdapter extends BaseAdapter {
	/**
	 * Service ids returned by getItemId; they equal positions 0 to 8 because ids lists them in
	 * that order.
	 */
	public static final int SEARCH_SERVICE = 0;
	public static final int JOBFAIR_SERVICE = 1;
	public static final int INFO_SERVICE = 2;
	public static final int ATTENTION_SERVICE = 3;
	public static final int MYJOOBBE_SERVICE = 4;
	public static final int MYRESUME_SERVICE = 5;
	public static final int APPLYRECORD_SERVICE = 6;
	public static final int INVITEDNOTICE_SERVICE = 7;
	public static final int MORE_SERVICE = 8;
	
	/**
	 * images, texts and ids are parallel arrays and must keep the same length and order: getCount
	 * uses images.length, and the other two are indexed by the same position. For example,
	 * position 2 gives home_ico_03, the third label and INFO_SERVICE.
	 */
	private Integer[] images = {R.drawable.home_ico_01, R.drawable.home_ico_02, R.drawable.home_ico_03,
			R.drawable.home_ico_04, R.drawable.home_ico_05, R.drawable.home_ico_06, R.drawable.home_ico_07,
			R.drawable.home_ico_08, R.drawable.home_ico_09};
	private String[] texts = {"职位搜索", "招聘会", "职场资讯", "谁关注我", "My Joobbe",
			"我的简历", "申请记录", "面试通知", "更多"};
	private int[] ids = {SEARCH_SERVICE, JOBFAIR_SERVICE, INFO_SERVICE, ATTENTION_SERVICE, MYJOOBBE_SERVICE, MYRESUME_SERVICE, 
			APPLYRECORD_SERVICE, INVITEDNOTICE_SERVICE,	MORE_SERVICE};
	
	private Context m_context;
	
	public HomeAdapter(Context context) {
		m_context = context;
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public Object getItem(int position) {
		return texts[position];
	}

	@Override
	public long getItemId(int position) {
		return ids[position];
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ImgTextWrapper wrapper = null;
		
		if (null == view) {
			wrapper = new ImgTextWrapper();
			view = LayoutInflater.from(m_context).inflate(R.layout.home_grid_item, null);
			view.setTag(wrapper);
		} else {
			wrapper = (ImgTextWrapper) view.getTag();
		}
		
		wrapper.m_imageView = (ImageView) view.findViewById(R.id.home_gridview_imageview);
		// The icon is set as the view's background, not as its image source.
		wrapper.m_imageView.setBackgroundResource(images[position]);
		
		wrapper.m_textView = (TextView) view.findViewById(R.id.home_gridview_textview);
		wrapper.m_textView.setText(texts[position]);
		
		return view;
	}
	
}
