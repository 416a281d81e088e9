/*
 * Keeps one User and one MyPush for the whole process and exposes the Application as a static
 * context. instance is set in attachBaseContext, which runs before onCreate, so code run from
 * onCreate, such as InitDeviceId, can already call getAppContext.
 */
package com.NorlaRix.evolution;

import android.app.Application;
import android.content.Context;

import com.NorlaRix.evolution.model.MyPush;
import com.NorlaRix.evolution.model.SharedPreferenceHelper;
import com.NorlaRix.xml.model.User;

/**
 * The application: holds the signed-in user and the pending push, and gives every class the
 * application context.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    /**
     * Created once with the application; getCurrentUser returns this same object every time.
     */
    private final User user = new User();
    private final MyPush push = new MyPush();

    /**
     * The Application itself, set before anything reads resources.
     */
    public static Context getAppContext() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferenceHelper.InitDeviceId();
    }

    public User getCurrentUser() {
        return user;
    }

    public MyPush getPush() {
        return push;
    }
}
