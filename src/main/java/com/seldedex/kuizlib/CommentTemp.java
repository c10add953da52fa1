/*
 * Shows a placeholder comment screen. Its single button opens a URL taken from string resources in
 * an external viewer, with the transition sliding in from the top.
 */
package com.seldedex.kuizlib;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class CommentTemp extends BaseActivity {
	Button toIAKSite;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_temp);
		
		toIAKSite = (Button) findViewById(R.id.btn_link_to_iak);
		toIAKSite.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.link_sistem_iak)));
				startActivity(browserIntent);
				
				// Called after startActivity so that the animation applies to the launch just
				// made.
				overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
				
			}
		});
	}//--------------------------onCreate----------------------------------------
	
	
}//------------------------Comment_Temp---------------------------------------------
