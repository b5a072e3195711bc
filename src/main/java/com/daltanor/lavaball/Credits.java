/*
 * Credits screen whose single button opens a market search link for the publisher's apps through
 * an ACTION_VIEW intent.
 */
package com.daltanor.lavaball;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.daltanor.app.lavaballfree.R;

public class Credits extends Activity implements View.OnClickListener
{
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.credits);
		final View storeButton = findViewById(R.id.lbbutton);
		storeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
	  	// Needs an installed app that handles the market scheme; otherwise startActivity throws.
	  	Uri uri = Uri.parse("market://search?q=pub:examplepublisher");
		Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(myIntent);
	}
}
