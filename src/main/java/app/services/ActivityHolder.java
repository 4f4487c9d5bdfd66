package app.services;

import android.app.Activity;

/**
 * Static slot that stays null until assigned, so readers must check for null.
 */
public class ActivityHolder {

    // member variable to hold the singleton activity instance
    public static Activity activity = null;

}
