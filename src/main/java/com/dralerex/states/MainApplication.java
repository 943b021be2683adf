/*
 * Sets up process-wide state before any activity runs: split-install support in attachBaseContext,
 * then in onCreate the ad SDK holder, saved data, the in-app product list, and the consent,
 * ad-open and dynamic-delivery singletons. Each singleton is created only while its static
 * instance is still null, so existing ones are kept. It then imports settings from an older
 * preferences file into "app_settings" once, fills in a missing sound_volume, and applies the
 * saved theme as AppCompat's default night mode.
 */
package com.dralerex.states;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

import answers.AdSdkHolder;
import app.billing.ProductState;
import app.billing.ProductStateBuilder;
import app.consent.ConsentManager;
import app.download.DynamicDelivery;
import app.core.ProductCache;
import app.core2.SavedData;

import com.dralerex.quiz.ads.AdsOpenObserver;
import com.google.android.gms.internal.ads.tk;

import com.google.android.play.core.splitcompat.SplitCompat;

public class MainApplication
        extends Application
{
    public final void attachBaseContextInternal(Context base)
    {
        super.attachBaseContext(base);
        // SplitCompat.install runs after the base context is attached, so code and resources from
        // dynamically installed modules are available to this process.
        SplitCompat.install(this);
    }

    @Override
    public final void attachBaseContext(Context base)
    {
        attachBaseContextInternal(base);
    }

    @Override
    public final void onCreate()
    {
        super.onCreate();
        AdSdkHolder.adSdk = new tk(16);

        if (SavedData.instance == null)
            SavedData.instance = new SavedData(this, 0);
        // The array order (three hint packs, then ad removal) is the order handed to ProductCache.
        ProductState[] productStates = new ProductState[4];
        // Product ids are the package prefix plus a suffix, e.g.
        // "com.dralerex.states.hints_bronze".
        ProductStateBuilder hintsBronze = new ProductStateBuilder(R.string.hints, R.drawable.icon_hints_bronze, "com.dralerex.states." + "hints_bronze");
        // All three hint packs use flags 3 and packSize 2 and differ only in count and icon, while
        // remove_ads uses flags 1, packSize 1 and count 0.
        hintsBronze.flags = 3;
        hintsBronze.packSize = 2;
        hintsBronze.count = 1000;
        productStates[0] = new ProductState(hintsBronze);
        ProductStateBuilder hintsSilver = new ProductStateBuilder(R.string.hints, R.drawable.icon_hints_silver, "com.dralerex.states." + "hints_silver");
        hintsSilver.flags = 3;
        hintsSilver.packSize = 2;
        hintsSilver.count = 5000;
        productStates[1] = new ProductState(hintsSilver);
        ProductStateBuilder hintsGold = new ProductStateBuilder(R.string.hints, R.drawable.icon_hints_gold, "com.dralerex.states." + "hints_gold");
        hintsGold.flags = 3;
        hintsGold.packSize = 2;
        hintsGold.count = 10000;
        productStates[2] = new ProductState(hintsGold);
        ProductStateBuilder removeAds = new ProductStateBuilder(R.string.remove_ads, R.drawable.icon_gift, "com.dralerex.states." + "remove_ads");
        removeAds.flags = 1;
        removeAds.packSize = 1;
        removeAds.count = 0;
        productStates[3] = new ProductState(removeAds);
        // If ProductCache already exists, the product array built above is simply discarded.
        if (ProductCache.instance == null)
            ProductCache.instance = new ProductCache(this, productStates);

        if (ConsentManager.instance == null)
            ConsentManager.instance = new ConsentManager(this);
        if (AdsOpenObserver.instance == null)
            AdsOpenObserver.instance = new AdsOpenObserver(this);
        if (DynamicDelivery.instance == null)
            DynamicDelivery.instance = new DynamicDelivery(this);

        SharedPreferences settings = getSharedPreferences("app_settings", Context.MODE_PRIVATE);
        if (settings != null)
        {
            // One-time import of the settings stored by the old Cocos2d-x version
            if (!settings.getBoolean("old-imported", false))
            {
                // getSharedPreferences returns an empty store when the old file was never written,
                // so every read below then falls back to the current value in app_settings.
                SharedPreferences oldSettings = getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
                if (oldSettings != null)
                {
                    // Any nonzero old int means sound on, which maps to volume 10, and zero maps
                    // to 0. Example: with no old key and app_settings "sound" true, the default is
                    // 1, which gives 10.
                    int soundVolume = oldSettings.getInt("sound", settings.getBoolean("sound", true) ? 1 : 0) != 0 ? 10 : 0;
                    // Each value prefers the old file and otherwise keeps the current setting.
                    // old-imported is written in the same apply, so the import runs only once.
                    settings.edit()
                            .putInt("sound_volume", soundVolume)
                            .putString("language", oldSettings.getString("language", settings.getString("language", "")))
                            .putBoolean("language-changed", oldSettings.getBoolean("language-changed", settings.getBoolean("language-changed", false)))
                            .putInt("interstitial-counter", oldSettings.getInt("interstitial-counter", settings.getInt("interstitial-counter", 10)))
                            .putBoolean("old-imported", true)
                            .apply();
                }
            }

            // The legacy boolean "sound" flag gives the volume when the key is still absent: true
            // or missing gives 10, false gives 0. After an import the key already exists, because
            // apply updates the in-memory values at once.
            if (!settings.contains("sound_volume"))
            {
                SharedPreferences.Editor editor = settings.edit();
                editor.putInt("sound_volume", settings.getBoolean("sound", true) ? 10 : 0);
                editor.apply();
            }
        }

        String savedTheme = null;
        settings = getSharedPreferences("app_settings", Context.MODE_PRIVATE);
        if (settings != null)
            savedTheme = settings.getString("theme", null);
        // A missing theme becomes "default", which matches neither case. Any value other than
        // "dark" or "light" leaves the default night mode unchanged.
        if (savedTheme == null)
            savedTheme = "default";
        switch (savedTheme)
        {
            case "dark":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case "light":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
        }
    }
}
