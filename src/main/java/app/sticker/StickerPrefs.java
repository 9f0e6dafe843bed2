/*
 * Wraps a private SharedPreferences file for reading and writing boolean and integer flags.
 */
package app.sticker;

import android.content.Context;
import android.content.SharedPreferences;

public class StickerPrefs {
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    int counter = 0;

    public StickerPrefs(Context context) {
        preferences = context.getSharedPreferences("dev.sticker", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public Boolean getBoolean(String key) {
        // A key that was never stored reads as false, and getInt likewise returns 0.
        return preferences.getBoolean(key, false);
    }

    public Integer getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putBoolean(String key, Boolean value) {
        editor.putBoolean(key, value);
        // commit() writes to disk synchronously, so each put blocks the caller until the write
        // completes.
        editor.commit();
    }

    public void putInt(String key, Integer value) {
        editor.putInt(key, value);
        editor.commit();
    }
}
