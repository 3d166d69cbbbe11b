/*
 * Dialog button handler that opens a contact web page in whichever app handles web links.
 */
package com.zenlator.cnicreader;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class ContactUsListener implements DialogInterface.OnClickListener{
	
	final MainMenu menu;
	
	ContactUsListener(MainMenu m){
		menu = m;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
    	
    	// If no app can open the link, or starting it fails in any other way, the click silently
    	// does nothing.
    	try{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.company.example/contact-us"));
		menu.startActivity(intent);
		
    	} catch (ActivityNotFoundException e)
    	  {
    	  } catch (Exception e){
    	  }
    	
		
	}
}
