/*
 * Describes one file in an UploadRequest's files array: its name, extension, content type and a
 * metadata object, which Gson writes under the keys shown. The constructor sets all four fields
 * and does not check any of them.
 */
package com.tellatia.tlbhajans.ayyappabhajans.networking;

import com.google.gson.annotations.SerializedName;

public class SongFiles {

    @SerializedName(value = "fileName")
    public String fileName;

    @SerializedName(value = "fileExtension")
    public String fileExtension;

    @SerializedName(value = "contentType")
    public String contentType;

    @SerializedName(value = "metadata")
    public MetaData songMetaData;

    public SongFiles(String fileName, String fileExtension, String contentType, MetaData songMetaData) {
        this.fileName = fileName;
        this.fileExtension = fileExtension;
        this.contentType = contentType;
        this.songMetaData = songMetaData;
    }
}
