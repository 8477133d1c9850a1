/*
 * Shows the splash progress bar for 100 ms, then opens SkipActivity and finishes itself so Back
 * does not return to it; SplashActivity's callHome leads here.
 */
package com.meltevex.photovideo.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import com.meltevex.photovideo.R;
import com.meltevex.photovideo.AdClass.ConnectionDetector;

public class SplashActivity1 extends Activity {

	ConnectionDetector cd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_splash);
		
		ProgressBar progressbar = findViewById(R.id.Progress_status_text);
		progressbar.setVisibility(View.VISIBLE);
		
		
		Handler handler = new Handler();
		// The handler is created on the main thread in onCreate, so the Runnable runs there after
		// the 100 ms delay.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(SplashActivity1.this, SkipActivity.class));
				finish();
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
			}
		}, 100);
		
	}
	
}
