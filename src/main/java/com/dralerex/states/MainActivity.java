package com.dralerex.states;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.util.Util;

import app.drawable2.AspectFitDrawable;
import logging.Logger;
import ui.BaseActivity;

import z5.y_2;

public class MainActivity
        extends BaseActivity
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // The image background is applied only in the light theme; the dark theme keeps the window
        // background from its theme.
        if (window != null && !isDarkTheme())
            try
            {
                Drawable drawable = y_2.i(this, R.drawable.background);
                window.setBackgroundDrawable(new AspectFitDrawable(drawable));
            }
            catch (Resources.NotFoundException e)
            {
                // A missing drawable is only logged, so the activity still starts with the theme's
                // background.
                Logger.log("R.drawable.background not found: " + e);
            }
        // Enlarge Glide's memory cache and bitmap pool by a factor of 1.5
        Glide glide = Glide.get(this);
        // Throws NullPointerException if no Glide instance came back.
        glide.getClass();
        Util.assertMainThread();
        LruCache memoryCache = glide.k;
        synchronized (memoryCache)
        {
            // The new size comes from the stored base size, so repeated calls don't compound: base
            // 100 gives 150, and base 33 gives 50 after rounding 49.5.
            memoryCache.e(memoryCache.c = Math.round(memoryCache.b * 1.5F));
        }
        glide.j.e(1.5F);
    }
}
