/*
 * Turns each incoming SMS broadcast that carries extras into one increment of the stored count,
 * through a fresh AppSettings.
 */
package com.talmetia.smscounter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Counts each SMS that arrives. The manifest declares it for SMS_RECEIVED at the default priority,
 * so it runs before UserPreferencesFragment's receiver, which then shows the new count.
 */
public class SMSReceiver extends BroadcastReceiver
{
	/**
	 * A new AppSettings is built on every call, so the receiver holds no state between broadcasts.
	 */
	@Override
	public void onReceive(Context cr_oContext, Intent cr_oIntent)
	{
		// Broadcasts without extras are ignored, as the fragment ignores them.
		if (cr_oIntent.getExtras() != null)
			new AppSettings(cr_oContext).IncrementCountOfSMSReceived();
	}
}
