/*
 * Binds the upload form's widgets from a layout view into the fields of UploadBhajanFragment, then
 * clears them again. The constructor looks up each view by resource id and casts it to the field's
 * type, and ButterKnife throws if any id is missing or has the wrong type. unbind() nulls the same
 * twelve fields and drops the target, so each binding can be undone only once.
 */
package com.tellatia.tlbhajans.ayyappabhajans.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellatia.tlbhajans.ayyappabhajans.R;
import com.tellatia.tlbhajans.ayyappabhajans.views.FormEditText;
import com.tellatia.tlbhajans.ayyappabhajans.views.UploaderView;

public class UploadBhajanFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind(); null here marks bindings that were already cleared.
   */
  private UploadBhajanFragment target;

  /**
   * source must contain every id below, such as the uploader view, five form inputs, the submit
   * button and four error labels, or construction fails partway.
   */
  public UploadBhajanFragment_ViewBinding(UploadBhajanFragment target, View source) {
    this.target = target;

    target.uploaderView = Utils.findRequiredViewAsType(source, R.id.uploader_view, "field 'uploaderView'", UploaderView.class);
    target.nameET = Utils.findRequiredViewAsType(source, R.id.name_edit_text, "field 'nameET'", FormEditText.class);
    target.emailET = Utils.findRequiredViewAsType(source, R.id.email_edit_text, "field 'emailET'", FormEditText.class);
    target.phoneNoET = Utils.findRequiredViewAsType(source, R.id.phone_no_edit_text, "field 'phoneNoET'", FormEditText.class);
    target.urlET = Utils.findRequiredViewAsType(source, R.id.url_edit_text, "field 'urlET'", FormEditText.class);
    target.lyricsET = Utils.findRequiredViewAsType(source, R.id.lyrics_edit_text, "field 'lyricsET'", FormEditText.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'submit'", Button.class);
    target.nameErrorText = Utils.findRequiredViewAsType(source, R.id.name_error_text, "field 'nameErrorText'", TextView.class);
    target.emailErrorText = Utils.findRequiredViewAsType(source, R.id.email_error_text, "field 'emailErrorText'", TextView.class);
    target.phoneErrorText = Utils.findRequiredViewAsType(source, R.id.phone_no_error_text, "field 'phoneErrorText'", TextView.class);
    target.fileErrorText = Utils.findRequiredViewAsType(source, R.id.file_error_text, "field 'fileErrorText'", TextView.class);
    target.urlErrorText = Utils.findRequiredViewAsType(source, R.id.url_error_text, "field 'urlErrorText'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the fragment's views can
    // still be cleared below.
    UploadBhajanFragment target = this.target;
    // A second unbind() throws instead of silently doing nothing.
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
  }
}
