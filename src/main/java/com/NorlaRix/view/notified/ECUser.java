/*
 * Activity whose only work is to show the ec_user layout when created; it reads no intent data and
 * handles no events.
 */
package com.NorlaRix.view.notified;

import android.app.Activity;
import android.os.Bundle;

import com.NorlaRix.R;

public class ECUser extends Activity{
	
	//==================================================Override==================================================
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ec_user);
	}
}
