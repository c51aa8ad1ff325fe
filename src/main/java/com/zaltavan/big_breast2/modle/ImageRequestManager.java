package com.zaltavan.big_breast2.modle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Glide自定义扩展.
 */

public class ImageRequestManager extends com.bumptech.glide.k {
    public ImageRequestManager(@androidx.annotation.NonNull com.bumptech.glide.c_2 glide, @androidx.annotation.NonNull com.bumptech.glide.o.h_2 lifecycle, @androidx.annotation.NonNull com.bumptech.glide.o.m treeNode, @androidx.annotation.NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @androidx.annotation.NonNull
    @Override
    public <ResourceType> ImageRequestBuilder<ResourceType> i(
            @androidx.annotation.NonNull Class<ResourceType> resourceClass) {
        // Every builder this manager creates is an ImageRequestBuilder. The casts in j, k, p, q
        // and r depend on the superclass creating its builders through this method.
        return new ImageRequestBuilder<>(a, this, resourceClass, b);
    }

    @Override
    protected void w(@androidx.annotation.NonNull com.bumptech.glide.r.f_2 options) {
        // Options of any other class are first copied into a new ImageRequestOptions, so the
        // superclass receives only that subclass here.
        if (options instanceof ImageRequestOptions) {
            super.w(options);
        } else {
            super.w(new ImageRequestOptions().a(options));
        }
    }

    @androidx.annotation.NonNull
    @Override
    public ImageRequestBuilder<Bitmap> j() {
        return (ImageRequestBuilder<Bitmap>) super.j();
    }

    @androidx.annotation.NonNull
    @Override
    public ImageRequestBuilder<Drawable> k() {
        return (ImageRequestBuilder<Drawable>) super.k();
    }

    @Override
    @androidx.annotation.NonNull
    @androidx.annotation.CheckResult
    public ImageRequestBuilder<Drawable> p(@androidx.annotation.Nullable Integer resourceId) {
        return (ImageRequestBuilder<Drawable>) super.p(resourceId);
    }

    @Override
    @androidx.annotation.NonNull
    @androidx.annotation.CheckResult
    public ImageRequestBuilder<Drawable> q(@androidx.annotation.Nullable Object model) {
        return (ImageRequestBuilder<Drawable>) super.q(model);
    }

    @Override
    @androidx.annotation.NonNull
    @androidx.annotation.CheckResult
    public ImageRequestBuilder<Drawable> r(@androidx.annotation.Nullable String string) {
        return (ImageRequestBuilder<Drawable>) super.r(string);
    }
}
