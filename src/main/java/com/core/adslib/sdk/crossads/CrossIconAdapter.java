/*
 * RecyclerView adapter that inflates one item per entity, loads its icon with rounded corners and
 * sets its title, and on tap routes to the entity's link, website or store page, then reports a
 * click label. The public constructor uses the icon item layout and the "CROSS_ICON_CLICK_"
 * prefix; the protected one lets a subclass swap both. The entity list is held by reference and
 * read by position, so every element must be a CrossEntity or null.
 */
package com.core.adslib.sdk.crossads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.adslib.R;

import java.util.ArrayList;

/**
 * Row adapter of CrossIconView: one promoted app icon with its title per item.
 */
public class CrossIconAdapter extends RecyclerView.Adapter<CrossIconAdapter.ViewHolder> {
    public Context context;
    /**
     * Raw list, cast per item in onBindViewHolder; a null list counts as zero items.
     */
    public ArrayList entities;
    public CrossTrackingListener listener;
    private final int itemLayout;
    private final String clickLabel;

    public CrossIconAdapter(Context context, ArrayList entities) {
        this(context, entities, R.layout.cross_icon_item, "CROSS_ICON_CLICK_");
    }

    protected CrossIconAdapter(Context context, ArrayList entities, int itemLayout, String clickLabel) {
        this.context = context;
        this.entities = entities;
        this.itemLayout = itemLayout;
        this.clickLabel = clickLabel;
    }

    public void setTrackingListener(CrossTrackingListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null element is skipped without binding or setting a click handler.
        final CrossEntity entity = (CrossEntity) entities.get(position);
        if (entity == null) {
            return;
        }
        try {
            // Image load errors are printed so the title and the click handler are still set.
            CrossUtils.loadRoundedIcon(context, entity.iconUrl, holder.logoImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.titleText.setText(entity.title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setClickAction(entity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return entities == null ? 0 : entities.size();
    }

    private void setClickAction(CrossEntity entity) {
        // Same routing as the cross widgets: direct link, else website when there is no package,
        // else the store page.
        if (entity.clickUrl.length() >= 3) {
            PlayStoreUtil.openUrl(context, entity.clickUrl);
        } else {
            if (entity.packageName.length() < 3) {
                PlayStoreUtil.openUrl(context, entity.websiteUrl);
            } else {
                PlayStoreUtil.openPlayStore(context, entity.packageName);
            }
        }
        if (listener != null) {
            try {
                // Prefix plus id, e.g. id 12 gives "CROSS_ICON_CLICK_12", or "CROSS_MORE_CLICK_12"
                // from CrossMoreAdapter.
                String label = clickLabel + entity.id;
                listener.onClick(label);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks the two views up once per inflated item, so rebinding a recycled row only sets its
     * contents.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView logoImage;
        public TextView titleText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            logoImage = itemView.findViewById(R.id.ivLogo);
            titleText = itemView.findViewById(R.id.tvCrossTitle);
        }
    }
}
