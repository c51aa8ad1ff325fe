package com.zaltavan.big_breast2.modle;

import android.content.Context;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class SnackbarHelper {
    public SnackbarHelper(Context context, View view, String message, boolean is_long) {
        // Snackbar.LENGTH_LONG when is_long is true, otherwise Snackbar.LENGTH_SHORT.
        int mDuration = is_long ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_SHORT;
        Snackbar mSnackBar = Snackbar.make(view, message, mDuration);
        // The empty listener is enough, because a Snackbar dismisses itself when its action is
        // clicked.
        mSnackBar.setAction("CLOSE", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        mSnackBar.setActionTextColor(context.getResources().getColor(android.R.color.holo_red_light));
        mSnackBar.show();
    }
}
