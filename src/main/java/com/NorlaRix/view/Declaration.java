/*
 * Shows the declaration layout, and its single button closes the screen by calling finish.
 */
package com.NorlaRix.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.NorlaRix.R;

public class Declaration extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.declaration);

        Button back = findViewById(R.id.declarationButton);
        back.setOnClickListener(v -> finish());
    }
}
