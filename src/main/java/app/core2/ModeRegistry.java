/*
 * Caches menu groups and live modes in static maps that fill lazily. factory() builds the base
 * ModeInfoFactory once and records its groups. loadModules adds the groups and quiz names of
 * installed modules, mapping each name to the module's factory. getMode makes a mode from
 * whichever factory knows the name, picks its holder class from the config, restores it from
 * SavedData and caches it. The counting and reset walks recurse through sub-groups by name and
 * skip groups whose module isn't installed.
 */
package app.core2;

import org.json.JSONObject;

import java.util.HashMap;

import app.download.DynamicDelivery;
import app.format.ModuleCatalog;
import app.modes.ModeInfoFactory;
import app.progress.ProgressCounter;
import app.style.QuizGame;
import app.style.QuizInfo;
import app.style.RandomQuiz;
import app.style.RatingQuiz;
import compat.ModeFactory;

/**
 * The menu groups and the live modes, built on first use from ModeInfoFactory, and from an installed
 * module's factory for the groups and modes that ModeInfoFactory doesn't hold. Each mode is
 * restored from the saved "modes" data when it is first made, and HintsManager saves every mode
 * in {@link #modes}.
 */
public final class ModeRegistry {
    public static final HashMap<String, ModeHolder> modes = new HashMap<>();
    private static final HashMap<String, MenuEntry> groups = new HashMap<>();
    private static ModeFactory factory;
    /** The modes of the installed modules, with the factory of each. */
    private static final HashMap<String, ModeFactory> moduleModes = new HashMap<>();

    private static ModeFactory factory() {
        if (factory == null) {
            factory = new ModeInfoFactory();
            // Runs only on the first call, so the base groups are registered once; later groups
            // come from loadModules.
            for (MenuEntry group : factory.groups) groups.put(group.name, group);
        }
        return factory;
    }

    /** Takes the groups and modes of each installed module from its factory. */
    private static void loadModules() {
        for (MenuEntry group : factory().groups) {
            // A group without a module, or whose module is not installed, adds nothing.
            if (group.moduleName == null || !DynamicDelivery.getInstance().isInstalled(group.moduleName)) continue;
            ModuleFactory module = ModuleCatalog.getModule(group.moduleName).loadFactory();
            // Every call reloads the factory of each installed module and overwrites earlier
            // entries, so repeating it after a new install picks that module up.
            for (String name : group.quizzes) moduleModes.put(name, module);
            for (MenuEntry own : module.groups) {
                groups.put(own.name, own);
                for (String name : own.quizzes) moduleModes.put(name, module);
            }
        }
    }

    /** The group of that name, or null. */
    public static MenuEntry getGroup(String name) {
        factory();
        // A miss starts a full module scan on every call, and a name still unknown after the scan
        // returns null.
        if (!groups.containsKey(name)) loadModules();
        return groups.get(name);
    }

    /** The mode of that name, made and restored on first use; an unknown name throws. */
    public static ModeHolder getMode(String name) {
        ModeHolder holder = modes.get(name);
        if (holder != null) return holder;
        // Modules are scanned only when neither map knows the name; getOrDefault then falls back
        // to the base factory.
        if (!moduleModes.containsKey(name) && !factory().getModeNames().contains(name)) loadModules();
        ModeConfig config = moduleModes.getOrDefault(name, factory()).createMode(name);
        // Table configs become TableState, and any other config is cast to QuizInfo. A negative
        // win threshold gives FreeMode, a single choice gives RatingQuiz, and anything else gives
        // RandomQuiz; for example, threshold 5 with 4 choices makes a RandomQuiz.
        if (config instanceof TableConfig) holder = new TableState((TableConfig) config);
        else if (((QuizInfo) config).winThreshold < 0) holder = new FreeMode(config);
        else holder = ((QuizInfo) config).choiceCount == 1 ? new RatingQuiz((QuizInfo) config) : new RandomQuiz((QuizInfo) config);
        // The mode is restored before it is cached, so callers never get an unrestored mode. A
        // missing "modes" object or entry leaves the fresh state.
        JSONObject saved = SavedData.getInstance().data.optJSONObject("modes");
        if (saved != null && saved.optJSONObject(name) != null) holder.restore(saved.optJSONObject(name));
        modes.put(name, holder);
        return holder;
    }

    /** A group if one has that name, else the mode of that name. */
    @SuppressWarnings("unchecked")
    public static <T> T find(String name) {
        MenuEntry group = getGroup(name);
        // A group name wins when a group and a mode share it.
        return group != null ? (T) group : (T) getMode(name);
    }

    /** True when the mode is one of the group's quizzes or lies in one of its sub-groups. */
    public static boolean matches(MenuEntry group, String modeName) {
        if (group == null) return false;
        if (group.quizzes.contains(modeName)) return true;
        for (String sub : group.modes) if (matches(getGroup(sub), modeName)) return true;
        return false;
    }

    /** How many of the quizzes with a win threshold in the group and its sub-groups are won. */
    public static ProgressCounter progressFor(MenuEntry group) {
        int[] counts = new int[2];
        count(group, counts);
        // counts[0] holds the won quizzes and counts[1] those with a threshold. For example, three
        // threshold quizzes of which two are won give ProgressCounter(2, 3), and free or table
        // modes add nothing.
        return new ProgressCounter(counts[0], counts[1]);
    }

    private static void count(MenuEntry group, int[] counts) {
        if (group == null || !DynamicDelivery.getInstance().isInstalled(group.moduleName)) return;
        for (String name : group.quizzes) {
            ModeHolder holder = getMode(name);
            if (holder instanceof QuizGame && ((QuizGame) holder).hasWinThreshold()) {
                counts[1]++;
                if (((QuizGame) holder).isWon()) counts[0]++;
            }
        }
        for (String sub : group.modes) count(getGroup(sub), counts);
    }

    /** Resets the progress of every mode in the group and its sub-groups. */
    public static void resetProgress(MenuEntry group) {
        if (group == null || !DynamicDelivery.getInstance().isInstalled(group.moduleName)) return;
        // getMode makes and restores any mode not yet created, so a reset reaches every quiz of
        // the installed groups, not only the cached ones.
        for (String name : group.quizzes) getMode(name).restart();
        for (String sub : group.modes) resetProgress(getGroup(sub));
    }

    /** Resets the progress of every mode. */
    public static void resetAllProgress() {
        // Starts from the group named MainMenu, so only modes reachable from it are reset.
        resetProgress(getGroup("MainMenu"));
    }
}
