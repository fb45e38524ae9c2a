/*
 * Tapping the UploaderView opens the system picker for an openable audio file, and its result
 * fills mAudioUri and mAudioFileName, which the submit path later needs for the copy. A form may
 * carry a file, a URL or both, but not neither. When only a URL is given, the service gets an
 * empty string as the audio path. LocalProperties records the song's name just before the work is
 * queued.
 */
package com.tellatia.tlbhajans.ayyappabhajans.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.tellatia.tlbhajans.ayyappabhajans.R;
import com.tellatia.tlbhajans.ayyappabhajans.networking.UploaderService;
import com.tellatia.tlbhajans.ayyappabhajans.persistence.LocalProperties;
import com.tellatia.tlbhajans.ayyappabhajans.views.FormEditText;
import com.tellatia.tlbhajans.ayyappabhajans.views.UploaderView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The "Submit a bhajan" form. Submit checks the fields and shows the error text of each bad one;
 * when all are good it copies the chosen audio into the app's cache, queues UploaderService with
 * the form's values and closes. UploaderService deletes the copy once it is sent.
 */
public class UploadBhajanActivity extends AppCompatActivity {

    /**
     * Must match the check in onActivityResult, or picked files are ignored.
     */
    private static final int PICK_AUDIO_REQUEST_CODE = 1;

    UploaderView uploaderView;
    FormEditText nameET;
    FormEditText emailET;
    FormEditText phoneNoET;
    FormEditText urlET;
    FormEditText lyricsET;
    Button submit;
    TextView nameErrorText;
    TextView emailErrorText;
    TextView phoneErrorText;
    TextView fileErrorText;
    TextView urlErrorText;

    /**
     * Null until a file is picked; a later successful pick replaces it, and a cancelled pick keeps
     * the earlier one.
     */
    private Uri mAudioUri;
    /**
     * Also names the cache copy, so two picks with the same display name write to the same file.
     */
    private String mAudioFileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_bhajan);
        ButterKnife.bind(this);
        uploaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickAudioFile();
            }
        });
    }

    private void pickAudioFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("audio/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // startActivityForResult throws ActivityNotFoundException when no installed app handles
        // GET_CONTENT for audio, so a toast is shown instead of a crash.
        try {
            startActivityForResult(intent, PICK_AUDIO_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No app to choose a file with", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without a Uri leaves the earlier choice and its error state
        // unchanged.
        if (requestCode == PICK_AUDIO_REQUEST_CODE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            mAudioUri = data.getData();
            mAudioFileName = getDisplayName(mAudioUri);
            uploaderView.setFileName(mAudioFileName);
            // A picked file now meets the file-or-URL rule, so any earlier file error is hidden.
            fileErrorText.setVisibility(View.GONE);
        }
    }

    /**
     * The name the picker's provider gives the file, else the last part of the Uri's path.
     */
    private String getDisplayName(Uri uri) {
        String name = null;
        // try-with-resources closes the cursor; query can return a null cursor, which is checked
        // below.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Column 0 is DISPLAY_NAME, the only column asked for.
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // No provider to ask: fall back to the Uri's path.
        }
        if (name == null || name.isEmpty()) {
            name = uri.getLastPathSegment();
        }
        // Both the provider and the Uri gave nothing usable, so a fixed name keeps the copy's file
        // name non-empty.
        if (name == null || name.isEmpty()) {
            name = "audio";
        }
        // Document ids such as "primary:Music/song.mp3" keep only the file's own name.
        return name.substring(name.lastIndexOf('/') + 1).replace(':', '_');
    }

    public void onSubmitClick() {
        String name = textOf(nameET);
        String email = textOf(emailET);
        String phoneNumber = textOf(phoneNoET);
        String url = textOf(urlET);
        String lyrics = textOf(lyricsET);

        // Each check is joined with &=, which always evaluates its right side, so every bad field
        // shows its error at once instead of stopping at the first.
        boolean valid = showError(nameErrorText, name.isEmpty());
        valid &= showError(emailErrorText, !Patterns.EMAIL_ADDRESS.matcher(email).matches());
        // Phone and e-mail are required, since an empty string matches neither pattern.
        valid &= showError(phoneErrorText, !Patterns.PHONE.matcher(phoneNumber).matches());
        // The URL is optional and is checked only when something was typed.
        valid &= showError(urlErrorText, !url.isEmpty() && !Patterns.WEB_URL.matcher(url).matches());
        // Errors only when neither exists: no file and an empty URL fails, while a URL alone or a
        // file alone passes.
        valid &= showError(fileErrorText, mAudioUri == null && url.isEmpty());
        if (!valid) {
            return;
        }

        // Stays empty when only a URL was given, and that is what the service receives.
        String audioFilePath = "";
        if (mAudioUri != null) {
            try {
                audioFilePath = copyAudioFile().getAbsolutePath();
            } catch (IOException | RuntimeException e) {
                showError(fileErrorText, true);
                return;
            }
        }

        Intent work = new Intent(this, UploaderService.class);
        work.putExtra("audioFile", audioFilePath);
        work.putExtra("name", name);
        work.putExtra("email", email);
        work.putExtra("phoneNumber", phoneNumber);
        work.putExtra("lyrics", lyrics);
        work.putExtra("url", url);
        // Written before the work is queued, so the name is already stored when the service
        // starts.
        LocalProperties.getInstance(this).setSongNameBeingUploaded(name);
        UploaderService.enqueueWork(this, work);
        finish();
    }

    public void onClickBack() {
        finish();
    }

    /**
     * A null Editable gives "", so the checks below never meet null.
     */
    private static String textOf(FormEditText editText) {
        return editText.getText() == null ? "" : editText.getText().toString().trim();
    }

    /**
     * Shows the error text when the field is bad and hides it otherwise; returns whether it is good.
     */
    private static boolean showError(TextView errorText, boolean bad) {
        errorText.setVisibility(bad ? View.VISIBLE : View.GONE);
        return !bad;
    }

    /**
     * Copies the chosen audio into the app's cache under its own name, for UploaderService to send.
     */
    private File copyAudioFile() throws IOException {
        // The copies go under cacheDir/uploads; mkdirs runs only when the folder is missing, and a
        // failure becomes an IOException.
        File directory = new File(getCacheDir(), "uploads");
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Cannot create " + directory);
        }
        // FileOutputStream truncates an existing file of that name, so the earlier copy is
        // overwritten.
        File file = new File(directory, mAudioFileName);
        try (InputStream in = getContentResolver().openInputStream(mAudioUri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream can return null, which is turned into an IOException so
            // onSubmitClick treats it as a failed copy.
            if (in == null) {
                throw new IOException("Cannot read " + mAudioUri);
            }
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end, and each write copies only the bytes just read: a
            // 10000-byte file goes as 8192 and then 1808.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        // Returned after try-with-resources has closed both streams, so the file is complete on
        // disk.
        return file;
    }
}
