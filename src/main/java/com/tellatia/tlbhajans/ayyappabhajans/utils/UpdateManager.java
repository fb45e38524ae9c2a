/*
 * Asks Google Play whether a newer app version exists and, if so, opens Play's update screen from
 * the wrapped Activity. checkForUpdates starts an asynchronous query, and its success listener
 * passes the result to compareAvailableVersions. That method picks an immediate flow for
 * high-priority updates, or a flexible flow for installs that have been stale long enough. The
 * result of a started flow returns to the Activity's onActivityResult under one of the two request
 * codes.
 */
package com.tellatia.tlbhajans.ayyappabhajans.utils;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

public class UpdateManager {
    // Constants.
    static final int APP_UPDATE_IMMEDIATE_REQUEST_CODE = 9101;
    /**
     * The Activity tells which flow finished by matching these codes in onActivityResult.
     */
    static final int APP_UPDATE_FLEXIBLE_REQUEST_IMMEDIATE_CODE = 9102;
    /**
     * Minimum number of days since the update became available before the flexible prompt is
     * offered.
     */
    static final int FLEXIBLE_STALENESS_DAYS = 7;
    /**
     * Play update priorities run from 0 to 5, so only the top level forces an immediate update.
     */
    static final int HIGH_PRIORITY_UPDATE = 5;

    private final AppUpdateManager appUpdateManager;
    private final Activity _activity;

    public UpdateManager(Activity activity) {
        this._activity = activity;
        appUpdateManager = AppUpdateManagerFactory.create(activity);
    }

    public Activity getActivity() {
        return _activity;
    }

    public void checkForUpdates()
    {
        Log.d("UpdateManager", "Checking for updates...");

        // Returns a task that provides the available update info.
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            try {
                compareAvailableVersions(appUpdateInfo);
            } catch (IntentSender.SendIntentException e) {
                // A failed launch is only printed. No retry or fallback flow is attempted.
                e.printStackTrace();
            }
        })
        .addOnFailureListener(e -> {
        });
    }

    // Private.
    private void compareAvailableVersions(AppUpdateInfo appUpdateInfo) throws IntentSender.SendIntentException {
        // Worked example with the update available: priority 5 and immediate allowed starts the
        // immediate flow, whatever the staleness. Priority 3, flexible allowed and staleness 10
        // starts the flexible flow with code 9102. Staleness 4 or null does nothing.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            // If an immediate update is allowed and has reached high priority, immediate update mode is chosen.
            if((appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) && (appUpdateInfo.updatePriority() >= HIGH_PRIORITY_UPDATE)) {
                appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.IMMEDIATE,
                        _activity,
                        APP_UPDATE_IMMEDIATE_REQUEST_CODE);
            } else if ((appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) &&
                    (appUpdateInfo.clientVersionStalenessDays() != null && appUpdateInfo.clientVersionStalenessDays() >= FLEXIBLE_STALENESS_DAYS)) {
                // Otherwise, if the installed version has been stale long enough, start the flexible flow.
                appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.FLEXIBLE,
                        _activity,
                        APP_UPDATE_FLEXIBLE_REQUEST_IMMEDIATE_CODE);
            }
        }
    }
}
