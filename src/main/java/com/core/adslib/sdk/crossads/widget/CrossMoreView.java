/*
 * Shows cross-promotion items in a vertical list. initView sets a vertical LinearLayoutManager on
 * the inflated RecyclerView. bindItems wraps the list in a CrossMoreAdapter, hands it the tracking
 * listener and sends one display label.
 */
package com.core.adslib.sdk.crossads.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.core.adslib.sdk.crossads.CrossMoreAdapter;
import com.core.adslib.sdk.crossads.CrossTrackingListener;
import com.google.android.adslib.R;

import java.util.ArrayList;

public class CrossMoreView extends FrameLayout {

    public RecyclerView recyclerView;
    public CrossMoreAdapter adapter;
    public CrossTrackingListener listener;

    public CrossMoreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    public final void initView(AttributeSet attrs, int defStyle) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.cross_more_view, this);
        recyclerView = view.findViewById(R.id.rvCrossMore);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }


    /**
     * A null or empty list returns early and leaves any earlier adapter in place.
     */
    public void bindItems(ArrayList entities) {
        if (entities == null || entities.size() <= 0) {
            return;
        }
        try {
            adapter = new CrossMoreAdapter(getContext(), entities);
            if (listener != null) {
                // The listener is passed as is, without a relay, and only if it is set before this
                // call; a later setListenner does not reach the current adapter.
                adapter.setTrackingListener(listener);
            }
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listener != null) {
            try {
                // The label has no id suffix, and it is sent even if the adapter setup threw.
                String label = "CROSS_MORE_DISPLAY_";
                listener.onDisplay(label);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void setListenner(CrossTrackingListener listener) {
        this.listener = listener;
    }

}
