/*
 * JSON body for the /pre_signed_url call: the app name under app and an array of SongFiles under
 * files.
 */
package com.tellatia.tlbhajans.ayyappabhajans.networking;

import com.google.gson.annotations.SerializedName;

public class UploadRequest {

    @SerializedName(value = "app")
    public String appName;

    @SerializedName(value = "files")
    public SongFiles[] songFiles;

    public UploadRequest(String appName, SongFiles[] songFiles) {
        this.appName = appName;
        this.songFiles = songFiles;
    }
}
