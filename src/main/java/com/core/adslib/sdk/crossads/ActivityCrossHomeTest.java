/*
 * Shows cross-promotion entities in native, banner, icon, exit-dialog, popup and "more" views.
 * onCreate falls back to default data when there is no cached response or it has no entity list,
 * applies the cache when it has entities, then fetches fresh data and applies that response as
 * well. applyRespose indexes entities by positive id in entityMap, preloads their image URLs with
 * Glide, and picks the entity for each view by ids read from response fields. The views start
 * hidden and are made visible only when a matching entity exists. All of them report to a listener
 * that logs close, click and display events.
 */
package com.core.adslib.sdk.crossads;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.core.adslib.sdk.crossads.widget.CrossBannerView;
import com.core.adslib.sdk.crossads.widget.CrossIconView;
import com.core.adslib.sdk.crossads.widget.CrossNativeView;
import com.google.android.adslib.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityCrossHomeTest extends AppCompatActivity {
    public CrossNativeView nativeView;
    public CrossBannerView bannerView;
    public CrossIconView iconView;
    public Button moreButton;
    public CrossDialogExitUtils exitDialog;
    public CrossDialogPopup popupDialog;
    /**
     * A raw map from boxed Integer id to CrossEntity, cleared and rebuilt for each applied
     * response that has entities.
     */
    public HashMap entityMap = new HashMap<>();
    /**
     * Only close, click and display are logged through CrossUtils.logDebug. The other events do
     * nothing.
     */
    public CrossTrackingListener trackingListener = new CrossTrackingListener() {
        @Override
        public void onLoad(String s) {
        }

        @Override
        public void onClose(String s) {
            CrossUtils.logDebug("onCloseView " + s);
        }

        @Override
        public void onFail(String s) {
        }

        @Override
        public void onClick(String s) {
            CrossUtils.logDebug("onClickView " + s);
        }

        @Override
        public void onDisplay(String s) {
            CrossUtils.logDebug("onDisplayView " + s);

        }

        @Override
        public void onShow(String s) {
        }

        @Override
        public void onDismiss(String s) {

        }

        @Override
        public void onComplete(String s) {
        }
    };

    @Override
    public void onBackPressed() {
        // initViews sets exitDialog and nothing here clears it, so after onCreate the back key
        // opens the exit dialog instead of calling super.
        if (exitDialog != null) {
            exitDialog.showDialog();
        } else {
            super.onBackPressed();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_home);
        // initViews must run before any response is applied, because applyRespose writes to the
        // views and dialogs it creates.
        initViews();
        // getCachedResponse is called again for each check. Defaults load only when the cache is
        // null or its entity list is null, not when the list is empty. The following check reads
        // the cache again, so default data is applied only if loadDefaultData made it available
        // there.
        if (CrossUtils.getCachedResponse(this) == null || (CrossUtils.getCachedResponse(this) != null && CrossUtils.getCachedResponse(this).entities == null)) {
            CrossUtils.loadDefaultData(this);
        }
        if (CrossUtils.getCachedResponse(this) != null && CrossUtils.getCachedResponse(this).entities != null && CrossUtils.getCachedResponse(this).entities.size() > 0) {
            applyRespose(CrossUtils.getCachedResponse(this));
        }

        // The fetched response is applied on top of the cached one, so the views can be bound
        // twice. On an error the cached bindings remain.
        CrossUtils.fetchCrossData(ActivityCrossHomeTest.this, new CrossListenner() {
            @Override
            public void onResponse(CrossRespose crossRespose) {
                applyRespose(crossRespose);
            }

            @Override
            public void onError(String err) {
            }


        });
    }

    /**
     * Each URL is loaded into a CustomTarget that ignores the bitmap, so the request only fetches
     * the image through Glide. Glide.with(this) ties each request to this activity's lifecycle.
     */
    public final void preloadImages(ArrayList urls) {
        if (urls != null && urls.size() > 0) {
            // The raw list is cast to strings; a non-String element throws ClassCastException.
            for (String url : ((ArrayList<String>) urls)) {
                Glide.with(ActivityCrossHomeTest.this)
                        .asBitmap()
                        .load(url)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {

                            }
                        });
            }
        }
    }

    public final void applyRespose(CrossRespose crossRespose) {
        if (crossRespose != null) {
            ArrayList entities = crossRespose.entities;
            // A null or empty entity list changes nothing, and the views keep their earlier
            // bindings.
            if (entities != null && entities.size() > 0) {
                entityMap.clear();
                ArrayList imagesUrllist = new ArrayList();
                // Each entity adds up to five URLs, in the order image, icon, banner, thumbnail,
                // cover. Duplicate URLs are not removed.
                for (CrossEntity entity : crossRespose.entities) {
                    if (entity != null) {
                        String url = entity.imageUrl;
                        if (url != null) {
                            imagesUrllist.add(url);
                        }
                        url = entity.iconUrl;
                        if (url != null) {
                            imagesUrllist.add(url);
                        }
                        url = entity.bannerUrl;
                        if (url != null) {
                            imagesUrllist.add(url);
                        }
                        url = entity.thumbnailUrl;
                        if (url != null) {
                            imagesUrllist.add(url);
                        }
                        url = entity.coverUrl;
                        if (url != null) {
                            imagesUrllist.add(url);
                        }
                    }
                    // A null entity in the list counts as id 0, so it is skipped.
                    int entityID = entity != null ? entity.id : 0;
                    // Ids of 0 or below are not indexed. When ids repeat, the later entity
                    // replaces the earlier one.
                    if (entityID > 0) {
                        entityMap.put(entityID, entity);
                    }
                }
                preloadImages(imagesUrllist);
                //setup native
                CrossEntity nativeEntity = (CrossEntity) entityMap.get(crossRespose.pageIndex);
                if (nativeEntity != null) {
                    if (nativeView != null) {
                        nativeView.setVisibility(View.VISIBLE);
                        nativeView.bindEntity(nativeEntity);
                        nativeView.setListenner(trackingListener);
                    }
                }
                //setUp banner

                CrossEntity bannerEntity = (CrossEntity) entityMap.get(crossRespose.pageSize);
                if (bannerEntity != null) {
                    if (bannerView != null) {
                        bannerView.setVisibility(View.VISIBLE);
                        bannerView.bindEntity(bannerEntity);
                        bannerView.setListenner(trackingListener);
                    }
                }
                //setup icons
                ArrayList iconEntities = new ArrayList();
                if (crossRespose.popupEntities != null && crossRespose.popupEntities.size() > 0) {
                    // Each id is unboxed to int, so a null element in popupEntities throws
                    // NullPointerException.
                    for (int iconID : crossRespose.popupEntities) {
                        CrossEntity iconEntity = (CrossEntity) entityMap.get(iconID);
                        if (iconEntity != null) {
                            iconEntities.add(iconEntity);
                        }
                    }
                }
                if (iconEntities.size() > 0) {
                    if (iconView != null) {
                        iconView.setVisibility(View.VISIBLE);
                        iconView.bindIcons(iconEntities);
                        iconView.setListenner(trackingListener);
                    }
                }
                //setup exit
                if (crossRespose.iconEntities != null && crossRespose.iconEntities.size() > 0) {
                    Object exitEntityID = crossRespose.iconEntities.get(0);
                    CrossEntity exitEntity = (CrossEntity) entityMap.get(exitEntityID);
                    if (exitEntity != null) {
                        if (exitDialog != null) {
                            exitDialog.bindEntity(exitEntity);
                            exitDialog.setTrackingListener(trackingListener);
                        }
                    }
                }
                // The popup dialog uses totalCount as the entity id.
                CrossEntity popupEntity = (CrossEntity) entityMap.get(crossRespose.totalCount);
                if (popupEntity != null) {
                    if (popupDialog != null) {
                        popupDialog.bindEntity(popupEntity);
                        popupDialog.setTrackingListener(trackingListener);
                    }
                }
                // setup more
                ArrayList moreButtonEntities = new ArrayList();
                if (crossRespose.moreEntities != null && crossRespose.moreEntities.size() > 0) {
                    for (int moreID : crossRespose.moreEntities) {
                        CrossEntity moreEntity = (CrossEntity) entityMap.get(moreID);
                        if (moreEntity != null) {
                            moreButtonEntities.add(moreEntity);
                        }
                    }
                }
                // A view made visible by an earlier response is not hidden again when a later
                // response lacks its entity.
                if (moreButtonEntities.size() > 0) {
                    if (moreButton != null) {
                        moreButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * The dialogs are created before the views are looked up. The findViewById results are used
     * without null checks, so the layout must contain every id.
     */
    public final void initViews() {
        exitDialog = new CrossDialogExitUtils(ActivityCrossHomeTest.this);
        popupDialog = new CrossDialogPopup(ActivityCrossHomeTest.this);
        nativeView = findViewById(R.id.crossNative);
        bannerView = findViewById(R.id.crossBanner);
        iconView = findViewById(R.id.crossIconView);
        moreButton = findViewById(R.id.showCrossMore);
        nativeView.setVisibility(View.GONE);
        bannerView.setVisibility(View.GONE);
        iconView.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is passed in the intent; the list screen reads the cached response
                // itself.
                Intent intent = new Intent(ActivityCrossHomeTest.this, ActivityCrossMoreList.class);
                ActivityCrossHomeTest.this.startActivity(intent);
            }
        });
        final View exitButton = findViewById(R.id.showCrossExit);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exitDialog != null) {
                    exitDialog.showDialog();
                }
            }
        });
        final View popupButton = findViewById(R.id.showCrossPopup);
        popupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupDialog != null) {
                    popupDialog.showDialog();
                }
            }
        });
    }
}
