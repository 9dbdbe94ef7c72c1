/*
 * Keeps cross-promotion entities for banner and native containers. loadCrossData seeds them from
 * the cached response, or from default data when the cache has no entities, and then fetches fresh
 * data. processResponse rebuilds the id-keyed entity map and warms Glide's cache with every image
 * URL. The getters read that map, so they return null until a response with entities has been
 * processed. The singleton sits in a plain static field with no synchronization.
 */
package com.core.adslib.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.core.adslib.sdk.crossads.CrossEntity;
import com.core.adslib.sdk.crossads.CrossListenner;
import com.core.adslib.sdk.crossads.CrossRespose;
import com.core.adslib.sdk.crossads.CrossUtils;
import com.core.adslib.sdk.openbeta.AppContext;

import java.util.ArrayList;
import java.util.HashMap;

public class CrossAdManagerUtils {
    public String logTag = "CrossAd ";
    /**
     * Raw map from entity id to CrossEntity; only ids above zero are stored, and a later entity
     * with the same id replaces the earlier one.
     */
    public HashMap entityMap = new HashMap();
    public static CrossAdManagerUtils instance;
    public CrossRespose crossRespose = null;
    /**
     * Null unless set from outside; loadCrossData reports cached and fetched results to it only
     * when it is set.
     */
    public CrossAdSyncListener syncListener;
    public Context context;

    public CrossAdManagerUtils(Context context) {
        this.context = context;
        logTag += context.getClass().getSimpleName();
    }

    /**
     * Creates the instance without loading data; if this runs before init, init later finds an
     * instance and returns it without loading.
     */
    public static CrossAdManagerUtils getInstance() {
        if (instance == null) {
            instance = new CrossAdManagerUtils(AppContext.getInstance().getContext());

        }
        return instance;
    }

    public static CrossAdManagerUtils init(Context context) {
        if (instance == null) {
            instance = new CrossAdManagerUtils(context);
            instance.loadCrossData();
        }

        return instance;
    }

    /**
     * Each URL is loaded as a bitmap into a target that discards it, so the only effect is Glide's
     * caching; every entry must be a String.
     */
    public final void preloadImages(ArrayList images) {
        if (images != null && images.size() > 0) {

            for (Object obj : images) {
                Glide.with(context)
                        .asBitmap()
                        .load((String) obj)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {

                            }

                            @Override
                            public void onLoadCleared(Drawable drawable) {

                            }


                        });
            }

        }
    }


    public final void processResponse(CrossRespose response) {


        // A null or empty response leaves the previous response and map untouched.
        if (response != null && response.entities != null && response.entities.size() > 0) {
            this.crossRespose = response;
            // Clearing first drops entities that are absent from the new response.
            entityMap.clear();
            ArrayList images = new ArrayList();

            for (CrossEntity entity : response.entities) {
                if (entity != null) {
                    if (entity.bannerUrl != null) images.add(entity.bannerUrl);
                    if (entity.iconUrl != null) images.add(entity.iconUrl);
                    if (entity.thumbnailUrl != null) images.add(entity.thumbnailUrl);
                    if (entity.screenshotUrl != null) images.add(entity.screenshotUrl);
                    if (entity.coverUrl != null) images.add(entity.coverUrl);

                    if (entity.id > 0) {

                        entityMap.put(entity.id, entity);
                    }
                }
            }

            preloadImages(images);
        }

    }

    public CrossEntity getBannerEntity() {

        if (entityMap != null && crossRespose != null && crossRespose.entities != null && crossRespose.entities.size() > 0) {
            // Looks up the entity whose id equals the response's pageSize value.
            CrossEntity object = (CrossEntity) entityMap.get(crossRespose.pageSize);

            if (object != null) return object;
        }
        return null;
    }

    public CrossEntity getNativeEntity() {

        if (entityMap != null && crossRespose != null && crossRespose.entities != null && crossRespose.entities.size() > 0) {
            // The native entity is the one whose id equals pageIndex.
            CrossEntity object = (CrossEntity) entityMap.get(crossRespose.pageIndex);

            if (object != null) return object;
        }
        return null;
    }


    public final void loadCrossData() {

        if (context == null) return;

        // Default data only sets crossRespose and is not passed to processResponse, so the map
        // stays empty and both getters return null until a fetch succeeds.
        if (CrossUtils.getCachedResponse(context) == null ||
                CrossUtils.getCachedResponse(context) != null && CrossUtils.getCachedResponse(context).entities == null) {
            crossRespose = CrossUtils.loadDefaultData(context);
        }


        if (CrossUtils.getCachedResponse(context) != null && (CrossUtils.getCachedResponse(context).entities != null && CrossUtils.getCachedResponse(context).entities.size() > 0)) {
            processResponse(CrossUtils.getCachedResponse(context));
            if (syncListener != null) syncListener.onSuccess();

        }

        // The fetch runs even when the cache was used, so a success replaces the cached entities
        // and signals syncListener a second time.
        CrossUtils.fetchCrossData(context, new CrossListenner() {
            @Override
            public void onResponse(CrossRespose response) {
                // A fetched response without entities keeps the old response, as processResponse
                // keeps the old map.
                if (response != null && response.entities != null && response.entities.size() > 0) crossRespose = response;
                processResponse(response);
                if (syncListener != null) syncListener.onSuccess();

            }

            @Override
            public void onError(String error) {
                if (syncListener != null) syncListener.onError(error);
            }
        });
    }


    public interface CrossAdSyncListener {
        void onError(String error);

        void onSuccess();
    }

}
