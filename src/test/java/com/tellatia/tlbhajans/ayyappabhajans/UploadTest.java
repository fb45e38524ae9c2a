/*
 * These tests run bhajan submission end to end under Robolectric, against a local BhajansApiServer
 * that stores uploads in a temporary folder and whose address goes into the bhajans.api.url system
 * property. A valid form enqueues a JobScheduler work item. The WorkKeepingJobScheduler shadow
 * records that item, and runEnqueuedWork replays it by calling UploaderService.onHandleWork on a
 * worker thread. The upload state in LocalProperties (1 in progress, 2 succeeded, 3 failed, as
 * asserted) and Home's matching messages are then polled with waitUntil, because the answer
 * arrives on other threads. Invalid forms are checked to show their errors and enqueue or send
 * nothing.
 */
package com.tellatia.tlbhajans.ayyappabhajans;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tellatia.tlbhajans.ayyappabhajans.activity.HomeActivity;
import com.tellatia.tlbhajans.ayyappabhajans.activity.UploadBhajanActivity;
import com.tellatia.tlbhajans.ayyappabhajans.networking.UploaderService;
import com.tellatia.tlbhajans.ayyappabhajans.persistence.LocalProperties;

import bhajansapi.BhajansApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Submitting a bhajan: the form, UploaderService's upload states and Home's Snackbar. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = UploadTest.WorkKeepingJobScheduler.class)
public class UploadTest {

