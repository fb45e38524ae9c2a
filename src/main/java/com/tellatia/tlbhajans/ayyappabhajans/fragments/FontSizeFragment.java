/*
 * Lets the user pick a small, medium or large lyric font and previews the choice. onCreateView
 * reads the stored language and font size from LocalProperties. It then shows the English or
 * Telugu preview block with the matching size sample and highlights one segment of a three-part
 * toggle. Each toggle tap repeats that visibility work for the new size, repaints the toggle,
 * stores the size and forwards it to the hosting HomeActivity. ButterKnife binds the views in
 * onCreateView, so the handlers and painting helpers rely on that having run first.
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
import com.tellatia.tlbhajans.ayyappabhajans.utils.AppConstants;

public class FontSizeFragment extends Fragment {

    @BindView(R.id.telugu_layout)
    LinearLayout teluguLayout;
    @BindView(R.id.english_layout)
    LinearLayout englishLayout;

    @BindView(R.id.english_lyrics_layout_large)
    LinearLayout englishLargeLayout;
    @BindView(R.id.english_lyrics_layout_medium)
    LinearLayout englishMediumLayout;
    @BindView(R.id.english_lyrics_layout_small)
    LinearLayout englishSmallLayout;

    @BindView(R.id.telugu_lyrics_layout_large)
    LinearLayout teluguLargeLayout;
    @BindView(R.id.telugu_lyrics_layout_medium)
    LinearLayout teluguMediumLayout;
    @BindView(R.id.telugu_lyrics_layout_small)
    LinearLayout teluguSmallLayout;

    @BindView(R.id.small_font_text_view)
    TextView smallFontTV;

    @BindView(R.id.large_font_text_view)
    TextView largeFontTV;

    @BindView(R.id.medium_font_text_view)
    TextView mediumFontTV;

    @BindView(R.id.small_font_layout)
    LinearLayout smallFontLayout;

    @BindView(R.id.medium_font_layout)
    LinearLayout mediumFontLayout;


    @BindView(R.id.large_font_layout)
    LinearLayout largeFontLayout;


    /**
     * Host activity, set in onAttach and again in onCreateView; used for resources and cast to
     * HomeActivity in setFontSize.
     */
    private Activity activity;

    /**
     * Settings store, obtained in onCreateView; the click handlers read the language from it and
     * write the chosen size back, so they depend on the view having been created.
     */
    LocalProperties mLocalProperties;




    @Override

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }



    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container,

                             Bundle savedInstanceState) {



        View rootView = inflater.inflate(R.layout.fragment_font_size, container, false);

        // Fills every @BindView field and wires the three size segments to the @OnClick handlers;
        // all later view access depends on this.
        ButterKnife.bind(this,rootView);

        activity = getActivity();

        mLocalProperties = LocalProperties.getInstance(activity);

        // Clears the static shouldCloseApp flag each time this screen's view is built.
        LocalProperties.shouldCloseApp = false;

        // Any stored language other than the English code falls to the Telugu branch.
        if (mLocalProperties.getLanguage().equals(LanguageCodes.ENGLISH.toString())) {

            englishLayout.setVisibility(View.VISIBLE);

            teluguLayout.setVisibility(View.GONE);


            // Only the matching sample is made visible here; the other two keep the visibility the
            // layout file gives them. If the stored size equals none of the three constants, no
            // sample is switched on.
            if (mLocalProperties.getFontSize() == AppConstants.FONT_SMALL) {

                englishSmallLayout.setVisibility(View.VISIBLE);

            } else if (mLocalProperties.getFontSize() == AppConstants.FONT_MEDIUM) {

                englishMediumLayout.setVisibility(View.VISIBLE);

            } else if (mLocalProperties.getFontSize() == AppConstants.FONT_LARGE) {

                englishLargeLayout.setVisibility(View.VISIBLE);

            }

        }
        else {

            teluguLayout.setVisibility(View.VISIBLE);

            englishLayout.setVisibility(View.GONE);


            if (mLocalProperties.getFontSize() == AppConstants.FONT_SMALL) {

                teluguSmallLayout.setVisibility(View.VISIBLE);

            } else if (mLocalProperties.getFontSize() == AppConstants.FONT_MEDIUM) {

                teluguMediumLayout.setVisibility(View.VISIBLE);

            } else if (mLocalProperties.getFontSize() == AppConstants.FONT_LARGE) {

                teluguLargeLayout.setVisibility(View.VISIBLE);

            }

        }


        // The last case is a plain else, so any size that is neither FONT_SMALL nor FONT_MEDIUM
        // highlights the large segment.
        if(mLocalProperties.getFontSize() == AppConstants.FONT_SMALL) {

            setSmallFont();

        } else if (mLocalProperties.getFontSize() == AppConstants.FONT_MEDIUM) {

            setMediumFont();

        }
        else {

            setLargeFont();

        }


        return rootView;

    }

    /**
     * Paints the toggle for the small choice: the left segment gets the filled drawable and white
     * text, while centre and right get outline drawables and blue text. setMediumFont and
     * setLargeFont follow the same pattern, so exactly one segment is filled after any of them
     * runs.
     */
    private void setSmallFont() {

        smallFontLayout.setBackground(activity.getResources().getDrawable(R.drawable.rounded_rectangle_left_filled));
        smallFontTV.setTextColor(activity.getResources().getColor(R.color.colorWhite));

        mediumFontLayout.setBackground(activity.getResources().getDrawable(R.drawable.rectangle_centre));
        mediumFontTV.setTextColor(activity.getResources().getColor(R.color.colorBlue));

        largeFontLayout.setBackground(activity.getResources().getDrawable(R.drawable.rounded_rectangle_right));
        largeFontTV.setTextColor(activity.getResources().getColor(R.color.colorBlue));

    }

    /**
     * Fills only the centre segment; left and right revert to outlines with blue text.
     */
    private void setMediumFont() {

        smallFontLayout.setBackground(activity.getResources().getDrawable(R.drawable.rounded_rectangle_left));
        smallFontTV.setTextColor(activity.getResources().getColor(R.color.colorBlue));

        mediumFontLayout.setBackground(activity.getResources().getDrawable(R.drawable.rectangle_centre_filled));
        mediumFontTV.setTextColor(activity.getResources().getColor(R.color.colorWhite));

        largeFontLayout.setBackground(activity.getResources().getDrawable(R.drawable.rounded_rectangle_right));
        largeFontTV.setTextColor(activity.getResources().getColor(R.color.colorBlue));

    }

    /**
     * Fills only the right segment; left and centre revert to outlines with blue text.
     */
    private void setLargeFont() {

        smallFontLayout.setBackground(activity.getResources().getDrawable(R.drawable.rounded_rectangle_left));
        smallFontTV.setTextColor(activity.getResources().getColor(R.color.colorBlue));

        mediumFontLayout.setBackground(activity.getResources().getDrawable(R.drawable.rectangle_centre));
        mediumFontTV.setTextColor(activity.getResources().getColor(R.color.colorBlue));

        largeFontLayout.setBackground(activity.getResources().getDrawable(R.drawable.rounded_rectangle_right_filled));
        largeFontTV.setTextColor(activity.getResources().getColor(R.color.colorWhite));

    }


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
     * Logs the tap, then sets both language containers and all three samples explicitly, so only
     * the large sample of the current language shows. It repaints the toggle, stores FONT_LARGE
     * and passes it to HomeActivity with save set to true.
     */
    @OnClick(R.id.large_font_layout)
    public void onClickLargeFontButton() {

        TrackingHelper.getInstance(getActivity()).trackEventFontSizeChanged("large");

        // The language is re-read on every tap rather than cached from onCreateView.
        if (mLocalProperties.getLanguage().equals(LanguageCodes.ENGLISH.toString())) {

            englishLayout.setVisibility(View.VISIBLE);
            teluguLayout.setVisibility(View.GONE);

            englishLargeLayout.setVisibility(View.VISIBLE);

            englishMediumLayout.setVisibility(View.GONE);

            englishSmallLayout.setVisibility(View.GONE);


        }

        else {

            teluguLayout.setVisibility(View.VISIBLE);
            englishLayout.setVisibility(View.GONE);

            teluguLargeLayout.setVisibility(View.VISIBLE);

            teluguMediumLayout.setVisibility(View.GONE);

            teluguSmallLayout.setVisibility(View.GONE);

        }

        setLargeFont();

        mLocalProperties.setFontSize(AppConstants.FONT_LARGE);

        setFontSize(true, AppConstants.FONT_LARGE);

    }


    /**
     * Same sequence as the large handler, with the medium sample shown and FONT_MEDIUM stored and
     * forwarded.
     */
    @OnClick(R.id.medium_font_layout)
    public void onClickMediumFontButton() {

        TrackingHelper.getInstance(getActivity()).trackEventFontSizeChanged("medium");

        if (mLocalProperties.getLanguage().equals(LanguageCodes.ENGLISH.toString())) {

            englishLayout.setVisibility(View.VISIBLE);

            teluguLayout.setVisibility(View.GONE);

            englishLargeLayout.setVisibility(View.GONE);

            englishMediumLayout.setVisibility(View.VISIBLE);

            englishSmallLayout.setVisibility(View.GONE);

        } else {

            teluguLayout.setVisibility(View.VISIBLE);
            englishLayout.setVisibility(View.GONE);

            teluguLargeLayout.setVisibility(View.GONE);

            teluguMediumLayout.setVisibility(View.VISIBLE);

            teluguSmallLayout.setVisibility(View.GONE);

        }

        setMediumFont();

        mLocalProperties.setFontSize(AppConstants.FONT_MEDIUM);

        setFontSize(true, AppConstants.FONT_MEDIUM);

    }


    /**
     * Same sequence for the small size; the size is stored before the toggle is repainted, which
     * does not change the result because the painting helpers never read it.
     */
    @OnClick(R.id.small_font_layout)
    public void onClicksmallFontButton() {

        TrackingHelper.getInstance(getActivity()).trackEventFontSizeChanged("small");

        if (mLocalProperties.getLanguage().equals(LanguageCodes.ENGLISH.toString())) {

            englishLayout.setVisibility(View.VISIBLE);
            teluguLayout.setVisibility(View.GONE);

            englishLargeLayout.setVisibility(View.GONE);

            englishMediumLayout.setVisibility(View.GONE);

            englishSmallLayout.setVisibility(View.VISIBLE);

        }

        else {

            teluguLayout.setVisibility(View.VISIBLE);
            englishLayout.setVisibility(View.GONE);

            teluguLargeLayout.setVisibility(View.GONE);

            teluguMediumLayout.setVisibility(View.GONE);

            teluguSmallLayout.setVisibility(View.VISIBLE);

        }

        mLocalProperties.setFontSize(AppConstants.FONT_SMALL);

        setSmallFont();

        setFontSize(true, AppConstants.FONT_SMALL);

    }


    /**
     * Passes the size on to HomeActivity.updateFontSize. The host must be a HomeActivity or the
     * cast throws ClassCastException. Every caller in this class passes true for the boxed save
     * flag.
     */
    private void setFontSize(Boolean save,int fontSize){

        ((HomeActivity)activity).updateFontSize(save,fontSize);

    }

}
