/*
 * Shows one cross-promotion entry as a compact native ad with a promotional image, logo, headline,
 * advertiser and action button, using its own small layout. initView inflates that layout and
 * keeps the button and container hidden. bindEntity, which needs a banner URL, reveals them, loads
 * the images, fills the text, wires the image, logo and button to handleClick and reports a
 * display label. setClickAction opens the destination and then reports a click. It uses the same
 * CROSS_NATIVE_ label prefixes as the full-size native view, so those labels alone do not tell the
 * two apart.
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

public class CrossNativeViewSmall extends FrameLayout {

    public ImageView promoImage;
    public ImageView logoImage;
    public ProgressBar loadingBar;
    public TextView headlineText;
    public TextView advertiserText;
    public TextView actionCallText;
    public View detailView;
    public ViewGroup parentView;
    /**
     * Optional; while it is null, no display or click labels are sent.
     */
    public CrossTrackingListener listener;

    public CrossNativeViewSmall(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    /**
     * The tap first opens the destination and then reports it; a listener exception is caught
     * after navigation has already started.
     */
    private void setClickAction(final CrossEntity entity) {
        if (entity == null) {
            return;
        }
        // Prefer the direct link, then the website when there is no package, else the store page
        if (entity.clickUrl.length() >= 3) {
            // For example, a clickUrl of length 2 is skipped, and a package name of 10 characters
            // then opens the store page.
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
                // An id of 5 gives CROSS_NATIVE_CLICK_5.
                String label = "CROSS_NATIVE_CLICK_" + entity.id;
                listener.onClick(label);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void initView(AttributeSet attrs, int defStyle) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.cross_native_view_small, this);
        promoImage = view.findViewById(R.id.ivPromotion);
        logoImage = view.findViewById(R.id.ivLogo);
        loadingBar = view.findViewById(R.id.prLoadingAds);
        headlineText = view.findViewById(R.id.tvHeadline);
        advertiserText = view.findViewById(R.id.tvAdvertiser);
        actionCallText = view.findViewById(R.id.tvActionCall);
        detailView = view.findViewById(R.id.rlDetailCustom);
        parentView = view.findViewById(R.id.crossViewParent);

        // The button is INVISIBLE and the container GONE until a bind is accepted.
        actionCallText.setVisibility(View.INVISIBLE);
        parentView.setVisibility(View.GONE);
    }

    public void bindEntity(final CrossEntity entity) {
        // Only bannerUrl is checked; a null entity or banner URL leaves the view hidden, with no
        // tap handlers wired.
        if (entity == null || entity.bannerUrl == null) {
            return;
        }
        parentView.setVisibility(View.VISIBLE);
        actionCallText.setVisibility(View.VISIBLE);
        // The loading bar is removed first. If the banner load throws, the icon load is skipped,
        // but the text below is still filled.
        try {
            loadingBar.setVisibility(View.GONE);
            CrossUtils.loadAppIcon(getContext(), entity.bannerUrl, promoImage);
            CrossUtils.loadRoundedIcon(getContext(), entity.iconUrl, logoImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        headlineText.setText(entity.title);
        advertiserText.setText(entity.advertiser);

        // A package name of 3 or more characters gives "Install"; a shorter one gives "Visit
        // Site".
        if (entity.packageName.length() < 3) {
            actionCallText.setText("Visit Site");
        } else {
            actionCallText.setText("Install");
        }

        // The handlers capture the entity, so taps always act on the most recently accepted
        // entity.
        actionCallText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleClick(CrossNativeViewSmall.this, entity);
            }
        });

        promoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleClick(CrossNativeViewSmall.this, entity);
            }
        });

        logoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleClick(CrossNativeViewSmall.this, entity);
            }
        });


        if (listener != null) {
            try {
                // Sent only for an accepted entity and only if the listener was set before this
                // call.
                String label = "CROSS_NATIVE_DISPLAY_" + entity.id;
                listener.onDisplay(label);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void handleClick(CrossNativeViewSmall small, CrossEntity entity) {
        small.setClickAction(entity);
    }

    public void setTagAd(boolean isTag) {
    }

    public void setListenner(CrossTrackingListener listener) {
        this.listener = listener;
    }

}
