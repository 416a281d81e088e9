/*
 * An Android Activity with an empty body, so everything comes from Activity.
 */
package com.NorlaRix.view.reservation;

import android.app.Activity;

public class MyAppointmentDetail extends Activity
{ 
}
