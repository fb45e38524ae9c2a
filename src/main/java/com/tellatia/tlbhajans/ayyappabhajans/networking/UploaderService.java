/*
 * Runs bhajan uploads in the background. A caller enqueues an Intent whose string extras hold the
 * audio file path, name, email, phone number, lyrics and URL. onHandleWork turns these into a
 * multipart call to the /upload-song endpoint. Progress is stored in LocalProperties and sent as a
 * local broadcast: 1 when the call is queued, 2 when any HTTP response arrives, and 3 on failure,
 * with -1 broadcast for one specific host-resolution message. After either outcome the audio file
 * is deleted, and the result is reported to TrackingHelper under the stored song name.
 */
package com.tellatia.tlbhajans.ayyappabhajans.networking;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tellatia.tlbhajans.ayyappabhajans.analytics.TrackingHelper;
import com.tellatia.tlbhajans.ayyappabhajans.application.TBhajansApp;
import com.tellatia.tlbhajans.ayyappabhajans.persistence.LocalProperties;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploaderService extends JobIntentService {

    private static final String TXT_PLAIN = "text/plain";
    private static final String IMG_JPEG = "image/jpeg";

    public static final String UPLOAD_PROGRESS = "UPLOAD_PROGRESS";
    /**
     * JobIntentService requires every piece of work for this service class to use the same job id.
     */
    public static final int JOB_ID = 1;
    public static final String UPLOAD_STATUS_INTENT = "UPLOAD_STATUS";
    public static String path;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, UploaderService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        performUploadCall(intent);
    }

    /**
     * Receivers register for the UPLOAD_STATUS action and read the int extra UPLOAD_PROGRESS. The
     * method is static, so it sends through the application instance.
     */
    private static void broadcastMessage(int status) {
        Intent intent = new Intent(UPLOAD_STATUS_INTENT);
        intent.putExtra(UPLOAD_PROGRESS, status);
        LocalBroadcastManager.getInstance(TBhajansApp.getInstance()).sendBroadcast(intent);
    }

    public void performUploadCall(Intent workItem) {
        // The audioFile extra must be present; a null path makes both this constructor and the
        // equals check below throw.
        File file = new File(workItem.getStringExtra("audioFile"));

        RequestBody requestFile = RequestBody.create(MediaType.parse("audio/*"), file);

        MultipartBody.Part body = MultipartBody.Part.createFormData("songFile", file.getName(), requestFile);
        RequestBody nameRB = RequestBody.create(MediaType.parse(TXT_PLAIN), workItem.getStringExtra("name"));
        RequestBody emailRB = RequestBody.create(MediaType.parse(TXT_PLAIN), workItem.getStringExtra("email"));
        RequestBody mobileNumberRB = RequestBody.create(MediaType.parse(TXT_PLAIN), workItem.getStringExtra("phoneNumber"));
        RequestBody lyricRB = RequestBody.create(MediaType.parse(TXT_PLAIN), workItem.getStringExtra("lyrics"));
        RequestBody urlRB = RequestBody.create(MediaType.parse(TXT_PLAIN), workItem.getStringExtra("url"));

        MultipartBody.Part uploadedBody = body;
        // An empty path means no file was chosen. The part is then set to null, and Retrofit
        // leaves null parts out of the form.
        if (workItem.getStringExtra("audioFile").equals("")) {
            uploadedBody = null;
        }
        Call<UploadResponse> call = ApiClient.getApiService().uploadBhajan(uploadedBody, nameRB, emailRB, mobileNumberRB, lyricRB, urlRB);
        LocalProperties.getInstance(getApplicationContext()).setUploadingState(1);
        broadcastMessage(1);
        // The call runs asynchronously, so onHandleWork returns before either callback runs.
        call.enqueue(new Callback<UploadResponse>() {
            @Override
            public void onResponse(@NonNull Call<UploadResponse> call, @NonNull Response<UploadResponse> response) {
                // State 2 is stored for any HTTP reply, including error codes; the body check
                // below decides how the upload is tracked.
                LocalProperties.getInstance(getApplicationContext()).setUploadingState(2);
                if (file != null) {
                    if (file.exists()) {
                        file.delete();
                    }
                }
                // For example, an error reply leaves the body null and is tracked as a failure.
                // The broadcast is still 2.
                if (response.body() == null || "Failure".equals(response.body().status)) {
                    TrackingHelper.getInstance(getApplicationContext()).trackUploadFailure(LocalProperties.getInstance(getApplicationContext()).getSongNameBeingUploaded());
                } else {
                    TrackingHelper.getInstance(getApplicationContext()).trackUploadSuccess(LocalProperties.getInstance(getApplicationContext()).getSongNameBeingUploaded());
                }
                broadcastMessage(2);
            }

            @Override
            public void onFailure(@NonNull Call<UploadResponse> call, @NonNull Throwable t) {
                LocalProperties.getInstance(getApplicationContext()).setUploadingState(3);
                if (file != null) {
                    if (file.exists()) {
                        file.delete();
                    }
                }
                //show error message - cannot upload
                if ("Unable to resolve host \"bhajans-api.example\": No address associated with hostname".equals(t.getMessage())) {
                    broadcastMessage(-1);
                } else {
                    broadcastMessage(3);
                }
                TrackingHelper.getInstance(getApplicationContext()).trackUploadFailure(LocalProperties.getInstance(getApplicationContext()).getSongNameBeingUploaded());
            }
        });
    }
}
