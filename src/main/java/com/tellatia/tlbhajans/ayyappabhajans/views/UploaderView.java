package com.tellatia.tlbhajans.ayyappabhajans.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The audio-file part of the upload form: shows the chosen file's name, or a prompt to choose one.
 * A tap is handled by the hosting screen, which opens the system file picker.
 */
public class UploaderView extends AppCompatTextView {

    private static final String PROMPT = "Tap to choose an audio file";

    public UploaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFileName(null);
    }

    /**
     * Shows {@code fileName}, or the prompt when it is null.
     */
    public void setFileName(String fileName) {
        setText(fileName == null ? PROMPT : "Audio file: " + fileName);
    }
}
