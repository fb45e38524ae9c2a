// Stand-in for Play Core 1.x's AppUpdateManager (not served here): an app store with nothing new.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.tasks.Task;

public class AppUpdateManager {

    AppUpdateManager() {
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return Task.forResult(new AppUpdateInfo());
    }

    /**
     * Starts no flow, as no update is available; returns whether one started.
     */
    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType,
            Activity activity, int requestCode) throws IntentSender.SendIntentException {
        return false;
    }

    /**
     * Nothing is ever downloaded, so there is nothing to install.
     */
    public Task<Void> completeUpdate() {
        return Task.forResult(null);
    }
}
