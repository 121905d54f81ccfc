/*
 * Keeps an SMS-received count and the time of the last statistics reset as strings in the app's
 * default SharedPreferences. Every value is read and written as a string: a count is parsed,
 * increased by one and written back, and a missing count reads as "0". ResetStatistics records the
 * current time first and then zeroes the count.
 */
package com.talmetia.smscounter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppSettings
{
	/**
	 * Default preference store for the given context; every getter and setter below reads or
	 * writes this one store.
	 */
	SharedPreferences	m_oPreferences;
	
	AppSettings(Context cr_oContext)
	{
		m_oPreferences = PreferenceManager.getDefaultSharedPreferences(cr_oContext);
		
	}
	private String GetSetting(String cr_sSettingName, String cr_sDefaultValue)
	{
		String vl_sSettingValue;
		
		// Returns the supplied default when the key has never been written.
		vl_sSettingValue = m_oPreferences.getString(cr_sSettingName, cr_sDefaultValue);
		
		return(vl_sSettingValue);
	}

	private void SetSetting(String cr_sSettingName, String cr_sValue)
	{
		SharedPreferences.Editor oEditor = m_oPreferences.edit();
		oEditor.putString(cr_sSettingName, cr_sValue);
		// commit writes synchronously, so a read made straight after this call sees the new value.
		oEditor.commit();
	}

	private String GetCount(String cr_sKeyName)
	{
		// A counter that was never written reads as "0", so the first increment stores "1".
		return(GetSetting(cr_sKeyName, "0"));
		
	}
	
	private void IncrementCount(String cr_sKeyName)
	{
		int vl_iCount;
		String vl_sCurrentCount;
		String vl_sNewCount;
		
		vl_sCurrentCount = GetCount(cr_sKeyName);
		try
		{
			// Example: a stored "41" parses to 41, becomes 42 and is written back as "42".
			vl_iCount = Integer.parseInt(vl_sCurrentCount) + 1;
			vl_sNewCount = "" + vl_iCount;
		}
		catch (NumberFormatException nfe)
		{
			// Once this text is stored, each later increment fails to parse it as well, so the
			// count stays non-numeric until ResetStatistics writes "0" again.
			vl_sNewCount = "Counting Stopped At " + vl_sCurrentCount + " Due to Error " + nfe.getMessage() + ".";		
		}

		SetSetting(cr_sKeyName, vl_sNewCount);
	}

	public String GetCountOfSMSReceived()
	{
		return(GetCount("keySMSReceivedCount"));
	}
	
	public void IncrementCountOfSMSReceived()
	{
		IncrementCount("keySMSReceivedCount");

	}

	public void ResetStatistics()
	{
		// These are two separate commits: the reset time is saved first, then the count is zeroed.
		SetDateAndTimeAtWhichDefaultSettingsWereDone();
		SetSetting("keySMSReceivedCount", "0");
	}
	   
	private void SetDateAndTimeAtWhichDefaultSettingsWereDone() 
	{
	    // Millisecond pattern with a numeric zone offset; Locale.US keeps the output from varying
	    // with the device language.
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", Locale.US);
	    String currentDateandTime = sdf.format(new Date());
	    SetSetting("DefaultSettingsDateAndTime", currentDateandTime);
	}
	
	public String GetDateAndTimeAtWhichDefaultSettingsWereDone()
	{
		// An empty result means no reset has been recorded; UserPreferencesFragment checks isEmpty
		// to pick its summary text.
		return(GetSetting("DefaultSettingsDateAndTime",""));
	}
}
