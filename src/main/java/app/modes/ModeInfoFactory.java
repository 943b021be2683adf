/*
 * Builds a fixed menu tree of eight entries and turns a mode or table name into the configuration
 * object for it. The static block fills modes once, during class initialisation, and the
 * constructor hands that same array to the ModeFactory superclass. createMode is then called with
 * a name. Every name in the tableNames lists of the first six entries matches one of its case
 * labels exactly. Quiz cases fill a fresh QuizOptions from the shared field-name arrays and wrap
 * it in a QuizInfo, table cases fill a TableBuilder and wrap it in a TableConfig, and an unknown
 * name throws instead of returning null.
 */
package app.modes;

import com.dralerex.states.R;

import compat.ModeFactory;

import menu.MenuEntryBuilder;

import java.util.HashMap;

import app.core2.MenuEntry;
import app.core2.ModeConfig;
import app.core2.TableBuilder;
import app.core2.TableConfig;

import app.style.BonusType;
import app.style.QuizOptions;
import app.style.QuizInfo;

/**
 * Because the class is final, createMode cannot be overridden. A name added to a tableNames list
 * here resolves only if createMode has a case with the same label; otherwise it reaches the
 * default branch and throws.
 */
public final class ModeInfoFactory extends ModeFactory {
    /**
     * Index 0 holds the main menu, and indices 1 to 7 hold the entries whose identifiers the main
     * menu's modeNames lists, in that same order. Being final fixes only the array reference, so
     * the slots themselves stay writable.
     */
    public static final MenuEntry[] modes;
    // Main menu first, then one entry per submenu and module
    static {
        // The size 8 must equal the number of entries stored below. Storing a ninth entry at index
        // 8 would throw ArrayIndexOutOfBoundsException during class initialisation, and building
        // one entry fewer would leave a null slot.
        modes = new MenuEntry[8];
        // i stays 0 until the first sub-entry is stored, so firstGroup[i], secondGroup[i] and
        // modes[i] in the main-entry setup all address slot 0. Later entries assign i inside the
        // subscript: modes[i = 3] stores at index 3 and leaves i equal to 3.
        int i = 0;
        // The main entry passes 0 where sub-entries pass a drawable, and it uses "MainMenu" as its
        // identifier. Each of the seven names in the modeNames below equals the third constructor
        // argument of exactly one later builder, in the same order.
        MenuEntryBuilder menuEntry = new MenuEntryBuilder(R.string.app_name, 0, "MainMenu");
        menuEntry.modeNames = new String[]{
                "States_maps",
                "States_capitals",
                "States_shapes",
                "States_flags",
                "States_all",
                "Cities",
                "Parks"};
        // Both names have cases in createMode, and those cases produce TableConfig objects rather
        // than QuizInfo objects.
        menuEntry.tableNames = new String[]{"MainTable", "OtherTable"};
        menuEntry.itemIcons = new int[]{5, 7, 6, 8};
        // The values are copied as they stand: firstGroup ends as {2, 2, 1} and secondGroup as {3,
        // 2, 2}. Each array is filled slot by slot, with slot 0 reached through i, which is still
        // 0 at this point.
        int[] firstGroup = new int[3];
        firstGroup[i] = 2;
        firstGroup[1] = 2;
        firstGroup[2] = 1;
        menuEntry.firstGroup = firstGroup;
        int[] secondGroup = new int[3];
        secondGroup[i] = 3;
        secondGroup[1] = 2;
        secondGroup[2] = 2;
        menuEntry.secondGroup = secondGroup;
        // build() is called once per builder, and the variable is then rebound to a new builder.
        // Settings such as modeNames or category therefore never carry over from one entry to the
        // next.
        modes[i] = menuEntry.build();
        // Each sub-entry passes a title string, a drawable and the identifier that the main
        // entry's modeNames lists. Every name in the tableNames that follows has its own case in
        // createMode.
        menuEntry = new MenuEntryBuilder(R.string.Maps_mode, R.drawable.main_maps, "States_maps");
        menuEntry.tableNames = new String[]{
                "MapsMultiple",
                "MapsEasy",
                "MapsTime",
                "MapsHard",
                "PostalCodesMapsHard",
                "MapsFlashcards"};
        // The inline i = 1 both chooses the slot and updates i. Nothing derives the index from the
        // position in modeNames, so reordering entries means editing these literals by hand.
        modes[i = 1] = menuEntry.build();
        // The Capitals, Shapes and Flags entries list the same nine suffixes in the same order:
        // Multiple, MultiplePics, Easy, Match, Sequential, Time, TimePics, Hard and Flashcards.
        // Each prefix-and-suffix pair has its own case below.
        menuEntry = new MenuEntryBuilder(R.string.Capitals_mode, R.drawable.main_capitals, "States_capitals");
        menuEntry.tableNames = new String[]{
                "CapitalsMultiple",
                "CapitalsMultiplePics",
                "CapitalsEasy",
                "CapitalsMatch",
                "CapitalsSequential",
                "CapitalsTime",
                "CapitalsTimePics",
                "CapitalsHard",
                "CapitalsFlashcards"};
        modes[i = 2] = menuEntry.build();
        menuEntry = new MenuEntryBuilder(R.string.Shapes_mode, R.drawable.main_shapes, "States_shapes");
        menuEntry.tableNames = new String[]{
                "ShapesMultiple",
                "ShapesMultiplePics",
                "ShapesEasy",
                "ShapesMatch",
                "ShapesSequential",
                "ShapesTime",
                "ShapesTimePics",
                "ShapesHard",
                "ShapesFlashcards"};
        modes[i = 3] = menuEntry.build();
        menuEntry = new MenuEntryBuilder(R.string.Flags_mode, R.drawable.main_flags, "States_flags");
        menuEntry.tableNames = new String[]{
                "FlagsMultiple",
                "FlagsMultiplePics",
                "FlagsEasy",
                "FlagsMatch",
                "FlagsSequential",
                "FlagsTime",
                "FlagsTimePics",
                "FlagsHard",
                "FlagsFlashcards"};
        modes[i = 4] = menuEntry.build();
        // This entry mixes all-data quizzes with the Joined and Nicknames pairs. In each pair, the
        // Rev name swaps the question and answer fields of its partner: JoinedMultiple asks join
        // and answers state, while JoinedMultipleRev asks state and answers join.
        menuEntry = new MenuEntryBuilder(R.string.All_mode, R.drawable.main_multiple, "States_all");
        menuEntry.tableNames = new String[]{
                "AllMultiple",
                "AllTime",
                "JoinedMultiple",
                "JoinedMultipleRev",
                "NicknamesMultiple",
                "NicknamesMultipleRev",
                "MainFlashcards"};
        modes[i = 5] = menuEntry.build();
        // Cities sets a category and sub-mode names but no tableNames, so its builder keeps
        // whatever tableNames value MenuEntryBuilder starts with.
        menuEntry = new MenuEntryBuilder(R.string.title_cities, R.drawable.main_module_cities, "Cities");
        menuEntry.category = "cities";
        // The trailing comma inside an array initializer is legal and adds no element, so this
        // list and the Parks list each hold three names.
        menuEntry.modeNames = new String[]{
                "Cities_Cities",
                "Cities_Capitols",
                "Cities_States",};
        modes[i = 6] = menuEntry.build();
        // Parks is the only entry that sets category, modeNames and tableNames together. The main
        // entry has no category, and Cities has no tableNames.
        menuEntry = new MenuEntryBuilder(R.string.title_parks, R.drawable.main_module_parks, "Parks");
        menuEntry.category = "parks";
        menuEntry.modeNames = new String[]{
                "Parks_Photos",
                "Parks_Maps",
                "Parks_States",};
        menuEntry.tableNames = new String[]{"Parks_Table"};
        modes[i = 7] = menuEntry.build();
    }

