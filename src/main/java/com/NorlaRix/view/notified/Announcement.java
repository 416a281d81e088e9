/*
 * Shows one announcement text: onCreate inflates the announcement layout, reads the "itemText"
 * string from the launching intent's extras and puts it into the itemText TextView.
 */
package com.NorlaRix.view.notified;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.NorlaRix.R;

public class Announcement extends Activity {

	// ==================================================Variable==================================================
	private String itemText = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.announcement);
		// 取得其它Activity的東西
		Bundle bundle = this.getIntent().getExtras();
		// With no extras, itemText keeps its empty-string default and the view shows blank text.
		if (bundle != null) {
			itemText = bundle.getString("itemText");
		}
		
		TextView tvItemText = this.findViewById(R.id.itemText);
		tvItemText.setText(itemText);
	}
}
