/*
 * Backs two different lists with one RecyclerView adapter, with the kind fixed by viewType at
 * construction. With viewType 0 it shows the flashcard cards of a FlashcardsFragment, using a
 * LayoutInflater as source. With viewType 1 it builds text tabs styled from a TabsView, with
 * labels taken from a TablePagerAdapter's pager. Each override switches on viewType and casts
 * owner and source to match, so a wrong pairing fails with a ClassCastException.
 */
package app.quiz;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import bindings.CollectionBinding;

import com.dralerex.quiz.views.TabsView;
import com.dralerex.states.R;

import app.style.Answer;
import app.style.ImageSource;
import app.ui.ViewUtil;

import app.core2.TableConfig;

import app.drawable2.TabViewHolder;
import app.drawable2.TabsSource;

// one adapter for different uses
public final class FlashcardAdapter extends RecyclerView.Adapter {
// fields
    public final int viewType;
    /**
     * Typed as Object because its real type depends on viewType: FlashcardsFragment or TabsView.
     */
    public final Object owner;
    /**
     * Either a LayoutInflater (viewType 0) or a TabsSource (viewType 1).
     */
    public final Object source;

// construction
    public FlashcardAdapter(FlashcardsFragment owner, Context context) {
        // Card list use; rows are inflated with an inflater built from the given context.
        this.viewType = 0;
        this.owner = owner;
        this.source = LayoutInflater.from(context);
    }

    /**
     * Tab strip use: viewType 1. The source must also be a TablePagerAdapter, because the count and
     * bind paths cast it to one.
     */
    public FlashcardAdapter(TabsView owner, TabsSource source) {
        this.viewType = 1;
        this.owner = owner;
        this.source = source;
    }

    @Override
    public int getItemCount() {
        switch(viewType) {
        case 0: {
            FlashcardsFragment owner = (FlashcardsFragment)this.owner;
            // One row per database entry.
            return owner.entries.size();
        }
        default: {
            // tabs
            return ((TablePagerAdapter)(TabsSource)this.source).getTabCount();
        }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Switches on the field, not the parameter, so every row from one adapter gets the same
        // holder kind.
        switch(this.viewType) {
        case 0: {
            View view = ((LayoutInflater)this.source).inflate(R.layout.item_flashcard, parent, false);
            // id always holds the view being looked up, so the exception names the first one
            // missing; if dog_image exists but dog_name does not, it names dog_name.
            int id = R.id.dog_image;
            ImageView vDogImage = (ImageView)ViewBindings.findChildViewById(view, R.id.dog_image);
            if(vDogImage != null) {
                id = R.id.dog_name;
                TextView vDogName = (TextView)ViewBindings.findChildViewById(view, R.id.dog_name);
                if(vDogName != null) {
                    // return viewBinding
                    CardView xroot = (CardView)view;
                    CollectionBinding viewBinding = new CollectionBinding(xroot, vDogImage, vDogName, 0);
                    return new FlashcardItemHolder(this, viewBinding);
                }
            }

            String s = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(s));
        }
        default: {
            // tabs
            Context context = parent.getContext();
            AppCompatTextView xview = new AppCompatTextView(context, null);
            // WRAP_CONTENT width and MATCH_PARENT height, so a tab is as wide as its text unless
            // visibleTabs fixes it below.
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(-2, -1);
            xview.setLayoutParams(lp);

            TabsView xowner = (TabsView)this.owner;
            // text style
            if(xowner.textAppearance != 0) xview.setTextAppearance(parent.getContext(), xowner.textAppearance);
            // text color
            if(xowner.adjustTextColor) {
                // Reads the color that the text appearance just set, so this must run after it.
                int color = xview.getCurrentTextColor();
                int adjusted = TabsView.adjustColor(color, xowner.textColorAdjustment);
                xview.setTextColor(adjusted);
            }

            xview.setGravity(Gravity.CENTER);
            xview.setPaddingRelative(xowner.tabPaddingStart, xowner.tabPaddingTop, xowner.tabPaddingEnd, xowner.tabPaddingBottom);
            xview.setMaxLines(xowner.tabMaxLines);
            xview.setEllipsize(TextUtils.TruncateAt.END);
            if(xowner.visibleTabs > 0) {
                // equal width for each visible tab
                int maxWidth = parent.getMeasuredWidth() / xowner.visibleTabs;
                xview.setMaxWidth(maxWidth);
                xview.setMinWidth(maxWidth);
            }
            // background
            int background = xowner.tabBackground;
            // 0 means no background resource is set.
            if(background != 0) xview.setBackgroundResource(background);

            return new TabViewHolder(this, xview);
        }}
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch(viewType) {
        case 0: {
            FlashcardItemHolder vh = (FlashcardItemHolder)holder;
            FlashcardsFragment owner = (FlashcardsFragment)this.owner;
            int id = FlashcardsFragment.ID_NONE;
            Answer entry = owner.entries.entries.get(position);
            Object picture = entry.getValue("picture");
            // A styled ImageSource value is applied through ViewUtil; any other value is treated
            // as a drawable resource id.
            if(picture instanceof ImageSource) ViewUtil.applyImageStyle((ImageSource)picture, vh.binding.icon, 0);
            else vh.binding.icon.setImageResource(entry.getResourceId("picture"));
            vh.binding.title.setText(entry.getText(vh.binding.title.getContext(), "name"));
            // The name shows only on the card last tapped; ID_NONE shows none.
            vh.binding.title.setVisibility(owner.shownId != id && owner.shownId == entry.id ? View.VISIBLE : View.INVISIBLE);
            return;
        }
        default: {
            // tabs
            TabViewHolder xholder = (TabViewHolder)holder;
            TabsView xowner = (TabsView)this.owner;
            TabsSource xsource = (TabsSource)this.source;
            TablePagerAdapter xsource2 = (TablePagerAdapter)xsource;

            CharSequence text;
            int mode = TablePagerFragment.MODE_NONE;

            TablePagerFragment pager = xsource2.pager;
            Answer vItem = pager.getItemAt(position);
            // With no item at this position, the tab shows its position number.
            if(vItem == null) {
                text = String.valueOf(position);  // number
            } else {
                // The label comes from the pager mode's sort key, or "name" when none is set.
                String key = ((TableConfig)pager.mode.config).sortKey;
                if(key == null) key = "name";  // default key
                Context context = pager.requireContext();
                text = (CharSequence)vItem.getText(context, key);
                // E.g. an item at position 3 with an empty label shows "3".
                if(text.length() == 0) {
                    text = Integer.toString(position);  // use number if empty string
                }
            }

            TextView view = xholder.textView;
            view.setText(text);
            // Only the tab at selectedPosition is marked selected, so its selected-state styling
            // applies.
            int i = (position == xowner.selectedPosition ? 1: 0);
            view.setSelected(i != 0);
            return;
        }
        } // end switch
    }

}
