/*
 * Connects FontSizeFragment to its inflated layout. The constructor looks up each required view by
 * id in the source view and stores it straight into the fragment's package-visible fields. It also
 * gives the three size segments click listeners that call the fragment's handlers. unbind reverses
 * this by clearing every field and listener, and it may run only once.
 */
package com.tellatia.tlbhajans.ayyappabhajans.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellatia.tlbhajans.ayyappabhajans.R;

public class FontSizeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private FontSizeFragment target;

  /**
   * Kept so unbind can remove the small segment's click listener; the next two fields do the same
   * for the medium and large segments.
   */
  private View view7f0801c1;

  private View view7f0800fd;

  private View view7f0800d7;

  public FontSizeFragment_ViewBinding(final FontSizeFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is absent or the view is not of the given
    // class; the quoted string names the field in that error.
    target.teluguLayout = Utils.findRequiredViewAsType(source, R.id.telugu_layout, "field 'teluguLayout'", LinearLayout.class);
    target.englishLayout = Utils.findRequiredViewAsType(source, R.id.english_layout, "field 'englishLayout'", LinearLayout.class);
    target.englishLargeLayout = Utils.findRequiredViewAsType(source, R.id.english_lyrics_layout_large, "field 'englishLargeLayout'", LinearLayout.class);
    target.englishMediumLayout = Utils.findRequiredViewAsType(source, R.id.english_lyrics_layout_medium, "field 'englishMediumLayout'", LinearLayout.class);
    target.englishSmallLayout = Utils.findRequiredViewAsType(source, R.id.english_lyrics_layout_small, "field 'englishSmallLayout'", LinearLayout.class);
    target.teluguLargeLayout = Utils.findRequiredViewAsType(source, R.id.telugu_lyrics_layout_large, "field 'teluguLargeLayout'", LinearLayout.class);
    target.teluguMediumLayout = Utils.findRequiredViewAsType(source, R.id.telugu_lyrics_layout_medium, "field 'teluguMediumLayout'", LinearLayout.class);
    target.teluguSmallLayout = Utils.findRequiredViewAsType(source, R.id.telugu_lyrics_layout_small, "field 'teluguSmallLayout'", LinearLayout.class);
    target.smallFontTV = Utils.findRequiredViewAsType(source, R.id.small_font_text_view, "field 'smallFontTV'", TextView.class);
    target.largeFontTV = Utils.findRequiredViewAsType(source, R.id.large_font_text_view, "field 'largeFontTV'", TextView.class);
    target.mediumFontTV = Utils.findRequiredViewAsType(source, R.id.medium_font_text_view, "field 'mediumFontTV'", TextView.class);
    // The segment is looked up once as a plain View because the same view needs both a typed field
    // and a listener; it is cast into the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.small_font_layout, "field 'smallFontLayout' and method 'onClicksmallFontButton'");
    target.smallFontLayout = Utils.castView(view, R.id.small_font_layout, "field 'smallFontLayout'", LinearLayout.class);
    view7f0801c1 = view;
    // DebouncingOnClickListener drops taps that follow too closely on one it has just handled,
    // then calls doClick, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicksmallFontButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.medium_font_layout, "field 'mediumFontLayout' and method 'onClickMediumFontButton'");
    target.mediumFontLayout = Utils.castView(view, R.id.medium_font_layout, "field 'mediumFontLayout'", LinearLayout.class);
    view7f0800fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickMediumFontButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.large_font_layout, "field 'largeFontLayout' and method 'onClickLargeFontButton'");
    target.largeFontLayout = Utils.castView(view, R.id.large_font_layout, "field 'largeFontLayout'", LinearLayout.class);
    view7f0800d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickLargeFontButton();
      }
    });
  }

  @Override
  public void unbind() {
    FontSizeFragment target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the view tree.
    target.teluguLayout = null;
    target.englishLayout = null;
    target.englishLargeLayout = null;
    target.englishMediumLayout = null;
    target.englishSmallLayout = null;
    target.teluguLargeLayout = null;
    target.teluguMediumLayout = null;
    target.teluguSmallLayout = null;
    target.smallFontTV = null;
    target.largeFontTV = null;
    target.mediumFontTV = null;
    target.smallFontLayout = null;
    target.mediumFontLayout = null;
    target.largeFontLayout = null;

    // Listeners are removed so the views no longer call back into the fragment.
    view7f0801c1.setOnClickListener(null);
    view7f0801c1 = null;
    view7f0800fd.setOnClickListener(null);
    view7f0800fd = null;
    view7f0800d7.setOnClickListener(null);
    view7f0800d7 = null;
  }
}
