package com.elrator.rennonix.http;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.k_2;

/**
 * Registers a component from Glide's Volley integration, built from the context.
 */
public class GlideApp extends q3.a_2 {
    @Override
    public final void a(@NonNull Context context, @NonNull k_2 registry) {
        registry.l(new com.bumptech.glide.integration.volley.a_2.a_3(context));
    }
}
