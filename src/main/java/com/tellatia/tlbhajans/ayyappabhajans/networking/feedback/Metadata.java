/*
 * Holds a version, an email and a phone number as JSON fields for Gson, which writes phoneNumber
 * under the key "phone number", with a space.
 */
package com.tellatia.tlbhajans.ayyappabhajans.networking.feedback;

import com.google.gson.annotations.SerializedName;

public class Metadata {
    @SerializedName("version")
     public String version;
    @SerializedName("email")
    public String email;

    @SerializedName("phone number")
    public String phoneNumber;

    /**
     * The arguments come phone number first, then email, then version, which is not the order of
     * the fields.
     */
    public Metadata(String phoneNumber, String email,  String version){
        this.email = email;
        this.version = version;
        this.phoneNumber = phoneNumber;
    }
}
