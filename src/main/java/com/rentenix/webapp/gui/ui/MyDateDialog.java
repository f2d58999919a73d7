/*
 * Dialog for picking only a year and a month. m_year and m_month hold the DatePicker's 0-based
 * month, and the title adds one to it. onDateChanged pushes the picker back inside optional
 * bounds, which use 1-based months; a bound is switched off while its year or month is 0. OK
 * reports m_year and m_month to the listener; both buttons dismiss. The bound setters must be
 * called before the user changes the date, since the starting date is never checked against them.
 */
package com.rentenix.webapp.gui.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.rentenix.webapp.R;

public class MyDateDialog extends Dialog implements DatePicker.OnDateChangedListener, android.view.View.OnClickListener
{
	private int m_year;   // 年份
	/**
	 * 0-based, as the DatePicker uses; the titles add 1.
	 */
	private int m_month;  // 月份
	private int m_minYear; // 最小年份，等于0时表示不设限制
	/**
	 * 1-based: compared as m_minMonth - 1 with the picker's 0-based month, and the same applies to
	 * m_maxMonth.
	 */
	private int m_minMonth; // 最小月份
	private int m_maxYear;  // 最大年份，等于0时表示不设限制
	private int m_maxMonth; // 最大月份

	private MyDateDialogListener m_listener;
	private Context              m_parentContext;
	private Button               m_btnOk;
	private Button               m_btnCancel;

	public MyDateDialog(Context context, MyDateDialogListener listener, int year, int month)
	{
		super(context);
		m_parentContext = context;
		m_listener = listener;
		m_year = year;
		m_month = month;

		m_minYear = 0;
		m_minMonth = 0;

		m_maxYear = 0;
		m_maxMonth = 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// 设置Dialog的内容
		LayoutInflater inflater = LayoutInflater.from(m_parentContext);
		View view = inflater.inflate(R.layout.my_date_dialog, null);
		DatePicker datePicker = (DatePicker) view.findViewById(R.id.datepicker);
		if (datePicker != null)
		{
			// Day is fixed to 1, and this is registered so that every change goes through
			// onDateChanged.
			datePicker.init(m_year, m_month, 1, this);
			// 隐藏日期选择栏，只保留年和月
			ViewGroup llFirst = (ViewGroup) datePicker.getChildAt(0);
			LinearLayout lLayout = (LinearLayout) llFirst.getChildAt(0);
			lLayout.getChildAt(2).setVisibility(View.GONE);
		}
		setContentView(view);

		// 为Dialog的按钮设置Listener
		m_btnOk = (Button) view.findViewById(R.id.dialog_button_ok);
		m_btnOk.setOnClickListener(this);
		m_btnCancel = (Button) view.findViewById(R.id.dialog_button_cancel);
		m_btnCancel.setOnClickListener(this);

		// 初始化Dialog标题
		setTitle(m_year + "年" + (m_month + 1) + "月");
	}

	@Override
	public void onClick(View v)
	{
		// Cancel, or OK without a listener, just closes the dialog.
		if (v == m_btnOk && m_listener != null)
		{
			m_listener.onDateSet(m_year, m_month);
		}
		dismiss();
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth)
	{
		// With m_maxMonth 3 (month index 2), moving to index 3 in m_maxYear counts as after, so
		// the picker is reset to index 2 of that year.
		if (isDateAfter(view))
		{
			year = m_maxYear;
			monthOfYear = m_maxMonth - 1;
			view.init(year, monthOfYear, 1, this);
		}
		// Runs after the max check, so if the bounds overlap the min bound wins.
		if (isDateBefore(view))
		{
			year = m_minYear;
			monthOfYear = m_minMonth - 1;
			view.init(year, monthOfYear, 1, this);
		}

		m_year = year;
		m_month = monthOfYear;

		setTitle(year + "年" + (monthOfYear + 1) + "月");
	}

	public void SetMinYear(int val)
	{
		m_minYear = val;
	}

	public int GetMinYear()
	{
		return m_minYear;
	}

	public void SetMinMonth(int val)
	{
		m_minMonth = val;
	}

	public int GetMinMonth()
	{
		return m_minMonth;
	}

	public void SetMaxYear(int val)
	{
		m_maxYear = val;
	}

	public int GetMaxYear()
	{
		return m_maxYear;
	}

	public void SetMaxMonth(int val)
	{
		m_maxMonth = val;
	}

	public int GetMaxMonth()
	{
		return m_maxMonth;
	}

	private boolean isDateAfter(DatePicker tempView)
	{
		// Either bound being 0 switches this check off; for a year above m_maxYear the month is
		// not looked at.
		return m_maxYear != 0 && m_maxMonth != 0
			&& (tempView.getYear() > m_maxYear
				|| tempView.getYear() >= m_maxYear && tempView.getMonth() > m_maxMonth - 1);
	}

	private boolean isDateBefore(DatePicker tempView)
	{
		return m_minYear != 0 && m_minMonth != 0
			&& (tempView.getYear() < m_minYear
				|| tempView.getYear() <= m_minYear && tempView.getMonth() < m_minMonth - 1);
	}
}
