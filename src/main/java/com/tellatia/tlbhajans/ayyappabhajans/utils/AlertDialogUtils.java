/*
 * Shows a modal progress spinner and dismisses it, letting a caller hold the returned dialog
 * between a task's start and its end.
 */
package com.tellatia.tlbhajans.ayyappabhajans.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.tellatia.tlbhajans.ayyappabhajans.R;

public class AlertDialogUtils {

    public static AlertDialog showProgressBarAlertDialog(Context context){
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        // The context is cast to Activity to get its inflater, so passing any other kind of
        // Context throws ClassCastException.
        LayoutInflater inflater = ((Activity)context).getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.layout_progress_dialog,null);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setView(dialogView);
        // With cancelling off, back presses and outside taps leave the dialog open, so the caller
        // must pass it to hideProgressBarAlertDialog.
        dialog.setCancelable(false);
        dialog.show();

        return dialog;
    }

    public static void hideProgressBarAlertDialog(AlertDialog dialog){
        dialog.dismiss();
    }
}
