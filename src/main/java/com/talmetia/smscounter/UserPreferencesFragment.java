/*
 * Shows the preferences screen from the settingpreferences XML and fills in its summaries with the
 * stored SMS count and last reset time taken from AppSettings. While started, it listens for
 * incoming SMS broadcasts and redraws those summaries, and it stops listening in onStop. Clicks on
 * the website, messaging and reset entries go through onPreferenceClick. A reset clears the
 * statistics, redraws the summaries and confirms in a dialog. SetContext must be called before the
 * fragment starts, because registering the receiver, reading settings and showing dialogs all use
 * the stored context.
 */
package com.talmetia.smscounter;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class UserPreferencesFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener
{
  	/**
  	 * Set by the host through SetContext and null until then; onStart, onStop, the click handlers
  	 * and the dialogs all depend on it.
  	 */
  	Context						m_oContext;
  	private Preference 			mStatisticsNumberOfSMSReceived;
  	private Preference	mTalmeTiaWebsite;
  	private Preference	mMessagingLauncher;
  	private Preference	mResetStatistics;
  	/**
  	 * A new receiver is made in each onStart and unregistered in onStop, so each started period
  	 * has one registration.
  	 */
  	BroadcastReceiver mReceiver;

  	public void SetContext(Context cr_oContext)
  	{
  		m_oContext = cr_oContext;
  	}
  	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Loads the preference items; the findPreference lookups later match the keys defined in
		// this resource.
		addPreferencesFromResource(R.xml.settingpreferences);
	} // End of onCreate(...)
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
	    return(super.onCreateView(inflater, container, savedInstanceState));
	}
	
	/**
	 * Each call makes a new AppSettings and reads fresh values; each lookup is null-checked, so
	 * keys missing from the XML are skipped, and setting a listener again just replaces the same
	 * one.
	 */
	public void DisplayPrefsValuesInTitles(Context cr_oContext)
	{
		String vl_sNumberOfSMSReceived;
		String sLastDateTime;
		AppSettings oAppSettings = new AppSettings(cr_oContext);
		

		mStatisticsNumberOfSMSReceived = findPreference("keySMSReceivedCount");
		if (mStatisticsNumberOfSMSReceived != null)
		{
			vl_sNumberOfSMSReceived = oAppSettings.GetCountOfSMSReceived();
			// Example: a stored count of "3" gives "3 SMS Message(s) Have been Received Since Last
			// Data Reset."; a stored error text appears in the same place.
			String vl_sNewSummary =  vl_sNumberOfSMSReceived + " SMS Message(s) Have been Received Since Last Data Reset.";
			mStatisticsNumberOfSMSReceived.setSummary(vl_sNewSummary);
		}

			
		mTalmeTiaWebsite = findPreference("keyTalmeTiaWebsite");
		if (mTalmeTiaWebsite != null)
			mTalmeTiaWebsite.setOnPreferenceClickListener(this);
		
		mMessagingLauncher = findPreference("keyLaunchMessaging");
		if (mMessagingLauncher != null)
			mMessagingLauncher.setOnPreferenceClickListener(this);
			
		mResetStatistics = findPreference("keyResetStatistics");
		if (mResetStatistics != null)
		{
			mResetStatistics.setOnPreferenceClickListener(this);
			sLastDateTime = oAppSettings.GetDateAndTimeAtWhichDefaultSettingsWereDone();
			// An empty timestamp means no reset was recorded, so the date part is left out.
			if (sLastDateTime.isEmpty())
				mResetStatistics.setSummary("Click Here to Reset SMS Received Statistics.");
			else
				mResetStatistics.setSummary("Click Here to Reset SMS Received Statistics. Last Reset Done on " + sLastDateTime + ".");
		}
				
		
		
	} // DisplayPrefsValuesInTitles(Context cr_oContext)
	
	public void RefreshDisplay()
	{
		DisplayPrefsValuesInTitles(m_oContext);
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		SetupSMSReceiver();
		// The receiver is registered before the first redraw, so an SMS that arrives during
		// startup still causes another redraw.
		RefreshDisplay();
	}
	
	@Override
	public void onStop()
	{
		// Matches the registration in onStart and uses the same context that registered the
		// receiver.
		m_oContext.unregisterReceiver(mReceiver);
		super.onStop();
	}
	
	public boolean onPreferenceClick(Preference preference)
	{
		// Keys are compared exactly; a click on any other preference does nothing here.
		if (preference.getKey().compareTo("keyTalmeTiaWebsite") == 0)
			LaunchTalmeTiaWebsite();
		else if (preference.getKey().compareTo("keyLaunchMessaging") == 0)
			LaunchMessaging();
		else if (preference.getKey().compareTo("keyResetStatistics") == 0)
			ResetStatistics();
		// Returning false does not consume the click, so the preference's default click handling
		// still runs.
		return(false);
	} // onPreferenceClick(Preference preference)
	
	private void LaunchTalmeTiaWebsite()
	{
	    String vl_sURL = "http://www.sms-counter.example/";
	    Intent myIntent; 
	    
	    myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(vl_sURL));
	    // Uses the fragment's own startActivity, whereas LaunchMessaging goes through m_oContext.
	    startActivity(myIntent);
	   
	} // LaunchTalmeTiaWebsite
	
	private void LaunchMessaging() 
	{
	    Intent intent = new Intent(Intent.ACTION_MAIN);
	    intent.addCategory(Intent.CATEGORY_DEFAULT);
	    intent.setType("vnd.android-dir/mms-sms");
	    try
	    {
	    	m_oContext.startActivity(intent);
	    }
	    catch (ActivityNotFoundException e)
	    {
	    	DisplayMessageBox(e.getMessage());
	    }
	     
	}
	
	private void ResetStatistics()
	{
  		AppSettings oAppSettings = new AppSettings(m_oContext);

  		oAppSettings.ResetStatistics();
  		// Redraws before the dialog, so the summaries already show "0" and the new reset time.
  		DisplayPrefsValuesInTitles(m_oContext);
  		DisplayMessageBox("SMS Statistics Reset Completed.");
	}
	
    private void DisplayMessageBox(String cr_sMessage)
    {
		AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(m_oContext);

		dlgAlert.setMessage(cr_sMessage);
		dlgAlert.setTitle("SMS Counter");
		dlgAlert.setPositiveButton("OK", null);
		dlgAlert.setCancelable(true);
		dlgAlert.create().show();
    } // DisplayMessageBox(String cr_sMessage)
	
	private void SetupSMSReceiver() 
	{
		// Action of the system broadcast sent for an incoming SMS.
		IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
	    mReceiver = new BroadcastReceiver()
	    {

			@Override
	        public void onReceive(Context context, Intent intent)
			{
	            Bundle bundle = intent.getExtras();
	            // Only broadcasts that carry extras cause a redraw; the count shown is read from
	            // AppSettings, not taken from the message.
	            if (bundle != null)
	            {
	            	RefreshDisplay();
	            }
	        }
	    };

	    // A priority of -999 puts this receiver after higher-priority receivers of this broadcast.
	    intentFilter.setPriority(-999);
	    m_oContext.registerReceiver(mReceiver, intentFilter);
	}	
}
