/*
 * Looks up a HomeActivity's views by id under a root view, stores each one in the matching field
 * of the activity, and wires four clickable views to the activity's handler methods. One
 * constructor takes the root explicitly. The other uses the window's decor view as the root.
 * Besides the activity, this object keeps the four clickable views so that unbind can remove their
 * listeners. The target reference also marks whether bindings are live, so unbind succeeds only
 * once per instance.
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

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.tellatia.tlbhajans.ayyappabhajans.R;
import com.tellatia.tlbhajans.ayyappabhajans.widgets.PlayPauseView;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in and later cleared. Unbind sets it to null, which is how a
   * repeated unbind is detected.
   */
  private HomeActivity target;

  /**
   * Click target kept only so unbind can detach its listener. The three view fields below serve
   * the same purpose for their own targets.
   */
  private View view7f080088;

  private View view7f080199;

  private View view7f0800a6;

  private View view7f0801b3;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Searches the whole window from its decor view. The activity's content view must therefore
    // already be set, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: a missing id or a view of a different class makes Utils throw.
   * The quoted description names the field or method in that error, so the layout and these field
   * types must stay in step.
   */
  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view before its listener is attached and the
    // view is stored for unbind.
    View view;
    target.searchIV = Utils.findRequiredViewAsType(source, R.id.search_image_view, "field 'searchIV'", ImageView.class);
    target.searchTV = Utils.findRequiredViewAsType(source, R.id.search_text_view, "field 'searchTV'", TextView.class);
    target.favouritesIV = Utils.findRequiredViewAsType(source, R.id.favourites_image_view, "field 'favouritesIV'", ImageView.class);
    target.favouritesTV = Utils.findRequiredViewAsType(source, R.id.favourites_text_view, "field 'favouritesTV'", TextView.class);
    target.settingsIV = Utils.findRequiredViewAsType(source, R.id.settings_image_view, "field 'settingsIV'", ImageView.class);
    target.settingsTV = Utils.findRequiredViewAsType(source, R.id.settings_text_view, "field 'settingsTV'", TextView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mLayout'", SlidingUpPanelLayout.class);
    target.slideBottomView = Utils.findRequiredViewAsType(source, R.id.slideBottomView, "field 'slideBottomView'", RelativeLayout.class);
    target.playerNext = Utils.findRequiredViewAsType(source, R.id.player_next, "field 'playerNext'", ImageView.class);
    target.playerPrevious = Utils.findRequiredViewAsType(source, R.id.player_previous, "field 'playerPrevious'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.navBarLayout = Utils.findRequiredViewAsType(source, R.id.nav_bar_layout, "field 'navBarLayout'", LinearLayout.class);
    target.playPauseView = Utils.findRequiredViewAsType(source, R.id.play_pause, "field 'playPauseView'", PlayPauseView.class);
    target.forward = Utils.findRequiredViewAsType(source, R.id.player_previous_expanded_state, "field 'forward'", ImageView.class);
    target.previous = Utils.findRequiredViewAsType(source, R.id.player_next_expanded_state, "field 'previous'", ImageView.class);
    target.playPauseViewInExpandedState = Utils.findRequiredViewAsType(source, R.id.play_pause_expanded_state, "field 'playPauseViewInExpandedState'", PlayPauseView.class);
    target.playMode = Utils.findRequiredViewAsType(source, R.id.btn_toggle, "field 'playMode'", ImageView.class);
    target.songImageInExpandedLayout = Utils.findRequiredViewAsType(source, R.id.img_bottom_albArt_expanded_layout, "field 'songImageInExpandedLayout'", ImageView.class);
    target.songImageInShrinkedLayout = Utils.findRequiredViewAsType(source, R.id.img_bottom_albArt, "field 'songImageInShrinkedLayout'", CircleImageView.class);
    target.songName = Utils.findRequiredViewAsType(source, R.id.txt_bottom_SongName, "field 'songName'", TextView.class);
    target.songNameInExpandedState = Utils.findRequiredViewAsType(source, R.id.txt_bottom_SongName_expanded_view, "field 'songNameInExpandedState'", TextView.class);
    target.slidingUpPanelLayout = Utils.findRequiredViewAsType(source, R.id.include_sliding_panel_childtwo, "field 'slidingUpPanelLayout'", RelativeLayout.class);
    target.songNameInExpState = Utils.findRequiredViewAsType(source, R.id.text_songName, "field 'songNameInExpState'", TextView.class);
    target.lyricsLayout = Utils.findRequiredViewAsType(source, R.id.lyrics_layout, "field 'lyricsLayout'", LinearLayout.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.audio_progress_control, "field 'seekBar'", SeekBar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.currentPosition = Utils.findRequiredViewAsType(source, R.id.current_position_time, "field 'currentPosition'", TextView.class);
    target.maxTime = Utils.findRequiredViewAsType(source, R.id.max_time, "field 'maxTime'", TextView.class);
    target.dismissableLayout = Utils.findRequiredViewAsType(source, R.id.layout_media_info, "field 'dismissableLayout'", RelativeLayout.class);
    target.seekTimeOverlay = Utils.findRequiredViewAsType(source, R.id.seek_time_overlay, "field 'seekTimeOverlay'", TextView.class);
    target.circularProgressBar = Utils.findRequiredViewAsType(source, R.id.circularProgressBar, "field 'circularProgressBar'", CircularProgressBar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // This view is both a field and a click target. It is found untyped, cast separately for the
    // field, and the raw view is kept so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.done_image_view_layout, "field 'toolbarDoneLayout' and method 'onDoneIVLayoutClick'");
    target.toolbarDoneLayout = Utils.castView(view, R.id.done_image_view_layout, "field 'toolbarDoneLayout'", LinearLayout.class);
    view7f080088 = view;
    // The debouncing listener ignores further clicks until the current one has been handled, then
    // forwards the click to the activity. The anonymous class holds a reference to the target
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoneIVLayoutClick();
      }
    });
    // The search, favourites and settings layouts have no field in the activity. They are looked
    // up only to attach handlers, which is why each description names just a method.
    view = Utils.findRequiredView(source, R.id.search_layout, "method 'searchClick'");
    view7f080199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.favourites_layout, "method 'favouritesClick'");
    view7f0800a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.favouritesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_layout, "method 'settingsClick'");
    view7f0801b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.settingsClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local before nulling the field, so the fields below can still be
    // cleared after this object lets go of it.
    HomeActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing each view reference means the activity no longer holds views from the destroyed
    // layout after unbind.
    target.searchIV = null;
    target.searchTV = null;
    target.favouritesIV = null;
    target.favouritesTV = null;
    target.settingsIV = null;
    target.settingsTV = null;
    target.mLayout = null;
    target.slideBottomView = null;
    target.playerNext = null;
    target.playerPrevious = null;
    target.toolbar = null;
    target.navBarLayout = null;
    target.playPauseView = null;
    target.forward = null;
    target.previous = null;
    target.playPauseViewInExpandedState = null;
    target.playMode = null;
    target.songImageInExpandedLayout = null;
    target.songImageInShrinkedLayout = null;
    target.songName = null;
    target.songNameInExpandedState = null;
    target.slidingUpPanelLayout = null;
    target.songNameInExpState = null;
    target.lyricsLayout = null;
    target.seekBar = null;
    target.scrollView = null;
    target.currentPosition = null;
    target.maxTime = null;
    target.dismissableLayout = null;
    target.seekTimeOverlay = null;
    target.circularProgressBar = null;
    target.toolbarTitle = null;
    target.toolbarDoneLayout = null;

    // Each listener captures the activity. Removing it before dropping the stored view keeps the
    // views from pointing back to the activity.
    view7f080088.setOnClickListener(null);
    view7f080088 = null;
    view7f080199.setOnClickListener(null);
    view7f080199 = null;
    view7f0800a6.setOnClickListener(null);
    view7f0800a6 = null;
    view7f0801b3.setOnClickListener(null);
    view7f0801b3 = null;
  }
}
