/*
 * Applies one of four bundled Telugu-script typefaces to any number of text views. The typefaces
 * are loaded once, when the class is first used, and are shared by every caller. Each setter also
 * turns on subpixel text rendering.
 */
package com.tellatia.tlbhajans.ayyappabhajans.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.TextView;

import com.tellatia.tlbhajans.ayyappabhajans.application.TBhajansApp;

public class FontUtils {

    /**
     * These static loads run on first use of the class, so TBhajansApp.getAppContext() must
     * already return a context by then, and each font file must exist under assets/fonts, or class
     * initialisation fails.
     */
    private static final Typeface FONT_MALLANNA = Typeface.createFromAsset(
            TBhajansApp.getAppContext().getAssets(),"fonts/mallanna.ttf");
    private static final Typeface FONT_RAMABHADRA = Typeface.createFromAsset(
            TBhajansApp.getAppContext().getAssets(),"fonts/ramabhadra.ttf");
    private static final Typeface FONT_SREE_KRISHNADEVARAYA = Typeface.createFromAsset(
            TBhajansApp.getAppContext().getAssets(),"fonts/Sree Krushnadevaraya.ttf");
    private static final Typeface FONT_TENALI_RAMAKRISHNA = Typeface.createFromAsset(
            TBhajansApp.getAppContext().getAssets(),"fonts/TenaliRamakrishna-Regular.ttf");

    /**
     * Varargs lets one call style several views; calling it with no views does nothing.
     */
    public static void setFontMallanna(TextView... textViews){
        for (TextView textView : textViews) {
            // OR-ing the flag adds subpixel positioning while keeping the view's existing paint
            // flags, such as underline or strike-through.
            textView.setPaintFlags(textView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
            textView.setTypeface(FONT_MALLANNA);
        }
    }

    public static void setFontRamabhadra(TextView... textViews){
        for (TextView textView : textViews) {
            textView.setPaintFlags(textView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
            textView.setTypeface(FONT_RAMABHADRA);
        }
    }

    public static void setFontSreeKrishnadevaraya(TextView... textViews){
        for (TextView textView : textViews) {
            textView.setPaintFlags(textView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
            textView.setTypeface(FONT_SREE_KRISHNADEVARAYA);
        }
    }

    public static void setFontTenaliRamakrishna(TextView... textViews){
        for (TextView textView : textViews) {
            textView.setPaintFlags(textView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
            textView.setTypeface(FONT_TENALI_RAMAKRISHNA);
        }
    }
}
