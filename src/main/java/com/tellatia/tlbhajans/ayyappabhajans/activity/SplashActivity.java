/*
 * Shows a splash screen whose app-name font follows the saved language, then opens HomeActivity
 * one second after each resume unless the screen is paused first. Until a write succeeds, each
 * creation also runs a chain of callbacks: fetch the FCM token, save it locally, sign in
 * anonymously, and write the token to the Realtime Database under the user's id. onResume also
 * updates the launch bookkeeping in LocalProperties: the app version, the install date, the rating
 * check and the open count. onPause cancels the pending navigation posted by onResume.
 */
package com.tellatia.tlbhajans.ayyappabhajans.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.tellatia.tlbhajans.ayyappabhajans.R;
import com.tellatia.tlbhajans.ayyappabhajans.models.LanguageCodes;
import com.tellatia.tlbhajans.ayyappabhajans.models.Song;
import com.tellatia.tlbhajans.ayyappabhajans.persistence.LocalProperties;
import com.tellatia.tlbhajans.ayyappabhajans.player.MediaMetaData;
import com.tellatia.tlbhajans.ayyappabhajans.utils.FontUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SplashActivity extends AppCompatActivity {
    TextView appName;
    LocalProperties mLocalProperties;
    int MY_REQUEST_CODE = 100;
    AppUpdateManager appUpdateManager;
    private FirebaseAuth mAuth;
    /**
     * Shared by onResume, which posts the navigation, and onPause, which clears it; it is created
     * on the main thread, so the runnable runs there.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        appName = findViewById(R.id.app_name);
        // The language is stored as an enum name, so English is matched against "ENGLISH"; a null
        // typeface puts back the default font.
        if (LocalProperties.getInstance(this).getLanguage().equals(LanguageCodes.ENGLISH.name()))
            appName.setTypeface(null);
        else
            FontUtils.setFontRamabhadra(appName);

        mLocalProperties = LocalProperties.getInstance(getApplicationContext());
        // The flag only becomes true after the database write succeeds, so every launch before
        // that restarts the whole token chain.
        if (!LocalProperties.getInstance(this).getIsSucessfullyFCMSentToFireBase())
            initFireBase(this);
    }

    private void initFireBase(final Context context) {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // On failure the chain stops here: there is no sign-in and the flag stays
                        // false.
                        if (!task.isSuccessful()) {
                            Log.d("tag", "Fetching FCM registration token failed", task.getException());
                            return;
                        }
                        String token = task.getResult();
                        Log.d("tag", "FCM registration token received", task.getException());
                        // The token must be saved before sign-in, because signInAnonymously reads
                        // it back from LocalProperties rather than taking it as an argument.
                        LocalProperties.getInstance(context).setFCMToken(token);
                        signInAnonymously(context);
                    }
                });
    }


    private void signInAnonymously(final Context context) {
        mAuth = FirebaseAuth.getInstance();
        mAuth.signInAnonymously()
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Log.d("tag2", "signInAnonymously:success");
                            // The anonymous user's uid becomes the child key, so each install has
                            // one token entry that is overwritten on each retry.
                            String FCMTokenKey = mAuth.getCurrentUser().getUid();

                            Log.d("tag2", FCMTokenKey);
                            LocalProperties.getInstance(context).setFCMTokenKey(FCMTokenKey);
                            // Store the FCM token under the anonymous user's id
                            FirebaseDatabase database = FirebaseDatabase.getInstance();
                            DatabaseReference myRef = database.getReference("users/pushNotificationTokens/android");
                            String token = LocalProperties.getInstance(context).getFCMToken();
                            // The token is skipped if it is null, empty, or the literal emptyToken
                            // (compared ignoring case); in that case the flag stays false.
                            if (token != null && !token.isEmpty() && !token.equalsIgnoreCase("emptyToken")) {
                                myRef.child(FCMTokenKey).setValue(token).addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Void> write) {
                                        // Only a write the database took sets the flag; else the
                                        // next launch tries again.
                                        if (write.isSuccessful()) {
                                            LocalProperties.getInstance(context).setIsSucessfullyFCMSentToFireBase(true);
                                            Log.d("tag3", " sucessfully save to firebase");
                                        }
                                    }
                                });
                            } else {
                                Log.d("tag4", " FCM token is Empty or null");
                            }

                        }
                    }
                });


    }

    /**
     * Matches each saved playlist item to a song by id and refreshes its audio resource and cover
     * drawable, then saves the list. It does nothing when there are no properties or no saved
     * playlist.
     */
    public void updatePlaylist(ArrayList<Song> list) {
        if (mLocalProperties != null && mLocalProperties.getPlayList() != null) {
            List<MediaMetaData> _playlistItemLists = new ArrayList<>();
            _playlistItemLists.addAll(mLocalProperties.getPlayList());

            for (int i = 0; i < mLocalProperties.getPlayList().size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    // Media ids must be numeric strings, because parseInt throws on anything else;
                    // the break stops at the first song with a matching id.
                    if (Integer.parseInt(_playlistItemLists.get(i).getMediaId()) == list.get(j).getSongId()) {
                        mLocalProperties.getPlayList().get(i).setAudioResourceId(list.get(j).getSongAudioResourceId());
                        // The drawable name is the cover photo in lower case with all whitespace
                        // removed, so "Swami Saranam" looks up swamisaranam; getIdentifier returns
                        // 0 if no such drawable exists.
                        mLocalProperties.getPlayList().get(i).setImage(getResources().getIdentifier(list.get(j).getCoverPhoto().toLowerCase().replaceAll("\\s+",""), "drawable", getPackageName()));
                        break;
                    }
                }
            }
            mLocalProperties.savePlayLists(_playlistItemLists);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalProperties.getInstance(this).setAppOpen(true);

        // A missing or different stored version counts as a first launch. For example, a stored
        // "2.3.3" becomes "2.3.4", the date becomes now, the rating check is cleared and the open
        // count restarts at 0.
        if (!"2.3.4".equals(LocalProperties.getInstance(this).getAppVersion())) {
            // First launch after install or update
            LocalProperties.getInstance(this).setAppVersion("2.3.4");
            LocalProperties.getInstance(this).setInstallOrLastUpdateDate(new Date().getTime());
            LocalProperties.getInstance(this).setAppRatedCheck(false);
            LocalProperties.getInstance(this).setAppOpenCount(0);
        }


        // Opens are counted only while the app is unrated. Just after an update this bumps the
        // count that was reset to 0.
        if (!LocalProperties.getInstance(this).isAppRated())
            LocalProperties.getInstance(this).updateAppOpensCount();

        // This is posted on every resume; onPause cancels it, so leaving this screen within 1000 ms
        // opens nothing. The splash closes once HomeActivity is started.
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        }, 1000);
        // Reset on every resume, so no play-next choice or banner state carries over into
        // HomeActivity from a previous session.
        LocalProperties.getInstance(this).setRecentlyAddedPlayNextSong(-1);

        LocalProperties.getInstance(this).setBannerState(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null token removes every pending runnable on this handler, including the delayed
        // HomeActivity launch.
        handler.removeCallbacksAndMessages(null);
    }
}
