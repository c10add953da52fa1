/*
 * Builds the about screen: reads this package's own PackageInfo once, shows its versionName, makes
 * several text views respond to link taps, and wires one text view to open an email app. The same
 * PackageInfo feeds both the version label and the email subject, through the final copy that the
 * click listener captures.
 */
package com.seldedex.kuizlib;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class AboutUs extends BaseActivity { 
	TextView version, myPlaystore, blog, emelMe, faq, thanks;
	AlertDialog.Builder builder;	

	AlertDialog helpMeDialog;
	Button helpMe;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		
		initUI();
	}//-----------------------------------------------------------------------
	
	private void initUI() {
		PackageInfo pInfo = null;
		 
        try {
        	// Flag 0 asks only for the basic package fields, and versionName, versionCode and
        	// packageName are all that are read below.
        	pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        
        // The anonymous listener can capture only a final local, so the reassigned pInfo is copied
        // here.
        final PackageInfo pinfo = pInfo;
        version = (TextView) findViewById(R.id.tv_version);
        version.setText("v" + pInfo.versionName);
        
        myPlaystore = (TextView) findViewById(R.id.tv_my_playstore);
        // LinkMovementMethod lets link spans in the text respond to taps; without it the text
        // still shows but the links do nothing.
        myPlaystore.setMovementMethod(LinkMovementMethod.getInstance());
        
        blog = (TextView) findViewById(R.id.tv_my_blog);
        blog.setMovementMethod(LinkMovementMethod.getInstance());
        
        emelMe = (TextView) findViewById(R.id.tv_emel);
        emelMe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//send an email to me
		    	Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "contact@mail.example", null));
		    	// The subject carries package name and versionCode, e.g. "Laporan tentang
		    	// com.seldedex.kuizlib v12".
		    	emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Laporan tentang " + pinfo.packageName + " v" + pinfo.versionCode);
		    	emailIntent.putExtra(Intent.EXTRA_TEXT, "");
		    	// The mailto SENDTO intent limits the candidates to mail handlers, and
		    	// createChooser shows a picker titled "Emel" instead of going straight to a
		    	// default app.
		    	startActivity(Intent.createChooser(emailIntent, "Emel"));
			}
        });

        faq = (TextView) findViewById(R.id.tv_faq);
        faq.setMovementMethod(LinkMovementMethod.getInstance());
        
        thanks = (TextView) findViewById(R.id.tv_thanks_to);
        thanks.setMovementMethod(LinkMovementMethod.getInstance());
       
	}//initUI----------------------------------------------------------------------
	
}//end of AboutUs-----------------------------------------------------
