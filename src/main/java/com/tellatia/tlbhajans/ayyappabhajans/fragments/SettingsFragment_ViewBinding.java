/*
 * Binds six view fields of a SettingsFragment from its inflated layout and attaches debouncing
 * click listeners to seven row layouts, each calling one fragment handler. The row layouts are not
 * stored in the fragment; this class keeps them in its own fields only so unbind can detach their
 * listeners. unbind may run only once; it nulls the fragment's bound fields and releases every
 * row.
 */
package com.tellatia.tlbhajans.ayyappabhajans.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellatia.tlbhajans.ayyappabhajans.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; a null here makes a second unbind throw IllegalStateException.
   */
  private SettingsFragment target;

  /**
   * This field and the six after it each hold one clickable row, kept only so unbind can detach
   * its listener.
   */
  private View view2131230727;

  private View view2131230948;

  private View view2131230891;

  private View view2131230930;

  private View view2131230955;

  private View view2131230901;

  private View view2131231270;

  /**
   * Every lookup throws IllegalStateException, quoting its description, if the id is absent from
   * source or has the wrong view class, so the layout must contain all thirteen ids.
   */
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    target.lyricsMode = Utils.findRequiredViewAsType(source, R.id.lyrics_setting_mode, "field 'lyricsMode'", TextView.class);
    target.fontSize = Utils.findRequiredViewAsType(source, R.id.font_size_setting, "field 'fontSize'", TextView.class);
    target.clearIV = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clearIV'", ImageView.class);
    target.bannerDescriptionTV = Utils.findRequiredViewAsType(source, R.id.upload_bhajan_banner_description, "field 'bannerDescriptionTV'", TextView.class);
    target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.banner_layout, "field 'bannerLayout'", RelativeLayout.class);
    target.bannerHeadingTV = Utils.findRequiredViewAsType(source, R.id.banner_heading, "field 'bannerHeadingTV'", TextView.class);
    // These rows are looked up without a cast, since the fragment keeps no field for them; the
    // description names only the method.
    view = Utils.findRequiredView(source, R.id.about_tellatia_layout, "method 'onClickAboutTellatia'");
    view2131230727 = view;
    // Repeated clicks in quick succession are dropped, so one tap runs the handler at most once;
    // the clicked view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAboutTellatia();
      }
    });
    view = Utils.findRequiredView(source, R.id.love_our_app_layout, "method 'onClickLoveOurApp'");
    view2131230948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLoveOurApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_layout, "method 'onClickFeedback'");
    view2131230891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_friends_layout, "method 'onClickInviteFriends'");
    view2131230930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInviteFriends();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyrics_mode_layout, "method 'onClickLyricsMode'");
    view2131230955 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLyricsMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.font_size_layout, "method 'onClickFontSize'");
    view2131230901 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFontSize();
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_bhajan_layout, "method 'onClickSubmitBhajan'");
    view2131231270 = view;
    // The upload row's handler needs the fragment's listener to be set by the time of the first
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmitBhajan();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field first lets the check catch a repeated
    // unbind.
    SettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lyricsMode = null;
    target.fontSize = null;
    target.clearIV = null;
    target.bannerDescriptionTV = null;
    target.bannerLayout = null;
    target.bannerHeadingTV = null;

    // Each listener is removed before its view is dropped, so a retained row can no longer reach
    // the fragment through its handler.
    view2131230727.setOnClickListener(null);
    view2131230727 = null;
    view2131230948.setOnClickListener(null);
    view2131230948 = null;
    view2131230891.setOnClickListener(null);
    view2131230891 = null;
    view2131230930.setOnClickListener(null);
    view2131230930 = null;
    view2131230955.setOnClickListener(null);
    view2131230955 = null;
    view2131230901.setOnClickListener(null);
    view2131230901 = null;
    view2131231270.setOnClickListener(null);
    view2131231270 = null;
  }
}
