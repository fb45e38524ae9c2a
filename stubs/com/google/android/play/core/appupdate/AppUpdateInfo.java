// Stand-in for Play Core 1.x's AppUpdateInfo (not served here). There is no app store here, so the
// store's answer is always the same: no update available, nothing downloading, no flow allowed.
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

public class AppUpdateInfo {

    AppUpdateInfo() {
    }

    public int updateAvailability() {
        return UpdateAvailability.UPDATE_NOT_AVAILABLE;
    }

    public int installStatus() {
        return InstallStatus.UNKNOWN;
    }

    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return false;
    }

    public int updatePriority() {
        return 0;
    }

    /**
     * Null: there is no newer version to be stale against.
     */
    public Integer clientVersionStalenessDays() {
        return null;
    }
}
