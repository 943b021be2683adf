/*
 * Renders each AppInfo as a row with a flag icon and a name label, highlighting the language that
 * LanguageManager currently reports. Both theme colors are resolved once at construction. getView
 * reuses recycled rows and fills in the text, color and icon for the item at each position.
 */
package app.debug;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.language.AppInfo;
import app.ui.ResourceUtil;

import com.dralerex.states.R;

import java.util.List;

import app.language.LanguageManager;

/** Displays all supported languages. */
public final class LanguageAdapter extends ArrayAdapter<AppInfo> {
    public final int accentColor;
    public final int textColor;

    public LanguageAdapter(Context context, List<AppInfo> objects) {
        // Resource id is unused: getView inflates the item layout itself.
        super(context, 0, objects);
        this.accentColor = ResourceUtil.getThemeColor(
                context, R.attr.colorAccent, R.color.colorDarkAccent);
        this.textColor = ResourceUtil.getThemeColor(
                context, R.attr.menuTextColorTitle, R.color.colorLightPrimaryDark);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppInfo appInfo = getItem(position);
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            //noinspection UnnecessaryLocalVariable
            int itemId = R.layout.item_language;
            view = inflater.inflate(itemId, parent, false);
        }
        // A null item returns the inflated or recycled row without updating it.
        if (appInfo == null) return view;

        TextView langName = view.findViewById(R.id.lang_name);
        ImageView langIcon = view.findViewById(R.id.lang_icon);

        if (langName != null) {

            // The English name is appended in parentheses when present: name "Deutsch" with
            // englishName "German" gives "Deutsch (German)".
            String name = appInfo.englishName != null
                    ? appInfo.name + " (" + appInfo.englishName + ")"
                    : appInfo.name;
            langName.setText(name);
            AppInfo appLanguage = LanguageManager.getInstance().currentLanguage;
            // Compared by reference, so only the very instance held as current gets the accent
            // color. Every other row uses the title text color.
            int color = appInfo == appLanguage ? accentColor : textColor;
            langName.setTextColor(color);
        }

        if (langIcon != null) {
            langIcon.setImageResource(appInfo.flagResId);
        }
        return view;
    }
}
