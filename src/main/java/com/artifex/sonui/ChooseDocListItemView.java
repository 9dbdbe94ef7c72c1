package com.artifex.sonui;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.resources.ResourceLookup;

import java.util.Date;

/**
 * A row of a file list: icon, name and details, and (where the list has them) the row's actions,
 * shown by its "more" button. Each action button carries the row's FileItem as its tag.
 */
public class ChooseDocListItemView extends LinearLayout
{
	/**
	 * Order matches the index of each flag in the shown arrays below.
	 */
	private static final String[] CONTROLS = {"explorer_item_copy", "explorer_item_delete", "explorer_item_rename",
			"explorer_item_share", "explorer_item_logout"};

	/**
	 * The two-argument constructor lets the row be inflated from a layout.
	 */
	public ChooseDocListItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setFileItem(FileItem item, boolean showControls)
	{
		AppFile file = item.file;
		((ImageView) findViewById(ResourceLookup.id("explorer_item_icon"))).setImageResource(file.getIconResource());
		((TextView) findViewById(ResourceLookup.id("explorer_item_name"))).setText(file.getName());
		String details = "";
		// Folders show no size or date.
		if (!file.isDirectory())
			details = Formatter.formatShortFileSize(getContext(), file.getSize()) + "  "
					+ DateFormat.getDateFormat(getContext()).format(new Date(file.getLastModified()));
		((TextView) findViewById(ResourceLookup.id("explorer_item_details"))).setText(details);

		// files: copy, delete, rename, share; folders: delete, rename; a cloud location: log out
		boolean location = file instanceof LocationEntry || (getContext() instanceof ExplorerActivity
				&& ((ExplorerActivity) getContext()).locations != null && ((ExplorerActivity) getContext()).locations.contains(file));
		// A local location shows no action, so its more button stays hidden.
		boolean[] shown = location ? new boolean[]{false, false, false, false, file.isCloud()} :
				file.isDirectory() ? new boolean[]{false, true, true, false, false} :
						new boolean[]{true, true, true, true, false};
		boolean any = false;
		for (int i = 0; i < CONTROLS.length; i++)
		{
			View button = findViewById(ResourceLookup.id(CONTROLS[i]));
			// Click handlers find their row by this tag.
			button.setTag(item);
			button.setVisibility(shown[i] ? VISIBLE : GONE);
			any |= shown[i];
		}
		final View controls = findViewById(ResourceLookup.id("explorer_item_controls"));
		// Rows are reused, so the actions start closed at every bind.
		controls.setVisibility(GONE);
		View more = findViewById(ResourceLookup.id("explorer_item_more"));
		more.setVisibility(showControls && any ? VISIBLE : GONE);
		more.setOnClickListener(v -> {
			// Read before hideAllControls, which closes this row too, so a tap toggles it.
			boolean open = controls.getVisibility() == VISIBLE;
			if (getParent() instanceof ListView)
				hideAllControls((ListView) getParent());
			controls.setVisibility(open ? GONE : VISIBLE);
		});
	}

	/** Closes the actions of every row of the list. */
	public static void hideAllControls(ListView list)
	{
		// Only rows on screen; the others close when they are next bound.
		for (int i = 0; i < list.getChildCount(); i++)
		{
			View controls = list.getChildAt(i).findViewById(ResourceLookup.id("explorer_item_controls"));
			if (controls != null)
				controls.setVisibility(GONE);
		}
	}
}
