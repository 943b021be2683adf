/*
 * Holds the root LinearLayout and twenty views of a debug dialog, each stored from the constructor
 * argument of the same name. All fields are final, so a binding always refers to the views of one
 * inflated layout. Nothing here inflates views or wires up clicks; the buttons, the
 * menu-animations check box, the two images and the two text views are only passed on to whoever
 * uses the binding.
 */
package databinding;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding of dialog_debug. */
public final class DebugBinding {
    public final LinearLayout root;
    public final Button clear;
    public final Button consentReset;
    public final Button consentShowDialog;
    public final Button consumeRemoveAds;
    public final Button crash;
    public final Button forceInterstitial;
    public final Button gc;
    public final Button loadBanner;
    public final Button loadInterstitial;
    public final Button loadRewarded;
    public final Button removeAds;
    public final Button resetSettings;
    public final Button runTests;
    public final Button showInterstitial;
    public final Button showRewarded;
    public final CheckBox menuAnimationsCheckBox;
    /**
     * Both images are ImageViews, so only their position in the constructor call decides which
     * field each one lands in.
     */
    public final ImageView labelImage;
    public final ImageView refLabelImage;
    public final TextView consentText;
    public final TextView objectsText;

    /**
     * Arguments come in field order: the root, then the fifteen buttons in alphabetical order of
     * name, then the check box, the images and the texts. All the buttons share one type, so
     * passing two of them in swapped order compiles and fails silently, binding each field to the
     * wrong button.
     */
    public DebugBinding(LinearLayout root, Button clear, Button consentReset, Button consentShowDialog,
            Button consumeRemoveAds, Button crash, Button forceInterstitial, Button gc, Button loadBanner,
            Button loadInterstitial, Button loadRewarded, Button removeAds, Button resetSettings,
            Button runTests, Button showInterstitial, Button showRewarded, CheckBox menuAnimationsCheckBox,
            ImageView labelImage, ImageView refLabelImage, TextView consentText, TextView objectsText) {
        this.root = root;
        this.clear = clear;
        this.consentReset = consentReset;
        this.consentShowDialog = consentShowDialog;
        this.consumeRemoveAds = consumeRemoveAds;
        this.crash = crash;
        this.forceInterstitial = forceInterstitial;
        this.gc = gc;
        this.loadBanner = loadBanner;
        this.loadInterstitial = loadInterstitial;
        this.loadRewarded = loadRewarded;
        this.removeAds = removeAds;
        this.resetSettings = resetSettings;
        this.runTests = runTests;
        this.showInterstitial = showInterstitial;
        this.showRewarded = showRewarded;
        this.menuAnimationsCheckBox = menuAnimationsCheckBox;
        this.labelImage = labelImage;
        this.refLabelImage = refLabelImage;
        this.consentText = consentText;
        this.objectsText = objectsText;
    }
}
