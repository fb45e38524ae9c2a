// Stand-in for Firebase Remote Config (not served here): the values come from a local properties
// file (UTF-8) named by the system property "remote.config.file". Without one, or for a key the
// file lacks, the answers are Remote Config's own defaults: false and "".
package com.google.firebase.remoteconfig;

import android.util.Log;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {

    private static final String CONFIG_FILE_PROPERTY = "remote.config.file";
    private static final String TAG = "FirebaseRemoteConfig";
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key) {
        return TRUE.matcher(getString(key).trim()).matches();
    }

    public String getString(String key) {
        return values().getProperty(key, "");
    }

    /**
     * Read on each call, so a changed file or setting counts at once.
     */
    private static Properties values() {
        Properties values = new Properties();
        String file = System.getProperty(CONFIG_FILE_PROPERTY);
        if (file != null) {
            try (Reader reader = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
                values.load(reader);
            } catch (IOException e) {
                Log.w(TAG, "cannot read " + file + ", using the defaults", e);
            }
        }
        return values;
    }
}
