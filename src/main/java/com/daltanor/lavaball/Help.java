package com.daltanor.lavaball;

import android.app.Activity;
import android.os.Bundle;

import com.daltanor.app.lavaballfree.R;

/**
 * Help screen: tells a player how to play.
 */
public class Help extends Activity
{
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
	}
}
