/*
 * Hands its superclass three menu groups that share one title and icon, and answers any mode name
 * with one quiz configuration in which only the win threshold depends on that name.
 */
package com.dralerex.states.cities;

import com.dralerex.states.R;

import app.core2.MenuEntry;
import app.core2.ModeConfig;
import app.style.QuizInfo;
import app.style.QuizOptions;
import menu.MenuEntryBuilder;

/** A small factory for the Cities module, as an installed module brings one: its groups, a free mode and a quiz. */
public final class ModuleFactory extends app.core2.ModuleFactory
{
	public ModuleFactory()
	{
		super(new MenuEntry[] {group("Cities_Cities", "Cities_Cards", "Cities_Quiz"), group("Cities_Capitols"), group("Cities_States")});
	}

	/**
	 * Called with no modes, as for Cities_Capitols and Cities_States, this gets an empty varargs
	 * array, not null.
	 */
	private static MenuEntry group(String name, String... modes)
	{
		MenuEntryBuilder builder = new MenuEntryBuilder(R.string.title_cities, R.drawable.main_module_cities, name);
		builder.tableNames = modes;
		return builder.build();
	}

	@Override
	public ModeConfig createMode(String name)
	{
		QuizOptions options = new QuizOptions();
		options.modeName = name;
		options.questionFieldName = "Capitals_data";
		options.questionType = 5;
		options.setQuestionFields("name", "picture");
		options.setAnswerFields("name", "picture");
		// Cities_Quiz gets 10, while Cities_Cards or any other name gets -1.
		options.winThreshold = name.equals("Cities_Quiz") ? 10 : -1;
		options.titleId = R.string.Flashcards;
		options.iconId = R.drawable.menu_flash;
		return new QuizInfo(options);
	}
}
