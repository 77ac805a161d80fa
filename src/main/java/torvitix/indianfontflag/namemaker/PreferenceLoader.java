/*
 * Wraps the private SharedPreferences file "sticker_preferences", storing strings under fixed
 * keys. Whether a first pack exists is decided only by the presence of the firsttime_id key. The
 * name, creator, tray icon and sticker path keys are written here but never read in this class.
 */
package torvitix.indianfontflag.namemaker;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the first sticker pack's details and the last saved sticker's path.
 */
public class PreferenceLoader {

    private static final String FIRSTTIME_ID = "firsttime_id";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("sticker_preferences", Context.MODE_PRIVATE);
    }

    private static void save(String key, String value, Context context) {
        // apply updates the in-memory values at once and writes to disk later, so reads in the
        // same process see the new value immediately.
        preferences(context).edit().putString(key, value).apply();
    }

    /**
     * True while no sticker pack has been created yet.
     */
    public static boolean LoadFIRSTTIMEString(Context context) {
        // Any stored id, whatever its value, means a pack was created.
        return LoadFIRSTTIME_IDString(context) == null;
    }

    public static String LoadFIRSTTIME_IDString(Context context) {
        // Returns null when the key was never saved.
        return preferences(context).getString(FIRSTTIME_ID, null);
    }

    public static void SaveFIRSTTIME_IDPref(String value, Context context) {
        save(FIRSTTIME_ID, value, context);
    }

    public static void SaveFIRSTTIME_NAMEPref(String value, Context context) {
        save("firsttime_name", value, context);
    }

    public static void SaveFIRSTTIME_CREATORPref(String value, Context context) {
        save("firsttime_creator", value, context);
    }

    public static void SaveFIRSTTIME_TRAYICONPref(String value, Context context) {
        save("firsttime_trayicon", value, context);
    }

    public static void SaveSTICKER_PATHPref(String value, Context context) {
        save("sticker_path", value, context);
    }
}
