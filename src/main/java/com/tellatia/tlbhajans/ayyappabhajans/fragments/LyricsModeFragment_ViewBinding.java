/*
 * Copies views from an inflated LyricsModeFragment layout into the fragment's fields and sends
 * taps on the two language layouts to the fragment's click methods. The constructor does every
 * lookup at once, so each listed id must exist in the source hierarchy. unbind undoes this by
 * nulling those fields and removing both click listeners, and may run only once for each binding.
 */
package com.tellatia.tlbhajans.ayyappabhajans.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellatia.tlbhajans.ayyappabhajans.R;

public class LyricsModeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null to detect a second call.
   */
  private LyricsModeFragment target;

  /**
   * Held only so that unbind can remove the click listener placed on this view.
   */
  private View teluguTVLayoutView;

  private View englishTVLayoutView;

  public LyricsModeFragment_ViewBinding(final LyricsModeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.teluguLyricsLayout = Utils.findRequiredViewAsType(source, R.id.telugu_lyrics_layout, "field 'teluguLyricsLayout'", LinearLayout.class);
    target.teluguTV = Utils.findRequiredViewAsType(source, R.id.telugu_text_view, "field 'teluguTV'", TextView.class);
    target.englishTV = Utils.findRequiredViewAsType(source, R.id.english_text_view, "field 'englishTV'", TextView.class);
    // The view is fetched and cast in two steps because the same View is both stored in the field
    // and given the click listener below.
    view = Utils.findRequiredView(source, R.id.telugu_text_view_layout, "field 'teluguTVLayout' and method 'onClickTeluguButton'");
    target.teluguTVLayout = Utils.castView(view, R.id.telugu_text_view_layout, "field 'teluguTVLayout'", LinearLayout.class);
    teluguTVLayoutView = view;
    // ButterKnife's debouncing listener ignores a repeat click that arrives before the main thread
    // has run again, so a burst of taps calls onClickTeluguButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickTeluguButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.english_text_view_layout, "field 'englishTVLayout' and method 'onClickEnglishButton'");
    target.englishTVLayout = Utils.castView(view, R.id.english_text_view_layout, "field 'englishTVLayout'", LinearLayout.class);
    englishTVLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEnglishButton();
      }
    });
    target.englishLyricsLayout = Utils.findRequiredViewAsType(source, R.id.english_lyrics_layout, "field 'englishLyricsLayout'", LinearLayout.class);
    target.line1Telugu = Utils.findRequiredViewAsType(source, R.id.lyrics_mode_line1, "field 'line1Telugu'", TextView.class);
    target.line2Telugu = Utils.findRequiredViewAsType(source, R.id.lyrics_mode_line2, "field 'line2Telugu'", TextView.class);
    target.line3Telugu = Utils.findRequiredViewAsType(source, R.id.lyrics_mode_line3, "field 'line3Telugu'", TextView.class);
    target.line4Telugu = Utils.findRequiredViewAsType(source, R.id.lyrics_mode_line4, "field 'line4Telugu'", TextView.class);
    target.line1English = Utils.findRequiredViewAsType(source, R.id.lyrics_mode_line1_english, "field 'line1English'", TextView.class);
    target.line2English = Utils.findRequiredViewAsType(source, R.id.lyrics_mode_line2_english, "field 'line2English'", TextView.class);
    target.line3English = Utils.findRequiredViewAsType(source, R.id.lyrics_mode_line3_english, "field 'line3English'", TextView.class);
    target.line4English = Utils.findRequiredViewAsType(source, R.id.lyrics_mode_line4_english, "field 'line4English'", TextView.class);
  }

  @Override
  public void unbind() {
    LyricsModeFragment target = this.target;
    // A second unbind arrives here with target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teluguLyricsLayout = null;
    target.teluguTV = null;
    target.englishTV = null;
    target.teluguTVLayout = null;
    target.englishTVLayout = null;
    target.englishLyricsLayout = null;
    target.line1Telugu = null;
    target.line2Telugu = null;
    target.line3Telugu = null;
    target.line4Telugu = null;
    target.line1English = null;
    target.line2English = null;
    target.line3English = null;
    target.line4English = null;

    // Removing the listeners stops the views from calling the fragment after its fields have been
    // cleared.
    teluguTVLayoutView.setOnClickListener(null);
    teluguTVLayoutView = null;
    englishTVLayoutView.setOnClickListener(null);
    englishTVLayoutView = null;
  }
}
