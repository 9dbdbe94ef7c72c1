package com.core.adslib.sdk.crossads;

import android.content.Context;

import com.google.android.adslib.R;

import java.util.ArrayList;

/**
 * Row adapter of CrossMoreView: one promoted app (icon and title) per row.
 */
public class CrossMoreAdapter extends CrossIconAdapter {

    public CrossMoreAdapter(Context context, ArrayList entities) {
        // Only the row layout and the click label prefix differ from the icon adapter.
        super(context, entities, R.layout.cross_more_item, "CROSS_MORE_CLICK_");
    }
}
