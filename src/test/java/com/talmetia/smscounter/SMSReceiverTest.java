/*
 * Sends SMS_RECEIVED broadcasts to a running MainActivity, then checks the count stored through
 * AppSettings and the summary shown on screen. Receive is the only way in: it sends an ordered
 * broadcast and drains the main looper, so both receivers have run before any assertion. The
 * controller is kept so the last test can step the activity through stop, restart and destroy.
 */
package com.talmetia.smscounter;

import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Counting SMS with the app open: the manifest's receiver counts, the fragment's shows the count.
 */
@RunWith(RobolectricTestRunner.class)
public class SMSReceiverTest
{
	private ActivityController<MainActivity> m_oController = Robolectric.buildActivity(MainActivity.class).setup();
	private MainActivity m_oActivity = m_oController.get();

	private void Receive(boolean cr_bWithPdus)
	{
		Intent oIntent = new Intent("android.provider.Telephony.SMS_RECEIVED");
		// A single one-byte pdu is enough, because SMSReceiver checks only that extras exist.
		if (cr_bWithPdus)
			oIntent.putExtra("pdus", new Object[] { new byte[] { 0 } });
		m_oActivity.getApplication().sendOrderedBroadcast(oIntent, null);
		// Delivery is queued, and idling the main looper runs the receivers before the caller
		// reads anything.
		ShadowLooper.idleMainLooper();
	}

	private CharSequence CountSummary()
	{
		return(m_oActivity.oUserPrefs.findPreference("keySMSReceivedCount").getSummary());
	}

	@Test
	public void EachSMSRaisesTheShownCount()
	{
		Receive(true);
		Receive(true);
		assertEquals("2 SMS Message(s) Have been Received Since Last Data Reset.", CountSummary());
	}

	@Test
	public void BroadcastWithoutExtrasIsNotCounted()
	{
		Receive(true);
		Receive(false);
		// Of the two broadcasts, only the one with extras is counted, so the stored count is 1.
		assertEquals("1", new AppSettings(m_oActivity).GetCountOfSMSReceived());
	}

	@Test
	public void CountThatIsNotANumberStopsCounting()
	{
		// A stored count that is not a number makes the increment fail. The summary then puts the
		// error message for "x" in front of the usual text.
		PreferenceManager.getDefaultSharedPreferences(m_oActivity).edit().putString("keySMSReceivedCount", "x").commit();
		Receive(true);
		assertEquals("Counting Stopped At x Due to Error For input string: \"x\"."
				+ " SMS Message(s) Have been Received Since Last Data Reset.", CountSummary());
	}

	private int ScreenReceivers()
	{
		int vl_iCount = 0;
		for (ShadowApplication.Wrapper oWrapper : shadowOf(m_oActivity.getApplication()).getRegisteredReceivers())
			if (oWrapper.broadcastReceiver.getClass().getEnclosingClass() == UserPreferencesFragment.class)
				vl_iCount++;
		return(vl_iCount);
	}

	@Test
	public void ScreenHoldsOneReceiverOnlyWhileStarted()
	{
		m_oController.pause().stop();
		// Zero after stop and one after restart shows the fragment's receiver is dropped on stop
		// and added only once when started again.
		assertEquals(0, ScreenReceivers());
		m_oController.restart().resume();
		assertEquals(1, ScreenReceivers());
		Receive(true);
		// The count reaching 1 after restart shows the receiver registered again still refreshes
		// the summary.
		assertEquals("1 SMS Message(s) Have been Received Since Last Data Reset.", CountSummary());
		m_oController.pause().stop().destroy();
		assertEquals(0, ScreenReceivers());
	}
}
