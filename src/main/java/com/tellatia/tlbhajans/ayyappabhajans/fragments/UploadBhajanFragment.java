/*
 * Inflates activity_upload_bhajan without attaching it to the container, since the false argument
 * leaves attaching to the fragment manager. It then binds the declared view fields to that view
 * with ButterKnife. It sets no listeners and keeps no state.
 */
package com.tellatia.tlbhajans.ayyappabhajans.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.tellatia.tlbhajans.ayyappabhajans.R;
import com.tellatia.tlbhajans.ayyappabhajans.views.FormEditText;
import com.tellatia.tlbhajans.ayyappabhajans.views.UploaderView;

/**
 * The upload form as a fragment, bound to the same layout as UploadBhajanActivity. Nothing in the
 * app hosts it; submitting goes through UploadBhajanActivity.
 */
public class UploadBhajanFragment extends Fragment {

    UploaderView uploaderView;
    FormEditText nameET;
    FormEditText emailET;
    FormEditText phoneNoET;
    FormEditText urlET;
    FormEditText lyricsET;
    Button submit;
    TextView nameErrorText;
    TextView emailErrorText;
    TextView phoneErrorText;
    TextView fileErrorText;
    TextView urlErrorText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_upload_bhajan, container, false);
        // Binds against the inflated view, not the fragment, because a fragment has no view of its
        // own until onCreateView returns one.
        ButterKnife.bind(this, view);
        return view;
    }
}
