/*
 * Shows the settings screen: it fills two labels with the stored lyrics language and font size,
 * and sends taps on its rows to other screens, the app store, a share chooser or the bhajan-upload
 * flow. Views are bound in onCreateView, while the activity reference and listener are taken in
 * onAttach; the click handlers rely on both. The lyrics-mode, font-size and in-progress-upload
 * handlers cast the host to HomeActivity, so the fragment must be hosted there. Settings are read
 * from the LocalProperties singleton each time they are needed.
 */
package com.tellatia.tlbhajans.ayyappabhajans.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellatia.tlbhajans.ayyappabhajans.R;
import com.tellatia.tlbhajans.ayyappabhajans.activity.AboutTellatia;
import com.tellatia.tlbhajans.ayyappabhajans.activity.FeedBackActivity;
import com.tellatia.tlbhajans.ayyappabhajans.activity.HomeActivity;
import com.tellatia.tlbhajans.ayyappabhajans.persistence.LocalProperties;
import com.tellatia.tlbhajans.ayyappabhajans.utils.AppConstants;

import java.util.Locale;

public class SettingsFragment extends Fragment {

    /**
     * These view fields are assigned by ButterKnife.bind in onCreateView and are null before it
     * runs.
     */
    @BindView(R.id.lyrics_setting_mode)
    TextView lyricsMode;
    @BindView(R.id.font_size_setting)
    TextView fontSize;
    @BindView(R.id.clear)
    ImageView clearIV;
    @BindView(R.id.upload_bhajan_banner_description)
    TextView bannerDescriptionTV;
    @BindView(R.id.banner_layout)
    RelativeLayout bannerLayout;
    @BindView(R.id.banner_heading)
    TextView bannerHeadingTV;

    /**
     * Host activity, set in onAttach and again in onCreateView; the handlers use it as the Intent
     * context and for the HomeActivity casts.
     */
    private Activity activity;

    /**
     * Must be non-null before onClickSubmitBhajan runs, either from the one-argument constructor
     * or from onAttach.
     */
    OnSettingsFragmentInteractionListener listener;

    public interface OnSettingsFragmentInteractionListener {
        void onSubmitBhajansClicked();
    }

    /**
     * This constructor, which re-creation by the framework uses, leaves listener to onAttach,
     * which takes a host activity that is an OnSettingsFragmentInteractionListener.
     */
    public SettingsFragment() {
    }

    /**
     * A listener passed here is replaced in onAttach if the host activity also implements the
     * interface.
     */
    public SettingsFragment(OnSettingsFragmentInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates without attaching, because the fragment manager adds the returned view to
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        ButterKnife.bind(this, rootView);
        activity = getActivity();
        String lyricsModeString  = LocalProperties.getInstance(getContext()).getLanguage();
        // Capitalises the stored language for display by keeping the first character and
        // lowercasing the rest, so "TELUGU" shows as "Telugu"; an empty or null language throws
        // here.
        String lyricsModeText = lyricsModeString.substring(0, 1).concat(LocalProperties.getInstance(getContext()).getLanguage().substring(1).toLowerCase());
        lyricsMode.setText(lyricsModeText);
        // Stored font sizes: 16 small, 18 medium, 20 large
        switch (LocalProperties.getInstance(getContext()).getFontSize()) {
            case AppConstants.FONT_SMALL:
                fontSize.setText("Small");
                break;
            case AppConstants.FONT_MEDIUM:
                fontSize.setText("Medium");
                break;
            case AppConstants.FONT_LARGE:
                fontSize.setText("Large");
                break;
            // Any other stored value, including one never set, is shown as Medium.
            default:
                fontSize.setText("Medium");
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        // A host that does not implement the interface leaves listener as it was, which is null
        // after the no-argument constructor.
        if (context instanceof OnSettingsFragmentInteractionListener)
            listener = (OnSettingsFragmentInteractionListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.about_tellatia_layout)
    public void onClickAboutTellatia() {
        startActivity(new Intent(activity, AboutTellatia.class));
    }

    @OnClick(R.id.love_our_app_layout)
    public void onClickLoveOurApp() {
        try {
            // Tries the store app through the market scheme first; if no app handles it,
            // ActivityNotFoundException leads to the web page in the catch.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.tellatia.tlbhajans.ayyappabhajans")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.tellatia.tlbhajans.ayyappabhajans")));
        }
    }

    @OnClick(R.id.feedback_layout)
    public void onClickFeedback() {
        try {
            // Builds a three-line summary for FeedBackActivity under the key "version":
            // "DeviceInfo:", "AppVersion: AyyappaBhajans Version 2.3.4", then "Os Version: Android
            // <release>, Version <SDK level>".
            String version = String.format(Locale.US, "Version %s", "2.3.4");
            String osVersion = String.format(Locale.US, "Android %s, Version %s", Build.VERSION.RELEASE, Build.VERSION.SDK_INT);
            Intent intent = new Intent(getActivity(), FeedBackActivity.class);
            intent.putExtra("version", "DeviceInfo:" + '\n' + "AppVersion: " + "AyyappaBhajans" + ' ' + version + '\n' + "Os Version: " + osVersion);
            // If building or starting the intent throws, the exception is dropped and the screen
            // stays as it was.
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    @OnClick(R.id.invite_friends_layout)
    public void onClickInviteFriends() {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Ayyappa Patalu (Open it in Google Play Store to Download the Application)");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, "Check out this App for " + "Ayyappa Patalu along with lyrics" + " " + "https://play.google.com/store/apps/details?id=com.tellatia.tlbhajans.ayyappabhajans");
        // The chooser shows the list of share targets on every tap, titled "Share via", instead of
        // using a default app.
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Any host other than HomeActivity throws ClassCastException here and in onClickFontSize.
     */
    @OnClick(R.id.lyrics_mode_layout)
    public void onClickLyricsMode() {
        ((HomeActivity) activity).loadLyricsModeFragment();
    }

    @OnClick(R.id.font_size_layout)
    public void onClickFontSize() {
        ((HomeActivity) activity).loadFontSizeFragment();
    }

    @OnClick(R.id.upload_bhajan_layout)
    public void onClickSubmitBhajan() {
        // Upload state 1 means an upload is already in progress
        if (LocalProperties.getInstance(getContext()).getUploadState() != 1) {
            // Any state other than 1 is reset to 0 before the listener starts a new submission;
            // state 1 instead calls updateUploadProgress(0) on HomeActivity.
            LocalProperties.getInstance(getContext()).setUploadingState(0);
            listener.onSubmitBhajansClicked();
        } else {
            ((HomeActivity) getActivity()).updateUploadProgress(0);
        }
    }


}