    /**
     * These arrays are handed by reference to every QuizOptions that uses them. Three pairs hold
     * identical contents but are separate objects: nameFields and nameOnlyFields, pictureFields
     * and pictureOnlyFields, stateFields and stateOnlyFields. They are initialised after the
     * static block, which is harmless because that block never reads them. createMode, being an
     * instance method, runs only after initialisation has finished.
     */
    public static final String[] nameFields = new String[]{"name"};
    public static final String[] pictureFields = new String[]{"picture"};
    public static final String[] capitalFields = new String[]{"capital"};
    public static final String[] stateFields = new String[]{"state"};
    public static final String[] joinFields = new String[]{"join"};
    public static final String[] stateOnlyFields = new String[]{"state"};
    public static final String[] nameOnlyFields = new String[]{"name"};
    public static final String[] pictureOnlyFields = new String[]{"picture"};
    /**
     * The multi-element arrays give one side of a question several fields. AllMultiple and AllTime
     * pair this three-element array as question fields with the five-element array below as answer
     * fields.
     */
    public static final String[] stateCapitalFlagFields = new String[]{"state", "capital", "flag"};
    public static final String[] stateCapitalFlagShapeMapFields = new String[]{"state", "capital", "flag", "shape", "map"};
    public static final String[] namePictureFields = new String[]{"name", "picture"};
    public static final String[] stateCapitalFields = new String[]{"state", "capital"};
    public static final String[] stateCapitalFlagMapFields = new String[]{"state", "capital", "flag", "map"};

    /**
     * Passes the static array itself, not a copy, so every instance shares the one menu tree built
     * in the static block.
     */
    public ModeInfoFactory() {
        super(modes);
    }

