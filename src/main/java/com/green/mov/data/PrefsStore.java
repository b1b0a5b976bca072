/*
 * Wraps one app-private SharedPreferences file for reading, and synchronously writing, booleans
 * and strings by key.
 */
package com.green.mov.data;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsStore {

    private Context context;
    public SharedPreferences preferences;
    public PrefsStore(Context context) {
        this.context = context;
        // Every instance reads and writes the same preferences file.
        this.preferences = context.getSharedPreferences("xxx", Context.MODE_PRIVATE);
    }

    /**
     * defValue is unboxed, so passing null throws a NullPointerException.
     */
    public Boolean getBoolean(String name, Boolean defValue) {
       return  preferences.getBoolean(name,defValue);
    }

    public String getString(String name, String defValue) {
        return   preferences.getString(name, defValue);

    }

    /**
     * commit writes on the calling thread and returns whether the write succeeded.
     */
    public boolean putString(String name, String data) {
        SharedPreferences.Editor preferencesEditor = preferences.edit();
        preferencesEditor.putString( name, data);
       return  preferencesEditor.commit();


    }

    /**
     * data is unboxed as in getBoolean, so it must not be null.
     */
    public boolean putBoolean(String name, Boolean data) {
        SharedPreferences.Editor preferencesEditor = preferences.edit();
        preferencesEditor.putBoolean( name, data);
        return  preferencesEditor.commit();

    }
}
