package com.NorlaRix.view.notified;

import android.app.Activity;

/**
 * 公告的Activity
 * */
public class Notified extends Activity {
	
}
