/*
 * Attaches the views of an inflated search layout to the fields of a SearchFragment and wires two
 * clickable text views to its handlers. The constructor looks up each view by id in the source
 * view and stores it in the fragment. For the cancel and search text views, it also keeps the view
 * in this class and sets a debouncing click listener. unbind may run only once; it nulls the
 * fragment's view fields and removes both listeners.
 */
package com.tellatia.tlbhajans.ayyappabhajans.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellatia.tlbhajans.ayyappabhajans.R;

public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses a null here to reject a second call.
   */
  private SearchFragment target;

  /**
   * Kept only so unbind can remove the cancel text view's click listener; the next field does the
   * same for the search text view.
   */
  private View view2131230772;

  private View view2131231063;

  /**
   * Each lookup throws IllegalStateException, quoting the description string, if the id is missing
   * from source or the view has a different class, so the layout and these field types must agree.
   */
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    target.searchBhajansLayout = Utils.findRequiredViewAsType(source, R.id.search_bhajans_layout, "field 'searchBhajansLayout'", LinearLayout.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
    target.searchETLayout = Utils.findRequiredViewAsType(source, R.id.search_edit_text_layout, "field 'searchETLayout'", LinearLayout.class);
    target.searchET = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchET'", EditText.class);
    // Lookup and cast are split so that the same view can be stored in cancelTV and also receive a
    // click listener.
    view = Utils.findRequiredView(source, R.id.cancel_text_view, "field 'cancelTV' and method 'onCancelTVClick'");
    target.cancelTV = Utils.castView(view, R.id.cancel_text_view, "field 'cancelTV'", TextView.class);
    view2131230772 = view;
    // The debouncing listener drops repeated clicks arriving in quick succession, then calls
    // onCancelTVClick without the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelTVClick();
      }
    });
    target.allBhajansTV = Utils.findRequiredViewAsType(source, R.id.all_bhajans_text_view, "field 'allBhajansTV'", TextView.class);
    target.allBhajansLayout = Utils.findRequiredViewAsType(source, R.id.all_bhajans_layout, "field 'allBhajansLayout'", LinearLayout.class);
    target.allBhajansRV = Utils.findRequiredViewAsType(source, R.id.all_bhajans_recycler_view, "field 'allBhajansRV'", RecyclerView.class);
    target.lyricsRV = Utils.findRequiredViewAsType(source, R.id.songs_with_only_lyrics_recycler_view, "field 'lyricsRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.search_text_view, "field 'searchTV' and method 'onSearchLayoutClick'");
    target.searchTV = Utils.castView(view, R.id.search_text_view, "field 'searchTV'", TextView.class);
    view2131231063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchLayoutClick();
      }
    });
    target.noResultsFoundTV = Utils.findRequiredViewAsType(source, R.id.no_results_found, "field 'noResultsFoundTV'", TextView.class);
    target.lyricsHeading = Utils.findRequiredViewAsType(source, R.id.lyrics_text_view, "field 'lyricsHeading'", TextView.class);
    target.clearIV = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clearIV'", ImageView.class);
    target.bannerDescriptionTV = Utils.findRequiredViewAsType(source, R.id.upload_bhajan_banner_description, "field 'bannerDescriptionTV'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    target.searchRV = Utils.findRequiredViewAsType(source, R.id.search_recycler_view, "field 'searchRV'", RecyclerView.class);
    target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.banner_layout, "field 'bannerLayout'", RelativeLayout.class);
    target.bannerHeadingTV = Utils.findRequiredViewAsType(source, R.id.banner_heading, "field 'bannerHeadingTV'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code must expect these fields to be null, because the fragment no
    // longer holds the old views.
    target.searchBhajansLayout = null;
    target.searchLayout = null;
    target.searchETLayout = null;
    target.searchET = null;
    target.cancelTV = null;
    target.allBhajansTV = null;
    target.allBhajansLayout = null;
    target.allBhajansRV = null;
    target.lyricsRV = null;
    target.searchTV = null;
    target.noResultsFoundTV = null;
    target.lyricsHeading = null;
    target.clearIV = null;
    target.bannerDescriptionTV = null;
    target.nestedScrollView = null;
    target.searchRV = null;
    target.bannerLayout = null;
    target.bannerHeadingTV = null;

    // Listeners are removed before the views are dropped, so the old views no longer reach the
    // fragment through their handlers.
    view2131230772.setOnClickListener(null);
    view2131230772 = null;
    view2131231063.setOnClickListener(null);
    view2131231063 = null;
  }
}
