/*
 * Builds the debug dialog and wires each of its views to a handler that acts on shared state: the
 * ad manager, consent manager, progress registry, settings file and animation flag. onCreateDialog
 * inflates the layout and resolves every view into a DebugBinding. It then gives each view a
 * DebugClickListener code that calls back into one of the handler methods here. The binding exists
 * only between onCreateDialog and onDestroyView, and handlers that touch views check it for null.
 * refreshDebugInfo fills the two text views with animator counts and consent state, and runs on
 * resume and after GC or consent reset.
 */
package app.debug;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.quiz.InterstitialPacing;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dralerex.states.R;

import app.ads.AdManager;
import app.ads.AdUiCallbacks;
import app.ads.InterstitialLoader;
import app.billing.BillingManager;
import app.consent.ConsentManager;
import app.core2.ModeHolder;
import app.core2.ModeRegistry;
import app.language.AnimationConfig;
import app.language.MainActivity;
import app.modes.ModeInfoFactory;
import app.style.Answer;
import app.style.QuizGame;
import app.style.QuizInfo;
import app.ui.TextCaseUtil;


import consentapi.ConsentStatus;
import consentsdk.ConsentInformationImpl;

import databinding.DebugBinding;

import app.events.ResetProgressEvent;

import app.language.LanguageManager;
import formatting.ModeInfoHolder;

import org.greenrobot.eventbus.EventBus;

import logging.Logger;


import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

public class DebugDialogFragment extends DialogFragment {
    public static final int requestCode = 0;

    /**
     * Non-null only while the dialog's views exist. It is set once every lookup in onCreateDialog
     * succeeds and cleared in onDestroyView.
     */
    public DebugBinding binding;

    @Override
    public final void onDestroyView() {
        // Dropping the binding here makes refreshDebugInfo and the checkbox handler see null and
        // leave the destroyed views alone.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // refreshDebugInfo returns early without a binding, so this only updates the text views
        // when onCreateDialog has already built them.
        refreshDebugInfo();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent, so the dialog supplies the layout params when setView
        // attaches it.
        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_debug, null, false);