    /**
     * Maps a name to a new configuration on each call, with a fresh QuizOptions or TableBuilder,
     * so two results never share a builder. Matching is an exact, case-sensitive String switch. A
     * null name throws NullPointerException from the switch itself, and a name without a case
     * throws IllegalArgumentException.
     */
    @Override
    public final ModeConfig createMode(String str) {
        // The variable is declared as the common supertype so it can hold either a QuizInfo or a
        // TableConfig. Its null starting value is never returned.
        ModeConfig quizInfo = null;
        switch (str) {
            // The braced cases each scope their own local called info, which is why that name can
            // repeat from case to case.
            case "AllMultiple": {
                QuizOptions info = new QuizOptions();
                info.modeName = "AllMultiple";
                info.questionFieldName = "All_data";
                info.questionType = 2;
                // AllTime repeats this exact pairing of three question fields to five answer
                // fields and adds the timing settings on top.
                info.setQuestionFields(stateCapitalFlagFields);
                info.setAnswerFields(stateCapitalFlagShapeMapFields);
                info.winThreshold = 12;
                info.titleId = R.string.Multiple;
                info.iconId = R.drawable.menu_multiple_multiple;
                quizInfo = new QuizInfo(info);
                break;
            }
            // All five flashcard cases share one setup: questionType 5, the same array on both
            // sides, winThreshold 5, answerOffset 0, the SHOW_TITLE option, maxLives -1,
            // hideAnswer true, and the Flashcards title with the menu_flash icon. They differ only
            // in modeName, data name and field array.
            case "CapitalsFlashcards": {
                QuizOptions info = new QuizOptions();
                info.modeName = "CapitalsFlashcards";
                info.questionFieldName = "Capitals_data";
                info.questionType = 5;
                info.setQuestionFields(stateCapitalFields);
                info.setAnswerFields(stateCapitalFields);
                info.winThreshold = 5;
                info.answerOffset = 0;
                // options.add is called without a null check, so this code needs QuizOptions to
                // create options on construction. extras, by contrast, is checked for null before
                // use.
                info.options.add(BonusType.SHOW_TITLE);
                // Only the flashcard cases set maxLives to -1. The Sequential cases set 10, the
                // timed cases set 25, and every other case leaves maxLives unset.
                info.maxLives = -1;
                info.titleId = R.string.Flashcards;
                info.hideAnswer = true;
                info.iconId = R.drawable.menu_flash;
                quizInfo = new QuizInfo(info);
                break;
            }
            case "MainFlashcards": {
                QuizOptions info = new QuizOptions();
                info.modeName = "MainFlashcards";
                info.questionFieldName = "All_data";
                info.questionType = 5;
                // info2 is a second name for the same object, not a copy. Setting question fields
                // through info2 and answer fields through info therefore configures one
                // QuizOptions, with the single fields array on both sides.
                QuizOptions info2 = info;

                String[] fields = stateCapitalFlagMapFields;
                info2.setQuestionFields(fields);
                info.setAnswerFields(fields);
                info.winThreshold = 5;
                info.answerOffset = 0;
                info.options.add(BonusType.SHOW_TITLE);
                info.maxLives = -1;
                info.titleId = R.string.Flashcards;
                info.hideAnswer = true;
                info.iconId = R.drawable.menu_flash;
                quizInfo = new QuizInfo(info);
                break;
            }
            // Each Pics variant reverses its Multiple partner. ShapesMultiplePics asks with the
            // picture field and answers with the name field, while ShapesMultiple asks name and
            // answers picture.
            case "ShapesMultiplePics": {
                QuizOptions info = new QuizOptions();
                info.modeName = "ShapesMultiplePics";
                info.questionFieldName = "Shapes_data";
                info.questionType = 2;
                info.setQuestionFields(pictureOnlyFields);
                info.setAnswerFields(nameOnlyFields);
                info.winThreshold = 12;
                info.titleId = R.string._4_Pictures;
                info.iconId = R.drawable.menu_shapes_mult_pics;
                quizInfo = new QuizInfo(info);
                break;
            }
            // The three Sequential cases share questionType 6, winThreshold 30 and maxLives 10.
            // Flags and Shapes go from picture to name, and Capitals goes from state to capital.
            case "FlagsSequential": {
                QuizOptions info = new QuizOptions();
                info.modeName = "FlagsSequential";
                info.questionFieldName = "Flags_data";
                info.questionType = 6;
                info.setQuestionFields(pictureFields);
                info.setAnswerFields(nameFields);
                info.winThreshold = 30;
                info.maxLives = 10;
                info.titleId = R.string.Sequential;
                info.iconId = R.drawable.menu_flags_six;
                quizInfo = new QuizInfo(info);
                break;
            }
            // Each Easy and Hard pair has the same settings except questionType (3 for Easy, 4 for
            // Hard), titleId and iconId. For example, ShapesEasy and ShapesHard both map
            // nameFields to pictureFields with winThreshold 5, answerOffset 0 and choiceCount 5.
            case "ShapesEasy": {
                QuizOptions info = new QuizOptions();
                info.modeName = "ShapesEasy";
                info.questionFieldName = "Shapes_data";
                info.questionType = 3;
                info.setQuestionFields(nameFields);
                info.setAnswerFields(pictureFields);
                info.winThreshold = 5;
                info.answerOffset = 0;
                // choiceCount is 5 in the Easy and Hard cases and 2 in the Match cases. All other
                // cases leave it unset.
                info.choiceCount = 5;
                info.titleId = R.string.Easy;
                info.iconId = R.drawable.menu_shapes_easy;
                quizInfo = new QuizInfo(info);
                break;
            }
            case "ShapesHard": {
                QuizOptions info = new QuizOptions();
                info.modeName = "ShapesHard";
                info.questionFieldName = "Shapes_data";
                info.questionType = 4;
                info.setQuestionFields(nameFields);
                info.setAnswerFields(pictureFields);
                info.winThreshold = 5;
                info.answerOffset = 0;
                info.choiceCount = 5;
                info.titleId = R.string.Hard;
                info.iconId = R.drawable.menu_shapes_hard;
                quizInfo = new QuizInfo(info);
                break;
            }
            // The timed cases extend the Multiple setup with timeLimit 60000 and maxLives 25,
            // keeping questionType 2 and winThreshold 12. Every Time and TimePics case and AllTime
            // use these same two values.
            case "ShapesTime": {
                QuizOptions info = new QuizOptions();
                info.modeName = "ShapesTime";
                info.questionFieldName = "Shapes_data";
                info.questionType = 2;
                info.setQuestionFields(nameOnlyFields);
                info.setAnswerFields(pictureOnlyFields);
                info.timeLimit = 60000;
                info.winThreshold = 12;
                info.maxLives = 25;
                info.titleId = R.string._4_States___1_Minute;
                info.iconId = R.drawable.menu_shapes_time;
                quizInfo = new QuizInfo(info);
                break;
            }
            // Asks with stateOnlyFields and answers with joinFields, the reverse of
            // JoinedMultiple.
            case "JoinedMultipleRev": {
                QuizOptions info = new QuizOptions();
                info.modeName = "JoinedMultipleRev";
                info.questionFieldName = "All_data";
                info.questionType = 2;
                info.setQuestionFields(stateOnlyFields);
                info.setAnswerFields(joinFields);
                info.winThreshold = 12;
                info.titleId = R.string._4_States_Dates;
                info.iconId = R.drawable.menu_dates2;
                quizInfo = new QuizInfo(info);
                break;
            }
            case "ShapesFlashcards": {
                QuizOptions info = new QuizOptions();
                info.modeName = "ShapesFlashcards";
                info.questionFieldName = "Shapes_data";
                info.questionType = 5;
                info.setQuestionFields(namePictureFields);
                info.setAnswerFields(namePictureFields);
                info.winThreshold = 5;
                info.answerOffset = 0;
                info.options.add(BonusType.SHOW_TITLE);
                info.maxLives = -1;
                info.titleId = R.string.Flashcards;
                info.hideAnswer = true;
                info.iconId = R.drawable.menu_flash;
                quizInfo = new QuizInfo(info);
                break;
            }
            case "ShapesTimePics": {
                QuizOptions info = new QuizOptions();
                info.modeName = "ShapesTimePics";
                info.questionFieldName = "Shapes_data";
                info.questionType = 2;
                info.setQuestionFields(pictureOnlyFields);
                info.setAnswerFields(nameOnlyFields);
                info.timeLimit = 60000;
                info.winThreshold = 12;
                info.maxLives = 25;
                info.titleId = R.string._1_Minute___Pictures;
                info.iconId = R.drawable.menu_shapes_time_pics;
                quizInfo = new QuizInfo(info);
                break;
            }
            case "MapsFlashcards": {
                QuizOptions info = new QuizOptions();
                info.modeName = "MapsFlashcards";
                info.questionFieldName = "Maps_data";
                info.questionType = 5;
                info.setQuestionFields(namePictureFields);
                info.setAnswerFields(namePictureFields);
                info.winThreshold = 5;
                info.answerOffset = 0;
                info.options.add(BonusType.SHOW_TITLE);
                info.maxLives = -1;
                info.titleId = R.string.Flashcards;
                info.hideAnswer = true;
                info.iconId = R.drawable.menu_flash;
                quizInfo = new QuizInfo(info);
                break;
            }
            // The three Match cases share questionType 7, winThreshold 12, choiceCount 2 and the
            // Drag_mode title. They differ only in data name, fields and icon.
            case "FlagsMatch": {
                QuizOptions info = new QuizOptions();
                info.modeName = "FlagsMatch";
                info.questionFieldName = "Flags_data";
                info.questionType = 7;
                info.setQuestionFields(pictureFields);
                info.setAnswerFields(nameFields);
                info.winThreshold = 12;
                info.choiceCount = 2;
                info.titleId = R.string.Drag_mode;
                info.iconId = R.drawable.menu_flags_drag;
                quizInfo = new QuizInfo(info);
                break;
            }
            case "ShapesMatch": {
                QuizOptions info = new QuizOptions();
                info.modeName = "ShapesMatch";
                info.questionFieldName = "Shapes_data";
                info.questionType = 7;
                info.setQuestionFields(pictureFields);
                info.setAnswerFields(nameFields);
                info.winThreshold = 12;
                info.choiceCount = 2;
                info.titleId = R.string.Drag_mode;
                info.iconId = R.drawable.menu_shapes_drag;
                quizInfo = new QuizInfo(info);
                break;
            }
            case "CapitalsTimePics": {
                QuizOptions info = new QuizOptions();
                info.modeName = "CapitalsTimePics";
                info.questionFieldName = "Capitals_data";
                info.questionType = 2;
                info.setQuestionFields(stateFields);
                info.setAnswerFields(capitalFields);
                info.timeLimit = 60000;
                info.winThreshold = 12;
                info.maxLives = 25;
                info.titleId = R.string._4_States___1_Minute;
                info.iconId = R.drawable.menu_capitals_time_pics;
                quizInfo = new QuizInfo(info);
                break;
            }
            case "CapitalsSequential": {
                QuizOptions info = new QuizOptions();
                info.modeName = "CapitalsSequential";
                info.questionFieldName = "Capitals_data";
                info.questionType = 6;
                info.setQuestionFields(stateFields);
                info.setAnswerFields(capitalFields);
                info.winThreshold = 30;
                info.maxLives = 10;
                info.titleId = R.string.Sequential;
                info.iconId = R.drawable.menu_capitals_six;
                quizInfo = new QuizInfo(info);
                break;
            }
            // Passes bare field names instead of arrays, so setQuestionFields and setAnswerFields
            // accept a single String as well as a String array. No named array exists for
            // "nickname".
            case "NicknamesMultipleRev": {
                QuizOptions info = new QuizOptions();
                info.modeName = "NicknamesMultipleRev";
                info.questionFieldName = "All_data";
                info.questionType = 2;
                info.setQuestionFields("state");
                info.setAnswerFields("nickname");
                info.winThreshold = 12;
                info.titleId = R.string._4_States_Nicknames;
                info.iconId = R.drawable.menu_nicknames2;
                quizInfo = new QuizInfo(info);
                break;
            }
            case "ShapesSequential": {
                QuizOptions info = new QuizOptions();
                info.modeName = "ShapesSequential";
                info.questionFieldName = "Shapes_data";
                info.questionType = 6;
                info.setQuestionFields(pictureFields);
                info.setAnswerFields(nameFields);
                info.winThreshold = 30;
                info.maxLives = 10;
                info.titleId = R.string.Sequential;
                info.iconId = R.drawable.menu_shapes_six;
                quizInfo = new QuizInfo(info);
                break;
            }
            // The Multiple cases use questionType 2 with winThreshold 12 and set no lives or time
            // limit. Only the choice of fields, title and icon varies between them.
            case "FlagsMultiple": {
                QuizOptions info = new QuizOptions();
                info.modeName = "FlagsMultiple";
                info.questionFieldName = "Flags_data";
                info.questionType = 2;
                info.setQuestionFields(nameOnlyFields);
                info.setAnswerFields(pictureOnlyFields);
                info.winThreshold = 12;
                info.titleId = R.string._4_States;
                info.iconId = R.drawable.menu_flags_multiple;
                quizInfo = new QuizInfo(info);
                break;
            }
            case "CapitalsEasy": {
                QuizOptions info = new QuizOptions();
                info.modeName = "CapitalsEasy";
                info.questionFieldName = "Capitals_data";
                info.questionType = 3;
                info.setQuestionFields(capitalFields);
                info.setAnswerFields(stateFields);
                info.winThreshold = 5;
                info.answerOffset = 0;
                info.choiceCount = 5;
                info.titleId = R.string.Easy;
                info.iconId = R.drawable.menu_capitals_easy;
                quizInfo = new QuizInfo(info);
                break;
            }
            case "CapitalsHard": {
                QuizOptions info = new QuizOptions();
                info.modeName = "CapitalsHard";
                info.questionFieldName = "Capitals_data";
                info.questionType = 4;
                info.setQuestionFields(capitalFields);
                info.setAnswerFields(stateFields);
                info.winThreshold = 5;
                info.answerOffset = 0;
                info.choiceCount = 5;
                info.titleId = R.string.Hard;
                info.iconId = R.drawable.menu_capitals_hard;
                quizInfo = new QuizInfo(info);
                break;
            }
            case "CapitalsTime": {
                QuizOptions info = new QuizOptions();
                info.modeName = "CapitalsTime";
                info.questionFieldName = "Capitals_data";
                info.questionType = 2;
                info.setQuestionFields(capitalFields);
                info.setAnswerFields(stateFields);
                info.timeLimit = 60000;
                info.winThreshold = 12;
                info.maxLives = 25;
                info.titleId = R.string._1_Minute___Capitals;
                info.iconId = R.drawable.menu_capitals_time;
                quizInfo = new QuizInfo(info);
                break;
            }
            case "MapsEasy": {
                QuizOptions info = new QuizOptions();
                info.modeName = "MapsEasy";
                info.questionFieldName = "Maps_data";
                info.questionType = 3;
                info.setQuestionFields(nameFields);
                info.setAnswerFields(pictureFields);
                info.winThreshold = 5;
                info.answerOffset = 0;
                info.choiceCount = 5;
                info.titleId = R.string.Easy;
                info.iconId = R.drawable.menu_maps_easy;
                quizInfo = new QuizInfo(info);
                break;
            }
            case "MapsHard": {
                QuizOptions info = new QuizOptions();
                info.modeName = "MapsHard";
                info.questionFieldName = "Maps_data";
                info.questionType = 4;
                info.setQuestionFields(nameFields);
                info.setAnswerFields(pictureFields);
                info.winThreshold = 5;
                info.answerOffset = 0;
                info.choiceCount = 5;
                info.titleId = R.string.Hard;
                info.iconId = R.drawable.menu_maps_hard;
                quizInfo = new QuizInfo(info);
                break;
            }
            case "MapsTime": {
                QuizOptions info = new QuizOptions();
                info.modeName = "MapsTime";
                info.questionFieldName = "Maps_data";
                info.questionType = 2;
                // MapsTime and MapsMultiple are the only cases that add NO_QUESTION_ANIMATION.
                info.options.add(BonusType.NO_QUESTION_ANIMATION);
                info.setQuestionFields(nameOnlyFields);
                info.setAnswerFields(pictureOnlyFields);
                info.timeLimit = 60000;
                info.winThreshold = 12;
                info.maxLives = 25;
                info.titleId = R.string._4_States___1_Minute;
                info.iconId = R.drawable.menu_maps_time;
                quizInfo = new QuizInfo(info);
                break;
            }
            case "FlagsEasy": {
                QuizOptions info = new QuizOptions();
                info.modeName = "FlagsEasy";
                info.questionFieldName = "Flags_data";
                info.questionType = 3;
                info.setQuestionFields(nameFields);
                info.setAnswerFields(pictureFields);
                info.winThreshold = 5;
                info.answerOffset = 0;
                info.choiceCount = 5;
                info.titleId = R.string.Easy;
                info.iconId = R.drawable.menu_flags_easy;
                quizInfo = new QuizInfo(info);
                break;
            }
            case "FlagsHard": {
                QuizOptions info = new QuizOptions();
                info.modeName = "FlagsHard";
                info.questionFieldName = "Flags_data";
                info.questionType = 4;
                info.setQuestionFields(nameFields);
                info.setAnswerFields(pictureFields);
                info.winThreshold = 5;
                info.answerOffset = 0;
                info.choiceCount = 5;
                info.titleId = R.string.Hard;
                info.iconId = R.drawable.menu_flags_hard;
                quizInfo = new QuizInfo(info);
                break;
            }
            case "FlagsTime": {
                QuizOptions info = new QuizOptions();
                info.modeName = "FlagsTime";
                info.questionFieldName = "Flags_data";
                info.questionType = 2;
                info.setQuestionFields(nameOnlyFields);
                info.setAnswerFields(pictureOnlyFields);
                info.timeLimit = 60000;
                info.winThreshold = 12;
                info.maxLives = 25;
                info.titleId = R.string._4_States___1_Minute;
                info.iconId = R.drawable.menu_flags_time;
                quizInfo = new QuizInfo(info);
                break;
            }
            case "AllTime": {
                QuizOptions info = new QuizOptions();
                info.modeName = "AllTime";
                info.questionFieldName = "All_data";
                info.questionType = 2;
                info.setQuestionFields(stateCapitalFlagFields);
                info.setAnswerFields(stateCapitalFlagShapeMapFields);
                info.timeLimit = 60000;
                info.winThreshold = 12;
                info.maxLives = 25;
                info.titleId = R.string.Time;
                info.iconId = R.drawable.menu_multiple_time;
                quizInfo = new QuizInfo(info);
                break;
            }
            // Asks with nickname and answers with state, the reverse of NicknamesMultipleRev.
            case "NicknamesMultiple": {
                QuizOptions info = new QuizOptions();
                info.modeName = "NicknamesMultiple";
                info.questionFieldName = "All_data";
                info.questionType = 2;
                info.setQuestionFields("nickname");
                info.setAnswerFields("state");
                info.winThreshold = 12;
                info.titleId = R.string._4_Nicknames;
                info.iconId = R.drawable.menu_nicknames1;
                quizInfo = new QuizInfo(info);
                break;
            }
            // This is the only case that reads Postal_data. Apart from its title, icon and extras
            // entry, it is configured like MapsHard: name to picture, questionType 4, winThreshold
            // 5, answerOffset 0 and choiceCount 5.
            case "PostalCodesMapsHard": {
                QuizOptions info = new QuizOptions();
                info.modeName = "PostalCodesMapsHard";
                info.questionFieldName = "Postal_data";
                info.questionType = 4;
                // extras may be null on a fresh QuizOptions, so the map is created only when
                // missing. Calling put without this check would throw NullPointerException
                // whenever extras is null.
                if (info.extras == null) info.extras = new HashMap<>();
                // The value stored under "letters" is a string resource id, an int that autoboxes
                // to Integer when put into the map.
                info.extras.put("letters", R.string.letters_latin);
                info.setQuestionFields(nameFields);
                info.setAnswerFields(pictureFields);
                info.winThreshold = 5;
                info.answerOffset = 0;
                info.choiceCount = 5;
                info.titleId = R.string.Postal_mode;
                info.iconId = R.drawable.menu_maps_postal;
                quizInfo = new QuizInfo(info);
                break;
            }
            case "JoinedMultiple": {
                QuizOptions info = new QuizOptions();
                info.modeName = "JoinedMultiple";
                info.questionFieldName = "All_data";
                info.questionType = 2;
                info.setQuestionFields(joinFields);
                info.setAnswerFields(stateOnlyFields);
                info.winThreshold = 12;
                info.titleId = R.string._4_Dates;
                info.iconId = R.drawable.menu_dates;
                quizInfo = new QuizInfo(info);
                break;
            }
            // From here on the cases have no braces, so each local lives in the scope of the whole
            // switch block. That is why the names are numbered info1 to info8, tableConfig and
            // tableConfig1. A new unbraced case that reused one of these names would not compile.
            case "FlagsTimePics":
                QuizOptions info1 = new QuizOptions();
                info1.modeName = "FlagsTimePics";
                info1.questionFieldName = "Flags_data";
                info1.questionType = 2;
                info1.setQuestionFields(pictureOnlyFields);
                info1.setAnswerFields(nameOnlyFields);
                info1.timeLimit = 60000;
                info1.winThreshold = 12;
                info1.maxLives = 25;
                info1.titleId = R.string._1_Minute___Flags;
                info1.iconId = R.drawable.menu_flags_time_pics;
                quizInfo = new QuizInfo(info1);
                break;
            case "CapitalsMatch":
                QuizOptions info2 = new QuizOptions();
                info2.modeName = "CapitalsMatch";
                info2.questionFieldName = "Capitals_data";
                info2.questionType = 7;
                info2.setQuestionFields(capitalFields);
                info2.setAnswerFields(stateFields);
                info2.winThreshold = 12;
                info2.choiceCount = 2;
                info2.titleId = R.string.Drag_mode;
                info2.iconId = R.drawable.menu_capitals_drag;
                quizInfo = new QuizInfo(info2);
                break;
            case "ShapesMultiple":
                QuizOptions info3 = new QuizOptions();
                info3.modeName = "ShapesMultiple";
                info3.questionFieldName = "Shapes_data";
                info3.questionType = 2;
                info3.setQuestionFields(nameOnlyFields);
                info3.setAnswerFields(pictureOnlyFields);
                info3.winThreshold = 12;
                info3.titleId = R.string._4_States;
                info3.iconId = R.drawable.menu_shapes_multiple;
                quizInfo = new QuizInfo(info3);
                break;
            case "MapsMultiple":
                QuizOptions info4 = new QuizOptions();
                info4.modeName = "MapsMultiple";
                info4.questionFieldName = "Maps_data";
                info4.questionType = 2;
                info4.options.add(BonusType.NO_QUESTION_ANIMATION);
                info4.setQuestionFields(nameFields);
                info4.setAnswerFields(pictureFields);
                info4.winThreshold = 12;
                info4.titleId = R.string._4_States;
                info4.iconId = R.drawable.menu_maps_multiple;
                quizInfo = new QuizInfo(info4);
                break;
            case "FlagsMultiplePics":
                QuizOptions info5 = new QuizOptions();
                info5.modeName = "FlagsMultiplePics";
                info5.questionFieldName = "Flags_data";
                info5.questionType = 2;
                info5.setQuestionFields(pictureOnlyFields);
                info5.setAnswerFields(nameOnlyFields);
                info5.winThreshold = 12;
                info5.titleId = R.string._4_Flags;
                info5.iconId = R.drawable.menu_flags_mult_pics;
                quizInfo = new QuizInfo(info5);
                break;
            case "FlagsFlashcards":
                QuizOptions info6 = new QuizOptions();
                info6.modeName = "FlagsFlashcards";
                info6.questionFieldName = "Flags_data";
                info6.questionType = 5;
                info6.setQuestionFields(namePictureFields);
                info6.setAnswerFields(namePictureFields);
                info6.winThreshold = 5;
                info6.answerOffset = 0;
                info6.options.add(BonusType.SHOW_TITLE);
                info6.maxLives = -1;
                info6.titleId = R.string.Flashcards;
                info6.hideAnswer = true;
                info6.iconId = R.drawable.menu_flash;
                quizInfo = new QuizInfo(info6);
                break;
            // Each table case fills a TableBuilder and wraps it in a TableConfig, which the shared
            // ModeConfig variable can hold as well.
            case "MainTable":
                TableBuilder tableConfig = new TableBuilder();
                tableConfig.modeName = "MainTable";
                tableConfig.title = "All_data";
                // The first argument counts up from 1 to 4 in call order. Each column also gets a
                // data key, a header string and a pair of view ids, and the flag column passes 0
                // where the other columns pass an R.array resource.
                tableConfig.addColumn(1, "state", R.array.table_main_state, R.string.State_header, R.id.header_state, R.id.column_state);
                tableConfig.addColumn(2, "capital", R.array.table_main_capital, R.string.Capital_header, R.id.header_capital, R.id.column_capital);
                tableConfig.addColumn(3, "postal", R.array.table_main_postal, R.string.Postal_header, R.id.header_postal_code, R.id.column_postal_code);
                tableConfig.addColumn(4, "small-flag", 0, R.string.Flag_header, R.id.header_flag, R.id.column_flag);
                tableConfig.titleId = R.string.Table;
                tableConfig.subtitleId = R.string.MainTable_subtitle;
                // Both tables sort on "state", which is the key of their first column.
                tableConfig.sortKey = "state";
                tableConfig.visible = true;
                tableConfig.iconId = R.drawable.main_table;
                quizInfo = new TableConfig(tableConfig);
                break;
            // OtherTable sets its own fragment and item layouts, while MainTable leaves both at
            // whatever TableBuilder starts with. OtherTable has three columns, and its nickname
            // column passes 0 instead of an array resource.
            case "OtherTable":
                TableBuilder tableConfig1 = new TableBuilder();
                tableConfig1.modeName = "OtherTable";
                tableConfig1.title = "All_data";
                tableConfig1.fragmentLayout = R.layout.table_other;
                tableConfig1.itemLayout = R.layout.item_table_other;
                tableConfig1.addColumn(1, "state", R.array.table_other_state, R.string.State_header, R.id.header_state, R.id.column_state);
                tableConfig1.addColumn(2, "join-date", R.array.table_other_join_date, R.string.Joined_header, R.id.header_joined, R.id.column_joined);
                tableConfig1.addColumn(3, "nickname", 0, R.string.Nickname_header, R.id.header_nickname, R.id.column_nickname);
                tableConfig1.titleId = R.string.Table;
                tableConfig1.subtitleId = R.string.OtherTable_subtitle;
                tableConfig1.sortKey = "state";
                tableConfig1.visible = true;
                tableConfig1.iconId = R.drawable.main_table2;
                quizInfo = new TableConfig(tableConfig1);
                break;
            // Asks with state and answers with capital, the reverse of CapitalsMultiple below.
            case "CapitalsMultiplePics":
                QuizOptions info7 = new QuizOptions();
                info7.modeName = "CapitalsMultiplePics";
                info7.questionFieldName = "Capitals_data";
                info7.questionType = 2;
                info7.setQuestionFields(stateFields);
                info7.setAnswerFields(capitalFields);
                info7.winThreshold = 12;
                info7.titleId = R.string._4_States;
                info7.iconId = R.drawable.menu_capitals_mult_pics;
                quizInfo = new QuizInfo(info7);
                break;
            // Asks with capital and answers with state. CapitalsEasy, CapitalsHard, CapitalsTime
            // and CapitalsMatch use this same direction.
            case "CapitalsMultiple":
                QuizOptions info8 = new QuizOptions();
                info8.modeName = "CapitalsMultiple";
                info8.questionFieldName = "Capitals_data";
                info8.questionType = 2;
                info8.setQuestionFields(capitalFields);
                info8.setAnswerFields(stateFields);
                info8.winThreshold = 12;
                info8.titleId = R.string._4_Capitals;
                info8.iconId = R.drawable.menu_capitals_multiple;
                quizInfo = new QuizInfo(info8);
                break;
            // This branch is reached by any name without a case, including menu identifiers such
            // as "MainMenu" or "States_maps", which are not case labels here. The exception
            // message includes the rejected name.
            default:
                throw new IllegalArgumentException("ModeInfoFactory: unknown mode name: " + str);
        }
        // Every case that breaks has assigned quizInfo first, so the value returned here is never
        // null.
        return quizInfo;
    }
}
