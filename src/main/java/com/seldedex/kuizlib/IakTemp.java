/*
 * Shows one button that opens the link held in the link_sistem_iak string resource in whatever app
 * handles ACTION_VIEW, then plays a slide-from-top transition.
 */
package com.seldedex.kuizlib;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class IakTemp extends BaseActivity {

    Button toIAKSite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iak_temp);

        toIAKSite = (Button) findViewById(R.id.btn_link_to_iak);
        toIAKSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.link_sistem_iak)));
                startActivity(browserIntent);
                // Called right after startActivity so that the slide animations apply to this
                // launch and not the default transition.
                overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);

            }
        });
    }
}
