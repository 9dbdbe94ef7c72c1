// Stand-in for the document engine (com.artifex.sonui.editor): a toolbar button with its icon above its text.
package com.artifex.sonui.editor;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

public class ToolbarButton extends Button
{
	private CharSequence hiddenText;

	public ToolbarButton(Context context)
	{
		super(context);
	}

	public ToolbarButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setImageResource(int resId)
	{
		setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
	}

	/** Shows the icon alone; showText puts the label back. */
	public void hideText()
	{
		if (hiddenText == null)
		{
			hiddenText = getText();
			setText("");
		}
	}

	public void showText()
	{
		if (hiddenText != null)
		{
			setText(hiddenText);
			hiddenText = null;
		}
	}

	/** Tints the icon. */
	public void setDrawableColor(int color)
	{
		for (Drawable d : getCompoundDrawables())
			if (d != null)
				d.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
	}

	/** The widest of the buttons' measured widths. */
	public static int getMaxWidth(ToolbarButton[] buttons)
	{
		int max = 0;
		for (ToolbarButton b : buttons)
		{
			if (b == null)
				continue;
			b.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			max = Math.max(max, b.getMeasuredWidth());
		}
		return max;
	}

	public static void setAllSameSize(int width, ToolbarButton[] buttons)
	{
		for (ToolbarButton b : buttons)
		{
			if (b == null)
				continue;
			b.setMinWidth(width);
		}
	}
}
