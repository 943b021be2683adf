/*
 * When the activity is created, it gives the window a scaled background image in non-dark themes
 * and raises Glide's memory category, after the parent activity's own setup has run.
 */
package com.dralerex.states;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;

import app.drawable2.AspectFitDrawable;
import logging.Logger;

import androidx.core.content.ContextCompat;

public class MainActivity
        extends app.language.MainActivity
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // In a dark theme the default window background is kept, and with no window there is
        // nothing to set.
        if (window != null && !isDarkTheme())
            try
            {
                // If the resource is absent, getDrawable throws Resources.NotFoundException, which
                // is only logged so onCreate still finishes.
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.background);
                window.setBackgroundDrawable(new AspectFitDrawable(drawable));
            }
            catch (Resources.NotFoundException e)
            {
                Logger.log("R.drawable.background not found: " + e);
            }
        // Enlarge Glide's memory cache and bitmap pool by a factor of 1.5
        Glide glide = Glide.get(this);
        glide.setMemoryCategory(MemoryCategory.HIGH);
    }
}
