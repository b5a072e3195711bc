/*
 * Settings screen with one checkbox bound to the static OpenGLRenderer.sound_on flag. onCreate
 * shows the flag's current value, and each click writes the box's state back.
 */
package com.daltanor.lavaball;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.daltanor.app.lavaballfree.R;

public class Settings extends Activity implements
		android.view.View.OnClickListener {
	CheckBox soundCheckBox;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		soundCheckBox = findViewById(R.id.Sound01);
		soundCheckBox.setChecked(OpenGLRenderer.sound_on);
		soundCheckBox.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		OpenGLRenderer.sound_on = soundCheckBox.isChecked();		
	}
}
