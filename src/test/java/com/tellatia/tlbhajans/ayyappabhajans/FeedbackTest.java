/*
 * Runs the feedback flow against a local BhajansApiServer, which keeps each notice it receives as
 * a file in a temporary folder, so the folder's file count is the number of notices sent. The app
 * finds the server through the bhajans.api.url system property, which is set before any screen is
 * built and cleared afterwards. One test opens the form from Settings, checks that an empty
 * message is refused, then checks that a filled form is posted with the email, the phone number
 * and the version extra as metadata. The other test stops the server first and checks that the
 * form stays open.
 */
package com.tellatia.tlbhajans.ayyappabhajans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tellatia.tlbhajans.ayyappabhajans.activity.FeedBackActivity;
import com.tellatia.tlbhajans.ayyappabhajans.activity.HomeActivity;

import bhajansapi.BhajansApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Feedback: FeedBackActivity -> POST /notify with the device summary from Settings. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FeedbackTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private File serverFolder;

    @Before
    public void setUp() throws Exception {
        AppHost.newProcess();
        serverFolder = temp.newFolder("server");
        // Port 0 lets the server choose a free port; the port it returns is the one put into the
        // URL.
        int port = BhajansApiServer.start(0, serverFolder);
        System.setProperty("bhajans.api.url", "http://127.0.0.1:" + port + "/");
    }

    @After
    public void tearDown() {
        // System properties last for the whole JVM, so the server and the property are both
        // cleared for the tests that follow.
        BhajansApiServer.stop();
        System.clearProperty("bhajans.api.url");
    }

    @Test
    public void feedbackFromSettingsReachesServerWithDeviceSummary() throws Exception {
        HomeActivity home = UploadTest.startHomeInSettings();
        home.findViewById(R.id.feedback_layout).performClick();
        // Idling runs the posted click work so that the started intent can be read.
        AppHost.idle();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(new ComponentName(home, FeedBackActivity.class), intent.getComponent());
        // The form is built from the very intent Home sent, so its version extra is the value
        // compared at the end.
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();

        // No text: the error shows and nothing is sent.
        feedback.findViewById(R.id.send_button).performClick();
        AppHost.idle();
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.feedback_error_text).getVisibility());
        // An empty server folder shows that no request went out.
        assertEquals(0, serverFolder.list().length);

        type(feedback, R.id.feedback_edit_text, "Please add Harivarasanam in Tamil.");
        type(feedback, R.id.email_edit_text, "devotee@example.org");
        type(feedback, R.id.phone_no_edit_text, "9876543210");
        feedback.findViewById(R.id.send_button).performClick();
        // Sending is asynchronous, so one idle is not enough; the test waits until the form
        // finishes itself.
        UploadTest.waitUntil(feedback::isFinishing);

        assertTrue(feedback.isFinishing());
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        File[] notices = serverFolder.listFiles();
        assertEquals(1, notices.length);
        JsonObject notice = JsonParser.parseString(
                new String(Files.readAllBytes(notices[0].toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        // The app tag, the message body and the metadata fields are all read from the one stored
        // notice.
        assertEquals("AYYAPPA_BHAJANS_AND", notice.get("app").getAsString());
        assertEquals("Please add Harivarasanam in Tamil.", notice.get("body").getAsString());
        JsonObject metadata = notice.getAsJsonObject("metadata");
        assertEquals("devotee@example.org", metadata.get("email").getAsString());
        assertEquals("9876543210", metadata.get("phone number").getAsString());
        assertEquals(intent.getStringExtra("version"), metadata.get("version").getAsString());
    }

    /** Not sent: the user is told, and the form stays open to try again. */
    @Test
    public void unsentFeedbackKeepsTheFormOpen() throws Exception {
        // The server is stopped before the form exists, so any send fails.
        BhajansApiServer.stop();
        // This form is not opened from Settings, so the intent carries only the version extra it
        // needs.
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class,
                new Intent().putExtra("version", "DeviceInfo:")).setup().get();
        type(feedback, R.id.feedback_edit_text, "Thank you");
        View send = feedback.findViewById(R.id.send_button);
        send.performClick();
        // The failure shows itself only through a toast, so the test waits for any toast to
        // appear.
        UploadTest.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Feedback could not be sent. Please try again.", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        // Send has to be enabled again after the failure so that the user can retry.
        assertTrue(send.isEnabled());
    }

    /**
     * Text is set directly on the field, with no key events.
     */
    private static void type(FeedBackActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
