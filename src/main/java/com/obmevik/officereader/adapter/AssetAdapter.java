/*
 * Shows a list of FileItem entries as rows whose icon is decoded from an app asset named by the
 * item and whose title is the item's type. onCreateViewHolder inflates a row, onBindViewHolder
 * hands it to bindItem, and a tap on a row looks up the item at the row's current position and
 * passes it to the listener. Binding and click handling read the same items list, so both see the
 * same entries.
 */
package com.obmevik.officereader.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmevik.officereader.R;
import com.obmevik.officereader.model.FileItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AssetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The empty list is replaced by the constructor's argument, so the adapter reads the caller's
     * list directly.
     */
    public List<FileItem> items = new ArrayList<>();
    public ItemClickListener listener;
    public Context context;
    public long lastItemId = 0;

    public interface ItemClickListener {

        void onItemClick(FileItem item);
    }


    public AssetAdapter(ArrayList<FileItem> items, Context context, ItemClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_asset, viewGroup, false);

            return new ItemViewHolder(v);
        } else {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_asset_container, viewGroup, false);
            return new ContainerViewHolder(v);
        }

    }

    @Override
    public int getItemCount() {

        if (items.size() > 0) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Every position reports type 0, so every row is created as an ItemViewHolder, which the
        // cast in bindItem relies on.
        return 0;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindItem(holder, position);

    }

    public final void bindItem(RecyclerView.ViewHolder holder, int position) {

        ItemViewHolder itemHolder = (ItemViewHolder) holder;

        FileItem item = this.items.get(position);
        Drawable thumb = null;
        // try-with-resources closes the asset stream once the drawable has been decoded, on
        // success or failure.
        try (InputStream icon = context.getAssets().open(item.getIcon())) {
            // the icon is loaded from the app's assets
            thumb = Drawable.createFromStream(icon, null);
            itemHolder.thumbnail.setImageDrawable(thumb);
        } catch (IOException e) {
            // When the asset cannot be opened or read, binding stops here, so the title below is
            // not set for this row.
            return;
        }

        itemHolder.titleText.setText(item.getType());

    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView titleText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            titleText = itemView.findViewById(R.id.asset_title_text);

            itemView.setOnClickListener((view) -> onItemClicked(view));
        }

        private void onItemClicked(View view) {

            // getLayoutPosition gives the row's position in the current layout, so the listener
            // receives the item shown there now rather than the one at bind time.
            int index = getLayoutPosition();

            // Without a listener, taps on rows are ignored.
            if (listener != null) {
                listener.onItemClick(items.get(index));
            }
        }
    }

    public class ContainerViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;

        public ContainerViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.animated_view);
        }
    }
}
