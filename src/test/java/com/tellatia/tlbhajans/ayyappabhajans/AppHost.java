package com.tellatia.tlbhajans.ayyappabhajans;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tellatia.tlbhajans.ayyappabhajans.activity.HomeActivity;
import com.tellatia.tlbhajans.ayyappabhajans.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The host's part in tests: each test starts from a new process (the app's singletons are
 * cleared, since Robolectric keeps static fields between tests), registers the MediaInfo that
 * Robolectric's MediaPlayer needs, and starts the app as its users do.
 */
public final class AppHost {
    public static final int SONG_MILLIS = 6000;

    private AppHost() {
    }

    /** Call first in @Before, before the application is created (use @LazyApplication(ON)). */
    public static void newProcess() {
        ReflectionHelpers.setStaticField(
                com.tellatia.tlbhajans.ayyappabhajans.persistence.LocalProperties.class, "mLocalProperties", null);
        com.tellatia.tlbhajans.ayyappabhajans.persistence.LocalProperties.shouldCloseApp = false;
        ReflectionHelpers.setStaticField(
                com.tellatia.tlbhajans.ayyappabhajans.analytics.TrackingHelper.class, "sInstance", null);
        ReflectionHelpers.setStaticField(
                com.tellatia.tlbhajans.ayyappabhajans.player.AudioStreamingManager.class, "instance", null);
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(
                androidx.core.app.JobIntentService.class, "sClassWorkEnqueuer").clear();
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(SONG_MILLIS, 0));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** SplashActivity, its 1 s hand-over, then HomeActivity from the intent that Splash started. */
    public static ActivityController<HomeActivity> startHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleFor(1000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next).setup();
        idle();
        return home;
    }
}
