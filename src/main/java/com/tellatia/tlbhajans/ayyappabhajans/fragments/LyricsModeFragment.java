/*
 * Lets the user choose whether lyrics show in Telugu or English, using a two-part toggle and a
 * preview of four lyric lines. onCreateView reads the stored language and font size, highlights
 * the matching toggle half, shows one preview block and sizes its lines. A tap on either half
 * repaints the toggle, swaps the preview and stores the language. It also tells HomeActivity and
 * the audio streaming manager, and notifies an optional LyricsSettingsListener.
 */
package com.tellatia.tlbhajans.ayyappabhajans.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellatia.tlbhajans.ayyappabhajans.R;
import com.tellatia.tlbhajans.ayyappabhajans.activity.HomeActivity;
import com.tellatia.tlbhajans.ayyappabhajans.analytics.TrackingHelper;
import com.tellatia.tlbhajans.ayyappabhajans.models.LanguageCodes;
import com.tellatia.tlbhajans.ayyappabhajans.persistence.LocalProperties;
import com.tellatia.tlbhajans.ayyappabhajans.player.AudioStreamingManager;
import com.tellatia.tlbhajans.ayyappabhajans.utils.FontUtils;

public class LyricsModeFragment extends Fragment {

    @BindView(R.id.telugu_lyrics_layout)
    LinearLayout teluguLyricsLayout;
    @BindView(R.id.english_lyrics_layout)
    LinearLayout englishLyricsLayout;
    @BindView(R.id.lyrics_mode_line1_english)
    TextView line1English;
    @BindView(R.id.lyrics_mode_line2_english)
    TextView line2English;
    @BindView(R.id.lyrics_mode_line3_english)
    TextView line3English;
    @BindView(R.id.lyrics_mode_line4_english)
    TextView line4English;
    @BindView(R.id.lyrics_mode_line1)
    TextView line1Telugu;
    @BindView(R.id.lyrics_mode_line2)
    TextView line2Telugu;
    @BindView(R.id.lyrics_mode_line3)
    TextView line3Telugu;
    @BindView(R.id.lyrics_mode_line4)
    TextView line4Telugu;

    @BindView(R.id.telugu_text_view)
    TextView teluguTV;

    @BindView(R.id.english_text_view)
    TextView englishTV;

    @BindView(R.id.telugu_text_view_layout)
    LinearLayout teluguTVLayout;

    @BindView(R.id.english_text_view_layout)
    LinearLayout englishTVLayout;



    private Activity activity;

    /**
     * Read only in onCreateView and reused by setTextSize, so a size stored after the view was
     * built is not applied by this fragment.
     */
    int fontSize;

    LocalProperties mLocalProperties;
    /**
     * Optional callback set from outside; both click handlers check it for null before calling it.
     */
    LyricsSettingsListener lyricsSettingsListener;



