package com.NorlaRix.xml.singleton;

import android.app.Activity;
import android.util.Log;
import android.widget.EditText;

import com.NorlaRix.R;
import com.NorlaRix.xml.model.User;

/**
 * Holds the user set through setInstance. Other singletons read its userID and invnum to build
 * their requests.
 */
public class UserSingleton {
	private static User instance;
	
	private UserSingleton() {
	}
	
	public static void destroyInstance(){
		try{
			if(instance != null){
				instance = null;
			}
		}catch(Exception ex){
			
		}
		
	}
	
	/**
	 * Expects a layout containing edit_username and edit_password; otherwise the lookup or cast
	 * throws and is logged. It does not change instance.
	 */
	public static void initInstance(Activity activity) {
		try{
			EditText username = activity.findViewById(R.id.edit_username);
			EditText password = activity.findViewById(R.id.edit_password);

			username.getText().toString();
			password.getText().toString();

		}catch(Exception ex){
			Log.e("UserSingleton initInstance err:", ex.toString());
		}
	}

	public static User getInstance() {
		return instance;
	}

	public static void setInstance(User user) {
		instance = user;
	}
}
