/*
 * Lets the user edit one string handed in by the calling activity and send it back.
 * onActivityCreate fills the title, the text box and the typed and limit counters from the extras,
 * and presets a cancelled result. onTextChanged tracks the current text and whether it differs
 * from the original. The save button packs the text into an OK result and leaves, while back
 * navigation with unsaved edits asks for confirmation first.
 */
package com.rentenix.webapp.gui.pages;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rentenix.webapp.R;
import com.rentenix.webapp.gui.BaseActivity;

/**
 * Editor for one text value. It reads the "title", "word_number_limit" and "content" extras. On
 * save it returns the editor's text under "content", with "content_changed" set to 1 or 0.
 */
public class CommonEditor extends BaseActivity implements View.OnClickListener,TextWatcher ,DialogInterface.OnClickListener{
	
	private String				m_title;
	private TextView            m_titleView;
	
	/**
	 * Text the editor started with; onTextChanged compares every edit against it to set
	 * m_isInfoChanged.
	 */
	private String				m_content;
	/**
	 * Latest text from the box, copied in by onTextChanged and returned on save.
	 */
	private String              m_inputContent;
	private EditText					m_contentView;
	
	private TextView            m_enterNumView;
	private TextView            m_totalNumView;
	/**
	 * Length of the current text, refreshed on every change and shown in m_enterNumView.
	 */
	private int     			       m_enterNumber;
	private int 						m_wordNumber;  //输入的最多字数
	private TextView 				m_save_btn;  //保存按钮
	private boolean         		m_isInfoChanged;	   //判断数据是否改变
	
	@Override
	public void onActivityCreate(Bundle savedInstanceState) {

		setContentView(R.layout.common_editor);	
		
		m_title      = "";
		m_enterNumber = 0;
		m_wordNumber = 0;
		
		m_content    ="";
		m_inputContent = "";
		m_isInfoChanged = false;
		
		// The extras must be present, and so must "content": Bundle.getString gives null for a
		// missing key, and m_content.length() below would then throw.
		Bundle bundle = this.getIntent().getExtras();
		
		m_title    = bundle.getString("title");
		// A missing limit reads as 0, so the first character typed already exceeds it and raises
		// the warning in onTextChanged.
		m_wordNumber = bundle.getInt("word_number_limit");
		m_content  = bundle.getString("content")	;	
		m_inputContent = m_content;
				
		m_titleView = (TextView) this.findViewById(R.id.editor_title);
		m_titleView.setText(m_title);
		
		m_contentView = (EditText) this.findViewById(R.id.editor_contents);
		m_contentView.setText(m_content);
		m_contentView.addTextChangedListener(this);
		
		m_enterNumView = (TextView) this.findViewById(R.id.enter_num);
		m_enterNumView.setText(String.valueOf(m_content.length()));
		
		m_totalNumView   = (TextView) this.findViewById(R.id.total_num);
		m_totalNumView.setText(String.valueOf(m_wordNumber));
			
		m_save_btn = (TextView) this.findViewById(R.id.save_btn);
		m_save_btn.setOnClickListener(this);
		
		// Leaving by back navigation therefore reports a cancel; only the save button replaces
		// this with RESULT_OK.
		setResult(Activity.RESULT_CANCELED);

	}

	@Override
	public void onHandleMessage(Message msg) {
	}
	
	public void goBack() {		
		if (m_isInfoChanged){
			// This activity is passed as the dialog listener, so the user's choice comes back to
			// onClick(DialogInterface, int).
			showWarningDialog2("您已修改过内容，确认不保存就退出吗！",this, this);	
		}
		else{
			super.goBack();
		}
	}
	
	public void onClick(DialogInterface dialog, int which) {
		switch (which)
		{
			case DialogInterface.BUTTON_POSITIVE:
				Log.v("webapp", "你点击的YES~");
				// Leaves through the base class directly, so this class's goBack does not show the
				// confirmation again.
				super.goBack();
			case DialogInterface.BUTTON_NEGATIVE:
				Log.v("webapp", "你点击的NO~");
				break;
		}	
    }

	public void onClick(View v) {
		// changed is read before m_isInfoChanged is reset below, so the caller learns whether the
		// text differs from what it passed in.
		int changed = 0;
		if (m_isInfoChanged == true)
		{
			changed = 1;
		}
		
		m_content = m_inputContent;
		
		Intent it = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("content", m_content);
		bundle.putInt("content_changed", changed);
		it.putExtras(bundle);
		
		// Cleared so the goBack call below leaves at once instead of asking to discard the edits
		// just saved.
		m_isInfoChanged = false;
		
		this.setResult(Activity.RESULT_OK, it);
		
        goBack();
	}
	
	public void afterTextChanged(Editable s) { 
        return; 
    }

	
	public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
		return;
	}

	
	/**
	 * The setText in onActivityCreate runs before the listener is added, so only the user's edits
	 * reach this method.
	 */
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		m_inputContent = s.toString();
		// The comparison ignores case, so changing only letter case, for example "abc" to "ABC",
		// leaves m_isInfoChanged false.
		if (m_inputContent.compareToIgnoreCase(m_content) != 0)
		{
			m_isInfoChanged = true;
		}
		else
		{
			m_isInfoChanged = false;
		}
			
		m_enterNumber = (int) s.length();
		// Going past the limit only shows a warning and leaves the counter at its last value; the
		// text is not cut. With a limit of 10, typing an 11th character raises the dialog and the
		// counter stays at 10.
		if(m_enterNumber>m_wordNumber) { 
			showWarningDialog("您已输入最大字数！",null);				
        } else{
			m_enterNumView.setText(String.valueOf(m_enterNumber));
		}
	}

}
