/*
 * Binds PlayerActivity's views: the constructor looks up a toolbar, text labels, image views,
 * layouts, scroll views and a seek bar under a root view, and stores each in a field of the
 * activity. It also attaches debounced click listeners that forward the back layout, play icon and
 * pause icon to onBackIVLayoutClick, onPlayClick and onPauseClick. unbind clears every bound field
 * and detaches those three listeners, and can run only once per binding.
 */
package com.tellatia.tlbhajans.ayyappabhajans.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellatia.tlbhajans.ayyappabhajans.R;

public class PlayerActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  private PlayerActivity target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners.
   */
  private View backImageViewLayout;

  private View playImageView;

  private View pauseImageView;

  @UiThread
  public PlayerActivity_ViewBinding(PlayerActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayerActivity_ViewBinding(final PlayerActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // One findRequiredView call serves both the field and the click method; castView then checks
    // that the view is a LinearLayout before storing it.
    view = Utils.findRequiredView(source, R.id.back_image_view_layout, "field 'backIVLayout' and method 'onBackIVLayoutClick'");
    target.backIVLayout = Utils.castView(view, R.id.back_image_view_layout, "field 'backIVLayout'", LinearLayout.class);
    backImageViewLayout = view;
    // A tap on the back layout calls onBackIVLayoutClick, with taps that follow too closely
    // ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackIVLayoutClick();
      }
    });
    // Lookups that only fill fields use findRequiredViewAsType, which throws if the id is missing
    // or the type differs.
    target.toolbarSongTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_song_title_text_view, "field 'toolbarSongTitleTV'", TextView.class);
    target.toolbarSingerNameTV = Utils.findRequiredViewAsType(source, R.id.toolbar_singer_name_text_view, "field 'toolbarSingerNameTV'", TextView.class);
    target.godIV = Utils.findRequiredViewAsType(source, R.id.god_image_view, "field 'godIV'", ImageView.class);
    target.songNameTV = Utils.findRequiredViewAsType(source, R.id.song_name_text_view, "field 'songNameTV'", TextView.class);
    target.singerNameTV = Utils.findRequiredViewAsType(source, R.id.singer_name_text_view, "field 'singerNameTV'", TextView.class);
    // Same pattern as the back layout: one lookup serves the playIV field and the onPlayClick
    // listener.
    view = Utils.findRequiredView(source, R.id.play_image_view, "field 'playIV' and method 'onPlayClick'");
    target.playIV = Utils.castView(view, R.id.play_image_view, "field 'playIV'", ImageView.class);
    playImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pause_image_view, "field 'pauseIV' and method 'onPauseClick'");
    target.pauseIV = Utils.castView(view, R.id.pause_image_view, "field 'pauseIV'", ImageView.class);
    pauseImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPauseClick();
      }
    });
    // The remaining views are field-only bindings with no listeners.
    target.seekBarLayout = Utils.findRequiredViewAsType(source, R.id.seek_bar_layout, "field 'seekBarLayout'", LinearLayout.class);
    target.playerSeekBar = Utils.findRequiredViewAsType(source, R.id.player_seek_bar, "field 'playerSeekBar'", SeekBar.class);
    target.startTimeTV = Utils.findRequiredViewAsType(source, R.id.start_time_text_view, "field 'startTimeTV'", TextView.class);
    target.endTimeTV = Utils.findRequiredViewAsType(source, R.id.end_time_text_view, "field 'endTimeTV'", TextView.class);
    target.playerScrollView = Utils.findRequiredViewAsType(source, R.id.lyric_with_player_scroll_view, "field 'playerScrollView'", ScrollView.class);
    target.lyricWithPlayerLayout = Utils.findRequiredViewAsType(source, R.id.lyric_with_player_layout, "field 'lyricWithPlayerLayout'", RelativeLayout.class);
    target.lyricsScrollView = Utils.findRequiredViewAsType(source, R.id.lyrics_scroll_view, "field 'lyricsScrollView'", ScrollView.class);
    target.lyricsTextViewLayout = Utils.findRequiredViewAsType(source, R.id.lyrics_text_view_layout, "field 'lyricsTextViewLayout'", LinearLayout.class);
    target.lyricsWithPlayerTVLayout = Utils.findRequiredViewAsType(source, R.id.lyric_with_player_text_view_layout, "field 'lyricsWithPlayerTVLayout'", LinearLayout.class);
    target.toolBarBack = Utils.findRequiredViewAsType(source, R.id.player_toolbar_back, "field 'toolBarBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerActivity target = this.target;
    // Fails fast on a second unbind, because target is set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a later call hits the check above.
    this.target = null;

    target.toolbar = null;
    target.backIVLayout = null;
    target.toolbarSongTitleTV = null;
    target.toolbarSingerNameTV = null;
    target.godIV = null;
    target.songNameTV = null;
    target.singerNameTV = null;
    target.playIV = null;
    target.pauseIV = null;
    target.seekBarLayout = null;
    target.playerSeekBar = null;
    target.startTimeTV = null;
    target.endTimeTV = null;
    target.playerScrollView = null;
    target.lyricWithPlayerLayout = null;
    target.lyricsScrollView = null;
    target.lyricsTextViewLayout = null;
    target.lyricsWithPlayerTVLayout = null;
    target.toolBarBack = null;

    // Listeners are removed through the kept views, not through the activity's fields, which are
    // already null.
    backImageViewLayout.setOnClickListener(null);
    backImageViewLayout = null;
    playImageView.setOnClickListener(null);
    playImageView = null;
    pauseImageView.setOnClickListener(null);
    pauseImageView = null;
  }
}
