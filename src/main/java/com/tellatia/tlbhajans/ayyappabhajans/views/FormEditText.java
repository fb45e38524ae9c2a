package com.tellatia.tlbhajans.ayyappabhajans.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A text field of the upload form.
 */
public class FormEditText extends AppCompatEditText {

    public FormEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