        // Id of the first view that is missing in the layout.
        int id;
        // Each step stores the id before searching, so a break leaves that id for the error below.
        // The block ends in a return, so only a break can reach the code after it.
        lookup:
        {
            id = R.id.button_clear;
            Button clear = ViewBindings.findChildViewById(view, id);
            if (clear == null) break lookup;
            id = R.id.button_consent_reset;
            Button consentReset = ViewBindings.findChildViewById(view, id);
            if (consentReset == null) break lookup;
            id = R.id.button_consent_show_dialog;
            Button consentShowDialog = ViewBindings.findChildViewById(view, id);
            if (consentShowDialog == null) break lookup;
            id = R.id.button_consume_remove_ads;
            Button consumeRemoveAds = ViewBindings.findChildViewById(view, id);
            if (consumeRemoveAds == null) break lookup;
            id = R.id.button_crash;
            Button crash = ViewBindings.findChildViewById(view, id);
            if (crash == null) break lookup;
            id = R.id.button_force_interstitial;
            Button forceInterstitial = ViewBindings.findChildViewById(view, id);
            if (forceInterstitial == null) break lookup;
            id = R.id.button_gc;
            Button gc = ViewBindings.findChildViewById(view, id);
            if (gc == null) break lookup;
            id = R.id.button_load_banner;
            Button loadBanner = ViewBindings.findChildViewById(view, id);
            if (loadBanner == null) break lookup;
            id = R.id.button_load_interstitial;
            Button loadInterstitial = ViewBindings.findChildViewById(view, id);
            if (loadInterstitial == null) break lookup;
            id = R.id.button_load_rewarded;
            Button loadRewarded = ViewBindings.findChildViewById(view, id);
            if (loadRewarded == null) break lookup;
            id = R.id.button_remove_ads;
            Button removeAds = ViewBindings.findChildViewById(view, id);
            if (removeAds == null) break lookup;
            id = R.id.button_reset_settings;
            Button resetSettings = ViewBindings.findChildViewById(view, id);
            if (resetSettings == null) break lookup;
            id = R.id.button_run_tests;
            Button runTests = ViewBindings.findChildViewById(view, id);
            if (runTests == null) break lookup;
            id = R.id.button_show_interstitial;
            Button showInterstitial = ViewBindings.findChildViewById(view, id);
            if (showInterstitial == null) break lookup;
            id = R.id.button_show_rewarded;
            Button showRewarded = ViewBindings.findChildViewById(view, id);
            if (showRewarded == null) break lookup;
            id = R.id.checkbox_menu_animations;
            CheckBox menuAnimationsCheckBox = ViewBindings.findChildViewById(view, id);
            if (menuAnimationsCheckBox == null) break lookup;
            id = R.id.image_label;
            ImageView labelImage = ViewBindings.findChildViewById(view, id);
            if (labelImage == null) break lookup;
            id = R.id.image_ref_label;
            ImageView refLabelImage = ViewBindings.findChildViewById(view, id);
            if (refLabelImage == null) break lookup;
            id = R.id.text_consent;
            TextView consentText = ViewBindings.findChildViewById(view, id);
            if (consentText == null) break lookup;
            id = R.id.text_objects;
            TextView objectsText = ViewBindings.findChildViewById(view, id);
            if (objectsText == null) break lookup;

            // Built only after all 20 lookups succeed. The root view is passed in as a
            // LinearLayout.
            binding = new DebugBinding((LinearLayout) view, clear, consentReset, consentShowDialog,
                    consumeRemoveAds, crash, forceInterstitial, gc, loadBanner, loadInterstitial,
                    loadRewarded, removeAds, resetSettings, runTests, showInterstitial, showRewarded,
                    menuAnimationsCheckBox, labelImage, refLabelImage, consentText, objectsText);

            // Codes must match the switch in DebugClickListener: 0 to 14 hit named cases, while
            // the 15 given to load-rewarded reaches its default.
            gc.setOnClickListener(new DebugClickListener(this, 0));
            binding.clear.setOnClickListener(new DebugClickListener(this, 7));
            binding.resetSettings.setOnClickListener(new DebugClickListener(this, 8));
            binding.runTests.setOnClickListener(new DebugClickListener(this, 9));
            binding.removeAds.setOnClickListener(new DebugClickListener(this, 10));
            binding.loadBanner.setOnClickListener(new DebugClickListener(this, 11));
            binding.loadInterstitial.setOnClickListener(new DebugClickListener(this, 12));
            binding.showInterstitial.setOnClickListener(new DebugClickListener(this, 13));
            binding.forceInterstitial.setOnClickListener(new DebugClickListener(this, 14));
            binding.loadRewarded.setOnClickListener(new DebugClickListener(this, 15));
            binding.showRewarded.setOnClickListener(new DebugClickListener(this, 1));
            binding.consumeRemoveAds.setOnClickListener(new DebugClickListener(this, 2));
            binding.consentReset.setOnClickListener(new DebugClickListener(this, 3));
            binding.consentShowDialog.setOnClickListener(new DebugClickListener(this, 4));
            binding.menuAnimationsCheckBox.setOnClickListener(new DebugClickListener(this, 5));
            binding.crash.setOnClickListener(new DebugClickListener(this, 6));

            // Shows the current flag. onUpdateMenuAnimationPreference copies the box state back
            // when it is clicked.
            binding.menuAnimationsCheckBox.setChecked(AnimationConfig.menuAnimationsEnabled);

            // getIdentifier returns 0 when the package has no drawable of that name, so each image
            // is set only if its drawable exists.
            int labelId = getResources().getIdentifier("debug_label", "drawable", requireActivity().getPackageName());
            int refLabelId = getResources().getIdentifier("debug_ref_label", "drawable", requireActivity().getPackageName());
            if (labelId != 0) binding.labelImage.setImageResource(labelId);
            if (refLabelId != 0) binding.refLabelImage.setImageResource(refLabelId);

            // The cancel button dismisses through DialogClickListener type 0, which casts its data
            // back to this fragment.
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                    .setTitle("Debug")
                    .setNegativeButton(R.string.button_cancel, new DialogClickListener(0, this))
                    .setView(binding.root);

            Dialog dialog = builder.create();

            return dialog;
        }
        // Reached only by a break. id holds the missing view's id, turned into its resource name
        // for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    void onPressGC() {
        // Runtime.gc only requests a collection. The counts are refreshed right after so the
        // dialog shows the state following the request.
        Runtime.getRuntime().gc();
        refreshDebugInfo();
    }

    void onClear() {
        ModeRegistry.resetAllProgress();
        // A null entry in the event stands for all modes. This matches DialogClickListener, which
        // resets all progress when its menu entry is null.
        EventBus.getDefault().post(new ResetProgressEvent(null));
    }

    void onResetSettings() {
        // Restores defaults in the app_settings file: sound on at volume 10, no chosen language,
        // language-changed false and no theme. A null string value removes that key. apply()
        // writes in the background and reports no result.
        SharedPreferences sp = requireContext().getSharedPreferences("app_settings", Context.MODE_PRIVATE);
        if (sp != null) sp.edit().putBoolean("sound", true)
                .putInt("sound_volume", 10)
                .putString("language", null)
                .putBoolean("language-changed", false)
                .remove("theme")
                .apply();
    }

    void onRunTests() {
        // requireNonNull throws NullPointerException before any test runs if no current language
        // is set.
        Logger.info("Running tests. Locale = %s",
                Objects.requireNonNull(LanguageManager.getInstance().currentLanguage).name);

        ArrayList<QuizGame> quizzes = new ArrayList<>();
        // Creates the shared factory on first use, and later runs reuse it.
        if (ModeInfoHolder.modeInfoFactory == null) {
            ModeInfoHolder.modeInfoFactory = new ModeInfoFactory();
        }
        Set<String> refutedModes = ModeInfoHolder.modeInfoFactory.getModeNames();
        for (String name : refutedModes) {
            // A mode that getMode rejects is logged and skipped, as is a null result, so one
            // missing mode does not stop the run.
            try {
                ModeHolder mode = ModeRegistry.getMode(name);
                // Modes that are not QuizGame instances are skipped without a log entry.
                QuizGame quizGame = mode instanceof QuizGame ? (QuizGame) mode : null;
                if (quizGame != null)
                    quizzes.add(quizGame);
            } catch (IllegalStateException e) {
                Logger.warning("Missing mode: %s", name);
            }
        }

        for (QuizGame quizGame : quizzes) {
            // Only question types 3 and 4 get the letter-splitting check. Quizzes of other types
            // are collected but not tested.
            switch (quizGame.getQuestionType()) {
                case 3:
                case 4:
                    testLettersSplitting(requireContext(), quizGame);
                    break;
            }
        }
    }

    /** Checks that splitting into grapheme clusters gives the same result as splitting into chars. */
    private void testLettersSplitting(Context context, QuizGame quizGame) {
        Logger.info("testLetterSplitting: %s", quizGame.getName());
        List<String> answerFieldNames = ((QuizInfo) quizGame.config).answerFieldNames;
        // Walks a copy of the entry list taken at this point, checking every answer field of every
        // entry.
        for (Answer answer : new ArrayList<>(quizGame.getDatabase().entries)) {
            for (String field : answerFieldNames) {
                String original = answer.getText(context, field).toString();
                ArrayList<String> clusterList = TextCaseUtil.splitGraphemes(original);
                char[] chars = original.toCharArray();
                // A size mismatch, e.g. 3 clusters for a 4-char string, is logged once. The
                // per-position check is then skipped for that field, because the indexes would not
                // line up.
                if (clusterList.size() != chars.length) {
                    Logger.error(
                            "Different result sizes for %s: |clusters| = %d and |chars| = %d",
                            original, clusterList.size(), chars.length);
                    continue;
                }
                // With equal sizes, cluster i must be exactly the single char at i. Each differing
                // position is logged separately.
                for (int i = 0; i < chars.length; i++) {
                    String expectedChar = String.valueOf(chars[i]);
                    if (!expectedChar.equals(clusterList.get(i))) {
                        Logger.error("Different value for %s at position %d: %s != %s",
                                original, i, expectedChar, clusterList.get(i));
                    }
                }
            }
        }
    }

    void onRemoveAds() {
        // Works only when the activity is an AdUiCallbacks. It detaches the banner from its parent
        // view, drops the manager's banner reference, and clears the interstitial ad and its
        // callback.
        FragmentActivity activity = getActivity();
        if (activity instanceof AdUiCallbacks) {
            AdManager adManager = ((MainActivity) activity).adManager;
            if (adManager != null) {
                View bannerView = adManager.banner;
                if (bannerView != null) {
                    // Removal happens only when the banner's parent is a ViewGroup. A detached
                    // banner skips removal but still has its reference cleared below.
                    ViewParent parent = bannerView.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(adManager.banner);
                    }
                    q4.i_2 banner = adManager.banner;
                    if (banner != null) {
                        banner.a();
                        adManager.banner = null;
                    }
                }
                InterstitialLoader interstitial = adManager.interstitial;
                if (interstitial.interstitialAd != null) {
                    interstitial.interstitialAd = null;
                }
                interstitial.callback = null;
                // adCache is static on InterstitialLoader, so clearing it affects every loader.
                InterstitialLoader.adCache.A();
            }
            // Set whenever the activity is an AdUiCallbacks, even when that activity has no ad
            // manager.
            MainActivity.adsDisabled = true;
        }
    }

    void onLoadBanner() {
        // layerManager throws IllegalStateException when no ad manager is available. The same
        // holds for the other load and show handlers below.
        layerManager().loadBanner();
    }

    void onLoadRewarded() {
        layerManager().rewarded.load();
    }

    void onShowRewarded() {
        layerManager().showRewarded();
    }

    void onLoadInterstitial() {
        layerManager().interstitial.load();
    }

    void onForceInterstitial() {
        InterstitialPacing interstitialTiming = InterstitialPacing.getInstance();
        // Zeroes both timestamps on the shared pacing instance, so pacing treats the last show and
        // the next check as having happened at time 0.
        interstitialTiming.lastShownTime = 0L;
        interstitialTiming.nextCheckTime = 0L;
    }

    void onShowInterstitial() {
        layerManager().showInterstitial();
    }

    /**
     * Resets the consent information, and updated, which makes describeConsent report a stored
     * status of 0.
     */
    void onResetConsent() {
        ConsentManager consentManager = ConsentManager.getInstance();
        consentManager.consentInformation.reset();
        consentManager.consentInfoUpdated = false;
        // Refreshes so the consent line shows the reset state at once.
        refreshDebugInfo();
    }

    void onShowConsentDialog() {
        FragmentActivity activity = getActivity();
        ConsentManager.getInstance().loadConsent(activity);
    }

    void onConsumeFullVersion() {
        BillingManager billingManager = BillingManager.getInstance();
    }

    void onUpdateMenuAnimationPreference() {
        if (binding != null) {
            // Copies the box state into the static flag. It is skipped once the views are
            // destroyed.
            AnimationConfig.menuAnimationsEnabled = binding.menuAnimationsCheckBox.isChecked();
        }
    }

    void onCrash() {
        // Thrown from a click handler, so it propagates out of the click and crashes the app.
        throw new RuntimeException("crashed");
    }

    public final void refreshDebugInfo() {
        // Skipped when the views are gone, so calls made after onDestroyView do nothing.
        if (binding == null) return;

        binding.objectsText.setText(countObjects());
        binding.consentText.setText(describeConsent());
    }

    /**
     * Groups the keys of AnimationConfig.animators by class and returns one "Name: count" line per
     * class, sorted case-insensitively. Null keys are ignored. Two keys of class Foo and one of
     * bar give "bar: 1\nFoo: 2\n". An empty map gives an empty string.
     */
    private String countObjects() {
        final HashMap<String, Integer> objectStats = new HashMap<>();
        for (Object object : AnimationConfig.animators.keySet()) {
            if (object != null) {
                String now = object.getClass().getSimpleName();
                // Simple names of 2 chars or fewer, including the empty simple name of an
                // anonymous class, are replaced by the full binary name, such as pkg.Outer$1.
                if (now.length() <= 2) {
                    now = object.getClass().getName();
                }
                final Integer previous = objectStats.get(now);
                // The first sighting stores 1, and each later one adds 1 to the stored count.
                objectStats.put(now, previous == null ? 1 : previous + 1);
            }
        }
        String[] names = objectStats.keySet().toArray(new String[0]);
        Arrays.sort(names, String.CASE_INSENSITIVE_ORDER);
        StringBuilder buf = new StringBuilder();
        for (String name : names) {
            buf.append(name)
                    .append(": ")
                    .append(objectStats.get(name))
                    .append('\n');
        }
        return buf.toString();
    }

    private String describeConsent() {
        ConsentManager consentManager = ConsentManager.getInstance();
        ConsentInformationImpl consentInfo = consentManager.consentInformation;
        boolean updated;
        // Reads the flag while holding the manager's monitor, the same lock other synchronized
        // code on the manager uses.
        synchronized (consentManager) {
            updated = consentManager.consentInfoUpdated;
        }
        // Until an update has completed, the stored status is reported as 0. statusName below
        // always decodes the live status, so the two can differ after onResetConsent.
        int storedStatus = !updated ? 0 : consentInfo.getConsentStatus();
        int status = consentInfo.getConsentStatus();
        // Maps 0 to UNKNOWN, 1 to NOT_REQUIRED, 2 to REQUIRED and 3 to OBTAINED. Any other value,
        // such as 5, gives "unexpected".
        String statusName = status != 0 ? status != 1 ? status != 2 ? status != 3 ? "unexpected"
                : "OBTAINED" : "REQUIRED" : "NOT_REQUIRED" : "UNKNOWN";
        // Locale.ENGLISH keeps the %d and %b output the same whatever language the app uses.
        return String.format(Locale.ENGLISH,
                "status = %d (%s), privacy status = %s,\nform available = %b, can request ads = %b, canShowDialog = %b",
                storedStatus,
                statusName,
                consentInfo.getPrivacyOptionsRequirementStatus(),
                consentInfo.isConsentFormAvailable(),
                consentInfo.canRequestAds(),
                consentManager.consentInformation.getPrivacyOptionsRequirementStatus() == ConsentStatus.REQUIRED);
    }

    /**
     * Returns the activity's ad manager. It throws IllegalStateException when the fragment has no
     * activity, the activity is not an AdUiCallbacks, or the manager is null.
     */
    public final AdManager layerManager() {
        FragmentActivity caller = getActivity();
        if (caller instanceof AdUiCallbacks) {
            AdManager layerManager = ((MainActivity) caller).adManager;
            if (layerManager != null)
                return layerManager;
        }
        throw new IllegalStateException();
    }
}
