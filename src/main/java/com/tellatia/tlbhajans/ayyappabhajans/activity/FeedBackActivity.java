/*
 * Checks that the feedback text is not blank, then builds a FeedBackRequest from
 * AppConstants.APP_NAME_EMAIL, a Metadata and the text, and queues it on the shared ApiService.
 * The send button stays disabled while the call is pending. Both Retrofit callbacks pass a single
 * sent/not-sent flag to showOutcome, which either closes the screen or re-enables the button so
 * the user can try again.
 */
package com.tellatia.tlbhajans.ayyappabhajans.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.tellatia.tlbhajans.ayyappabhajans.R;
import com.tellatia.tlbhajans.ayyappabhajans.networking.ApiClient;
import com.tellatia.tlbhajans.ayyappabhajans.networking.FeedBackRequest;
import com.tellatia.tlbhajans.ayyappabhajans.networking.FeedbackResponse;
import com.tellatia.tlbhajans.ayyappabhajans.networking.feedback.Metadata;
import com.tellatia.tlbhajans.ayyappabhajans.utils.AppConstants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the user's feedback, with the optional e-mail and phone number and the device summary
 * that Settings passes as the "version" extra, to /notify. Closes once it is sent.
 */
public class FeedBackActivity extends AppCompatActivity {

    private EditText mFeedbackET;
    private EditText mEmailET;
    private EditText mPhoneET;
    private TextView mFeedbackErrorText;
    private Button mSendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        mFeedbackET = findViewById(R.id.feedback_edit_text);
        mEmailET = findViewById(R.id.email_edit_text);
        mPhoneET = findViewById(R.id.phone_no_edit_text);
        mFeedbackErrorText = findViewById(R.id.feedback_error_text);
        mSendButton = findViewById(R.id.send_button);
        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendFeedback();
            }
        });
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Runs only from the send button; the trim means text of only spaces counts as empty and shows
     * the error without any network call.
     */
    private void sendFeedback() {
        String feedback = mFeedbackET.getText().toString().trim();
        if (feedback.isEmpty()) {
            mFeedbackErrorText.setVisibility(View.VISIBLE);
            return;
        }
        // Hides an error left from an earlier empty try once real text is given.
        mFeedbackErrorText.setVisibility(View.GONE);
        // Disabling the button stops a second request while this one is pending; showOutcome turns
        // it back on only on failure.
        mSendButton.setEnabled(false);
        // Blank phone or e-mail fields go as empty strings, while getStringExtra gives null when
        // the starter passed no "version" extra.
        Metadata metadata = new Metadata(mPhoneET.getText().toString().trim(),
                mEmailET.getText().toString().trim(), getIntent().getStringExtra("version"));
        ApiClient.getApiService().sendFeedback(new FeedBackRequest(AppConstants.APP_NAME_EMAIL, metadata, feedback))
                .enqueue(new Callback<FeedbackResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<FeedbackResponse> call, @NonNull Response<FeedbackResponse> response) {
                        // Only a 2xx response with a body whose status is not exactly "Failure"
                        // counts as sent: an HTTP 200 with status "Failure" gives false, and a
                        // null status gives true.
                        boolean sent = response.isSuccessful() && response.body() != null
                                && !"Failure".equals(response.body().status);
                        runOnUiThread(() -> showOutcome(sent));
                    }

                    @Override
                    public void onFailure(@NonNull Call<FeedbackResponse> call, @NonNull Throwable t) {
                        // Retrofit calls onFailure when no response arrives, for example a network
                        // error, so this is always reported as not sent.
                        runOnUiThread(() -> showOutcome(false));
                    }
                });
    }

    /**
     * Retrofit may call back off the main thread (it does on the JVM), so this runs on the UI thread.
     */
    private void showOutcome(boolean sent) {
        if (sent) {
            Toast.makeText(this, "Thank you for your feedback", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            mSendButton.setEnabled(true);
            Toast.makeText(this, "Feedback could not be sent. Please try again.", Toast.LENGTH_SHORT).show();
        }
    }
}
