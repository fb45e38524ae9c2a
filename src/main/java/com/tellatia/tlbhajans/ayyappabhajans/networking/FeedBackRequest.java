/*
 * Request body for the /notify feedback call. Gson writes the app name, metadata and message text
 * under the keys app, metadata and body.
 */
package com.tellatia.tlbhajans.ayyappabhajans.networking;

import com.google.gson.annotations.SerializedName;
import com.tellatia.tlbhajans.ayyappabhajans.networking.feedback.Metadata;

public class FeedBackRequest {

    @SerializedName(value = "app")
    public String appName;

    @SerializedName(value = "metadata")
    public Metadata metadata;

    @SerializedName(value = "body")
    public String body;

    public FeedBackRequest(String appName, Metadata metadata, String body) {
        this.appName = appName;
        this.metadata = metadata;
        this.body = body;
    }
}
