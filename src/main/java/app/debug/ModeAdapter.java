/*
 * Backs three RecyclerView lists with one adapter class, chosen by the constructor used. Promo
 * apps come from a cached ComponentRef array, store products from a ProductState list that
 * ListObserver refills, and menu rows from a ListItem list the caller supplies. viewType is fixed
 * at construction and every override switches on it, so items must hold the type that mode casts
 * it to. In menu mode each ListItem picks its row kind and thus its layout. Holders are built by
 * inflating a layout and checking each required child, throwing with the missing view's resource
 * name.
 */
package app.debug;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.BillingManager;
import app.billing.ProductState;
import app.core2.ComponentRef;
import app.core2.MenuEntry;
import app.menu.BaseHolder;
import app.menu.CollectionHolder;
import app.menu.ListItem;
import app.menu.MenuFragment;
import app.menu.ButtonItem;
import app.menu.QuizHolder;
import app.menu.ResultHolder;
import app.menu.StatsCardHolder;
import app.menu.SummaryHolder;
import app.ui.ResourceUtil;

import com.dralerex.quiz.views.Label;
import com.dralerex.quiz.views.ScalableTextView;
import com.dralerex.quiz.views.StarProgress;
import com.dralerex.states.R;

import app.item.ItemHolder;

import containers.PromoList;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import products.OneTimeOffer;
import products.PricingPhase;
import products.ProductOffer;
import products.SubscriptionOffer;

import java.util.ArrayList;
import java.util.List;

import helpers.PromoCache;

import app.card.CardBinding;

import bindings.CollectionBinding;
import bindings.MenuItemBinding;
import app.binding.QuizItemBinding;

import androidx.viewbinding.ViewBindings;

/**
 * Modes 0 and 1 report every position as row type 0, so each of those lists uses one holder pool.
 * Only mode 2 has several row types.
 */
public final class ModeAdapter extends Adapter {
    /**
     * Holds a ComponentRef[] in mode 0 and a List in modes 1 and 2. Every reader casts it to match
     * viewType, and ListObserver clears and refills the mode-1 list in place.
     */
    public final Object items;
    /**
     * The owning fragment. Each mode casts it back to its own class: PromoDialogFragment in
     * PromoViewHolder, StoreDialogFragment for contexts while binding products, and MenuFragment
     * for the group and click handling.
     */
    public final Fragment host;
    public final LayoutInflater inflater;
    // Which list this adapter serves: 0 = promo apps, 1 = store products, 2 = menu items
    public final int viewType;

    /**
     * Promo mode. PromoViewHolder later casts host to PromoDialogFragment when an icon is tapped,
     * so this host type must match.
     */
    public ModeAdapter(PromoDialogFragment host, Context context) {
        this.viewType = 0;
        this.host = host;
        inflater = LayoutInflater.from(context);

        // The promo array is built once and cached in PromoCache.promoList. Every later promo
        // adapter reuses the same elements array instead of building a new one.
        if (PromoCache.promoList == null) {
            // onBindViewHolder reads each entry's index as the icon image and its id as the name
            // text. PromoViewHolder passes the entry's className to AdsHelper.openPromo.
            PromoCache.promoList = new PromoList(8,
                    new ComponentRef[]{new ComponentRef(R.string.presidents_app, R.drawable.promo_presidents, "uspresidentsquiz"),
                    new ComponentRef(R.string.animals_app,    R.drawable.promo_animals, "animals"),
                    new ComponentRef(R.string.capitals_app, R.drawable.promo_world_capitals, "capitals"),
                    new ComponentRef(R.string.flags_app, R.drawable.promo_world_flags, "flags"),
                    new ComponentRef(R.string.cities_app, R.drawable.promo_cities, "worldcities"),
                    new ComponentRef(R.string.monuments_app, R.drawable.promo_monuments, "monuments")});
        }
        // The cast runs at construction, so a wrong element type fails here rather than later
        // during binding.
        items = (ComponentRef[]) PromoCache.promoList.elements;
    }

