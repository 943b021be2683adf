package com.dralerex.states;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.core2.MenuEntry;
import app.debug.ModuleInstallDialogFragment;
import app.download.DynamicDelivery;
import app.download.ModuleState;
import app.menu.ListItem;
import app.menu.MenuFragment;
import app.menu.QuizHolder;
import app.menu.SessionItem;

/**
 * The Cities module card of the main menu: its size, the download dialog, and the outcome of the
 * request, which on this machine (no Play Store) is the library's failure.
 */
@RunWith(RobolectricTestRunner.class)
public class ModulesTest
{
	private MainActivity activity;

	@Before
	public void start()
	{
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
	}

	@Test
	public void citiesCardShowsItsSize()
	{
		QuizHolder card = card("Cities");
		assertEquals(View.VISIBLE, card.binding.sizeText.getVisibility());
		assertEquals("3.5 MB", card.binding.sizeText.getText().toString());
		assertFalse(DynamicDelivery.getInstance().isInstalled("cities"));
	}

	@Test
	public void okRequestsTheModuleAndTheCardShowsTheOutcome()
	{
		QuizHolder card = card("Cities");
		card.itemView.performClick();
		idle();
		ModuleInstallDialogFragment dialog = (ModuleInstallDialogFragment)current().getParentFragmentManager().findFragmentByTag("dialog");
		assertNotNull(dialog);
		AlertDialog alert = (AlertDialog)dialog.getDialog();
		assertEquals("Download Cities (4 MB)?", shadowOf(alert).getMessage().toString());
		// nothing is requested before OK
		assertEquals(0, state("cities").status);

		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// without the Play Store the library refuses: the module is marked failed and a toast says so
		assertEquals(-1, state("cities").status);
		assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, card.binding.sizeText.getVisibility());
		assertEquals(View.GONE, card.binding.downloadLayout.getVisibility());
		assertFalse(DynamicDelivery.getInstance().isInstalled("cities"));
	}

	private static ModuleState state(String module)
	{
		return (ModuleState)DynamicDelivery.getInstance().getModuleState(module).getValue();
	}

	private QuizHolder card(String name)
	{
		MenuFragment menu = (MenuFragment)current();
		int position = -1;
		for (int i = 0; i < menu.items.size(); i++)
		{
			ListItem item = menu.items.get(i);
			if (item instanceof SessionItem && name.equals(((SessionItem)item).mode.name))
				position = i;
		}
		assertNotEquals(name, -1, position);
		RecyclerView list = menu.requireView().findViewById(R.id.list_modes);
		list.scrollToPosition(position);
		idle();
		RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
		assertTrue(holder instanceof QuizHolder);
		return (QuizHolder)holder;
	}

	private Fragment current()
	{
		Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
		assertNotNull(fragment);
		return fragment;
	}

	private static void idle()
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}
}
