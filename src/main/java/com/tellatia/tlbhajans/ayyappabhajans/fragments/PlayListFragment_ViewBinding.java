/*
 * Binds the playlist fragment's views to its fields and later releases them. The constructor looks
 * up each view by its resource id inside the given root view and assigns it to the matching field
 * on the fragment, so those fields can be used once the constructor returns. unbind() reverses
 * this by setting every one of those fields back to null. It must be called at most once per
 * binding, after the constructor.
 */
package com.tellatia.tlbhajans.ayyappabhajans.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellatia.tlbhajans.ayyappabhajans.R;

public class PlayListFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields were filled in. It is set to null by unbind(), and that null value is
   * what marks the binding as already cleared.
   */
  private PlayListFragment target;

  /**
   * The source view must be the fragment's inflated root containing every id below. Each lookup is
   * required, so a missing view or one of the wrong class stops binding with an exception instead
   * of leaving a null field.
   */
  public PlayListFragment_ViewBinding(PlayListFragment target, View source) {
    this.target = target;

    // The quoted text names the field, so it shows up in the error message if the view with this
    // id is absent or has a different type.
    target.searchBhajansLayout = Utils.findRequiredViewAsType(source, R.id.search_bhajans_layout, "field 'searchBhajansLayout'", LinearLayout.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
    target.searchETLayout = Utils.findRequiredViewAsType(source, R.id.search_edit_text_layout, "field 'searchETLayout'", LinearLayout.class);
    target.searchET = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchET'", EditText.class);
    target.cancelTV = Utils.findRequiredViewAsType(source, R.id.cancel_text_view, "field 'cancelTV'", TextView.class);
    target.noPlaylistLayout = Utils.findRequiredViewAsType(source, R.id.no_playlist_layout, "field 'noPlaylistLayout'", LinearLayout.class);
    // The playlist and the search results each have their own RecyclerView, bound here and on the
    // next line.
    target.playlistRV = Utils.findRequiredViewAsType(source, R.id.playlist_recycler_view, "field 'playlistRV'", RecyclerView.class);
    target.searchRV = Utils.findRequiredViewAsType(source, R.id.search_recycler_view, "field 'searchRV'", RecyclerView.class);
    target.playAll = Utils.findRequiredViewAsType(source, R.id.play_all, "field 'playAll'", TextView.class);
    target.playAllLayout = Utils.findRequiredViewAsType(source, R.id.play_all_layout, "field 'playAllLayout'", RelativeLayout.class);
    target.descriptionText = Utils.findRequiredViewAsType(source, R.id.desc_text, "field 'descriptionText'", TextView.class);
    target.browse = Utils.findRequiredViewAsType(source, R.id.browse, "field 'browse'", Button.class);
    target.guiderLayout = Utils.findRequiredViewAsType(source, R.id.guider_layout, "field 'guiderLayout'", LinearLayout.class);
    target.removeGuiderLayout = Utils.findRequiredViewAsType(source, R.id.remove_from_playlist_guider, "field 'removeGuiderLayout'", LinearLayout.class);
    target.dragGuiderLayout = Utils.findRequiredViewAsType(source, R.id.drag_guider, "field 'dragGuiderLayout'", RelativeLayout.class);
    // The field name and the layout id differ here, so renaming either one means updating this
    // line.
    target.nextOkBt = Utils.findRequiredViewAsType(source, R.id.friendguider_ok, "field 'nextOkBt'", Button.class);
    target.playlistLayout = Utils.findRequiredViewAsType(source, R.id.playlist_layout, "field 'playlistLayout'", RelativeLayout.class);
    target.clearIV = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clearIV'", ImageView.class);
    target.bannerDescriptionTV = Utils.findRequiredViewAsType(source, R.id.upload_bhajan_banner_description, "field 'bannerDescriptionTV'", TextView.class);
    target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.banner_layout, "field 'bannerLayout'", RelativeLayout.class);
    target.bannerHeadingTV = Utils.findRequiredViewAsType(source, R.id.banner_heading, "field 'bannerHeadingTV'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local first because the field is cleared on the next steps while
    // the old fragment's views still need nulling.
    PlayListFragment target = this.target;
    // A second unbind() call, or one after the target is gone, fails here rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's reference is cleared before the views are, so this binding no longer holds the
    // fragment.
    this.target = null;

    // Nulling each view lets the fragment drop its references to the old view hierarchy, so its
    // views can be freed while the fragment itself stays alive.
    target.searchBhajansLayout = null;
    target.searchLayout = null;
    target.searchETLayout = null;
    target.searchET = null;
    target.cancelTV = null;
    target.noPlaylistLayout = null;
    target.playlistRV = null;
    target.searchRV = null;
    target.playAll = null;
    target.playAllLayout = null;
    target.descriptionText = null;
    target.browse = null;
    target.guiderLayout = null;
    target.removeGuiderLayout = null;
    target.dragGuiderLayout = null;
    target.nextOkBt = null;
    target.playlistLayout = null;
    target.clearIV = null;
    target.bannerDescriptionTV = null;
    target.bannerLayout = null;
    target.bannerHeadingTV = null;
  }
}
