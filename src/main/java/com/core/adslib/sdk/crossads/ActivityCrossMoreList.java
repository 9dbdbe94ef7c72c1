/*
 * Lists the "more" cross-promotion entities. onCreate wires the back button and the tracking
 * listener. If the cached response has entities, populateList indexes them by positive id and
 * binds the entities whose ids appear in moreEntities, in that order, to the CrossMoreView. Only
 * cached data is used, and nothing is fetched here.
 */
package com.core.adslib.sdk.crossads;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.core.adslib.sdk.crossads.widget.CrossMoreView;
import com.google.android.adslib.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityCrossMoreList extends AppCompatActivity {
    public CrossMoreView moreView;
    public HashMap entityMap = new HashMap<>();
    /**
     * Only close, click and display are logged. The other events do nothing.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cross_list);
        moreView = findViewById(R.id.crossMoreView);
        final View btnBack = findViewById(R.id.btnCrossBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityCrossMoreList.this.finish();
            }
        });
        // The listener is attached before any items are bound.
        moreView.setListenner(trackingListener);

        // With no cached entities, nothing is bound and the view stays as the layout defines it.
        if (CrossUtils.getCachedResponse(this) != null && CrossUtils.getCachedResponse(this).entities != null && CrossUtils.getCachedResponse(this).entities.size() > 0) {
            populateList(CrossUtils.getCachedResponse(this));
        }

    }

    public final void populateList(CrossRespose crossRespose) {
        if (crossRespose != null) {
            ArrayList entities = crossRespose.entities;
            if (entities != null && entities.size() > 0) {
                entityMap.clear();
                for (CrossEntity entity : crossRespose.entities) {
                    // There is no null check here, so a null entity in the list throws
                    // NullPointerException.
                    int entityID = entity.id;
                    // Ids of 0 or below are skipped, and a repeated id keeps the later entity.
                    if (entityID > 0) {
                        entityMap.put(entityID, entity);
                    }
                }
                ArrayList moreButtonEntities = new ArrayList();
                if (crossRespose.moreEntities != null && crossRespose.moreEntities.size() > 0) {
                    // Unknown ids are skipped, and the order of moreEntities is kept. For example,
                    // ids [4, 7] with only 7 indexed bind one item.
                    for (int moreID : crossRespose.moreEntities) {
                        CrossEntity moreEntity = (CrossEntity) entityMap.get(moreID);
                        if (moreEntity != null) {
                            moreButtonEntities.add(moreEntity);
                        }
                    }
                }
                // When no id matches, bindItems is not called.
                if (moreButtonEntities.size() > 0) {
                    if (moreView != null) {
                        moreView.bindItems(moreButtonEntities);
                    }
                }
            }
        }
    }
}