    /**
     * Store mode starts with an empty list of initial capacity 8. It is filled only when
     * ListObserver receives a product list, so until then getItemCount returns 0.
     */
    public ModeAdapter(StoreDialogFragment host, Context context) {
        this.viewType = 1;
        this.host = host;
        items = new ArrayList(8);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Menu mode keeps the caller's list object itself, so changes the caller makes to that list
     * are what counting and binding see.
     */
    public ModeAdapter(MenuFragment host, Context context, List items) {
        viewType = 2;
        this.host = host;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }


    /**
     * Mode 0 counts array slots, and modes 1 and 2 count list entries. Any viewType other than 1
     * or 2 falls to default and is treated as an array.
     */
    @Override
    public final int getItemCount() {
        switch (viewType) {
            default:
                return ((ComponentRef[]) items).length;

            case 1:
                return ((List) items).size();

            case 2:
                return ((List) items).size();
        }
    }

    /**
     * Only menu mode has distinct row types. Each ListItem reports its own, and onCreateViewHolder
     * maps values 0 through 7 to layouts, throwing for anything else.
     */
    @Override
    public final int getItemViewType(int position) {
        switch (viewType) {
            default:
                return 0;

            case 2:
                return ((ListItem) ((List) items).get(position)).getViewType();
        }
    }

    /**
     * Binds by mode. Product rows set every view they touch, including enabled state and text
     * direction, because holders arrive reused from other positions.
     */
    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        switch (viewType) {
            default:
                PromoViewHolder promoViewHolder = (PromoViewHolder) holder;
                ComponentRef element = ((ComponentRef[]) items)[position];
                // Promo rows set the entry's index as the icon image resource and its id as the
                // name text, with nothing else per row.
                promoViewHolder.binding.icon.setImageResource(element.index);
                promoViewHolder.binding.name.setText(element.id);
                
                return;               


            case 1:
                ProductViewHolder productViewHolder = (ProductViewHolder) holder;
                // The bounds check yields null for a position outside the list, for example after
                // ListObserver has shrunk it. The row then shows the text null with an empty
                // price.
                ProductState state = ((position >= 0) && (position < ((List) items).size())) ? (ProductState) ((List) items).get(position) : null;
                ItemHolder binding = productViewHolder.binding;

                if (state == null) {
                    ((TextView) binding.title).setText("null");
                    ((TextView) binding.price).setText("");
                    return;
                }

                boolean isEnabled = false;

                // Hints products show a count instead of a title string. With count 50 the text is
                // +50$ for a left-to-right context, and $+50 when ResourceUtil.isRtl is true.
                if (state.mode == R.string.hints) {
                    String hints = "+" + state.count;

                    if (ResourceUtil.isRtl(((StoreDialogFragment) host).getContext())) {
                        hints = "$" + hints;
                    } else {
                        hints += "$";
                    }

                    // The title's current text size in pixels, truncated to int, is passed as both
                    // size arguments of withCopyIcon, which returns the spannable set below.
                    int size = (int) ((TextView) binding.title).getTextSize();
                    // Text direction 3 is View.TEXT_DIRECTION_LTR and is set for this spannable.
                    // Other products reset it to 0, TEXT_DIRECTION_INHERIT, so a reused holder
                    // does not keep the forced direction.
                    SpannableString s = ResourceUtil.withCopyIcon(((StoreDialogFragment) host).requireContext(), hints, size, size);
                    ((TextView) binding.title).setTextDirection(3);
                    ((TextView) binding.title).setText(s);
                } else {
                    ((TextView) binding.title).setTextDirection(0);
                    ((TextView) binding.title).setText(state.mode);
                }

                ((ImageView) binding.icon).setImageResource(state.type);

                // A product counts as purchased if its own state says so, or, when flag bit 2 is
                // clear, if BillingManager has a matching entry for state.limit. Example: flags 2
                // skips the BillingManager lookup, leaving isPurchased() alone to decide.
                boolean isPurchased = state.isPurchased() || (((state.flags & 2) == 0) && BillingManager.hasMatchingEntry(state.limit));

                if (isPurchased) {
                    ((TextView) binding.price).setText(R.string._Purchased_);
                } else {
                    // The price stays empty when no details are loaded or no offer or phase
                    // exists. The price view is then cleared rather than keeping a reused row's
                    // old text.
                    String price = "";

                    // productDetails and its offers are read while holding the ProductState's
                    // monitor, matching any other code that synchronizes on the same state object.
                    synchronized (state) {
                        ProductOffer details = state.productDetails;

                        if (details != null) {
                            // Subscription products show the formatted price of the first pricing
                            // phase of the first subscription offer. Any other product type uses
                            // the one-time offer's formatted price.
                            if ("subs".equals(details.productType)) {
                                List<SubscriptionOffer> offers = details.subscriptionOffers;

                                if ((offers != null) && !offers.isEmpty()) {
                                    List<PricingPhase> phases = offers.get(0).pricing.phases;

                                    // An empty phase list leaves the price empty.
                                    if (!phases.isEmpty()) {
                                        price = phases.get(0).formattedPrice;
                                    }
                                }
                            } else {
                                OneTimeOffer offer = details.getOneTimeOffer();

                                if (offer != null) {
                                    price = offer.formattedPrice;
                                }
                            }
                        }
                    }

                    ((TextView) binding.price).setText(price);
                }

                // A row can be tapped only while it is not purchased and has product details
                // loaded. The title and price get the same enabled state, which is set on every
                // bind.
                isEnabled = !isPurchased && state.hasProductDetails();
                productViewHolder.itemView.setEnabled(isEnabled);
                ((TextView) binding.title).setEnabled(isEnabled);
                ((TextView) binding.price).setEnabled(isEnabled);
            
                return;   
              

            case 2:
                // Menu rows hand binding to the ListItem itself. A null entry binds nothing, and
                // the holder keeps whatever it last showed.
                BaseHolder baseHolder = (BaseHolder) holder;
                Fragment host = this.host;
                ListItem item = (ListItem) ((List) items).get(position);

                 if (item != null) {
                    LifecycleOwner viewLifecycleOwner = null;
                    // getViewLifecycleOwner throws IllegalStateException when the fragment has no
                    // view, such as before onCreateView or after onDestroyView. The item then
                    // receives a null owner and must handle it.
                    try {
                        viewLifecycleOwner = host.getViewLifecycleOwner();
                    } catch (IllegalStateException ignore) {
                    }
                    // requireContext sits outside the try, so binding needs an attached host
                    // fragment or it throws.
                    item.bind(baseHolder, host.requireContext(), viewLifecycleOwner);
                }
            
                return;  
        }
    }

