/*
 * Decides from Firebase Remote Config values whether the installed app is older than a required
 * version, and tells a listener if so. The Builder collects a context and listener, and its
 * check() builds the checker and runs it at once. check() reads the flag, the required version and
 * the dialog message, strips surrounding quotes, and compares the required version with the app's
 * cleaned version name part by part. It only reads values Remote Config already holds, so fresh
 * values must be fetched and activated before calling it.
 */
package com.tellatia.tlbhajans.ayyappabhajans.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class ForceUpdateChecker {

    /**
     * These keys name the Remote Config parameters that check() reads.
     */
    public static final String KEY_UPDATE_REQUIRED = "force_update_required";
    public static final String KEY_CURRENT_VERSION = "force_update_current_version";
    public static final String KEY_UPDATE_URL = "force_update_store_url";
    public static final String KEY_UPDATE_DIALOG_MSG = "force_update_dialog_msg";
    public static final String KEY_MANDATORY_UPDATE = "mandatory_update";

    private OnUpdateNeededListener onUpdateNeededListener;
    private Context context;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public ForceUpdateChecker(Context context, OnUpdateNeededListener onUpdateNeededListener) {
        this.context = context;
        this.onUpdateNeededListener = onUpdateNeededListener;
    }

    /**
     * The listener gets the message and the mandatory flag only when the app version compares
     * lower. Example: app "1.2" against required "1.2.1" gives 1=1, 2=2, then 0<1, so compared is
     * -1 and the listener fires.
     */
    public void check() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        // If the flag is false or absent, nothing else is read and no callback happens.
        if (remoteConfig.getBoolean(KEY_UPDATE_REQUIRED)) {
            String currentVersion = remoteConfig.getString(KEY_CURRENT_VERSION);
            // Console values may arrive wrapped in double quotes; one leading and one trailing
            // quote are removed before splitting.
            if (currentVersion.startsWith("\"") && currentVersion.endsWith("\"")) {
                currentVersion = currentVersion.substring(1, currentVersion.length()-1);
            }
            // The dot-separated parts are compared in turn as integers, a missing part as 0, so
            // 1.10.0 is newer than 1.9.5. An empty or non-numeric part throws
            // NumberFormatException, including the "" that getAppVersion returns on failure.
            String[] cVersion = currentVersion.split("\\.");
            String[] aVersion = getAppVersion(context).split("\\.");
            int compared = 0;
            for (int i = 0; compared == 0 && i < Math.max(cVersion.length, aVersion.length); i++)
                compared = Integer.compare(i < aVersion.length ? Integer.parseInt(aVersion[i]) : 0,
                        i < cVersion.length ? Integer.parseInt(cVersion[i]) : 0);
            String updateUrl = remoteConfig.getString(KEY_UPDATE_URL);
            if (updateUrl.startsWith("\"") && updateUrl.endsWith("\"")) {
                updateUrl = updateUrl.substring(1, updateUrl.length()-1);
            }
            String message = remoteConfig.getString(KEY_UPDATE_DIALOG_MSG);
            if (message.startsWith("\"") && message.endsWith("\"")) {
                message = message.substring(1, message.length()-1);
            }
            boolean mandatory = remoteConfig.getBoolean(KEY_MANDATORY_UPDATE);

            if (compared < 0)
                if (onUpdateNeededListener != null)
                    onUpdateNeededListener.onUpdateNeeded(message, mandatory);
        }
    }

    private static final String TAG = ForceUpdateChecker.class.getSimpleName();
    /**
     * Returns the installed versionName with all ASCII letters and hyphens removed, so
     * "2.3.1-beta" becomes "2.3.1" and can be parsed part by part.
     */
    private String getAppVersion(Context context){
        String result = "";

        try {
            result = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0)
                    .versionName;
            result = result.replaceAll("[a-zA-Z]|-", "");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG,e.getMessage());
        }

        return result;
    }

    /**
     * The listener is optional; without it a needed update is detected but not reported.
     */
    public static class Builder {
        private Context context;
        private OnUpdateNeededListener onUpdateNeededListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder onUpdateNeeded(OnUpdateNeededListener onUpdateNeededListener) {
            this.onUpdateNeededListener = onUpdateNeededListener;
            return this;
        }

        public ForceUpdateChecker build() {
            return new ForceUpdateChecker(context, onUpdateNeededListener);
        }

        /**
         * Runs the check synchronously on the calling thread and returns the checker, so one call
         * both builds and checks.
         */
        public ForceUpdateChecker check() {
            ForceUpdateChecker forceUpdateChecker = build();
            forceUpdateChecker.check();

            return forceUpdateChecker;
        }
    }

    public interface OnUpdateNeededListener {
        void onUpdateNeeded(String message, boolean mandatory);
    }

}