    /** Robolectric's JobScheduler drops the work item of enqueue(); this one keeps it, as the system does. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class WorkKeepingJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        /**
         * Static, so it outlives each shadow instance; setUp clears it so each test sees only its
         * own items.
         */
        static final List<JobWorkItem> sWork = new ArrayList<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem work) {
            // The item is recorded before delegating, so it is kept whatever the parent does with
            // it.
            sWork.add(work);
            return super.enqueue(job, work);
        }
    }

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private File serverFolder;

    @Before
    public void setUp() throws Exception {
        AppHost.newProcess();
        WorkKeepingJobScheduler.sWork.clear();
        serverFolder = temp.newFolder("server");
        // Port 0 lets the server bind any free port; start returns the port it actually bound.
        int port = BhajansApiServer.start(0, serverFolder);
        System.setProperty("bhajans.api.url", "http://127.0.0.1:" + port + "/");
    }

    @After
    public void tearDown() {
        BhajansApiServer.stop();
        // Cleared so that a URL set by one test, including the raw socket address of the
        // dropped-connection test, does not reach the next.
        System.clearProperty("bhajans.api.url");
    }

    @Test
    public void submittedBhajanReachesServerAndHomeShowsSuccess() throws Exception {
        HomeActivity home = startHomeInSettings();
        UploadBhajanActivity form = openForm(home);
        // The URL is left empty, so the audio file chosen below is what satisfies the form's
        // file-or-URL rule.
        fill(form, "Swamiye Saranam", "devotee@example.org", "+91 98765 43210", "", "Swamiye saranam ayyappa");

        form.findViewById(R.id.uploader_view).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("audio/*", pick.intent.getType());
        File audio = temp.newFile("saranam.ogg");
        // Arbitrary bytes, compared byte for byte with what the server stored.
        byte[] song = "OggS not really a song".getBytes(StandardCharsets.UTF_8);
        Files.write(audio.toPath(), song);
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(audio)));
        assertEquals("Audio file: saranam.ogg", text(form, R.id.uploader_view));

        submit(form);
        assertTrue(form.isFinishing());
        // The returned Intent's audioFile extra is the path of the app's own copy of the audio,
        // checked as deleted at the end.
        Intent work = runEnqueuedWork();

        // waitUntil returns quietly when it times out, so the condition is asserted again.
        waitUntil(() -> shows(home, "Successfully uploaded"));
        assertTrue(shows(home, "Successfully uploaded"));
        assertEquals(2, LocalProperties.getInstance(home).getUploadState());
        File[] uploads = serverFolder.listFiles();
        // The server gives each upload its own folder, so exactly one folder means exactly one
        // request.
        assertEquals(1, uploads.length);
        assertArrayEquals(song, Files.readAllBytes(new File(uploads[0], "saranam.ogg").toPath()));
        JsonObject fields = JsonParser.parseString(
                new String(Files.readAllBytes(new File(uploads[0], "fields.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals("Swamiye Saranam", fields.get("name").getAsString());
        assertEquals("devotee@example.org", fields.get("email").getAsString());
        assertEquals("+91 98765 43210", fields.get("mobileNumber").getAsString());
        assertEquals("Swamiye saranam ayyappa", fields.get("lyricsText").getAsString());
        // The empty URL is still sent as a field, because the server rejects a form that lacks any
        // of its fields.
        assertEquals("", fields.get("sourceUrl").getAsString());
        // The app's copy of the audio is deleted once it is sent.
        assertFalse(new File(work.getStringExtra("audioFile")).exists());
    }

    /** State 1 while the call is open (and Settings opens no second form), state 3 when it fails. */
    @Test
    public void droppedConnectionShowsUploadFailedAndNoSecondFormWhileUploading() throws Exception {
        HomeActivity home = startHomeInSettings();
        // A backlog of 1 on loopback; the 10 s accept timeout makes the test fail instead of hang
        // when the app never connects.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        server.setSoTimeout(10000);
        // This replaces the address set in setUp before the form is opened, so the upload goes to
        // this socket.
        System.setProperty("bhajans.api.url", "http://127.0.0.1:" + server.getLocalPort() + "/");
        UploadBhajanActivity form = openForm(home);
        // A URL and no file, so the form needs no file picker.
        fill(form, "Harivarasanam", "devotee@example.org", "9876543210", "https://example.org/harivarasanam.mp3", "");
        submit(form);
        runEnqueuedWork();

        // The connection is accepted and never answered, so the call stays open and the state
        // stays at 1.
        Socket upload = server.accept();
        waitUntil(() -> shows(home, "Upload is in progress"));
        assertTrue(shows(home, "Upload is in progress"));
        assertEquals(1, LocalProperties.getInstance(home).getUploadState());
        // While the state is 1, tapping the Settings row starts no second form.
        home.findViewById(R.id.upload_bhajan_layout).performClick();
        AppHost.idle();
        assertNull(shadowOf(home).getNextStartedActivity());

        // The server goes away without answering.
        server.close();
        // Closing both sockets ends the connection with no response, so the call fails and the
        // state becomes 3.
        upload.close();
        waitUntil(() -> shows(home, "Upload failed"));
        assertTrue(shows(home, "Upload failed"));
        assertEquals(3, LocalProperties.getInstance(home).getUploadState());
    }

    @Test
    public void badFieldsShowTheirErrorsAndSendNothing() throws Exception {
        // The form is started directly, because this test needs neither Home nor the server's
        // answers.
        UploadBhajanActivity form = Robolectric.buildActivity(UploadBhajanActivity.class).setup().get();
        submit(form);
        // On an empty form the URL error stays hidden; the file error stands for a missing file or
        // URL.
        assertEquals(Arrays.asList(R.id.name_error_text, R.id.email_error_text, R.id.phone_no_error_text,
                R.id.file_error_text), shownErrors(form));
        assertEquals("Please choose an audio file or enter its URL", text(form, R.id.file_error_text));

        fill(form, "Harivarasanam", "devotee@example", "phone", "not a url", "");
        submit(form);
        // Once a URL is typed, even an invalid one, the file error goes and the URL error shows
        // instead, while the name error clears.
        assertEquals(Arrays.asList(R.id.email_error_text, R.id.phone_no_error_text, R.id.url_error_text),
                shownErrors(form));

        assertFalse(form.isFinishing());
        // No work item and no stored upload, so a rejected form reaches neither JobScheduler nor
        // the server.
        assertTrue(WorkKeepingJobScheduler.sWork.isEmpty());
        assertEquals(0, serverFolder.list().length);
    }

    static HomeActivity startHomeInSettings() {
        HomeActivity home = Screens.startPastGuide();
        Screens.tab(home, R.id.settings_layout);
        return home;
    }

    /** Taps Settings' "Submit a bhajan" row and starts the screen it asks for. */
    private static UploadBhajanActivity openForm(HomeActivity home) {
        home.findViewById(R.id.upload_bhajan_layout).performClick();
        AppHost.idle();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(new ComponentName(home, UploadBhajanActivity.class), intent.getComponent());
        // The form is built with the started Intent, so it gets whatever that Intent carries.
        return Robolectric.buildActivity(UploadBhajanActivity.class, intent).setup().get();
    }

    private static void fill(Activity form, String name, String email, String phone, String url, String lyrics) {
        ((TextView) form.findViewById(R.id.name_edit_text)).setText(name);
        ((TextView) form.findViewById(R.id.email_edit_text)).setText(email);
        ((TextView) form.findViewById(R.id.phone_no_edit_text)).setText(phone);
        ((TextView) form.findViewById(R.id.url_edit_text)).setText(url);
        ((TextView) form.findViewById(R.id.lyrics_edit_text)).setText(lyrics);
    }

    private static void submit(Activity form) {
        form.findViewById(R.id.submit_button).performClick();
        AppHost.idle();
    }

    /**
     * The order comes from this array and not from the layout, so callers can compare against a
     * fixed list.
     */
    private static List<Integer> shownErrors(Activity form) {
        List<Integer> shown = new ArrayList<>();
        for (int id : new int[]{R.id.name_error_text, R.id.email_error_text, R.id.phone_no_error_text,
                R.id.file_error_text, R.id.url_error_text}) {
            if (form.findViewById(id).getVisibility() == View.VISIBLE) {
                shown.add(id);
            }
        }
        return shown;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Runs the one enqueued work item as the system would: the job names UploaderService (declared
     * with the permission JobScheduler demands), which is created and handed the item's Intent on a
     * worker thread. Returns that Intent.
     */
    private static Intent runEnqueuedWork() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        List<JobInfo> jobs = app.getSystemService(JobScheduler.class).getAllPendingJobs();
        assertEquals(1, jobs.size());
        // The job must name UploaderService, and the service must require BIND_JOB_SERVICE, which
        // JobScheduler demands of a job service.
        assertEquals(new ComponentName(app, UploaderService.class), jobs.get(0).getService());
        assertEquals(Manifest.permission.BIND_JOB_SERVICE,
                app.getPackageManager().getServiceInfo(jobs.get(0).getService(), 0).permission);
        assertEquals(1, WorkKeepingJobScheduler.sWork.size());
        Intent work = WorkKeepingJobScheduler.sWork.get(0).getIntent();
        UploaderService service = Robolectric.buildService(UploaderService.class).create().get();
        // onHandleWork is called by name through reflection on a thread of its own; join waits
        // only for it to return, and answers posted later are awaited with waitUntil.
        Thread worker = new Thread(() -> ReflectionHelpers.callInstanceMethod(service, "onHandleWork",
                ClassParameter.from(Intent.class, work)));
        worker.start();
        worker.join();
        return work;
    }

    /** Waits up to 10 s for work that OkHttp's threads post to the main looper. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms give the 10 s limit; the check runs before each sleep.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Runs main-looper work that other threads posted, such as showing a Snackbar.
            AppHost.idle();
        }
    }

    private static boolean shows(Activity activity, String text) {
        // The search starts from the decor view, so text in any view attached to the activity's
        // window is found, not just text in its content layout.
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        // isShown also needs every ancestor to be visible, and contentEquals compares the text
        // even when it carries spans.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // The search goes depth first and stops at the first match.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
