/*
 * Hosts the industry preference fragment and reports RESULT_OK to the caller whenever the user
 * leaves with back.
 */
package com.NorlaRix.view.preference;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentActivity;

import com.NorlaRix.R;

public class SettingIndustry extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_industry);

        setTitle("sadfdsa");
        // After a recreation the fragment manager has already restored the list.
        if (savedInstanceState == null) {
            SettingIndustryFragment settingIndustryFragment = new SettingIndustryFragment();
            // The fragment is added into R.id.container, which the activity_setting_industry
            // layout must contain.
            getSupportFragmentManager().beginTransaction().add(R.id.container, settingIndustryFragment).commit();
        }

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back always sets RESULT_OK before finishing, so the caller receives OK whether
                // or not anything changed.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

}
