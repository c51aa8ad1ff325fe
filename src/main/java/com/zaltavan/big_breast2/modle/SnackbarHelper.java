/*
 * Shows a Snackbar on the given view as soon as it is constructed; the object itself keeps no
 * state. Its CLOSE action has an empty listener, and Snackbar dismisses itself when its action is
 * clicked, so tapping it just hides the message.
 */
package com.zaltavan.big_breast2.modle;

import android.content.Context;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class SnackbarHelper {
    public SnackbarHelper(Context context, View view, String message, boolean isLong) {
        // Snackbar.LENGTH_LONG when isLong is true, otherwise Snackbar.LENGTH_SHORT.
        int duration = isLong ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_SHORT;
        Snackbar snackbar = Snackbar.make(view, message, duration);
        snackbar.setAction("CLOSE", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        snackbar.setActionTextColor(context.getResources().getColor(android.R.color.holo_red_light));
        snackbar.show();
    }
}
