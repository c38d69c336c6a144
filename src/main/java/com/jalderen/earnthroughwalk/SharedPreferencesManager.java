/*
 * Static helpers over one private preferences file named "earnthroughwalk", which holds the
 * profile name. logout also signs out of Firebase.
 */
package com.jalderen.earnthroughwalk;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.auth.FirebaseAuth;

public class SharedPreferencesManager {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("earnthroughwalk", Context.MODE_PRIVATE);
    }

    public static String getName(Context context) {
        return preferences(context).getString("name", "");
    }

    public static void setName(Context context, String name) {
        preferences(context).edit().putString("name", name).apply();
    }

    /**
     * clear() drops every key in the file, not just the name, so getName returns "" afterwards.
     */
    public static void logout(Context context) {
        FirebaseAuth.getInstance().signOut();
        preferences(context).edit().clear().apply();
    }
}
