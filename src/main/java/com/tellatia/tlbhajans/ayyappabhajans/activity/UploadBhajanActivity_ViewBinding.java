/*
 * Binds UploadBhajanActivity's upload form views to its fields and wires two click targets: the
 * submit button to onSubmitClick and the done layout to onClickBack. Each view is looked up by id
 * in a source view, and lookup fails if the view is absent or has the wrong type. unbind nulls the
 * same fields, detaches both listeners and may run only once.
 */
package com.tellatia.tlbhajans.ayyappabhajans.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellatia.tlbhajans.ayyappabhajans.R;
import com.tellatia.tlbhajans.ayyappabhajans.views.FormEditText;
import com.tellatia.tlbhajans.ayyappabhajans.views.UploaderView;

public class UploadBhajanActivity_ViewBinding implements Unbinder {
  private UploadBhajanActivity target;

  private View submitButtonView;

  private View doneLayoutView;

  @UiThread
  public UploadBhajanActivity_ViewBinding(UploadBhajanActivity target) {
    // With no source given, the whole window's decor view is searched, so this must run after the
    // activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadBhajanActivity_ViewBinding(final UploadBhajanActivity target, View source) {
    this.target = target;

    View view;
    target.uploaderView = Utils.findRequiredViewAsType(source, R.id.uploader_view, "field 'uploaderView'", UploaderView.class);
    target.nameET = Utils.findRequiredViewAsType(source, R.id.name_edit_text, "field 'nameET'", FormEditText.class);
    target.emailET = Utils.findRequiredViewAsType(source, R.id.email_edit_text, "field 'emailET'", FormEditText.class);
    target.phoneNoET = Utils.findRequiredViewAsType(source, R.id.phone_no_edit_text, "field 'phoneNoET'", FormEditText.class);
    target.urlET = Utils.findRequiredViewAsType(source, R.id.url_edit_text, "field 'urlET'", FormEditText.class);
    target.lyricsET = Utils.findRequiredViewAsType(source, R.id.lyrics_edit_text, "field 'lyricsET'", FormEditText.class);
    // The view is fetched untyped first, because it serves both as the submit field and as a
    // listener target that is kept for unbind.
    view = Utils.findRequiredView(source, R.id.submit_button, "field 'submit' and method 'onSubmitClick'");
    target.submit = Utils.castView(view, R.id.submit_button, "field 'submit'", Button.class);
    submitButtonView = view;
    // A debouncing listener drops repeat taps that arrive before it re-enables itself, so a fast
    // double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    target.nameErrorText = Utils.findRequiredViewAsType(source, R.id.name_error_text, "field 'nameErrorText'", TextView.class);
    target.emailErrorText = Utils.findRequiredViewAsType(source, R.id.email_error_text, "field 'emailErrorText'", TextView.class);
    target.phoneErrorText = Utils.findRequiredViewAsType(source, R.id.phone_no_error_text, "field 'phoneErrorText'", TextView.class);
    target.fileErrorText = Utils.findRequiredViewAsType(source, R.id.file_error_text, "field 'fileErrorText'", TextView.class);
    target.urlErrorText = Utils.findRequiredViewAsType(source, R.id.url_error_text, "field 'urlErrorText'", TextView.class);
    // The done layout gets a click handler but no activity field, so only this binding holds a
    // reference to it.
    view = Utils.findRequiredView(source, R.id.done_image_view_layout, "method 'onClickBack'");
    doneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadBhajanActivity target = this.target;
    // A second unbind fails here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uploaderView = null;
    target.nameET = null;
    target.emailET = null;
    target.phoneNoET = null;
    target.urlET = null;
    target.lyricsET = null;
    target.submit = null;
    target.nameErrorText = null;
    target.emailErrorText = null;
    target.phoneErrorText = null;
    target.fileErrorText = null;
    target.urlErrorText = null;

    // The anonymous listeners capture the activity, so they are detached to stop the views holding
    // it after unbind.
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    doneLayoutView.setOnClickListener(null);
    doneLayoutView = null;
  }
}
