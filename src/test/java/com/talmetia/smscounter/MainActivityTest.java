/*
 * Drives MainActivity under Robolectric through its preference screen and options menu, then
 * checks preference summaries, stored settings, started intents and alert dialogs. Each test gets
 * a new activity from the field initializer. Tap and the menu clicks run the handlers directly,
 * and NextStarted takes the intents they launch in order. Turning on activity checks switches the
 * launch paths to their error dialogs.
 */
package com.talmetia.smscounter;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screen and menu jobs, each through MainActivity as the launcher starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	private static final String COUNT_ZERO = "0 SMS Message(s) Have been Received Since Last Data Reset.";
	private static final String RESET_SUMMARY = "Click Here to Reset SMS Received Statistics.";

	/**
	 * JUnit makes a new instance for each test method, so every test starts from a new activity.
	 * setup() runs the lifecycle up to resume, so the fragment's preferences exist before any
	 * Find.
	 */
	private MainActivity m_oActivity = Robolectric.buildActivity(MainActivity.class).setup().get();

	private Preference Find(String cr_sKey)
	{
		return(m_oActivity.oUserPrefs.findPreference(cr_sKey));
	}

	private void Tap(String cr_sKey)
	{
		Preference oPreference = Find(cr_sKey);
		// The listener is called directly rather than clicking the view, so a preference with no
		// click listener fails here with a NullPointerException.
		oPreference.getOnPreferenceClickListener().onPreferenceClick(oPreference);
	}

	private Intent NextStarted()
	{
		// getNextStartedActivity removes the intent it returns, so two calls in a row see the
		// preference's intent and then the menu's.
		return(shadowOf(m_oActivity).getNextStartedActivity());
	}

	private void AssertMessaging(Intent cr_oIntent)
	{
		assertEquals(Intent.ACTION_MAIN, cr_oIntent.getAction());
		assertTrue(cr_oIntent.hasCategory(Intent.CATEGORY_DEFAULT));
		assertEquals("vnd.android-dir/mms-sms", cr_oIntent.getType());
	}

	private void AssertWebsite(Intent cr_oIntent)
	{
		assertEquals(Intent.ACTION_VIEW, cr_oIntent.getAction());
		assertEquals(Uri.parse("http://www.sms-counter.example/"), cr_oIntent.getData());
	}

	@Test
	public void OpenShowsZeroCountAndNoResetDate()
	{
		assertEquals(COUNT_ZERO, Find("keySMSReceivedCount").getSummary());
		assertEquals(RESET_SUMMARY, Find("keyResetStatistics").getSummary());
	}

	@Test
	public void ResetStoresZeroAndTimeAndKeepsTheTime()
	{
		// Counting one SMS first means the zero checked below comes from the reset and not from
		// the fresh state.
		new AppSettings(m_oActivity).IncrementCountOfSMSReceived();
		Tap("keyResetStatistics");

		AppSettings oSettings = new AppSettings(m_oActivity);
		String vl_sTime = oSettings.GetDateAndTimeAtWhichDefaultSettingsWereDone();
		assertEquals("0", oSettings.GetCountOfSMSReceived());
		// Only the shape of the stored time is checked: a four-digit year, then month and day,
		// then time to milliseconds, then a signed four-digit zone offset. The value itself is the
		// failure message.
		assertTrue(vl_sTime, vl_sTime.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3}[+-]\\d{4}"));
		String vl_sExpected = RESET_SUMMARY + " Last Reset Done on " + vl_sTime + ".";
		assertEquals(COUNT_ZERO, Find("keySMSReceivedCount").getSummary());
		assertEquals(vl_sExpected, Find("keyResetStatistics").getSummary());
		AlertDialog oDialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(oDialog.isShowing());
		assertEquals("SMS Statistics Reset Completed.", shadowOf(oDialog).getMessage());

		// A second activity reads the reset time back, which shows the summary is rebuilt from
		// settings and not only set by the click handler.
		m_oActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(vl_sExpected, Find("keyResetStatistics").getSummary());
	}

	@Test
	public void WebsiteFromPreferenceAndMenu()
	{
		Tap("keyTalmeTiaWebsite");
		AssertWebsite(NextStarted());
		shadowOf(m_oActivity).clickMenuItem(R.id.menu_talmetia);
		AssertWebsite(NextStarted());
	}

	@Test
	public void MessagingFromPreferenceAndMenu()
	{
		Tap("keyLaunchMessaging");
		AssertMessaging(NextStarted());
		shadowOf(m_oActivity).clickMenuItem(R.id.menu_messaging);
		AssertMessaging(NextStarted());

		// With activity checks on, starting an intent that nothing resolves throws
		// ActivityNotFoundException, so the app's dialog path runs for both the preference and the
		// menu.
		shadowOf(m_oActivity.getApplication()).checkActivities(true);
		Tap("keyLaunchMessaging");
		AlertDialog oDialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(oDialog.isShowing());
		oDialog.dismiss();
		shadowOf(m_oActivity).clickMenuItem(R.id.menu_messaging);
		// assertNotSame shows the menu path built its own dialog, rather than the dismissed one
		// still being the latest.
		assertNotSame(oDialog, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void ContactDevelopersOpensMailOrShowsWhyNot()
	{
		shadowOf(m_oActivity).clickMenuItem(R.id.menu_contact_talmetia);
		Intent oIntent = NextStarted();
		assertEquals(Intent.ACTION_SENDTO, oIntent.getAction());
		assertEquals(Uri.parse("mailto:support@sms-counter.example"), oIntent.getData());
		// No dialog appears while the mail intent can start.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		shadowOf(m_oActivity.getApplication()).checkActivities(true);
		String vl_sWhy = null;
		try
		{
			// The test starts the same intent itself to capture the exception text the dialog
			// should show, so the check does not hang on Robolectric's wording.
			m_oActivity.startActivity(oIntent);
		}
		catch (ActivityNotFoundException e)
		{
			vl_sWhy = e.getMessage();
		}
		assertNotNull(vl_sWhy);
		shadowOf(m_oActivity).clickMenuItem(R.id.menu_contact_talmetia);
		AlertDialog oDialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(oDialog.isShowing());
		assertEquals(vl_sWhy, shadowOf(oDialog).getMessage());
	}

	@Test
	public void ExitFinishes()
	{
		shadowOf(m_oActivity).clickMenuItem(R.id.menu_exit);
		// isFinishing turns true once finish() is called, so this shows the exit item calls it.
		assertTrue(m_oActivity.isFinishing());
	}
}
