/*
 * Binds a list of SortableFile entries to item_file_manager rows. A folder row gets the folder
 * icon and label. A file row gets an icon picked by FileUtils.getFileType from the path's
 * extension, plus a size text from FileUtils.formatFileSize. Each row also shows the last-modified
 * date, read from disk at bind time, and a tap hands the row's entry to the listener. updateList
 * swaps in a new list and redraws every row.
 */
package com.obmevik.officereader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obmevik.officereader.R;
import com.obmevik.officereader.helpers.utils.FileUtils;
import com.obmevik.officereader.model.SortableFile;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Rows of the file manager: folders with their date, files with their type icon and size.
 */
public class FileManagerAdapter extends RecyclerView.Adapter<FileManagerAdapter.ItemViewHolder> {
    /**
     * The adapter keeps the caller's list itself, not a copy. Changes made to that list appear
     * only after a notify call such as the one in updateList.
     */
    public ArrayList<SortableFile> files;
    public Context context;
    public FileItemClickListener listener;

    public FileManagerAdapter(ArrayList<SortableFile> files, Context context, FileItemClickListener listener) {
        this.files = files;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Shows the given list in place of the current one.
     */
    public void updateList(ArrayList<SortableFile> files) {
        this.files = files;
        // This is a whole-list refresh with no diffing, so every visible row binds again.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_file_manager, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        SortableFile item = files.get(position);
        holder.title.setText(item.getName());
        if (item.getDirectory()) {
            holder.icon.setImageResource(R.drawable.ic_folder_item);
            holder.detail.setText(R.string.label_folder);
        } else {
            // file type codes as returned by FileUtils.getFileType
            switch (FileUtils.getFileType(new File(item.getPath()))) {
                case FileUtils.TYPE_PDF:
                    holder.icon.setImageResource(R.drawable.ic_pdf_item);
                    break;
                case FileUtils.TYPE_WORD:
                    holder.icon.setImageResource(R.drawable.ic_word_item);
                    break;
                case FileUtils.TYPE_PPT:
                    holder.icon.setImageResource(R.drawable.ic_ppt_item);
                    break;
                case FileUtils.TYPE_EXCEL:
                    holder.icon.setImageResource(R.drawable.ic_excel_item);
                    break;
                case FileUtils.TYPE_TXT:
                    holder.icon.setImageResource(R.drawable.ic_txt_item);
                    break;
                default:
                    holder.icon.setImageResource(R.drawable.ic_file_default);
                    break;
            }
            // The size is in 1024 steps. For example, 2048 gives exp 1, and 2048 / 1024 = 2, so
            // the text is "2 KB". A size below 1024 prints as bytes.
            holder.detail.setText(FileUtils.formatFileSize(item.getSize()));
        }
        // A new formatter is built on each bind. If the file no longer exists, lastModified
        // returns 0 and the row shows the epoch date.
        holder.date.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                .format(new Date(new File(item.getPath()).lastModified())));
        // The lambda captures this bind's item. With a null listener, the tap does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onFileItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached with it.
        return files == null ? 0 : files.size();
    }

    /**
     * Holds the four row views so that binding does not look them up again.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView detail;
        public TextView date;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imv_item_file_manager_file);
            title = itemView.findViewById(R.id.txv_item_file_manager_title);
            detail = itemView.findViewById(R.id.txv_item_file_manager__detail);
            date = itemView.findViewById(R.id.txt_item_file_manager__date);
        }
    }

    public interface FileItemClickListener {
        void onFileItemClick(SortableFile fileListItem);
    }
}
