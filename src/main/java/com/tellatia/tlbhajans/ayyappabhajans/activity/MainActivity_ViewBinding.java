/*
 * Binds MainActivity's views: the constructor finds the seek bar, the two icons and the two time
 * labels under a root view, stores them in the activity's fields, and sends debounced icon clicks
 * to onPlayClick and onPauseClick. unbind reverses this once, nulling the fields and detaching the
 * listeners.
 */
package com.tellatia.tlbhajans.ayyappabhajans.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellatia.tlbhajans.ayyappabhajans.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept so unbind can detach the click listeners after the activity's fields are cleared.
   */
  private View playImageView;

  private View pauseImageView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Without a given root, it searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.play_image_view, "field 'playIV' and method 'onPlayClick'");
    target.playIV = Utils.castView(view, R.id.play_image_view, "field 'playIV'", ImageView.class);
    playImageView = view;
    // Taps that follow too closely are ignored; the rest call onPlayClick.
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
    target.currentPositionTimeTV = Utils.findRequiredViewAsType(source, R.id.current_position_time_text_view, "field 'currentPositionTimeTV'", TextView.class);
    target.durationTV = Utils.findRequiredViewAsType(source, R.id.duration_text_view, "field 'durationTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekBar = null;
    target.playIV = null;
    target.pauseIV = null;
    target.currentPositionTimeTV = null;
    target.durationTV = null;

    playImageView.setOnClickListener(null);
    playImageView = null;
    pauseImageView.setOnClickListener(null);
    pauseImageView = null;
  }
}
