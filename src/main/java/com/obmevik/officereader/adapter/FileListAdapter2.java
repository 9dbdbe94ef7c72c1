/*
 * Shows a list of files in a RecyclerView, one row per File with a type icon or image thumbnail,
 * name, modification date and size, and turns taps into calls on a FileCallback. A row tap opens
 * the file. The row's menu button builds a bottom-anchored dialog of actions (open, share,
 * favorite, shortcut, rename, duplicate, details, delete) that forward to the same callback. The
 * adapter keeps the caller's own file list and changes it in place when rows are inserted or
 * removed, so row indexes captured at bind time depend on the notify calls that follow.
 * startRename marks one position to be drawn under a pending name.
 */
package com.obmevik.officereader.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obmevik.officereader.R;
import com.obmevik.officereader.helpers.callbacks.FileCallback;
import com.obmevik.officereader.helpers.callbacks.ResultCallback;
import com.obmevik.officereader.helpers.utils.DialogHelper;
import com.obmevik.officereader.helpers.utils.FileUtils;
import com.obmevik.officereader.helpers.utils.ReaderPreferences;
import com.obmevik.officereader.screens.ocr.ListOCRActivity;
import com.bumptech.glide.Glide;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class FileListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * The caller's list itself, not a copy; insertFileAfter and removeItemAt change it directly
     * and then notify the RecyclerView, so the caller sees the same changes.
     */
    public ArrayList<File> files;
    /**
     * May be null; every row tap and menu action checks it first and does nothing without it, and
     * the options that dismiss the dialog then leave it open.
     */
    public FileCallback listener;
    public FileActionListener actionListener;
    /**
     * Single view type for every row; getItemViewType returns it and onBindViewHolder binds only
     * rows whose type equals it.
     */
    public int viewType = 0;
    /**
     * Row index drawn under pendingName instead of the file's own name; -1 matches no row because
     * adapter positions start at 0.
     */
    public int editPosition = -1;
    public String pendingName;

    public FileListAdapter2(ArrayList<File> files, Context context, FileCallback listener, FileActionListener actionListener) {

        this.files = files;
        this.context = context;
        this.listener = listener;
        this.actionListener = actionListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false so RecyclerView can add the row itself; the same layout serves
        // every view type.
        View view = LayoutInflater.from(context).inflate(R.layout.item_file_2, parent, false);
        return new FileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // getItemViewType returns this same field, so in this class the check passes for each
        // position.
        if (viewType == this.viewType) {
            bindFile(holder, position);
        }
    }

    public final void bindFile(RecyclerView.ViewHolder holder, int position) {
        FileViewHolder fileViewHolder =(FileViewHolder) holder;

        if (files.size()>0) {
            File file = files.get(position);
            if (file!=null) {
                // file type codes as returned by FileUtils.getFileType
                switch (FileUtils.getFileType(file)) {
                    case FileUtils.TYPE_PDF:
                        fileViewHolder.getIcon().setImageResource(R.drawable.ic_pdf_item);
                        break;
                    case FileUtils.TYPE_WORD:
                        fileViewHolder.getIcon().setImageResource(R.drawable.ic_word_item);
                        break;
                    case FileUtils.TYPE_PPT:
                        fileViewHolder.getIcon().setImageResource(R.drawable.ic_ppt_item);
                        break;
                    case FileUtils.TYPE_TXT:
                        fileViewHolder.getIcon().setImageResource(R.drawable.ic_txt_item);
                        break;
                    case FileUtils.TYPE_EXCEL:
                        fileViewHolder.getIcon().setImageResource(R.drawable.ic_excel_item);
                        break;
                    case FileUtils.TYPE_IMAGE:
                        // Images get a centre-cropped thumbnail loaded by Glide from the file
                        // path, with the generic image icon shown until it loads; unknown types
                        // fall back to that same image icon.
                        Glide.with(context)
                                .load(file.getAbsolutePath())
                                .centerCrop()
                                .placeholder(R.drawable.ic_image_item)
                                .into(fileViewHolder.getIcon());
                        break;
                    default:
                        fileViewHolder.getIcon().setImageResource(R.drawable.ic_image_item);
                        break;
                }

                // Row under rename: the name, content description and date come from a File built
                // from the parent directory plus pendingName, and the menu and row tap receive
                // that new File, while the size is read from the listed file. Example: /docs/a.pdf
                // with pendingName b.pdf shows b.pdf.
                if (editPosition == position) {
                    File renamedFile = new File(file.getParent()+"/"+pendingName);
                    fileViewHolder.getNameView().setText(renamedFile.getName());
                    fileViewHolder.getNameView().setContentDescription(renamedFile.getName());
                    // Date and time are joined by two spaces; hh is the 12-hour clock, so aa adds
                    // the AM/PM marker.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                    SimpleDateFormat hourFormat = new SimpleDateFormat("hh:mm aa", Locale.getDefault());
                    Date date = new Date(renamedFile.lastModified());
                    fileViewHolder.getDateView().setText(dateFormat.format(date) + "  " + hourFormat.format(date));
                    fileViewHolder.getSizeView().setText(FileUtils.formatFileSize(file.length()) + "");
                    // The lambdas capture this bind's position, so a row's menu acts on the index
                    // it had when last bound; removeItemAt rebinds rows from the removed index
                    // onward to refresh it.
                    fileViewHolder.getMenuButton().setOnClickListener(v -> showMenuForFile(renamedFile, position, v));
                    fileViewHolder.itemView.setOnClickListener(v -> openFile(renamedFile, v));
                } else {
                    // Ordinary row: name, date, size and both click handlers all use the listed
                    // File.
                    fileViewHolder.getNameView().setText(file.getName());
                    fileViewHolder.getNameView().setContentDescription(file.getName());
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                    SimpleDateFormat hourFormat = new SimpleDateFormat("hh:mm aa", Locale.getDefault());
                    Date date = new Date(file.lastModified());
                    fileViewHolder.getDateView().setText(dateFormat.format(date) + "  " + hourFormat.format(date));
                    fileViewHolder.getSizeView().setText(FileUtils.formatFileSize(file.length()) + "");
                    fileViewHolder.getMenuButton().setOnClickListener(v -> showMenuForPosition(position, file, v));
                    fileViewHolder.itemView.setOnClickListener(v -> openFileFromView(file, v));
                }
            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public int getItemCount() {
        // Same result as files.size(); an empty list gives 0 rows.
        if (files.size() > 0) {
            return files.size();
        } else {
            return 0;
        }
    }

    /**
     * Looks up the five row views once when the holder is created, so binding only sets their
     * contents; an ID missing from item_file_2 leaves its field null.
     */
    public class FileViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView nameView;
        public TextView dateView;
        public TextView sizeView;
        public ImageView menuButton;

        public FileViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            nameView = itemView.findViewById(R.id.nameView);
            dateView = itemView.findViewById(R.id.date);
            sizeView = itemView.findViewById(R.id.sizeView);
            menuButton = itemView.findViewById(R.id.menuButton);
        }

        public ImageView getIcon() {
            return icon;
        }

        public TextView getNameView() {
            return nameView;
        }

        public TextView getDateView() {
            return dateView;
        }

        public TextView getSizeView() {
            return sizeView;
        }

        public ImageView getMenuButton() {
            return menuButton;
        }
    }

    /**
     * Opens the action dialog for the renamed File, using the row's bound position.
     */
    private void showMenuForFile(File file, int position, View view) {
        showFileMenu(context, file, position);
    }

    /**
     * A row tap hands the file to onOpen, the same callback the open option uses.
     */
    private void openFileFromView(File file, View view) {
        if (listener != null) listener.onOpen(file);
    }

    /**
     * Menu-button handler for ordinary rows, passing the listed File and its bound position to
     * showFileMenu.
     */
    private void showMenuForPosition(int position, File file, View view) {
        new StringBuilder().append("bindDataTypeView: ").append(position);
        showFileMenu(context, file, position);
    }

    /**
     * Places newFile directly below targetFile and notifies only that one insertion. indexOf
     * matches by File.equals, which compares paths; if targetFile is absent it returns -1 and the
     * new file goes in at index 0. Example: a target at index 2 puts the new file at 3.
     */
    public void insertFileAfter(File targetFile, File newFile) {
        int index = files.indexOf(targetFile);
        files.add(index + 1, newFile);
        notifyItemInserted(index + 1);
    }

    /**
     * Builds a fresh ReaderPreferences on each call, so the answer reflects the bookmark state
     * stored at that moment.
     */
    public final boolean isFavorite(Context context, File file) {
        return new ReaderPreferences(context).isBookmarked(context, file);
    }

    /**
     * Builds and shows a new dialog per call. The favorite label and icon are set from the stored
     * state first; the thumbnail, texts and every option's click handler are set only when file is
     * non-null, so a null file gives a dialog whose options do nothing.
     */
    public void showFileMenu(Context context, File file, int position) {
        Dialog bottomSheetDialog = new Dialog(context, R.style.TopRoundedDialog);

        View sheetView = LayoutInflater.from(context).inflate(R.layout.menu_file_more, null);

        ImageView thumbView = sheetView.findViewById(R.id.thumb);
        TextView title = sheetView.findViewById(R.id.title);
        TextView subtitle = sheetView.findViewById(R.id.subtitle);
        ImageView favoriteIcon = sheetView.findViewById(R.id.icFavorite);
        TextView favoriteLabel = sheetView.findViewById(R.id.labelFavorite);

        // favorite logic
        if (isFavorite(context, file)) {
            favoriteLabel.setText(R.string.removed_from_favorites);
            favoriteIcon.setImageDrawable(context.getDrawable(R.drawable.ic_heart_selected));
        } else {
            favoriteLabel.setText(R.string.favorite);
            favoriteIcon.setImageDrawable(context.getDrawable(R.drawable.ic_heart_unselected));
        }

        // Gán dữ liệu
        if (file != null) {
            switch (FileUtils.getFileType(file)) {
                case FileUtils.TYPE_PDF:
                    thumbView.setImageResource(R.drawable.ic_pdf_item);
                    break;
                case FileUtils.TYPE_WORD:
                    thumbView.setImageResource(R.drawable.ic_word_item);
                    break;
                case FileUtils.TYPE_PPT:
                    thumbView.setImageResource(R.drawable.ic_ppt_item);
                    break;
                case FileUtils.TYPE_TXT:
                    thumbView.setImageResource(R.drawable.ic_txt_item);
                    break;
                case FileUtils.TYPE_EXCEL:
                    thumbView.setImageResource(R.drawable.ic_excel_item);
                    break;
                // The placeholder here is the text icon, while the row uses the image icon.
                case FileUtils.TYPE_IMAGE:
                    Glide.with(this.context)
                            .load(file.getAbsolutePath())
                            .centerCrop()
                            .placeholder(R.drawable.ic_txt_item)
                            .into(thumbView);
                    break;
                default:
                    thumbView.setImageResource(R.drawable.ic_image_item);
                    break;
            }
            title.setText(file.getName());

            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            SimpleDateFormat hourFormat = new SimpleDateFormat("hh:mm aa", Locale.getDefault());

            Date date = new Date(file.lastModified());
            subtitle.setText(dateFormat.format(date) + "  " + hourFormat.format(date));

            // Gắn sự kiện click
            sheetView.findViewById(R.id.opt_share).setOnClickListener(v -> {
                if (listener != null) {
                    listener.onShare(file);
                    bottomSheetDialog.dismiss();
                }
            });

            // Does not dismiss; the label and icon update in place instead. The file is read from
            // files at the captured position when tapped, not taken from the file parameter, so it
            // is whichever file sits at that index at click time.
            sheetView.findViewById(R.id.opt_favorite).setOnClickListener(v -> {
                if (listener != null) {
                    if (isFavorite(this.context, files.get(position))) {
                        listener.onRemoveFavorite(files.get(position));
                        favoriteLabel.setText(R.string.favorite);
                        favoriteIcon.setImageDrawable(context
                                .getDrawable(R.drawable.ic_heart_unselected));
                    } else {
                        // The label and icon then flip locally without rereading preferences.
                        listener.onAddFavorite(files.get(position));
                        favoriteLabel.setText(R.string.removed_from_favorites);
                        favoriteIcon.setImageDrawable(context
                                .getDrawable(R.drawable.ic_heart_selected));
                    }

                }

            });

            sheetView.findViewById(R.id.opt_save).setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCreateShortcut(file);
                    bottomSheetDialog.dismiss();
                }
            });

            sheetView.findViewById(R.id.opt_rename).setOnClickListener(v -> {
                if (listener != null) {
                    // Unlike share, shortcut and details, rename and duplicate also pass the row
                    // position to the listener.
                    listener.onRename(file, position);
                    bottomSheetDialog.dismiss();
                }
            });

            sheetView.findViewById(R.id.opt_copy).setOnClickListener(v -> {
                if (listener != null) {
                    listener.onDuplicate(file, position);
                    bottomSheetDialog.dismiss();
                }
            });

            sheetView.findViewById(R.id.opt_details).setOnClickListener(v -> {
                if (listener != null) {
                    listener.onShowInfo(file);
                    bottomSheetDialog.dismiss();
                }
            });

            sheetView.findViewById(R.id.opt_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The context is cast to Activity for the delete dialog, so an adapter
                        // built with a non-Activity context throws ClassCastException here. The
                        // sheet is dismissed right away, and the row change waits for the delete
                        // dialog's result.
                        DialogHelper.INSTANCE.showDeleteDialog(file, (Activity) FileListAdapter2.this.context, new ResultCallback() {
                            @Override
                            public void onDone() {
                                // In ListOCRActivity the deleted row stays in the list; everywhere
                                // else it is removed before onDeleted runs.
                                if (!(FileListAdapter2.this.context instanceof ListOCRActivity)) {
                                    removeItemAt(position);
                                }
                                listener.onDeleted(file, position);
                            }

                            @Override
                            public void onNewPath(String path) {
                                // handle error if needed
                            }

                            @Override
                            public void onFailed() {
                                // On failure, the row is dropped only if the file no longer exists
                                // on disk. onDeleted runs before the removal here, which is the
                                // reverse of the order in onDone.
                                if (!file.exists()) {
                                    listener.onDeleted(file, position);
                                    removeItemAt(position);
                                }

                            }
                        });
                        bottomSheetDialog.dismiss();
                    }
                }
            });

            // ✅ Thêm event cho Open
            sheetView.findViewById(R.id.opt_open).setOnClickListener(v -> {
                if (listener != null) {
                    listener.onOpen(file);
                    bottomSheetDialog.dismiss();

                }
            });
        }
        // Gắn view vào dialog
        bottomSheetDialog.setContentView(sheetView);
        bottomSheetDialog.setCancelable(true);
        // Runs after setContentView; full width, content height and bottom gravity make the dialog
        // sit at the foot of the screen like a bottom sheet.
        bottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        // Show dialog
        bottomSheetDialog.show();

    }

    /**
     * Holds the single removeFile(File) method; the constructor stores an implementation in
     * actionListener.
     */
    public interface FileActionListener {
        void removeFile(File file);
    }

    private void openFile(File file, View view) {
        if (listener != null) listener.onOpen(file);
    }

    /**
     * Drops the row, then rebinds from position onward so the positions captured in later rows'
     * click handlers shift down. Example: with five files, removing index 1 leaves four, and range
     * (1, 4) is rebound. The size check covers only the empty case; a position outside 0 to size-1
     * still makes ArrayList.remove throw IndexOutOfBoundsException.
     */
    public void removeItemAt(int position) {
        if (files.size() > 0) {
            new StringBuilder().append("removeItem: ").append(position);
            files.remove(position);
            notifyItemRemoved(position);             // notify RecyclerView
            notifyItemRangeChanged(position, files.size());
        }

    }

    /**
     * Records the row and name, then redraws only that row so bindFile shows it under pendingName;
     * nothing is renamed on disk here. A file not in the list gives -1 from indexOf, which matches
     * no row.
     */
    public void startRename(File file, String newName) {
        int position = files.indexOf(file);
        editPosition = position;
        pendingName = newName;
        notifyItemChanged(position);
    }

}
