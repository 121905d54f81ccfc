/*
 * Hosts the settings screen: onCreate puts a UserPreferencesFragment over the whole content area
 * and gives it this activity as its context. Options-menu items open the messaging app, a web page
 * or a mail composer, or finish the activity. When the messaging or mail activity cannot be
 * started, the exception message is shown in an alert dialog.
 */
package com.talmetia.smscounter;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.Menu;
import android.view.MenuItem;

public class MainActivity extends PreferenceActivity
{
	/**
	 * Fragment built in onCreate; its SetContext call has to come before the fragment starts,
	 * because its onStart uses that context.
	 */
	UserPreferencesFragment oUserPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		try
		{
			oUserPrefs = new UserPreferencesFragment();
			// Done before the transaction is committed, because the fragment's onStart registers a
			// receiver and reads settings through this context.
			oUserPrefs.SetContext(this);
	        // Replacing android.R.id.content makes the fragment fill the whole window content.
	        getFragmentManager().beginTransaction().replace(android.R.id.content,oUserPrefs).commit();
		}
		catch(Exception e)
		{
		}
	}
	
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Handle item selection
		boolean vl_bReturnStatus = true;
		int vl_iItemID;
		
		vl_iItemID = item.getItemId();
		// Returning true marks the item as handled; ids not listed here are left to the
		// superclass.
		switch (vl_iItemID)
		{
			case R.id.menu_messaging:
				LaunchMessaging();
				break;

			case R.id.menu_exit:
				finish();
				break;

			case R.id.menu_talmetia:
				LaunchTalmeTiaWebsite();
				break;

			case R.id.menu_contact_talmetia:
				ContactSoftwareDevelopers();
				// falls through to the default handling

			default:
				// Reached by unknown ids and by the contact item after its mail intent; here the
				// superclass decides the returned status.
				vl_bReturnStatus = super.onOptionsItemSelected(item);
				break;
					
		} // switch (vl_iItemID) - Handle item selection
				
		return(vl_bReturnStatus);

	} // onOptionsItemSelected(MenuItem item) - Process items from Menu

	private void ContactSoftwareDevelopers()
	{
		try
		{
			// ACTION_SENDTO with a mailto URI is answered only by apps that compose mail.
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@sms-counter.example"));
			startActivity(intent);
		}
		catch (Exception e)
		{
			// Any exception, including having no mail app, is shown in a dialog instead of ending
			// the activity.
			DisplayMessageBox(e.getMessage());
		}
	} // ContactSoftwareDevelopers() - Open mail program to email the developers
	

	public void LaunchMessaging() 
	{
	    Intent intent = new Intent(Intent.ACTION_MAIN);
	    intent.addCategory(Intent.CATEGORY_DEFAULT);
	    // Asks for an activity that handles the SMS/MMS directory type; if none exists,
	    // ActivityNotFoundException is thrown and its message is shown.
	    intent.setType("vnd.android-dir/mms-sms");
	    try
	    {
	    	startActivity(intent);
	    }
	    catch (ActivityNotFoundException e)
	    {
	    	DisplayMessageBox(e.getMessage());
	    }
	     
	}

	public void LaunchTalmeTiaWebsite()
	{
	    String vl_sURL = "http://www.sms-counter.example/";
	    Intent myIntent;
	    
	    // ACTION_VIEW on an http URI is handled by a web browser.
	    myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(vl_sURL));
	    startActivity(myIntent);
	   
	} // LaunchTalmeTiaWebsite

    private void DisplayMessageBox(String cr_sMessage)
    {
		AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(this);

		dlgAlert.setMessage(cr_sMessage);
		dlgAlert.setTitle("SMS Counter");
		// A null listener means OK just dismisses the dialog.
		dlgAlert.setPositiveButton("OK", null);
		dlgAlert.setCancelable(true);
		dlgAlert.create().show();
    }
}
