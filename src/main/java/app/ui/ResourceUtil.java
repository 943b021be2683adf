/*
 * Static helpers that read layout direction, theme colors and strings from Android resources, and
 * that place the copy icon into text. getThemeColor writes its attribute into the shared
 * one-element attrIndices array before each lookup, so each call overwrites the previous
 * attribute.
 */
package app.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.View;

import com.dralerex.states.R;

import java.util.regex.Pattern;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

public abstract class ResourceUtil {

    public static boolean isRtl(Context context) {
        // Returns false whenever the context, its resources or its configuration is missing.
        if (context == null) {
            return false;
        }
        Resources res = context.getResources();
        if (res == null) {
            return false;
        }

        Configuration configuration = res.getConfiguration();
        if (configuration == null) {
            return false;
        }
        return (configuration.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
    }

    public static SpannableString withCopyIcon(Context context, String value, int width, int height) {
        // The first '$' in value is the single character that the icon span covers.
        final int index = value.indexOf('$');

        SpannableString sp = new SpannableString(value);
        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.icon_hint_copy);
        if (drawable != null) {
            // A non-positive width or height falls back to the drawable's intrinsic size.
            if (width > 0 && height > 0) {
                drawable.setBounds(0, 0, width, height);
            }
            else {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            // Alignment 1 is ImageSpan.ALIGN_BASELINE, and the span covers exactly the one '$'
            // character.
            sp.setSpan(new ImageSpan(drawable, 1), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }

    /**
     * The theme attribute is used when the theme defines it. Otherwise the color comes from
     * the color resource resIndex.
     */
    public static int getThemeColor(Context context, int attr, int resIndex) {
        ResourceUtil.attrIndices[0] = attr;
        TypedArray typedArray = context.obtainStyledAttributes(ResourceUtil.attrIndices);
        int color;
        // hasValue chooses between the theme attribute and the color resource fallback.
        if (typedArray.hasValue(0)) {
            color = typedArray.getColor(0, 0xFFFF0000);
        }
        else {
            color = ContextCompat.getColor(context, resIndex);
        }
        // The TypedArray is recycled after the color has been copied into a local variable.
        typedArray.recycle();
        return color;
    }

    public static String getStringWithoutBraces(Context context, int resourceId) {
        String str = context.getString(resourceId);
        boolean processed = false;
        // The backward scan only decides whether any brace exists, so strings without braces skip
        // the regex and are returned as they are; for example "{Save} now" becomes "Save now".
        for(int i = str.length() - 1; i >= 0; i--) {
            char ch = str.charAt(i);
            if (ch == '{' || ch == '}') {
                processed = true;
                break;
            }
        }

        return processed ? ResourceUtil.bracePattern.matcher(str).replaceAll("") : str;
    }

    public static final Pattern bracePattern = Pattern.compile("[{}]");

    public static final int[] attrIndices = new int[1];

    static {
        new TypedValue();
    }

}
