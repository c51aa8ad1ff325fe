package com.zaltavan.big_breast2.modle;

import android.content.Context;

public final class ImageLoader {
    public static ImageRequestManager getManager(Context context) {
        // Throws ClassCastException unless the value from Glide.with is an ImageRequestManager.
        return (ImageRequestManager) com.bumptech.glide.Glide.with(context);
    }
}
