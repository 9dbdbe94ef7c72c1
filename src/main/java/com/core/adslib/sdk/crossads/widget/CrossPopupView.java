/*
 * Shows one cross-promotion entry as a popup with a promotional image, logo, headline, advertiser,
 * rating, download count, action button and two close controls. initView inflates the layout and
 * wires both close controls to the PopupListenner. bindEntity loads the popup image and icon,
 * fills the text and wires three tap targets to handleClick. setClickAction opens the chosen
 * destination and then reports a click label to the separate tracking listener. Closing only calls
 * onClose, and whoever set the PopupListenner decides what closing does. bindEntity sends no
 * display label.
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

public class CrossPopupView extends FrameLayout {

    public ImageView promoImage;
    public ImageView logoImage;
    public ProgressBar loadingBar;
    public TextView headlineText;
    public TextView advertiserText;
    public TextView actionCallText;
    public TextView closeText;
    public TextView ratingText;
    public TextView downloadText;
    public View detailView;
    public View closeIcon;
    /**
     * Receives click labels only; it is independent of popupListener.
     */
    public CrossTrackingListener listener;

    /**
     * Receives close taps only; when it is null, close taps do nothing.
     */
    public PopupListenner popupListener;

    public CrossPopupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    /**
     * Navigation happens first, then the click label; a listener exception is caught so it cannot
     * affect the opened destination.
     */
    private void setClickAction(final CrossEntity entity) {
        if (entity == null) {
            return;
        }
        // Prefer the direct link, then the website when there is no package, else the store page
        if (entity.clickUrl.length() >= 3) {
            // A clickUrl of length 3 or more is used even for entities that have a package name
            // and show "Install".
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
                // An id of 4 gives CROSS_POPUP_CLICK_4.
                String label = "CROSS_POPUP_CLICK_" + entity.id;
                listener.onClick(label);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void initView(AttributeSet attrs, int defStyle) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.cross_popup_view, this);
        promoImage = view.findViewById(R.id.ivPromotion);
        logoImage = view.findViewById(R.id.ivLogo);
        loadingBar = view.findViewById(R.id.prLoadingAds);
        headlineText = view.findViewById(R.id.tvHeadline);
        advertiserText = view.findViewById(R.id.tvAdvertiser);
        actionCallText = view.findViewById(R.id.tvActionCall);
        closeText = view.findViewById(R.id.tvActionClose);
        detailView = view.findViewById(R.id.rlDetailCustom);
        closeIcon = view.findViewById(R.id.icCloseCross);
        ratingText = view.findViewById(R.id.tvCrossPopupRating);
        downloadText = view.findViewById(R.id.tvCrossPopupDownload);

        // Both close controls look up the popup listener at tap time, so setPopupListenner can be
        // called before or after binding.
        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getPopupListener(CrossPopupView.this) != null) {
                    getPopupListener(CrossPopupView.this).onClose();
                }
            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getPopupListener(CrossPopupView.this) != null) {
                    getPopupListener(CrossPopupView.this).onClose();
                }
            }
        });
    }

    public void bindEntity(final CrossEntity entity) {
        // Needs popupImageUrl and iconUrl; bannerUrl plays no part in this view.
        if (entity == null || entity.popupImageUrl == null || entity.iconUrl == null) {
            return;
        }
        // promoImage gets popupImageUrl, not bannerUrl. If either load throws, the error is
        // printed and the text is still filled.
        try {
            loadingBar.setVisibility(View.GONE);
            CrossUtils.loadAppIcon(getContext(), entity.popupImageUrl, promoImage);
            CrossUtils.loadRoundedIcon(getContext(), entity.iconUrl, logoImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        headlineText.setText(entity.title);
        advertiserText.setText(entity.advertiser);

        // The rating and download values are shown as given, with no formatting.
        ratingText.setText(entity.rating);
        downloadText.setText(entity.downloads);

        // The same under-3-character package rule as setClickAction picks between "Visit Site" and
        // "Install".
        if (entity.packageName.length() < 3) {
            actionCallText.setText("Visit Site");
        } else {
            actionCallText.setText("Install");
        }

        actionCallText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleClick(CrossPopupView.this, entity);
            }
        });

        // The image, logo and button all go to the same handleClick call with the entity captured
        // by this bind.
        promoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleClick(CrossPopupView.this, entity);
            }
        });

        logoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleClick(CrossPopupView.this, entity);
            }
        });
    }

    /**
     * Returns the current field value, which may be null; callers check for null before calling
     * onClose.
     */
    public static PopupListenner getPopupListener(CrossPopupView view) {
        return view.popupListener;
    }

    public static void handleClick(CrossPopupView view, CrossEntity entity) {
        view.setClickAction(entity);
    }

    public void setListenner(CrossTrackingListener listener) {
        this.listener = listener;
    }

    public void setPopupListenner(PopupListenner listener) {
        this.popupListener = listener;
    }

    /**
     * Has a single callback, fired by either close control; the view does not hide or remove
     * itself.
     */
    public interface PopupListenner {
        void onClose();
    }

}
