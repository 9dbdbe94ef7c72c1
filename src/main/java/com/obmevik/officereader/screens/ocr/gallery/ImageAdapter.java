/*
 * Shows image thumbnails in a RecyclerView and reports taps by position to an ItemClickListener.
 * Each OcrEntry's label serves as the image path. Glide loads the image from it with a placeholder
 * colour, and for selected entries a badge shows where that path sits in selectedPaths, counting
 * from 1. selectedPaths is the list the owner passes in and keeps changing, so the numbers follow
 * its current order whenever a row is rebound. updateItems swaps in new entries and redraws all
 * rows.
 */
package com.obmevik.officereader.screens.ocr.gallery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obmevik.officereader.R;
import com.obmevik.officereader.screens.ocr.model.OcrEntry;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter {

    public ArrayList items;
    public Activity activity;
    /**
     * Held by reference, not copied; its order sets the badge numbers.
     */
    public ArrayList selectedPaths;

    public ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public ImageAdapter(ArrayList items, Activity activity, ArrayList selectedPaths) {
        this.items = items;
        this.activity = activity;
        this.selectedPaths = selectedPaths;
    }

    public final void bindItem(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ImageViewHolder itemHolder = (ImageViewHolder) holder;


        // The label serves as the file path both for loading and for matching against the
        // selection list.
        String path = ((OcrEntry) items.get(position)).getLabel();
        Glide.with(activity).load(((OcrEntry) items.get(position)).getLabel()).placeholder(R.color.gallery_placeholder).into(itemHolder.thumbnail);
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });

        // Unselected rows hide the badge, so a recycled unselected row shows no number.
        if (((OcrEntry) items.get(position)).getSelected()) {
            itemHolder.selectionNumber.setVisibility(View.VISIBLE);
            // Update the selection number or order here
            for (int i = 0; i < selectedPaths.size(); i++) {
                // The path equal to this one sets the number. Example: path matched at index 2
                // shows "3".
                if (path.equals(selectedPaths.get(i))) {
                    itemHolder.selectionNumber.setText("" + (i+1));
                    new StringBuilder().append("ItemHolder: ").append(i);
                }
            }
        } else {
            itemHolder.selectionNumber.setVisibility(View.GONE);
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateItems(ArrayList items){
        // Replaces the list reference and redraws every row, since the new list may differ in size
        // and order.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.gallery_item, viewGroup, false);
        return new ImageViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return items != null ? items.size() : 0;
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView thumbnail;
        public TextView selectionNumber;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = (RoundedImageView) itemView.findViewById(R.id.ivImage);
            selectionNumber = itemView.findViewById(R.id.selection_number);
        }
    }
}
