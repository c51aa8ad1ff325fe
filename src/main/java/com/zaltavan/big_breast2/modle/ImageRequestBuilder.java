package com.zaltavan.big_breast2.modle;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Narrows the return types of the superclass chain to ImageRequestBuilder, so callers keep this
 * type across calls. Each cast holds only when the superclass returns this builder or a copy of
 * the same class.
 */
public class ImageRequestBuilder<TranscodeType> extends com.bumptech.glide.j_2<TranscodeType> implements Cloneable {
    /**
     * The constructor is package-private, so only code in this package, such as
     * ImageRequestManager.i, creates builders.
     */
    ImageRequestBuilder(com.bumptech.glide.c_2 glide, com.bumptech.glide.k requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> m0(com.bumptech.glide.r.e_2<TranscodeType> listener) {
        // m0, B0 and C0 ignore the superclass result and return this, so they always hand back the
        // same builder.
        super.m0(listener);
        return (ImageRequestBuilder<TranscodeType>) this;
    }

    @Override
    public ImageRequestBuilder<TranscodeType> a(com.bumptech.glide.r.a<?> options) {
        return (ImageRequestBuilder<TranscodeType>) super.a(options);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> clone() {
        return (ImageRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> f(Class<?> resourceClass) {
        return (ImageRequestBuilder<TranscodeType>) super.f(resourceClass);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> g(com.bumptech.glide.load.o.j_2 strategy) {
        return (ImageRequestBuilder<TranscodeType>) super.g(strategy);
    }

    /**
     * applyPreset and loadBitmap are new names over super.i and super.z0, not overrides. Callers
     * of i and z0 still get the superclass return type.
     */
    public ImageRequestBuilder<TranscodeType> applyPreset() {
        return (ImageRequestBuilder<TranscodeType>) super.i();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> j(com.bumptech.glide.load.q.d.l downsampleStrategy) {
        return (ImageRequestBuilder<TranscodeType>) super.j(downsampleStrategy);
    }

    public ImageRequestBuilder<TranscodeType> loadBitmap(Bitmap bitmap) {
        return (ImageRequestBuilder<TranscodeType>) super.z0(bitmap);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> A0(Integer resourceId) {
        return (ImageRequestBuilder<TranscodeType>) super.A0(resourceId);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> B0(Object model) {
        super.B0(model);
        return (ImageRequestBuilder<TranscodeType>) this;
    }

    @Override
    public ImageRequestBuilder<TranscodeType> C0(String string) {
        super.C0(string);
        return (ImageRequestBuilder<TranscodeType>) this;
    }

    @Override
    public ImageRequestBuilder<TranscodeType> T() {
        return (ImageRequestBuilder<TranscodeType>) super.T();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> U() {
        return (ImageRequestBuilder<TranscodeType>) super.U();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> V() {
        return (ImageRequestBuilder<TranscodeType>) super.V();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> Y(int width, int height) {
        return (ImageRequestBuilder<TranscodeType>) super.Y(width, height);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> Z(com.bumptech.glide.g_2 priority) {
        return (ImageRequestBuilder<TranscodeType>) super.Z(priority);
    }

    @Override
    public <Y> ImageRequestBuilder<TranscodeType> d0(com.bumptech.glide.load.h_2<Y> option, Y value) {
        return (ImageRequestBuilder<TranscodeType>) super.d0(option, value);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> e0(com.bumptech.glide.load.g_2 signature) {
        return (ImageRequestBuilder<TranscodeType>) super.e0(signature);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> f0(float sizeMultiplier) {
        return (ImageRequestBuilder<TranscodeType>) super.f0(sizeMultiplier);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> g0(boolean skip) {
        return (ImageRequestBuilder<TranscodeType>) super.g0(skip);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> h0(com.bumptech.glide.load.m<Bitmap> transformation) {
        return (ImageRequestBuilder<TranscodeType>) super.h0(transformation);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> l0(boolean flag) {
        return (ImageRequestBuilder<TranscodeType>) super.l0(flag);
    }
}
