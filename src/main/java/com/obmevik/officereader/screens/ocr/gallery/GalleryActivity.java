/*
 * Lets the user pick images for import, either from the device library (browsable by folder) or
 * from a list of paths passed in the intent. onCreate must run initViews, then setupAdapters, then
 * setClickListeners, since each relies on what the one before it set: views, the isLibrary flag
 * and the adapters. Tapping an image toggles its selection. Chosen images are kept as labels in
 * the static selectedItems list, which ImageAdapter also reads to number them. The import button
 * shows the count and sends the list to EditScannerActivity tagged "OCR" or "Scanner", then closes
 * the gallery. A small native ad is shown through one of two ad managers.
 */
package com.obmevik.officereader.screens.ocr.gallery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obmevik.officereader.R;
import com.obmevik.officereader.helpers.utils.AnalyticsHelper;
import com.obmevik.officereader.screens.ocr.EditScannerActivity;
import com.obmevik.officereader.screens.ocr.ImageRepository;
import com.obmevik.officereader.screens.ocr.model.FolderItem;
import com.obmevik.officereader.screens.ocr.model.OcrEntry;
import com.core.adslib.sdk.AdManager;
import com.core.adslib.sdk.max_applovin.MaxAdsManager;
import com.core.adslib.sdk.max_applovin.Template;
import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.core.adslib.sdk.viewcustom.OneNativeSmallContainer;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;

public class GalleryActivity extends FragmentActivity implements View.OnClickListener, FolderAdapter.FolderClickListener, ImageAdapter.ItemClickListener {

    public RelativeLayout toolbarLayout;
    public ImageView backButton;
    public RecyclerView imageRecyclerView, folderRecyclerView;
    public LinearLayout folderToggle;
    public TextView folderNameText;
    public ImageView folderArrowIcon;
    /**
     * OcrEntry objects for the images on show; replaced whenever a folder is picked.
     */
    public ArrayList items;
    /**
     * FolderItem objects, filled only in library mode.
     */
    public ArrayList folders;
    public FolderAdapter folderAdapter;
    public ImageAdapter imageAdapter;
    public OneNativeSmallContainer nativeAdContainer;

    /**
     * True shows the device library; false shows only the paths from the "listImage" extra.
     */
    public Boolean isLibrary = true;

    /**
     * The selection list below is static, a single one shared by every instance, so only one
     * gallery should be open at once. The import button is this instance's own.
     */
    public TextView importButton;

    public static ArrayList selectedItems = new ArrayList();
    /**
     * Read from the "type" extra; any value containing "OCR" takes the OCR route on import.
     */
    public String type;
    public ArrayList imagePaths;
    public AdManager adManager;
    public MaxAdsManager maxAdsManager;
    public Boolean useMaxAds = false;


    public final void initViews() {
        // The static list outlives earlier galleries, so it is emptied before this one starts.
        selectedItems.clear();
        type = getIntent().getStringExtra("type");
        // Defaults to library mode when the extra is missing.
        isLibrary = getIntent().getBooleanExtra("isLibrary", true);
        new StringBuilder().append("initViews: ").append(isLibrary);
        toolbarLayout = findViewById(R.id.toolGallery);
        importButton = findViewById(R.id.import_btn);
        backButton = findViewById(R.id.b_back_1);
        imageRecyclerView = findViewById(R.id.rcv_gallery);
        folderRecyclerView = findViewById(R.id.rcv_folder_screen);
        folderNameText = findViewById(R.id.folder_name_txt);
        folderToggle = findViewById(R.id.folder_toggle);
        folderArrowIcon = findViewById(R.id.arrow_icon);
    }

    public void selectItem(int position) {
        // Labels are compared, so an image already in the list is not added twice.
        if (!selectedItems.contains(((OcrEntry) items.get(position)).getLabel())) {
            ((OcrEntry) items.get(position)).setSelected(true);
            selectedItems.add(((OcrEntry) items.get(position)).getLabel());
            // Only this row is rebound because the new label goes at the end: its number is the
            // list size and other numbers stay the same. Example: with two already selected, this
            // image shows "3".
            imageAdapter.notifyItemChanged(position);
            AnalyticsHelper.INSTANCE.initialize(this).logEvent("GALLERY_ITEM_SELECT");
        }

    }

    public void deselectItem(int position) {
        if (selectedItems.contains(((OcrEntry) items.get(position)).getLabel())) {
            ((OcrEntry) items.get(position)).setSelected(false);
            selectedItems.remove(((OcrEntry) items.get(position)).getLabel());
            // All rows are rebound because removing a label shifts later numbers down. Example:
            // dropping the first of three makes the other two show 1 and 2.
            imageAdapter.notifyDataSetChanged();
            AnalyticsHelper.INSTANCE.initialize(this).logEvent("GALLERY_ITEM_UNSELECT");
        }

    }

    @Override
    public void onItemClick(int position) {
        // The entry's own flag decides which way the tap goes; the count on the button is
        // refreshed in either case.
        if (!((OcrEntry) items.get(position)).getSelected()) {
            selectItem(position);
        } else {
            deselectItem(position);
        }

        updateSelectionCount(selectedItems);
    }

