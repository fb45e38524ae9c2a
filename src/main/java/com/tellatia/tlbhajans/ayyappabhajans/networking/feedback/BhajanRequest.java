/*
 * Holds a feedback payload that Gson turns into JSON, each public field written under the key its
 * SerializedName annotation gives, such as urls under "URLs".
 */
package com.tellatia.tlbhajans.ayyappabhajans.networking.feedback;

import com.google.gson.annotations.SerializedName;
import com.tellatia.tlbhajans.ayyappabhajans.networking.MetaData;

public class BhajanRequest {
    @SerializedName("URLs")
    public String[] urls;
    @SerializedName("app")
    public String appName;
    @SerializedName("subject")
    public String subject;
    @SerializedName("body")
    public String body;
    @SerializedName("lyrics")
    public String lyrics;

    @SerializedName("metadata")
    public MetaData metadata;

    /**
     * The arguments come in a different order from the fields: appName, metadata, urls, body,
     * subject. The lyrics field is not among them.
     */
    public BhajanRequest(String appName,MetaData metadata,String[] urls, String body, String subject){
        this.appName = appName;
        this.metadata = metadata;
        this.urls = urls;
        this.body = body;
        this.subject = subject;
    }
}