    /**
     * Only mode 2 uses the viewType argument. The other modes ignore it and inflate their single
     * row layout.
     */
    @Override
    public final ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        ViewHolder holder;
        switch (this.viewType) {
            default:
                View root = inflater.inflate(R.layout.item_promo, parent, false);
                // id holds the resource of the child currently being looked up, so on failure the
                // exception names the first missing view. Example: if promo_icon is found but
                // promo_name is not, id is promo_name when the throw runs.
                int id = R.id.promo_icon;
                ImageView icon = ViewBindings.findChildViewById(root, R.id.promo_icon);

                if (icon != null) {
                    id = R.id.promo_name;
                    TextView name = ViewBindings.findChildViewById(root, R.id.promo_name);

                    if (name != null) {
                        // PromoViewHolder registers itself as the icon's click listener, so promo
                        // taps are handled there rather than here.
                        holder = new PromoViewHolder(this, new MenuItemBinding((LinearLayout) root, icon, name, 1));

                        return holder;
                    }
                }

                // Reached only when a lookup failed. getResourceName turns the remembered id into
                // its package:type/name form for the message.
                String name = root.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(name));


            case 1:
                // Product rows require icon, price and title children, checked in that order,
                // before ProductViewHolder receives them.
                root = inflater.inflate(R.layout.item_product, parent, false);
                id = R.id.product_icon;
                icon = (ImageView) ViewBindings.findChildViewById(root, R.id.product_icon);

