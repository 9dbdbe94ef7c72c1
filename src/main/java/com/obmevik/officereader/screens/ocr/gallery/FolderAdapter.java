/*
 * Lists image folders in a RecyclerView, one row per FolderItem showing its title and image count.
 * A tap on a row passes the row's bound position to the FolderClickListener, if one is set. The
 * divider under a row is hidden only on the last row. The list is held by reference, so the
 * owner's list decides which rows appear.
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
import com.obmevik.officereader.screens.ocr.model.FolderItem;

import java.util.ArrayList;

public class FolderAdapter extends RecyclerView.Adapter {

    public ArrayList folders;
    public Activity activity;

    /**
     * May stay null, in which case taps are ignored.
     */
    public FolderClickListener listener;

    public interface FolderClickListener {
        void onFolderClick(int position);
    }

    public void setListener(FolderClickListener listener) {
        this.listener = listener;
    }

    public FolderAdapter(ArrayList items, Activity activity) {
        this.folders = items;
        this.activity = activity;
    }

    public final void bindItem(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
        // The count goes through String.valueOf because an int passed to setText would be read as
        // a resource id.
        folderViewHolder.nameText.setText(((FolderItem) folders.get(position)).getTitle());
        folderViewHolder.countText.setText(String.valueOf(((FolderItem) folders.get(position)).getCount()));
        folderViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Uses the position captured when this row was bound.
                    listener.onFolderClick(position);
                }
            }
        });

        // Example: with 4 folders only position 3 hides the separator; other rows set it visible
        // again because a recycled row may have had it hidden.
        if(position == folders.size() - 1){
            folderViewHolder.separator.setVisibility(View.GONE);
        } else {
            folderViewHolder.separator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.gallery_folder_item, viewGroup, false);
        return new FolderViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return folders != null ? folders.size() : 0;
    }

    public static class FolderViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, countText;
        public View separator;

        public FolderViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.folder_name);
            countText = itemView.findViewById(R.id.folder_count);
            separator = itemView.findViewById(R.id.view_last_separator);
        }
    }
}
