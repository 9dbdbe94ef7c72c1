/*
 * Shows one cross-promotion entry as a banner with a logo, headline, advertiser and action button,
 * and opens the entry's link when it is tapped. initView inflates the layout into this frame and
 * hides the container. bindEntity fills the views, reveals them, wires the logo and button to
 * handleClick, and reports a display label. Taps go through setClickAction, which picks a
 * destination and then reports a click label. setListenner must be called before bindEntity for
 * the display label to be sent.
 */
package com.core.adslib.sdk.crossads.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.core.adslib.sdk.crossads.CrossEntity;
import com.core.adslib.sdk.crossads.CrossTrackingListener;
import com.core.adslib.sdk.crossads.CrossUtils;
import com.core.adslib.sdk.crossads.PlayStoreUtil;
import com.google.android.adslib.R;

public class CrossBannerView extends FrameLayout {

    public ImageView logoImage;
    public TextView headlineText;
    public TextView advertiserText;
    public TextView actionCallText;
    public View detailView;
    public ViewGroup parentView;
    /**
     * May stay null, in which case no labels are reported.
     */
    public CrossTrackingListener listener;

    public CrossBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    /**
     * Runs on a tap of the logo or button. Navigation happens before the click label is sent, and
     * the try/catch keeps an exception from the listener from escaping the tap handler.
     */
    private void setClickAction(final CrossEntity entity) {
        if (entity == null) {
            return;
        }
        // Prefer the direct link, then the website when there is no package, else the store page
        if (entity.clickUrl.length() >= 3) {
            // A clickUrl of length 3 or more wins even when a package name is present; a
            // two-character clickUrl falls through to the package check.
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
                // An entity id of 7 gives the label CROSS_BANNER_CLICK_7.
                String label = "CROSS_BANNER_CLICK_" + entity.id;
                listener.onClick(label);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void initView(AttributeSet attrs, int defStyle) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.cross_banner_view, this);

        logoImage = view.findViewById(R.id.ivLogo);
        headlineText = view.findViewById(R.id.tvHeadline);
        advertiserText = view.findViewById(R.id.tvAdvertiser);
        actionCallText = view.findViewById(R.id.tvActionCall);

        detailView = view.findViewById(R.id.rlDetailCustom);
        parentView = view.findViewById(R.id.crossViewParent);
        // Stays GONE until bindEntity accepts an entity, so an unbound or rejected banner takes no
        // space.
        parentView.setVisibility(View.GONE);
    }

    public void bindEntity(final CrossEntity entity) {
        // A null entity or icon URL leaves the banner hidden, with no tap handlers wired and no
        // display label sent.
        if (entity == null || entity.iconUrl == null) {
            return;
        }
        parentView.setVisibility(View.VISIBLE);
        actionCallText.setVisibility(View.VISIBLE);
        // If the icon load throws, the error is printed and the text and tap wiring below still
        // run.
        try {
            CrossUtils.loadRoundedIcon(getContext(), entity.iconUrl, logoImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        headlineText.setText(entity.title);
        advertiserText.setText(entity.advertiser);

        // Uses the same package-length test as setClickAction, so "Visit Site" matches entities
        // that fall back to websiteUrl; when a clickUrl is set, the button opens that link
        // whatever its text says.
        if (entity.packageName.length() < 3) {
            actionCallText.setText("Visit Site");
        } else {
            actionCallText.setText("Install");
        }

        // Each bind replaces these handlers, and each handler keeps the entity from its own bind.
        actionCallText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleClick(CrossBannerView.this, entity);
            }
        });

        logoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleClick(CrossBannerView.this, entity);
            }
        });

        // Sent once per accepted bindEntity call, so binding the same entity again sends the label
        // again.
        if (listener != null) {
            try {
                String label = "CROSS_BANNER_DISPLAY_" + entity.id;
                listener.onDisplay(label);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void handleClick(CrossBannerView view, CrossEntity entity) {
        view.setClickAction(entity);
    }

    public void setTagAd(boolean isTag) {
    }

    public void setListenner(CrossTrackingListener listener) {
        this.listener = listener;
    }

}
