/*
 * One entry in an upload reply's data array: a file's name, extension, URL and content type.
 */
package com.tellatia.tlbhajans.ayyappabhajans.networking;

import com.google.gson.annotations.SerializedName;

public class ResponseData {

    @SerializedName(value = "fileName")
    public String fileName;

    @SerializedName(value = "fileExtension")
    public String fileExtension;

    @SerializedName(value = "url")
    public String url;

    @SerializedName(value = "contentType")
    public String contentType;
}
