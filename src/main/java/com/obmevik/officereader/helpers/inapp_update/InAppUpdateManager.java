/*
 * Wraps Play's AppUpdateManager. The manager is made with Builder and configured through chained
 * setters. checkForAppUpdate then fetches AppUpdateInfo, reports its install status, and starts
 * the update flow only when force update is on and an update can run. Install progress arrives
 * through onStateUpdate, because the constructor registers this object as a listener, and is
 * passed on as UpdateStatus. The listener is removed when a LifecycleOwner activity is destroyed.
 * Failures of the info task, the flow start and completeUpdate all go to onUpdateError.
 */
package com.obmevik.officereader.helpers.inapp_update;

import android.app.Activity;
import android.content.IntentSender;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.InstallException;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallErrorCode;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Checks Play for a newer version of the app and, with force update on, starts the update flow
 * (result under the request code). Install progress and errors go to the callback.
 */
public class InAppUpdateManager implements InstallStateUpdatedListener, LifecycleEventObserver {
    private final Activity activity;
    private final int requestCode;
    private final AppUpdateManager appUpdateManager;
    /**
     * Settings are read only when the info task completes, so they should be set before
     * checkForAppUpdate is called.
     */
    private boolean forceUpdate = false;
    private boolean allowDowngrade = false;
    private UpdateType updateType = UpdateType.FLEXIBLE;
    private UpdateListener callback;

    private InAppUpdateManager(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.appUpdateManager = AppUpdateManagerFactory.create(activity);
        // The listener is registered at once so that progress from an update already underway also
        // reaches the callback.
        appUpdateManager.registerListener(this);
        // Only a LifecycleOwner activity gets the automatic unregister on destroy.
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver(this);
        }
    }

    /**
     * Despite its name, this returns the manager itself; each setter returns this so calls can be
     * chained.
     */
    public static InAppUpdateManager Builder(Activity activity, int requestCode) {
        return new InAppUpdateManager(activity, requestCode);
    }

    /** Starts the update flow as soon as an update is found, instead of only reporting it. */
    public InAppUpdateManager useForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
        return this;
    }

    public InAppUpdateManager setUpdateType(UpdateType updateType) {
        this.updateType = updateType;
        return this;
    }

    /** Lets an immediate update fall back to a flexible one when Play does not allow it. */
    public InAppUpdateManager allowDowngrade(boolean allowDowngrade) {
        this.allowDowngrade = allowDowngrade;
        return this;
    }

    public InAppUpdateManager callback(UpdateListener callback) {
        this.callback = callback;
        return this;
    }

    public void checkForAppUpdate() {
        appUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(this::onUpdateInfo)
                .addOnFailureListener(this::reportError);
    }

    /** Installs a downloaded flexible update; the app restarts. */
    public void completeUpdate() {
        appUpdateManager.completeUpdate().addOnFailureListener(this::reportError);
    }

    private void onUpdateInfo(AppUpdateInfo info) {
        reportStatus(info.installStatus());
        // An update that is already downloaded is not started again. The caller has just seen
        // DOWNLOADED through reportStatus and can call completeUpdate.
        if (!forceUpdate || info.installStatus() == InstallStatus.DOWNLOADED) {
            return;
        }
        // An update started earlier by the app and still in progress also counts, so the flow
        // resumes it.
        boolean available = info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                || info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS;
        if (!available) {
            return;
        }
        int type = updateType == UpdateType.IMMEDIATE ? AppUpdateType.IMMEDIATE : AppUpdateType.FLEXIBLE;
        // Example: IMMEDIATE is requested but Play allows only flexible. With allowDowngrade true,
        // the flow runs as FLEXIBLE. With it false, the next check returns and nothing starts.
        if (!info.isUpdateTypeAllowed(type) && allowDowngrade && type == AppUpdateType.IMMEDIATE) {
            type = AppUpdateType.FLEXIBLE;
        }
        if (!info.isUpdateTypeAllowed(type)) {
            return;
        }
        try {
            // The activity receives the outcome in onActivityResult under requestCode.
            appUpdateManager.startUpdateFlowForResult(info, activity, AppUpdateOptions.defaultOptions(type), requestCode);
        } catch (IntentSender.SendIntentException e) {
            reportError(e);
        }
    }

    @Override
    public void onStateUpdate(@NonNull InstallState state) {
        // Play calls this on each install step, such as downloading and downloaded.
        reportStatus(state.installStatus());
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Unregistering stops Play from holding this object, and through it the destroyed
            // activity.
            appUpdateManager.unregisterListener(this);
        }
    }

    private void reportStatus(int installStatus) {
        // With no callback set, statuses and errors are dropped.
        if (callback != null) {
            callback.onStatusChanged(new UpdateStatus(installStatus));
        }
    }

    private void reportError(Exception e) {
        if (callback != null) {
            // Exceptions that do not come from Play, such as SendIntentException, are reported as
            // ERROR_UNKNOWN.
            int code = e instanceof InstallException ? ((InstallException) e).getErrorCode() : InstallErrorCode.ERROR_UNKNOWN;
            callback.onUpdateError(code, e);
        }
    }
}
