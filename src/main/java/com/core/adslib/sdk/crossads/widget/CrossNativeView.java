/*
 * Shows one cross-promotion entry as a native ad with a promotional image, logo, headline,
 * advertiser and action button. initView inflates the layout and hides both the button and the
 * container. bindEntity needs only a banner URL; it then reveals the views, loads both images,
 * fills the text, wires three tap targets and reports a display label. Taps go through handleClick
 * into setClickAction, which opens the chosen destination and reports a click label. The tracking
 * listener must be set before bindEntity for the display label to be sent.
 */
package com.core.adslib.sdk.crossads.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class CrossNativeView extends FrameLayout {

    public ImageView promoImage;
    public ImageView logoImage;
    public ProgressBar loadingBar;
    public TextView headlineText;
    public TextView advertiserText;
    public TextView actionCallText;
    public View detailView;
    public ViewGroup parentView;
    /**
     * May be null; display and click labels are sent only while it is set.
     */
    public CrossTrackingListener listener;

    public CrossNativeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    /**
     * Navigation is done before tracking, and a listener exception is caught and printed so it
     * cannot undo or interrupt the navigation.
     */
    private void setClickAction(final CrossEntity entity) {
        if (entity == null) {
            return;
        }
        // Prefer the direct link, then the website when there is no package, else the store page
        if (entity.clickUrl.length() >= 3) {
            // A clickUrl of length 3 or more takes precedence over both the package name and the
            // website.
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
                // An id of 12 gives CROSS_NATIVE_CLICK_12.
                String label = "CROSS_NATIVE_CLICK_" + entity.id;
                listener.onClick(label);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void initView(AttributeSet attrs, int defStyle) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.cross_native_view, this);
        promoImage = view.findViewById(R.id.ivPromotion);
        logoImage = view.findViewById(R.id.ivLogo);
        loadingBar = view.findViewById(R.id.prLoadingAds);
        headlineText = view.findViewById(R.id.tvHeadline);
        advertiserText = view.findViewById(R.id.tvAdvertiser);
        actionCallText = view.findViewById(R.id.tvActionCall);
        detailView = view.findViewById(R.id.rlDetailCustom);
        parentView = view.findViewById(R.id.crossViewParent);

        // Both stay hidden until bindEntity accepts an entity; a rejected entity leaves them
        // hidden.
        actionCallText.setVisibility(View.INVISIBLE);
        parentView.setVisibility(View.GONE);
    }

    public void bindEntity(final CrossEntity entity) {
        // Only bannerUrl is checked, and iconUrl is passed to loadRoundedIcon as it is.
        if (entity == null || entity.bannerUrl == null) {
            return;
        }
        parentView.setVisibility(View.VISIBLE);
        actionCallText.setVisibility(View.VISIBLE);
        // The loading bar is removed before the loads start. If the banner load throws, the icon
        // load is skipped, but the text and tap handlers are still set.
        try {
            loadingBar.setVisibility(View.GONE);
            CrossUtils.loadAppIcon(getContext(), entity.bannerUrl, promoImage);
            CrossUtils.loadRoundedIcon(getContext(), entity.iconUrl, logoImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        headlineText.setText(entity.title);
        advertiserText.setText(entity.advertiser);

        // A package name shorter than 3 characters, for example "ab", gives "Visit Site", matching
        // the websiteUrl fallback.
        if (entity.packageName.length() < 3) {
            actionCallText.setText("Visit Site");
        } else {
            actionCallText.setText("Install");
        }

        // Each of the three handlers keeps the entity from this bind, and a later bind replaces
        // all three.
        actionCallText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleClick(CrossNativeView.this, entity);
            }
        });

        promoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleClick(CrossNativeView.this, entity);
            }
        });

        logoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleClick(CrossNativeView.this, entity);
            }
        });


        if (listener != null) {
            try {
                // Sent once per accepted bind; an id of 12 gives CROSS_NATIVE_DISPLAY_12.
                String label = "CROSS_NATIVE_DISPLAY_" + entity.id;
                listener.onDisplay(label);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void handleClick(CrossNativeView view, CrossEntity entity) {
        view.setClickAction(entity);
    }

    public void setTagAd(boolean isTag) {
    }

    public void setListenner(CrossTrackingListener listener) {
        this.listener = listener;
    }

}
