/*
 * A TextView that draws its text itself and wraps it at whole characters. init splits m_string
 * into m_dataVector lines that fit the measured width minus padding, breaking at '\n' or before
 * the character that would overflow. measureHeight sizes the view from the resulting line count.
 * onDraw draws each line with m_paint, centred when horizontal gravity is centre, and then drops
 * the vector so the next draw wraps again. setText(String) replaces m_string and requests a new
 * layout.
 */
package com.rentenix.webapp.gui.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Vector;

// 自定义TextView，实现按整字符显示
public class MyTextView extends TextView
{
	/**
	 * Never read while drawing; rows are spaced by getLineHeight() alone.
	 */
	private float       m_lineSpace = 0;
	private Paint       m_paint     = null;

	private int         m_textWidth;
	private int         m_textHeight;
	private int         m_realLine;

	private String      m_string;
	private Vector<String> m_dataVector;

	private int         m_paddingLeft;
	private int         m_paddingTop;
	private int         m_paddingRight;
	private int         m_paddingBottom;
	private int         m_lineHeight;

	public MyTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		// Text size, colour and padding are copied once here, so later changes to the view's
		// attributes do not reach m_paint or the layout maths.
		float textsize = getTextSize();
		ColorStateList colorList = getTextColors();
		int textcolor = colorList.getDefaultColor();

		m_paint = new Paint();
		m_paint.setAntiAlias(true);//抗锯齿
		m_paint.setColor(textcolor);
		m_paint.setTextSize(textsize);

		m_textWidth = 0;

		m_paddingLeft  = getPaddingLeft();
		m_paddingTop   = getPaddingTop();
		m_paddingRight = getPaddingRight();
		m_paddingBottom = getPaddingBottom();

		m_lineHeight = getLineHeight();
		m_lineSpace  = 0;

		m_string     = this.getText().toString();
		m_dataVector = null;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if(m_dataVector==null)
		{
		   init();
		}

		m_textWidth = this.getWidth() - m_paddingLeft - m_paddingRight;
		int left  = m_paddingLeft;
		// Each row's y position is its baseline, so the first row sits one line height below the
		// top padding.
		int start = m_paddingTop + m_lineHeight;

		int gravity = this.getGravity();

		for (int i = 0, r = 0; i < m_realLine; i++, r++)
		{
			String data = m_dataVector.elementAt(i);//从动态数组里面读取一句语句
			int lineLeft = left;
			// 居中
			if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL)
			{
				// Centres each line on its own: a 40 px line in a 100 px text area starts 30 px to
				// the right of the padding.
				lineLeft += (m_textWidth - getStringWidth(data))/2;
			}
			//不缩进
			canvas.drawText(data, lineLeft, start + r * getLineHeight(), m_paint);//绘制改行的字体
		}
		
		//用完后清空！
		m_dataVector = null;
	} 

	/**
	 * init() is called here, inside measureHeight, and again in onDraw whenever the vector has
	 * been cleared.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		int widthSize  = measureWidth(widthMeasureSpec);
		// init() wraps the text to this width, which the view does not have before its layout.
		setMeasuredDimension(widthSize, 0);
		int heightSize = measureHeight(heightMeasureSpec);
		setMeasuredDimension(widthSize, heightSize);
	}

	private int measureWidth(int measureSpec)
	{
		// Used when the mode is UNSPECIFIED; AT_MOST and EXACTLY both take the given size.
		int result = 500;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.AT_MOST)
		{
			result = specSize;
		}
		else if (specMode == MeasureSpec.EXACTLY) 
		{
			result = specSize;
		}
		return result;
	}

	private int measureHeight(int measureSpec) 
	{
		int result;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		// Reads getMeasuredWidth(), which onMeasure has just set to the final width.
		init();
		//重新计算控件的宽和高
		result = m_textHeight + m_paddingTop + m_paddingBottom;

		if (specMode == MeasureSpec.AT_MOST)
		{
			// AT_MOST caps the height and EXACTLY overrides it; either one can cut off lines.
			result = Math.min(result, specSize);
		}
		else if (specMode == MeasureSpec.EXACTLY) 
		{
			result = specSize;
		}
		return result;
	}

	private void init()
	{
		int w = 0;
		int istart = 0;

		m_textWidth  = this.getMeasuredWidth() - m_paddingLeft - m_paddingRight;
		m_textHeight = 0;
		m_realLine   = 0;

		m_dataVector = new Vector<String>();

		for (int i = 0; i < m_string.length(); i++)
		{
			float[] widths = new float[1];
			char ch = m_string.charAt(i);
			String letter = String.valueOf(ch);
			m_paint.getTextWidths(letter, widths);

			// A single character as wide as the whole text area empties the result, so nothing is
			// drawn and the height drops to 2 plus the padding.
			if (widths[0] >= m_textWidth)
			{
				m_dataVector.clear();//如果一个字符的宽度大于整个段落的宽度则不显示
				m_realLine = 0;
				break;
			}
			if (ch == '\n')
			{
				m_realLine++;//总的行数加1
				// The newline itself is left out of both lines; text that ends in '\n' adds no
				// empty last line.
				m_dataVector.addElement(m_string.substring(istart, i));//并将该行的所有字符提取出来并放入动态的数组中
				istart = i + 1;
				w = 0;
			}
			else 
			{
				// With a 100 px area and 30 px characters, w runs 30, 60, 90 and then 120, so the
				// first three characters form a line.
				w += (int) Math.ceil(widths[0]);
				if(w > m_textWidth)
				{
					m_realLine++;
					m_dataVector.addElement(m_string.substring(istart, i));
					istart = i;
					// Going back one step makes the overflowing character start the next line.
					i--;
					w = 0;
				}
				else if(i == m_string.length()-1)
				{
					// The rest is added only when the last character fits; if it overflows, the
					// extra loop pass caused by i-- adds it.
					m_realLine++;
					String s = m_string.substring(istart, m_string.length());
					m_dataVector.addElement(s);
				}
			}
		}
		// Two pixels are added to the line total; an empty string gives zero lines and a height of
		// 2.
		m_textHeight = (m_realLine*m_lineHeight) + 2;
	}

	/**
	 * Overloads rather than overrides TextView.setText, so only calls with a String argument land
	 * here, and the base text is left unchanged.
	 */
	public void setText(String text)
	{
		m_string = text;
		this.requestLayout();
		this.invalidate();
	}

	//获取字符串宽度
	private int getStringWidth(String str)
	{
		int ret = 0;
		float[] widths = new float[1];

		for (int i = 0; i < str.length(); i++)
		{
			String letter = String.valueOf(str.charAt(i));
			m_paint.getTextWidths(letter, widths);
			// Truncates to an int after each character, so the result can be slightly less than
			// the true width.
			ret = (int) (ret + widths[0]);
		}
		return ret;
	}

	private int getRealTextSize(float textSize)
	{
		Context c = this.getContext();
		Resources r;

		if (c == null)
		{
			r = Resources.getSystem();
		}
		else 
		{
			r = c.getResources();
		}
		
		//将sp的单位转换成px
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
					textSize, r.getDisplayMetrics());
		
		return size;
	}

	//根据手机的分辨率将dp的单位转成px
	private int getRealDimensionSize(float dimensionSize)
	{
		Context c = this.getContext();
		Resources r;

		if(c == null)
		{
			r = Resources.getSystem();
		}
		else
		{
			r = c.getResources();
		}
		
		//将dp的单位转换成px
		int s = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dimensionSize, r.getDisplayMetrics());
		
		return s;
	}
}
