/*
 * A Glide RequestManager subclass whose as method creates an ImageRequestBuilder, so every builder
 * it hands out, whether from asBitmap, asDrawable or load, can be cast to that type. It also makes
 * sure the default request options it stores are ImageRequestOptions. ImageLoader.getManager casts
 * the result of Glide.with to this class, so Glide has to create managers of this type.
 */
package com.zaltavan.big_breast2.modle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Glide自定义扩展.
 */

public class ImageRequestManager extends com.bumptech.glide.RequestManager {
    public ImageRequestManager(@androidx.annotation.NonNull com.bumptech.glide.Glide glide, @androidx.annotation.NonNull com.bumptech.glide.manager.Lifecycle lifecycle, @androidx.annotation.NonNull com.bumptech.glide.manager.RequestManagerTreeNode treeNode, @androidx.annotation.NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @androidx.annotation.NonNull
    @Override
    public <ResourceType> ImageRequestBuilder<ResourceType> as(
            @androidx.annotation.NonNull Class<ResourceType> resourceClass) {
        // Every builder this manager creates is an ImageRequestBuilder. The casts in asBitmap, asDrawable and
        // the loads depend on the superclass creating its builders through this method.
        return new ImageRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    protected void setRequestOptions(@androidx.annotation.NonNull com.bumptech.glide.request.RequestOptions options) {
        // Options that are already ImageRequestOptions are stored as given. Any other
        // RequestOptions are applied onto a fresh ImageRequestOptions, so the stored defaults
        // always have this subclass.
        if (options instanceof ImageRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new ImageRequestOptions().apply(options));
        }
    }

    @androidx.annotation.NonNull
    @Override
    public ImageRequestBuilder<Bitmap> asBitmap() {
        // The superclass calls as(Bitmap.class) and then applies bitmap decoding options. Both
        // steps return the ImageRequestBuilder from as, so the cast holds.
        return (ImageRequestBuilder<Bitmap>) super.asBitmap();
    }

    @androidx.annotation.NonNull
    @Override
    public ImageRequestBuilder<Drawable> asDrawable() {
        return (ImageRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    @androidx.annotation.NonNull
    @androidx.annotation.CheckResult
    public ImageRequestBuilder<Drawable> load(@androidx.annotation.Nullable Integer resourceId) {
        return (ImageRequestBuilder<Drawable>) super.load(resourceId);
    }

    @Override
    @androidx.annotation.NonNull
    @androidx.annotation.CheckResult
    public ImageRequestBuilder<Drawable> load(@androidx.annotation.Nullable Object model) {
        // Each load goes through asDrawable, so the result is an ImageRequestBuilder<Drawable>
        // with the model set.
        return (ImageRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    @androidx.annotation.NonNull
    @androidx.annotation.CheckResult
    public ImageRequestBuilder<Drawable> load(@androidx.annotation.Nullable String string) {
        return (ImageRequestBuilder<Drawable>) super.load(string);
    }
}
