package cyvador.cyvador.com.cyvador.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide settings kept as text in one SharedPreferences file, "preferencia_app" (the intro's
 * user_first_time flag).
 */
public class Utils {

    public static final String PREFERENCIA_APP = "preferencia_app";

    /**
     * Returns the stored text, or defaultValue while nothing was saved under settingName.
     */
    public static String readSharedSetting(Context ctx, String settingName, String defaultValue) {
        SharedPreferences sharedPref = ctx.getSharedPreferences(PREFERENCIA_APP, Context.MODE_PRIVATE);
        return sharedPref.getString(settingName, defaultValue);
    }

    public static void saveSharedSetting(Context ctx, String settingName, String settingValue) {
        SharedPreferences sharedPref = ctx.getSharedPreferences(PREFERENCIA_APP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(settingName, settingValue);
        editor.commit();
    }
}
