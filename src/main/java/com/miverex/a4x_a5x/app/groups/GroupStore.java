/*
 * Reads the group names saved in the private preferences file "group.store".
 */
package com.miverex.a4x_a5x.app.groups;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;

/**
 * The notification groups kept on this phone, by name.
 */
public class GroupStore {
    private final SharedPreferences preferences;

    public GroupStore(Context context) {
        preferences = context.getSharedPreferences("group.store", Context.MODE_PRIVATE);
    }

    public String[] getGroups() {
        // A missing "groups" key gives an empty array; the order is undefined because the names
        // are stored as a set.
        return preferences.getStringSet("groups", Collections.<String>emptySet()).toArray(new String[0]);
    }
}
