/*
 * Gson target for a /notify reply, holding its status and data strings.
 */
package com.tellatia.tlbhajans.ayyappabhajans.networking;

import com.google.gson.annotations.SerializedName;

public class FeedbackResponse {

    @SerializedName(value = "status")
    public String status;

    @SerializedName(value = "data")
    public String data;
}
