/*
 * Builds and fills the menu's button rows. create inflates item_menu_button into a
 * MenuButtonHolder, and bind picks the row's label and icon from the MenuAction kind. create fails
 * fast with a NullPointerException naming the first required view the layout lacks.
 */
package app.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import bindings.MenuItemBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.states.R;

/**
 * Button rows. bind casts this to MenuAction, so any other subclass would fail with a
 * ClassCastException.
 */
public abstract class ButtonItem extends ListItem {

    public static MenuButtonHolder create(LayoutInflater inflater, RecyclerView parent) {
        // attachToRoot is false because the RecyclerView adds the view itself.
        View contentView = inflater.inflate(R.layout.item_menu_button, parent, false);
        int id;
        // id holds the last ID that was looked up, so the exception names the first view that is
        // missing.
        ImageView buttonIcon = ViewBindings.findChildViewById(contentView, id = R.id.button_icon);
        if (buttonIcon != null) {
            TextView buttonName = ViewBindings.findChildViewById(contentView, id = R.id.button_name);
            if (buttonName != null) {
                // The layout's root must be a LinearLayout, or this cast throws.
                MenuItemBinding binding = new MenuItemBinding((LinearLayout) contentView, buttonIcon, buttonName, 0);
                return new MenuButtonHolder(binding);
            }
        }
        // Reached only when a required view is absent from the layout.
        String resourceName = contentView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Final, so subclasses cannot change the binding; context and fragmentManager are not used
     * here.
     */
    @Override
    public final void bind(BaseHolder holder, Context context, LifecycleOwner fragmentManager) {
        // A null holder also fails this check, so it throws IllegalArgumentException rather than a
        // NullPointerException.
        if (!(holder instanceof MenuButtonHolder)) {
            throw new IllegalArgumentException("Bad holder type: " + holder);
        }
        MenuButtonHolder btnHolder = (MenuButtonHolder) holder;
        int kind = ((MenuAction) this).kind;
        MenuItemBinding binding = btnHolder.binding;
        // Kind 0 is promo and kind 1 is rate. Every other kind is shown as the purchases button.
        switch (kind) {
            case 0:
                binding.label.setText(R.string.Promo_o);
                binding.icon.setImageResource(R.drawable.menu_promo);
                break;
            case 1:
                binding.label.setText(R.string.Rate);
                binding.icon.setImageResource(R.drawable.menu_rate);
                break;
            default:
                binding.label.setText(R.string.Purchases);
                binding.icon.setImageResource(R.drawable.menu_store);
                break;
        }
    }
}
