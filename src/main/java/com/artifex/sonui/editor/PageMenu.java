/*
 * Shows a small popup above an anchor view offering Duplicate and, when allowed, Delete for a
 * page. show() builds and positions the popup and records itself in a static slot. Each button
 * closes the popup first and then calls the matching ActionListener method. Dismissal clears that
 * static slot, whether it comes from a button or from a touch outside.
 */
package com.artifex.sonui.editor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public class PageMenu implements PopupWindow.OnDismissListener
{
	private NUIPopupWindow popupWindow;
	private ActionListener listener;
	private final Context context;
	private final View anchorView;
	/**
	 * When false, show() hides the delete button's wrapper; the value is fixed at construction.
	 */
	private boolean deleteEnabled;


	public interface ActionListener
	{
		void onDuplicate();
		void onDelete();
	}

	public PageMenu(Context context, View anchor, boolean deleteEnabled, ActionListener listener)
	{
		this.context = context;
		this.anchorView = anchor;
		this.listener = listener;
		this.deleteEnabled = deleteEnabled;
	}

	@Override
	public void onDismiss()
	{
		dismissPopup();
	}

	/**
	 * Needs show() to have run first, because popupWindow is only assigned there; it also runs
	 * from onDismiss once the window itself has closed.
	 */
	private void dismissPopup()
	{
		popupWindow.dismiss();
		activeMenu = null;
	}

	/**
	 * Shared by all instances and holds the menu most recently shown; it is reset to null on
	 * dismissal.
	 */
	private static PageMenu activeMenu;

	public void show()
	{
		activeMenu = this;

		View popupView = LayoutInflater.from(context).inflate(R.layout.sodk_editor_page_menu, null);

		Button deleteButton = popupView.findViewById(R.id.delete_button);
		deleteButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The popup closes before the listener runs, so the action happens with the menu
				// already gone.
				dismiss(PageMenu.this);
				getListener(PageMenu.this).onDelete();
			}
		});

		Button duplicateButton = popupView.findViewById(R.id.duplicate_button);
		duplicateButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss(PageMenu.this);
				getListener(PageMenu.this).onDuplicate();
			}
		});

		// hide the delete button when deleting is not allowed
		if (deleteEnabled == false) {
			View deleteWrapper = popupView.findViewById(R.id.delete_button_wrapper);
			if (deleteWrapper != null) {
				deleteWrapper.setVisibility(View.GONE);
			}
		}

		popupWindow = new NUIPopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		// Closes the popup window when touch outside of it - when looses focus
		popupWindow.setFocusable(true);
		popupWindow.setOnDismissListener(this);

		// The popup has no parent yet, so it must be measured to learn its height. showAsDropDown
		// places the popup under the anchor, and shifting it up by the anchor height plus the
		// popup height puts it directly above. Example: a 48 px anchor and a 120 px popup give a
		// yOffset of -168.
		popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int yOffset = -anchorView.getHeight() - popupView.getMeasuredHeight();

		popupWindow.showAsDropDown(anchorView, 0, yOffset);
	}

	public static void dismiss(PageMenu menu)
	{
		menu.dismissPopup();
	}

	public static ActionListener getListener(PageMenu menu)
	{
		return menu.listener;
	}
}
