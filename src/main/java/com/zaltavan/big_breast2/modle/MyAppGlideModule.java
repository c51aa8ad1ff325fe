/*
 * Empty AppGlideModule subclass that adds no options or components to Glide.
 */
package com.zaltavan.big_breast2.modle;

import com.bumptech.glide.module.AppGlideModule;

public final class MyAppGlideModule extends AppGlideModule {
}