                if (icon != null) {
                    id = R.id.product_price;
                    TextView price = ViewBindings.findChildViewById(root, R.id.product_price);

                    if (price != null) {
                        id = R.id.product_title;
                        TextView title = ViewBindings.findChildViewById(root, R.id.product_title);

                        if (title != null) {
                            holder = new ProductViewHolder(this, new ItemHolder((LinearLayout) root, icon, price, title, 13));

                            return holder;
                        }
                    }
                }

                name = root.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(name));


            case 2:
                // Menu mode casts host to MenuFragment. That fragment also becomes each new
                // holder's click handler after the switch below.
                MenuFragment fragment = (MenuFragment) host;

                // Sub-groups that are not the main menu get the plain layouts
                MenuEntry group = fragment.group;
                // Example: a null group gives true, a group named MainMenu gives true, and a group
                // with a non-empty modes list gives true. Only a group other than MainMenu with
                // empty modes gives false. Only row types 1 and 2 read this flag.
                boolean useMainLayout = !(group != null && group.modes.isEmpty() && !"MainMenu".equals(group.name));
                id = R.id.group_star_progress;

                // Each case inflates its layout, checks children in order while updating id, and
                // breaks out with a holder. Reaching a case's throw line means one of its children
                // was missing.
                switch (viewType) {
                    default:
                        // Row types outside 0 to 7 fail here, so a ListItem reporting a new type
                        // needs a matching case.
                        throw new IllegalArgumentException("Unknown type: " + viewType);

                    case 7:
                        // Type 7 is the fullest card. It needs group progress and star progress,
                        // the mode icon and name, module info, and the install cancel, progress,
                        // progress layout and spinner views before QuizHolder is built.
                        root = inflater.inflate(R.layout.item_module_group, parent, false);
                        id = R.id.group_progress;
                        Label groupProgress = ViewBindings.findChildViewById(root, R.id.group_progress);

                        if (groupProgress != null) {
                            id = R.id.group_progress_layout;
                            LinearLayout groupProgressLayout = ViewBindings.findChildViewById(root, R.id.group_progress_layout);

                            if (groupProgressLayout != null) {
                                id = R.id.group_star_progress;
                                StarProgress groupStarProgress = ViewBindings.findChildViewById(root, R.id.group_star_progress);

                                if (groupStarProgress != null) {
                                    id = R.id.mode_icon;
                                    icon = (ImageView) ViewBindings.findChildViewById(root, R.id.mode_icon);

                                    if (icon != null) {
                                        id = R.id.mode_name;
                                        ScalableTextView modeName = ViewBindings.findChildViewById(root, R.id.mode_name);

                                        if (modeName != null) {
                                            id = R.id.module_info;
                                            TextView moduleInfo = ViewBindings.findChildViewById(root, R.id.module_info);

                                            if (moduleInfo != null) {
                                                id = R.id.module_install_cancel;
                                                ImageButton moduleInstallCancel = ViewBindings.findChildViewById(root, R.id.module_install_cancel);

                                                if (moduleInstallCancel != null) {
                                                    id = R.id.module_install_progress;
                                                    Label moduleInstallProgress = ViewBindings.findChildViewById(root, R.id.module_install_progress);

                                                    if (moduleInstallProgress != null) {
                                                        id = R.id.module_install_progress_layout;
                                                        LinearLayout moduleInstallProgressLayout = ViewBindings.findChildViewById(root, R.id.module_install_progress_layout);

                                                        if (moduleInstallProgressLayout != null) {
                                                            id = R.id.module_install_spinner;
                                                            ProgressBar moduleInstallSpinner = ViewBindings.findChildViewById(root, R.id.module_install_spinner);

                                                            if (moduleInstallSpinner != null) {
                                                                QuizHolder quizHolder = new QuizHolder(new QuizItemBinding((CardView) root, groupProgress, groupProgressLayout, groupStarProgress, icon, modeName, moduleInfo, moduleInstallCancel, moduleInstallProgress, moduleInstallProgressLayout, moduleInstallSpinner));
                                                                holder = quizHolder;
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        String res = root.getResources().getResourceName((int) id);
                        throw new NullPointerException("Missing required view with ID: ".concat(res));


                    case 3:
                        // Type 3 uses the reset-progress layout. Its CardView is a child view,
                        // separate from the root, which is cast to LinearLayout for SummaryHolder.
                        root = inflater.inflate(R.layout.item_menu_reset_progress, parent, false);
                        id = R.id.card_view;
                        CardView cardView = ViewBindings.findChildViewById(root, R.id.card_view);

                        if (cardView != null) {
                            id = R.id.mode_icon;
                            icon = (ImageView) ViewBindings.findChildViewById(root, R.id.mode_icon);

                            if (icon != null) {
                                id = R.id.mode_name;
                                TextView modeName = ViewBindings.findChildViewById(root, R.id.mode_name);

                                if (modeName != null) {
                                    SummaryHolder summaryHolder = new SummaryHolder(new ItemHolder((LinearLayout) root, cardView, icon, modeName, 12));
                                    holder = summaryHolder;
                                    break;
                                }
                            }
                        }

                        String res2 = root.getResources().getResourceName((int) id);
                        throw new NullPointerException("Missing required view with ID: ".concat(res2));


                    case 1:
                        // Type 1 picks item_main_menu_mode, which also requires a subtitle view,
                        // or the plainer item_menu_mode. Both end in a CollectionHolder but with
                        // different binding classes.
                        if (useMainLayout) {
                            root = inflater.inflate(R.layout.item_main_menu_mode, parent, false);
                            id = R.id.mode_icon;
                            icon = (ImageView) ViewBindings.findChildViewById(root, R.id.mode_icon);

                            if (icon != null) {
                                id = R.id.mode_name;
                                ScalableTextView modeName = ViewBindings.findChildViewById(root, R.id.mode_name);

                                if (modeName != null) {
                                    id = R.id.mode_subtitle;
                                    ScalableTextView modeSubtitle = ViewBindings.findChildViewById(root, R.id.mode_subtitle);

                                    if (modeSubtitle != null) {
                                        CollectionHolder collectionHolder = new CollectionHolder(new ItemHolder((CardView) root, icon, modeName, modeSubtitle, 11));
                                        holder = collectionHolder;
                                        break;
                                    }
                                }
                            }
                        } else {
                            root = inflater.inflate(R.layout.item_menu_mode, parent, false);
                            id = R.id.mode_icon;
                            icon = (ImageView) ViewBindings.findChildViewById(root, R.id.mode_icon);

                            if (icon != null) {
                                id = R.id.mode_name;
                                TextView modeName = ViewBindings.findChildViewById(root, R.id.mode_name);

                                if (modeName != null) {
                                    CollectionHolder collectionHolder = new CollectionHolder(new CollectionBinding((CardView) root, icon, modeName, 1));
                                    holder = collectionHolder;
                                    break;
                                }
                            }
                        }

                        String res3 = root.getResources().getResourceName((int) id);
                        throw new NullPointerException("Missing required view with ID: ".concat(res3));

                    case 2:
                        // Type 2 requires the same four children, icon, name, progress and star,
                        // in either layout. The plain layout uses the two-argument ResultHolder
                        // constructor with 0.
                        if (useMainLayout) {
                            root = inflater.inflate(R.layout.item_main_menu_quiz, parent, false);
                            id = R.id.mode_icon;
                            icon = (ImageView) ViewBindings.findChildViewById(root, R.id.mode_icon);

                            if (icon != null) {
                                id = R.id.mode_name;
                                ScalableTextView modeName = ViewBindings.findChildViewById(root, R.id.mode_name);

                                if (modeName != null) {
                                    id = R.id.mode_progress;
                                    TextView modeProgress = ViewBindings.findChildViewById(root, R.id.mode_progress);

                                    if (modeProgress != null) {
                                        id = R.id.mode_star;
                                        ImageView modeStar = ViewBindings.findChildViewById(root, R.id.mode_star);

                                        if (modeStar != null) {
                                            ResultHolder resultHolder = new ResultHolder(new CardBinding((CardView) root, icon, modeName, modeProgress, modeStar, 2));
                                            holder = resultHolder;
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            root = inflater.inflate(R.layout.item_menu_quiz, parent, false);
                            id = R.id.mode_icon;
                            icon = (ImageView) ViewBindings.findChildViewById(root, R.id.mode_icon);

                            if (icon != null) {
                                id = R.id.mode_name;
                                TextView modeName = ViewBindings.findChildViewById(root, R.id.mode_name);

                                if (modeName != null) {
                                    id = R.id.mode_progress;
                                    TextView modeProgress = ViewBindings.findChildViewById(root, R.id.mode_progress);

                                    if (modeProgress != null) {
                                        id = R.id.mode_star;
                                        ImageView modeStar = ViewBindings.findChildViewById(root, R.id.mode_star);

                                        if (modeStar != null) {
                                            ResultHolder resultHolder = new ResultHolder(new CardBinding((CardView) root, icon, modeName, modeProgress, modeStar, 3), 0);
                                            holder = resultHolder;
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        String res4 = root.getResources().getResourceName((int) id);
                        throw new NullPointerException("Missing required view with ID: ".concat(res4));


                    case 0:
                        // Type 0 needs group progress, star progress, mode icon and mode name, and
                        // binds them through StatsCardHolder.
                        root = inflater.inflate(R.layout.item_main_menu, parent, false);
                        id = R.id.group_progress;
                        groupProgress = (Label) ViewBindings.findChildViewById(root, R.id.group_progress);

                        if (groupProgress != null) {
                            id = R.id.group_star_progress;
                            StarProgress groupStarProgress = ViewBindings.findChildViewById(root, R.id.group_star_progress);

                            if (groupStarProgress != null) {
                                id = R.id.mode_icon;
                                icon = (ImageView) ViewBindings.findChildViewById(root, R.id.mode_icon);

                                if (icon != null) {
                                    id = R.id.mode_name;
                                    ScalableTextView modeName = ViewBindings.findChildViewById(root, R.id.mode_name);

                                    if (modeName != null) {
                                        StatsCardHolder statsCardHolder = new StatsCardHolder(new CardBinding((CardView) root, groupProgress, groupStarProgress, icon, modeName, 1));
                                        holder = statsCardHolder;
                                        break;
                                    }
                                }
                            }
                        }

                        String res5 = root.getResources().getResourceName((int) id);
                        throw new NullPointerException("Missing required view with ID: ".concat(res5));


                    case 6:
                        Context context = inflater.getContext();
                        // Type 6 inflates no layout. It builds an empty Space from the inflater's
                        // context and passes null as the holder's second argument.
                        Space space = new Space(context);
                        holder = new BaseHolder(space, null);
                        break;

                    case 4:
                        // Types 4 and 5 build their holder the same way through ButtonItem.create.
                        // parent is cast to RecyclerView, so this adapter must be attached to one.
                        holder = ButtonItem.create(inflater, (RecyclerView) parent);
                        break;

                    case 5:
                        holder = ButtonItem.create(inflater, (RecyclerView) parent);
                        break;
                }

                ((BaseHolder) holder).clickHandler = fragment;
                // Every menu holder, including the Space and button ones, gets the fragment as
                // click handler before it is returned. Promo and product holders return earlier
                // and skip this step.
                return (ViewHolder) holder;
        }
    }

    /**
     * Only menu-mode holders get unbind called when recycled. Promo and product rows are simply
     * rebound when reused.
     */
    @Override
    public final void onViewRecycled(ViewHolder holder) {
        switch (viewType) {
            default:
                return;

            case 2:
                BaseHolder baseHolder = (BaseHolder) holder;
                baseHolder.unbind();
        }
    }
}
