/*
 * Shows a prompt asking the user to rate the app, with two buttons. "Rate Now" marks the app as
 * rated, resets the saved postpone date to 0, logs the tap and opens the store listing. "Maybe
 * Later" saves today's date with the time part removed, logs the tap and closes the dialog.
 * Tapping outside the dialog does not close it.
 */
package com.tellatia.tlbhajans.ayyappabhajans.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.tellatia.tlbhajans.ayyappabhajans.R;
import com.tellatia.tlbhajans.ayyappabhajans.analytics.TrackingHelper;
import com.tellatia.tlbhajans.ayyappabhajans.persistence.LocalProperties;
import com.tellatia.tlbhajans.ayyappabhajans.utils.Utils;

import java.util.Date;
import java.util.TimeZone;

public class RaterDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The builder and inflater both come from the hosting activity, so the fragment must be
        // attached when the dialog is created.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // No parent is given because the AlertDialog supplies the container for this view.
        View view = inflater.inflate(R.layout.layout_rater_dialog, null);
        builder.setView(view)
                .setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The rated flag and reset date are saved before the store opens, so they
                        // are kept even if the user never returns to the app.
                        LocalProperties.getInstance(getContext()).setAppRatedCheck(true);
                        LocalProperties.getInstance(getContext()).setRateLaterDate(0L);
                        TrackingHelper.getInstance(getContext()).trackRateNowTapped("rate_now");
                        goToAppStore();
                        dismiss();
                    }
                });

        builder.setView(view)
                .setNegativeButton("Maybe Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Stripping the time in the device's default time zone keeps a date per
                        // day, so two taps on the same day store the same value.
                        LocalProperties.getInstance(getContext()).setRateLaterDate(Utils.getDateWithoutTime(new Date(), TimeZone.getDefault()));
                        TrackingHelper.getInstance(getContext()).trackRateLaterTapped("rate_later");
                        dismiss();
                    }
                });

        return builder.create();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This only stops outside touches from closing the dialog. The back button can still
        // cancel it, because setCancelable is never called.
        getDialog().setCanceledOnTouchOutside(false);
    }


    /**
     * It tries the market: scheme first. If no app on the device handles that scheme, it falls
     * back to the store's web page.
     */
    public void goToAppStore() {
        try {
            Uri uri = Uri.parse("market://details?id=com.tellatia.tlbhajans.ayyappabhajans");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.tellatia.tlbhajans.ayyappabhajans")));
        }
    }


}
