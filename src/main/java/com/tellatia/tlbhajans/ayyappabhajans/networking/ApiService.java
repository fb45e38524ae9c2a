/*
 * Declares the Retrofit endpoints the app calls. Two methods post JSON to /notify with different
 * bodies. uploadBhajan is overloaded: one posts an UploadRequest to /pre_signed_url, and the other
 * sends the multipart song upload.
 */
package com.tellatia.tlbhajans.ayyappabhajans.networking;

import com.tellatia.tlbhajans.ayyappabhajans.networking.feedback.BhajanRequest;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiService {

    @POST("/notify")
    Call<FeedbackResponse> sendFeedback(@Body FeedBackRequest feedBackRequest);

    @POST("/pre_signed_url")
    Call<UploadResponse> uploadBhajan(@Body UploadRequest uploadRequest);

    @Multipart
    @POST("/upload-song")
    Call<UploadResponse> uploadBhajan(@Part MultipartBody.Part songFile, @Part("name") RequestBody name, @Part("email") RequestBody email, @Part("mobileNumber")
            RequestBody mobileNumber, @Part("lyricsText") RequestBody lyricsText, @Part("sourceUrl") RequestBody sourceUrl);

    @POST("/notify")
    Call<FeedbackResponse> notifyBhajan(@Body BhajanRequest bhajanRequest);
}