    @Override
    public void onFolderClick(int position) {
        // Replaces the shown images with that folder's images. Selections already made are kept in
        // selectedItems even when they are not in the new folder, and mark those shown again.
        items = ImageRepository.INSTANCE.getImagesInFolder(this, ((FolderItem) folders.get(position)).getPath());
        for (Object item : items) ((OcrEntry) item).setSelected(selectedItems.contains(((OcrEntry) item).getLabel()));
        imageAdapter.updateItems(items);
        folderRecyclerView.setVisibility(View.GONE);
        folderNameText.setText(((FolderItem) folders.get(position)).getTitle());
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            AnalyticsHelper.INSTANCE.initialize(this).logEvent("GALLERY_BACK");
            onBackPressed();

        } else if (v == importButton) {
            Intent intent = new Intent(this, EditScannerActivity.class);
            // Both branches send the same list and an "isOpenGallery" extra holding the text
            // "true"; only the type and the logged event differ.
            if (type.contains("OCR")) {
                intent.putExtra("type", "OCR");
                intent.putExtra("isOpenGallery", "true");
                intent.putStringArrayListExtra("list_data", selectedItems);
                safeStartActivity(GalleryActivity.this , intent );
                AnalyticsHelper.INSTANCE.initialize(this).logEvent("GALLERY_IMPORT_OCR");
            } else {
                intent.putExtra("type", "Scanner");
                intent.putExtra("isOpenGallery", "true");
                intent.putStringArrayListExtra("list_data", selectedItems);
                safeStartActivity(GalleryActivity.this , intent );
                AnalyticsHelper.INSTANCE.initialize(this).logEvent("GALLERY_IMPORT_DOCUMENT");
            }
            // Finishing removes the gallery from the back stack, so going back from the editor
            // skips it.
            finish();
        } else if (v == folderToggle) {
            // Toggles the folder list and flips the arrow to match its new state.
            if (folderRecyclerView.getVisibility() == View.VISIBLE) {
                folderRecyclerView.setVisibility(View.GONE);
                folderArrowIcon.setImageDrawable(getDrawable(R.drawable.arrow_drop_down));
            } else {
                folderRecyclerView.setVisibility(View.VISIBLE);
                folderArrowIcon.setImageDrawable(getDrawable(R.drawable.arrow_drop_up));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ocr_gallery_screen);
        AnalyticsHelper.INSTANCE.initialize(this).logEvent("CREATE_GALLERY");
        initViews();
        setupAdapters();
        setClickListeners();
        nativeAdContainer = findViewById(R.id.container_native);
        // The assignment records which ad path is in use and picks the branch at once; the first
        // id from the returned array is used.
        if (useMaxAds = AdsTestUtils.hasShortcut(this)) {
            maxAdsManager = new MaxAdsManager.Builder(this).addNativeAd(AdsTestUtils.getNativeTopHomeIds(this)[0], nativeAdContainer.getFrameContainer(), Template.MANUAL, com.google.android.adslib.R.layout.max_native_custom_ad_view).build();
        } else {
            adManager = new AdManager(this, getLifecycle(), null, "");
            adManager.showNativeAd(nativeAdContainer.getFrameContainer(), com.google.android.adslib.R.layout.layout_adsnative_google_small);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @SuppressLint("SetTextI18n")
    public final void updateSelectionCount(ArrayList items) {
        // Builds the import text followed by the count in brackets, e.g. two selections give the
        // import string then "(2)".
        importButton.setText(this.getString(R.string.import_txt) + "(" + items.size() + ")");
        updateImportButtonState();
    }

    @SuppressLint("ResourceType")
    public final void updateImportButtonState() {
        // An empty or null list disables the button and gives it the plain selector; any selection
        // enables it and switches to the other selector.
        if (selectedItems == null || selectedItems.size() <= 0) {
            importButton.setEnabled(false);
            importButton.setBackgroundResource(R.drawable.button_selector);

        } else {
            importButton.setEnabled(true);
            importButton.setBackgroundResource(R.drawable.button_selector_v1);
        }
    }

    @SuppressLint("SetTextI18n")
    public final void setupAdapters() {
        // Library mode loads every image and the folder list and wires up the folder adapter;
        // otherwise the folder toggle is hidden and each passed path is wrapped in a new OcrEntry.
        if (isLibrary) {
            items = ImageRepository.INSTANCE.getAllImages(this);
            folders = ImageRepository.INSTANCE.getFolders(this);
            folderAdapter = new FolderAdapter(folders, this);
            folderRecyclerView.setAdapter(folderAdapter);
            folderAdapter.setListener(this);
        } else {
            folderToggle.setVisibility(View.GONE);
            this.imagePaths = getIntent().getStringArrayListExtra("listImage");
            items = new ArrayList();
            for (int i = 0; i < this.imagePaths.size(); i++) {
                items.add(new OcrEntry((String) imagePaths.get(i)));
            }
        }
        // The adapter gets the same static selectedItems list, so its numbers follow the
        // selections made here.
        imageAdapter = new ImageAdapter(items, this, selectedItems);
        imageRecyclerView.setAdapter(imageAdapter);
        imageAdapter.setListener(this);
        // Starts with the button text without a count; the counted form appears after the first
        // tap.
        importButton.setText(getResources().getString(R.string.import_btn));
    }

    public final void setClickListeners() {
        backButton.setOnClickListener(this);
        importButton.setOnClickListener(this);
        folderToggle.setOnClickListener(this);
    }

    /**
     * Logs a fixed message, returns quietly on a null intent, and otherwise starts the activity.
     */
    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) { return; }
        activity.startActivity(intent);
    }
}
