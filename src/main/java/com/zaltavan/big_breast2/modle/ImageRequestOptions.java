package com.zaltavan.big_breast2.modle;

import android.graphics.Bitmap;

/**
 * Each override calls the superclass method and casts its result, so chained calls keep the
 * ImageRequestOptions type. The casts hold only when the superclass returns this object or a copy
 * of the same class.
 */
public final class ImageRequestOptions extends com.bumptech.glide.r.f_2 implements Cloneable {
    @Override
    public ImageRequestOptions Z(com.bumptech.glide.g_2 priority) {
        return (ImageRequestOptions) super.Z(priority);
    }

    @Override
    public <Y> ImageRequestOptions d0(com.bumptech.glide.load.h_2<Y> option, Y value) {
        return (ImageRequestOptions) super.d0(option, value);
    }

    @Override
    public ImageRequestOptions e0(com.bumptech.glide.load.g_2 signature) {
        return (ImageRequestOptions) super.e0(signature);
    }

    @Override
    public ImageRequestOptions f0(float sizeMultiplier) {
        return (ImageRequestOptions) super.f0(sizeMultiplier);
    }

    @Override
    public ImageRequestOptions g0(boolean skip) {
        return (ImageRequestOptions) super.g0(skip);
    }

    @Override
    public ImageRequestOptions h0(com.bumptech.glide.load.m<Bitmap> transformation) {
        return (ImageRequestOptions) super.h0(transformation);
    }

    @Override
    public ImageRequestOptions l0(boolean flag) {
        return (ImageRequestOptions) super.l0(flag);
    }

    @Override
    public ImageRequestOptions a(com.bumptech.glide.r.a<?> options) {
        return (ImageRequestOptions) super.a(options);
    }

    @Override
    public ImageRequestOptions b() {
        return (ImageRequestOptions) super.b();
    }

    @Override
    public ImageRequestOptions clone() {
        // The copy is cast back, so clones of this class stay ImageRequestOptions.
        return (ImageRequestOptions) super.clone();
    }

    @Override
    public ImageRequestOptions f(Class<?> resourceClass) {
        return (ImageRequestOptions) super.f(resourceClass);
    }

    @Override
    public ImageRequestOptions g(com.bumptech.glide.load.o.j_2 strategy) {
        return (ImageRequestOptions) super.g(strategy);
    }

    @Override
    public ImageRequestOptions j(com.bumptech.glide.load.q.d.l downsampleStrategy) {
        return (ImageRequestOptions) super.j(downsampleStrategy);
    }

    @Override
    public ImageRequestOptions S() {
        // Unlike the other overrides, S returns this rather than the superclass result.
        super.S();
        return (ImageRequestOptions) this;
    }

    @Override
    public ImageRequestOptions T() {
        return (ImageRequestOptions) super.T();
    }

    @Override
    public ImageRequestOptions U() {
        return (ImageRequestOptions) super.U();
    }

    @Override
    public ImageRequestOptions V() {
        return (ImageRequestOptions) super.V();
    }

    @Override
    public ImageRequestOptions Y(int width, int height) {
        return (ImageRequestOptions) super.Y(width, height);
    }
}
