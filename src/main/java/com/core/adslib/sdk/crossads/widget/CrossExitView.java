/*
 * Shows one cross-promotion entry in a larger layout with a promotional image, logo, headline,
 * advertiser and description, and opens the entry's link when the image, logo or button is tapped.
 * initView inflates the layout and hides the action button. bindEntity loads both images, fills
 * the text, shows the button and wires the three tap targets to handleClick. setClickAction
 * chooses the destination and then reports a click label to the tracking listener. Only clicks are
 * reported here; binding sends no display label.
 */
package com.core.adslib.sdk.crossads.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.core.adslib.sdk.crossads.CrossEntity;
import com.core.adslib.sdk.crossads.CrossTrackingListener;
import com.core.adslib.sdk.crossads.CrossUtils;
import com.core.adslib.sdk.crossads.PlayStoreUtil;
import com.google.android.adslib.R;

public class CrossExitView extends FrameLayout {

    public ImageView promoImage;
    public ImageView logoImage;
    public ProgressBar loadingBar;
    public TextView headlineText;
    public TextView advertiserText;
    public TextView descText;
    public TextView actionCallText;
    public View detailView;
    /**
     * Read when a tap happens, so it can be set before or after bindEntity; null means no click
     * label is sent.
     */
    public CrossTrackingListener listener;

    public CrossExitView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    /**
     * Navigation runs first, and the click label is sent afterwards inside a try/catch so a
     * listener exception cannot break the tap.
     */
    private void setClickAction(final CrossEntity entity) {
        if (entity == null) {
            return;
        }
        // Prefer the direct link, then the website when there is no package, else the store page
        if (entity.clickUrl.length() >= 3) {
            // For example, a clickUrl of length 0 with a two-character package name opens
            // websiteUrl, while the same clickUrl with a full package name opens the store page.
            PlayStoreUtil.openUrl(getContext(), entity.clickUrl);
        } else {
            if (entity.packageName.length() < 3) {
                PlayStoreUtil.openUrl(getContext(), entity.websiteUrl);
            } else {
                PlayStoreUtil.openPlayStore(getContext(), entity.packageName);
            }
        }
        if (listener != null) {
            try {
                // An id of 3 gives CROSS_EXIT_CLICK_3.
                String label = "CROSS_EXIT_CLICK_" + entity.id;
                listener.onClick(label);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void initView(AttributeSet attrs, int defStyle) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.cross_exit_view, this);
        promoImage = view.findViewById(R.id.ivPromotion);
        logoImage = view.findViewById(R.id.ivLogo);
        loadingBar = view.findViewById(R.id.prLoadingAds);
        headlineText = view.findViewById(R.id.tvHeadline);
        advertiserText = view.findViewById(R.id.tvAdvertiser);
        descText = view.findViewById(R.id.tvDesc);
        actionCallText = view.findViewById(R.id.tvActionCall);

        detailView = view.findViewById(R.id.rlDetailCustom);
        // INVISIBLE rather than GONE keeps the button's space in the layout while it waits for
        // bindEntity.
        actionCallText.setVisibility(View.INVISIBLE);
    }

    public void bindEntity(final CrossEntity entity) {
        // Both image URLs are required; if either is null, the view keeps its initial state and no
        // tap targets are wired.
        if (entity == null || entity.bannerUrl == null || entity.iconUrl == null) {
            return;
        }
        actionCallText.setVisibility(View.VISIBLE);

        loadingBar.setVisibility(View.INVISIBLE);
        // If the banner load throws, the icon load is skipped, but the text and tap handlers below
        // are still set.
        try {
            loadingBar.setVisibility(View.GONE);
            CrossUtils.loadAppIcon(getContext(), entity.bannerUrl, promoImage);
            CrossUtils.loadRoundedIcon(getContext(), entity.iconUrl, logoImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        headlineText.setText(entity.title);
        advertiserText.setText(entity.advertiser);
        descText.setText(entity.description);

        // Package names shorter than 3 characters get "Visit Site", matching the websiteUrl
        // fallback in setClickAction.
        if (entity.packageName.length() < 3) {
            actionCallText.setText("Visit Site");
        } else {
            actionCallText.setText("Install");
        }

        actionCallText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleClick(CrossExitView.this, entity);
            }
        });

        // Tapping the image, the logo or the button leads to the same handleClick call, which uses
        // the entity captured by the latest bind.
        promoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleClick(CrossExitView.this, entity);
            }
        });

        logoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleClick(CrossExitView.this, entity);
            }
        });
    }

    public static void handleClick(CrossExitView view, CrossEntity entity) {
        view.setClickAction(entity);
    }

    public void setListenner(CrossTrackingListener listener) {
        this.listener = listener;
    }
}
