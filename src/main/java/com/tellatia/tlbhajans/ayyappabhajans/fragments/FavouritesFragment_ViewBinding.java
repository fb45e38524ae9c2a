/*
 * Connects FavouritesFragment's annotated fields and click handlers to the views of its inflated
 * layout, and undoes that again. The constructor looks up each view by id in the source view,
 * stores it in the fragment, and wires the search bar and the cancel text to onSearchLayoutClick
 * and onCancelTVClick. unbind clears those fields and detaches the click listeners, so the views
 * no longer call into the fragment.
 */
package com.tellatia.tlbhajans.ayyappabhajans.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellatia.tlbhajans.ayyappabhajans.R;

public class FavouritesFragment_ViewBinding implements Unbinder {
  private FavouritesFragment target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View view7f080199;

  private View view7f080062;

  public FavouritesFragment_ViewBinding(final FavouritesFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when no view has that id or the view has another type; the quoted
    // text names the field in that error.
    target.searchBhajansLayout = Utils.findRequiredViewAsType(source, R.id.search_bhajans_layout, "field 'searchBhajansLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.search_layout, "field 'searchLayout' and method 'onSearchLayoutClick'");
    target.searchLayout = Utils.castView(view, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
    view7f080199 = view;
    // DebouncingOnClickListener ignores extra clicks that arrive in quick succession, so a fast
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSearchLayoutClick();
      }
    });
    target.searchETLayout = Utils.findRequiredViewAsType(source, R.id.search_edit_text_layout, "field 'searchETLayout'", LinearLayout.class);
    target.searchET = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cancel_text_view, "field 'cancelTV' and method 'onCancelTVClick'");
    target.cancelTV = Utils.castView(view, R.id.cancel_text_view, "field 'cancelTV'", TextView.class);
    view7f080062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCancelTVClick();
      }
    });
    target.noFavouritesLayout = Utils.findRequiredViewAsType(source, R.id.no_favourites_layout, "field 'noFavouritesLayout'", LinearLayout.class);
    target.favouritesRV = Utils.findRequiredViewAsType(source, R.id.favourites_recycler_view, "field 'favouritesRV'", RecyclerView.class);
    target.searchRV = Utils.findRequiredViewAsType(source, R.id.search_recycler_view, "field 'searchRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FavouritesFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchBhajansLayout = null;
    target.searchLayout = null;
    target.searchETLayout = null;
    target.searchET = null;
    target.cancelTV = null;
    target.noFavouritesLayout = null;
    target.favouritesRV = null;
    target.searchRV = null;

    view7f080199.setOnClickListener(null);
    view7f080199 = null;
    view7f080062.setOnClickListener(null);
    view7f080062 = null;
  }
}
