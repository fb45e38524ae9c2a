/*
 * Gson target for upload replies: a status string and an array of ResponseData entries.
 */
package com.tellatia.tlbhajans.ayyappabhajans.networking;

import com.google.gson.annotations.SerializedName;

public class UploadResponse {

    @SerializedName(value = "data")
    public ResponseData[] data;

    @SerializedName(value = "status")
    public String status;
}