    @Override

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }



    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {



        View rootView = inflater.inflate(R.layout.lyrics_mode_fragment, container, false);

        ButterKnife.bind(this,rootView);

        activity = getActivity();

        mLocalProperties = LocalProperties.getInstance(activity);

        // Clears the static shouldCloseApp flag each time this view is built.
        LocalProperties.shouldCloseApp = false;

        fontSize = mLocalProperties.getFontSize();

        // Any stored language other than the English code takes the Telugu branch.
        if (mLocalProperties.getLanguage().equals(LanguageCodes.ENGLISH.toString())) {

            setEnglishFont();

            englishLyricsLayout.setVisibility(View.VISIBLE);

            teluguLyricsLayout.setVisibility(View.GONE);

            // TextView.setTextSize(float) treats the value as scaled pixels, so a stored size of
            // 18 gives 18sp lines.
            line1English.setTextSize(fontSize);

            line2English.setTextSize(fontSize);

            line3English.setTextSize(fontSize);

            line4English.setTextSize(fontSize);

        }

        else {

            setTeluguFont();

            teluguLyricsLayout.setVisibility(View.VISIBLE);

            englishLyricsLayout.setVisibility(View.GONE);

            line1Telugu.setTextSize(fontSize);

            line2Telugu.setTextSize(fontSize);

            line3Telugu.setTextSize(fontSize);

            line4Telugu.setTextSize(fontSize);

            // The Telugu preview lines also get the Ramabhadra typeface from FontUtils.
            FontUtils.setFontRamabhadra(line1Telugu, line2Telugu, line3Telugu, line4Telugu);

        }



        return rootView;

    }

    public void setLyricsSettingsListener(LyricsSettingsListener lyricsSettingsListener){

        this.lyricsSettingsListener=lyricsSettingsListener;


    }

    /**
     * Fills the left (Telugu) half with white text and outlines the right (English) half with blue
     * text; setEnglishFont does the reverse, so exactly one half is filled.
     */
    private void setTeluguFont() {

        teluguTVLayout.setBackground(activity.getResources().getDrawable(R.drawable.rounded_rectangle_left_filled));

        teluguTV.setTextColor(activity.getResources().getColor(R.color.colorWhite));

        englishTVLayout.setBackground(activity.getResources().getDrawable(R.drawable.rounded_rectangle_right));

        englishTV.setTextColor(activity.getResources().getColor(R.color.colorBlue));

    }

    private void setEnglishFont() {

        teluguTVLayout.setBackground(activity.getResources().getDrawable(R.drawable.rounded_rectangle_left));

        teluguTV.setTextColor(activity.getResources().getColor(R.color.colorBlue));

        englishTVLayout.setBackground(activity.getResources().getDrawable(R.drawable.rounded_rectangle_right_filled));

        englishTV.setTextColor(activity.getResources().getColor(R.color.colorWhite));

    }

    /**
     * Shows the Telugu block and hides the English one; showEnglishLyrics mirrors it, keeping
     * exactly one block visible.
     */
    private void showTeluguLyrics() {

        teluguLyricsLayout.setVisibility(View.VISIBLE);

        englishLyricsLayout.setVisibility(View.GONE);

    }

    private void showEnglishLyrics() {

        englishLyricsLayout.setVisibility(View.VISIBLE);

        teluguLyricsLayout.setVisibility(View.GONE);

    }

    /**
     * Captures the host as soon as the fragment is attached; onCreateView assigns it again.
     */
    @Override

    public void onAttach(Context context) {

        super.onAttach(context);

        activity = getActivity();

    }



    @Override

    public void onDetach() {

        super.onDetach();


    }


    /**
     * Logs the tap, repaints the toggle, swaps the preview and applies the cached size. It then
     * stores the language by its enum name, tells HomeActivity with save set to true, switches the
     * streaming language code to "tel" and finally notifies the listener.
     */
    @OnClick(R.id.telugu_text_view_layout)
    public void onClickTeluguButton() {

        TrackingHelper.getInstance(getActivity()).trackEventLyricModeChanged("telugu");

        setTeluguFont();

        showTeluguLyrics();

        setTextSize(line1Telugu,line2Telugu,line3Telugu,line4Telugu);

        mLocalProperties.setLanguage(LanguageCodes.TELUGU.name());

        setLyricMode(true, LanguageCodes.TELUGU.name());

        AudioStreamingManager.getInstance(getActivity()).setLanguageCode("tel");


        if (lyricsSettingsListener!=null)
        lyricsSettingsListener.lyricsChanged(LanguageCodes.TELUGU);

    }


    /**
     * Mirror of the Telugu handler for English; here HomeActivity is told before the language is
     * stored, and the streaming code becomes "eng".
     */
    @OnClick(R.id.english_text_view_layout)
    public void onClickEnglishButton() {

        TrackingHelper.getInstance(getActivity()).trackEventLyricModeChanged("english");

        setEnglishFont();

        showEnglishLyrics();

        setTextSize(line1English,line2English,line3English,line4English);

        setLyricMode(true, LanguageCodes.ENGLISH.name());

        mLocalProperties.setLanguage(LanguageCodes.ENGLISH.name());

        AudioStreamingManager.getInstance(getActivity()).setLanguageCode("eng");

        if (lyricsSettingsListener!=null)
        lyricsSettingsListener.lyricsChanged(LanguageCodes.ENGLISH);

    }

    /**
     * Applies the cached fontSize to each given view; with no arguments it does nothing.
     */
    private void setTextSize(TextView... textViews){
        for (TextView view:textViews) {
            view.setTextSize(fontSize);
        }
    }


    /**
     * The host must be a HomeActivity or the cast throws ClassCastException.
     */
    private void setLyricMode(Boolean save , String lyricMode){

        ((HomeActivity)activity).updateLyricMode(save,lyricMode);

    }

    /**
     * Callback for the code hosting this fragment, called after a tap with the newly chosen
     * language.
     */
    public interface LyricsSettingsListener{

        void lyricsChanged(LanguageCodes languageCode);

    }




}
