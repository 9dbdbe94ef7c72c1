/*
 * Shows a horizontal strip of cross-promotion icons with a title and a see-all control. initView
 * inflates the layout, gives the RecyclerView a horizontal LinearLayoutManager and routes see-all
 * taps to the tracking listener's onComplete. bindIcons builds a CrossIconAdapter from the list,
 * attaches a relay that forwards four of the adapter's tracking callbacks to this view's listener,
 * and reports one display label. getListener reads the field each time it is called, so the relay
 * and the see-all handler follow later setListenner calls.
 */
package com.core.adslib.sdk.crossads.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.core.adslib.sdk.crossads.CrossIconAdapter;
import com.core.adslib.sdk.crossads.CrossTrackingListener;
import com.google.android.adslib.R;

import java.util.ArrayList;

public class CrossIconView extends FrameLayout {

    public TextView titleText;
    public ImageView seeAllImage;
    public RecyclerView recyclerView;
    public CrossIconAdapter adapter;
    public Context context;
    public CrossTrackingListener listener;

    public CrossIconView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(attrs, 0);
    }

    public final void initView(AttributeSet attrs, int defStyle) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.cross_icon_view, this);

        titleText = view.findViewById(R.id.tvCrossIconTitle);
        seeAllImage = view.findViewById(R.id.tvCrossIconSeeAll);
        recyclerView = view.findViewById(R.id.rvCrossIcon);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The listener is looked up on each tap, so a tap with no listener set does nothing.
        seeAllImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getListener(CrossIconView.this) != null) {
                    // The label is fixed and does not depend on which icons are bound.
                    getListener(CrossIconView.this).onComplete("HOME_CLICK_SPONSORED");
                }
            }
        });
    }

    /**
     * The raw ArrayList is passed straight to the adapter. A null or empty list returns early and
     * keeps any earlier adapter and its icons.
     */
    public void bindIcons(ArrayList entities) {
        if (entities == null || entities.size() <= 0) {
            return;
        }
        try {
            adapter = new CrossIconAdapter(getContext(), entities);
            // The relay is attached only when a listener exists at bind time. If setListenner is
            // first called later, the adapter gets no tracking listener until bindIcons runs
            // again.
            if (listener != null) {
                adapter.setTrackingListener(new CrossTrackingListener() {
                    // onLoad, onFail, onShow and onDismiss are dropped here; only onDisplay,
                    // onClick, onClose and onComplete reach this view's listener.
                    @Override
                    public void onLoad(String label) {
                    }

                    @Override
                    public void onFail(String label) {
                    }

                    @Override
                    public void onShow(String label) {
                    }

                    @Override
                    public void onDisplay(String label) {
                        if (getListener(CrossIconView.this) != null) {
                            getListener(CrossIconView.this).onDisplay(label);
                        }
                    }

                    @Override
                    public void onClick(String label) {
                        if (getListener(CrossIconView.this) != null) {
                            getListener(CrossIconView.this).onClick(label);
                        }
                    }

                    @Override
                    public void onDismiss(String label) {
                    }

                    @Override
                    public void onClose(String label) {
                        if (getListener(CrossIconView.this) != null) {
                            getListener(CrossIconView.this).onClose(label);
                        }
                    }


                    @Override
                    public void onComplete(String label) {
                        if (getListener(CrossIconView.this) != null) {
                            getListener(CrossIconView.this).onComplete(label);
                        }
                    }
                });
            }
            // If building the adapter throws, the catch skips setAdapter, and the display label
            // below is still sent.
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listener != null) {
            try {
                // The label carries no id; one label covers the whole strip each time bindIcons
                // accepts a list.
                String label = "CROSS_ICON_DISPLAY_";
                listener.onDisplay(label);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns the field's value at the time of the call, which may be null.
     */
    public static CrossTrackingListener getListener(CrossIconView view) {
        return view.listener;
    }

    public void setListenner(CrossTrackingListener listener) {
        this.listener = listener;
    }
}
