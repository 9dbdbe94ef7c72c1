/*
 * Lists files in a RecyclerView, each row showing an icon chosen by file type (a Glide-loaded
 * thumbnail for images), the name, the last-modified date and time, and the size. Tapping a row
 * passes its file to the FileCallback's onOpen, while the row's more button opens a dialog of file
 * actions anchored to the bottom of the screen. Those actions forward the file, and for some the
 * row position, to the callback. setSelected marks one row as renamed, and that row is then bound
 * under its parent directory plus the new name. insertFile and the confirmation flow from
 * DialogHelper add and remove entries in the shared files list and notify the RecyclerView, so
 * rows and positions stay in step.
 */
package com.obmevik.officereader.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmevik.officereader.R;
import com.obmevik.officereader.helpers.callbacks.FileCallback;
import com.obmevik.officereader.helpers.callbacks.ResultCallback;
import com.obmevik.officereader.helpers.utils.DialogHelper;
import com.obmevik.officereader.helpers.utils.FileUtils;
import com.obmevik.officereader.helpers.utils.ReaderPreferences;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<File> files = new ArrayList<>();
    public int mode;
    public Context context;
    public String title;
    public FileCallback listener;
    /**
     * -1 matches no position, since positions start at 0, so no row takes the renamed branch until
     * setSelected is called.
     */
    public int selectedPosition = -1;
    /**
     * Holds a bare file name without a directory. bindFile joins it to the selected row's parent
     * directory.
     */
    public String renamedFileName;

    /**
     * The list is stored as passed, not copied, so insertFile and the delete flow change the
     * caller's list too.
     */
    public FileListAdapter(ArrayList<File> files, int mode, Context context,
                           String title, FileCallback listener) {
        this.files = files;
        this.mode = mode;
        this.context = context;
        this.title = title;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Every view type inflates the same item_file layout, so every holder is a FileViewHolder,
        // which the cast in bindFile relies on.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_file, viewGroup, false);
        return new FileViewHolder(v);
    }

    @Override
    public int getItemCount() {
        if (files != null) {
            return files.size();
        }
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (files.get(position) == null) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFile(holder, position);
    }

    public final void bindFile(RecyclerView.ViewHolder holder, int position) {


        FileViewHolder fileHolder = (FileViewHolder) holder;
        File file = files.get(position);
        // A null entry is not bound at all, so its views keep whatever the recycled holder last
        // displayed.
        if (file != null) {

            // Only an image loads a thumbnail from the file itself. PDF, Word, PowerPoint, text and Excel get
            // fixed icons, and every other type falls back to the default icon, which is also the
            // placeholder for an image.
            switch (FileUtils.getFileType(file)) {
                case FileUtils.TYPE_IMAGE:
                    // this type gets a thumbnail loaded from the file itself
                    RequestBuilder<Drawable> thumbnailRequest = Glide
                            .with(context)
                            .load(file.getAbsolutePath()).centerCrop().placeholder(R.drawable.ic_file_default);
                    thumbnailRequest.into(fileHolder.icon);
                    break;
                case FileUtils.TYPE_PDF:
                    fileHolder.icon.setImageResource(R.drawable.ic_pdf_item);
                    break;
                case FileUtils.TYPE_WORD:
                    fileHolder.icon.setImageResource(R.drawable.ic_word_item);
                    break;
                case FileUtils.TYPE_PPT:
                    fileHolder.icon.setImageResource(R.drawable.ic_ppt_item);
                    break;
                case FileUtils.TYPE_TXT:
                    fileHolder.icon.setImageResource(R.drawable.ic_txt_item);
                    break;
                case FileUtils.TYPE_EXCEL:
                    fileHolder.icon.setImageResource(R.drawable.ic_excel_item);
                    break;
                default:
                    fileHolder.icon.setImageResource(R.drawable.ic_file_default);
                    break;
            }


            // The row matching selectedPosition displays the file as parent + "/" +
            // renamedFileName. For example, parent /docs with renamedFileName a.pdf gives
            // /docs/a.pdf. Date, size and click actions use that path.
            if (selectedPosition == position) {
                // the selected item shows the file under its new name
                File selectedFile = new File(file.getParent() + "/" + renamedFileName);

                // The content description repeats the displayed name, so accessibility services
                // announce the new name, not the old one.
                fileHolder.nameText.setText(selectedFile.getName());
                fileHolder.nameText.setContentDescription(selectedFile.getName());

                // Both formats follow the device locale. "hh:mm aa" is a 12-hour clock with an
                // AM/PM marker, so a file modified at 14:05 shows 02:05 PM after the date and two
                // spaces.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm aa", Locale.getDefault());

                // Date and size are read from the renamed path. If nothing exists there,
                // File.lastModified and File.length both return 0.
                Date lastModDate = new Date(selectedFile.lastModified());

                fileHolder.dateText.setText(dateFormat.format(lastModDate) + "  " + timeFormat.format(lastModDate));
                fileHolder.sizeText.setText(FileUtils.formatFileSize(selectedFile.length()) + "");

                // The selected row's menu gets the renamed File directly, together with the
                // holder's binding position at click time.
                fileHolder.moreButton.setOnClickListener((v) -> onSelectedClick(selectedFile, fileHolder.getBindingAdapterPosition(), v));
                fileHolder.itemView.setOnClickListener((v) -> openFile(selectedFile, v));

            } else {

                fileHolder.nameText.setText(file.getName());
                fileHolder.nameText.setContentDescription(file.getName());

                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm aa", Locale.getDefault());

                Date lastModDate = new Date(file.lastModified());

                fileHolder.dateText.setText(dateFormat.format(lastModDate) + "  " + timeFormat.format(lastModDate));
                fileHolder.sizeText.setText(FileUtils.formatFileSize(file.length()) + "");


                // The menu looks up files.get(position) again at click time, with the row's position
                // at click time, so rows shifted since binding open the menu for their own file.
                fileHolder.moreButton.setOnClickListener((v) -> onUnselectedClick(fileHolder.getBindingAdapterPosition(), v));
                // Opening uses the File captured at bind time, unlike the menu button, which looks
                // the file up again when tapped.
                fileHolder.itemView.setOnClickListener((v) -> openUnselectedFile(file, v));

            }


        }

    }

    private void onSelectedClick(File file, int position, View view) {


        showFileMenu(context, file, position);
    }

    private void onUnselectedClick(int position, View view) {

        File file = files.get(position);
        showFileMenu(context, file, position);
    }

    /**
     * Does nothing when no listener is registered.
     */
    private void openFile(File file, View view) {
        if (listener != null) {
            listener.onOpen(file);
        }
    }

    private void openUnselectedFile(File file, View view) {
        if (listener != null) {
            listener.onOpen(file);
        }
    }


    /**
     * A new ReaderPreferences is built for each check, so the answer reflects the stored state at
     * call time. showFileMenu calls this when the dialog opens and again on each bookmark tap.
     */
    public final boolean isBookmarked(Context context, File file) {

        ReaderPreferences preferences = new ReaderPreferences(context);
        return preferences.isBookmarked(context, file);
    }

    public class FileViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView nameText;
        public TextView dateText;
        public TextView sizeText;
        public ImageView moreButton;

        public FileViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.icon);
            nameText = itemView.findViewById(R.id.title_text);
            dateText = itemView.findViewById(R.id.date_text);
            sizeText = itemView.findViewById(R.id.size_text);
            moreButton = itemView.findViewById(R.id.more_button);
        }
    }

    /**
     * position must be between 0 and files.size() inclusive, otherwise List.add throws. Other rows
     * are not rebound; their menus read the row's position when tapped.
     */
    public void insertFile(String filePath, int position) {
        File file = new File(filePath);
        this.files.add(position, file);
        notifyItemInserted(position);
    }

    /**
     * Builds and shows one dialog of actions for the given file. The position argument is captured
     * by the action handlers when the menu opens, so rename, duplicate and row removal all use the
     * row index from that moment.
     */
    public void showFileMenu(Context context, File file, int position) {


        Dialog dialog = new Dialog(context, R.style.TopRoundedDialog);


        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View dialogView = inflater.inflate(R.layout.dialog_file_options, null);


        // These views are looked up in dialogView, since the layout was inflated without a parent
        // and is not attached yet.
        ImageView icon = dialogView.findViewById(R.id.dialog_icon);

        TextView nameText = dialogView.findViewById(R.id.name_text);
        TextView dateText = dialogView.findViewById(R.id.dialog_date_text);

        ImageView bookmarkIcon = dialogView.findViewById(R.id.bookmark_button);
        TextView bookmarkText = dialogView.findViewById(R.id.text_bookmark);

        // The heart icon and its label are set from the stored bookmark state when the dialog
        // opens. The bookmark action below updates them later.
        if (isBookmarked(context, file)) {
            bookmarkText.setText(R.string.removed_from_favorites);
            bookmarkIcon.setImageDrawable(context.getDrawable(R.drawable.ic_heart_selected));
        } else {
            bookmarkText.setText(R.string.favorite);
            bookmarkIcon.setImageDrawable(context.getDrawable(R.drawable.ic_heart_unselected));
        }

        // With a null file, the dialog shows the inflated layout without icon, name, date or any
        // action handlers.
        if (file != null) {

            switch (FileUtils.getFileType(file)) {
                case FileUtils.TYPE_IMAGE:

                    // Here the placeholder for an image is the text icon, which differs from the
                    // list row, where it is the default icon.
                    RequestBuilder<Drawable> thumbnailRequest = Glide
                            .with(this.context)
                            .load(file.getAbsolutePath()).centerCrop().placeholder(R.drawable.ic_txt_item);
                    thumbnailRequest.into(icon);

                    break;
                case FileUtils.TYPE_PDF:
                    icon.setImageResource(R.drawable.ic_pdf_item);
                    break;
                case FileUtils.TYPE_WORD:
                    icon.setImageResource(R.drawable.ic_word_item);
                    break;
                case FileUtils.TYPE_PPT:
                    icon.setImageResource(R.drawable.ic_ppt_item);
                    break;
                case FileUtils.TYPE_TXT:
                    icon.setImageResource(R.drawable.ic_txt_item);
                    break;
                case FileUtils.TYPE_EXCEL:
                    icon.setImageResource(R.drawable.ic_excel_item);
                    break;
                default:
                    icon.setImageResource(R.drawable.ic_file_default);
                    break;
            }


            nameText.setText(file.getName());
            // Uses the same locale-dependent date and 12-hour time formats as the list rows.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm aa", Locale.getDefault());

            Date lastModDate = new Date(file.lastModified());

            dateText.setText(dateFormat.format(lastModDate) + "  " + timeFormat.format(lastModDate));

            dialogView.findViewById(R.id.share_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every action except the one on overwrite_layout checks the listener first.
                    // With no listener, a tap does nothing and the dialog stays open.
                    if (listener != null) {
                        listener.onOpen(file);
                        dialog.dismiss();
                    }

                }
            });

            dialogView.findViewById(R.id.bookmark_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This action never dismisses the dialog, so the toggled label and icon stay
                    // visible after the tap.
                    if (listener != null) {

                        // The bookmark state is read from the captured file, which for the renamed
                        // row is the file under its new name.
                        if (isBookmarked(FileListAdapter.this.context, file)) {
                            listener.onRemoveFavorite(file);
                            bookmarkText.setText(R.string.favorite);
                            bookmarkIcon.setImageDrawable(context.getDrawable(R.drawable.ic_heart_unselected));
                        } else {
                            // The label and icon are updated locally, without re-reading
                            // preferences.
                            listener.onAddFavorite(file);
                            bookmarkText.setText(R.string.removed_from_favorites);
                            bookmarkIcon.setImageDrawable(context.getDrawable(R.drawable.ic_heart_selected));
                        }
                    }
                }
            });

            dialogView.findViewById(R.id.delete_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCreateShortcut(file);
                        dialog.dismiss();
                    }
                }
            });

            dialogView.findViewById(R.id.rename_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {

                        // The row index passed is the one captured when this menu was opened, not
                        // re-read at tap time.
                        listener.onRename(file, position);
                        dialog.dismiss();
                    }
                }
            });

            dialogView.findViewById(R.id.copy_to_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDuplicate(file, position);
                        dialog.dismiss();
                    }

                }
            });

            dialogView.findViewById(R.id.save_as_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onShowInfo(file);
                        dialog.dismiss();
                    }
                }
            });

            dialogView.findViewById(R.id.overwrite_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The context must be an Activity here, or this cast throws
                    // ClassCastException. Unlike the other actions, this one runs without a
                    // listener; only the notification is then skipped.
                    DialogHelper.INSTANCE.showDeleteDialog(file, (Activity) FileListAdapter.this.context, new ResultCallback() {
                        @Override
                        public void onDone() {

                            // The listener is told before the list changes, while files still
                            // holds this entry at position.
                            if (listener != null) listener.onDeleted(file, position);


                            //remove the item within array at position
                            files.remove(position);
                            //remove item from RecyclerView
                            notifyItemRemoved(position);
                            //update array indices
                            notifyItemRangeChanged(position, files.size());

                            // The dialog closes only after the list and the RecyclerView have been
                            // updated.
                            dialog.dismiss();
                        }

                        @Override
                        public void onFailed() {
                            // On failure, the row is removed only if the file no longer exists on
                            // disk. Otherwise the list stays unchanged.
                            if (!file.exists()) {

                                // The same removal steps as in onDone run here, listener first,
                                // then list, then notifications.
                                if (listener != null) listener.onDeleted(file, position);


                                //remove the item within array at position
                                files.remove(position);
                                //remove item from RecyclerView
                                notifyItemRemoved(position);
                                //update array indices
                                notifyItemRangeChanged(position, files.size());
                            }

                            // The dialog closes whether or not the row was removed.
                            dialog.dismiss();
                        }

                        @Override
                        public void onNewPath(String path) {

                        }
                    });
                }
            });

            dialogView.findViewById(R.id.open_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onShare(file);
                        dialog.dismiss();
                    }
                }
            });
        }

        dialog.setContentView(dialogView);
        // Being cancelable lets the back button close the dialog without running any action.
        dialog.setCancelable(true);
        // Full width with content height, plus bottom gravity, places the dialog as a full-width
        // panel at the bottom of the screen. The window is set up after setContentView and before
        // show.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        dialog.show();
    }


    /**
     * The name is stored for whichever row is at index when that row is bound again. Positions are
     * not tracked, so inserting or removing rows above it makes the renamed display apply to a
     * different file.
     */
    public void setSelected(int index, String renamedFileName) {
        this.selectedPosition = index;
        this.renamedFileName = renamedFileName;
        // Only the row at index is notified. A previously selected row is not, so it keeps its
        // renamed display until RecyclerView rebinds it, after which it shows its own file name.
        notifyItemChanged(index);
    }

}
