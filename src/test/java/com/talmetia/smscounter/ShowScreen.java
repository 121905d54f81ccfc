/*
 * Prints the activity's title, each top-level preference with its summary, and the options menu
 * titles to standard output. It asserts nothing, so it passes whenever the activity builds and the
 * menu inflates.
 */
package com.talmetia.smscounter;

import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.Menu;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start, not a test: opens MainActivity as the launcher does and prints its screen and
 * options menu. Surefire leaves it out of the plain run; run it with -Dtest=ShowScreen.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowScreen
{
	@Test
	public void Show()
	{
		MainActivity oActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
		PreferenceScreen oScreen = oActivity.oUserPrefs.getPreferenceScreen();
		// A PopupMenu supplies an empty Menu to fill; the decor view serves only as the popup's
		// anchor.
		Menu oMenu = new PopupMenu(oActivity, oActivity.getWindow().getDecorView()).getMenu();

		System.out.println("== " + oActivity.getTitle() + " ==");
		for (int vl_iIndex = 0; vl_iIndex < oScreen.getPreferenceCount(); vl_iIndex++)
		{
			Preference oPreference = oScreen.getPreference(vl_iIndex);
			// A preference with no summary prints just its title, with no trailing colon.
			System.out.println(oPreference.getTitle() + (oPreference.getSummary() == null ? "" : ": " + oPreference.getSummary()));
		}
		// Called by hand to fill the popup's menu with the activity's items.
		oActivity.onCreateOptionsMenu(oMenu);
		System.out.println("-- Menu --");
		for (int vl_iIndex = 0; vl_iIndex < oMenu.size(); vl_iIndex++)
			System.out.println(oMenu.getItem(vl_iIndex).getTitle());
	}
}
