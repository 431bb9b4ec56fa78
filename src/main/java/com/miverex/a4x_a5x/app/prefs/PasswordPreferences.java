/*
 * Keeps password options in public fields plus one stored password per device, keyed by a fixed
 * prefix followed by the device address. The option fields and lastUsed are loaded once in the
 * constructor and the options are written by save(), while the per-device and last-used setters
 * write straight to the file with apply() and do not update the fields. Every method locks on the
 * instance.
 */
package com.miverex.a4x_a5x.app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.miverex.interop.networking.devicehandling.IBtDevice;

import java.util.ArrayList;

public class PasswordPreferences
{
    public boolean enabled;
    public int lastUsed;
    public boolean byDefault;
    public boolean reuseLast;

    private SharedPreferences preferences;

    public PasswordPreferences(Context context)
    {
        this.preferences = context.getSharedPreferences("passwords.preferences", Context.MODE_PRIVATE);

        this.enabled = preferences.getBoolean("passwords.preferences.keys.enabled", true);
        this.lastUsed = preferences.getInt("passwords.preferences.keys.lastUsed", 0);
        this.byDefault = preferences.getBoolean("passwords.preferences.keys.byDefault", false);
        this.reuseLast = preferences.getBoolean("passwords.preferences.keys.reuseLast", true);
    }

    public synchronized boolean canReuseLastPassword()
    {
        // Checks that the key exists rather than reading the lastUsed field, because that field is
        // 0 both when nothing was stored and when 0 was stored.
        return this.enabled && this.reuseLast && preferences.contains("passwords.preferences.keys.lastUsed");
    }

    public synchronized void clearPasswords()
    {
        // Collects matching keys first so all device passwords and the last used one are removed
        // in a single apply(); the enabled, byDefault and reuseLast flags are kept.
        ArrayList<String> keyToDelete = new ArrayList<>();
        for (String key : preferences.getAll().keySet())
        {
            if (key.startsWith("passwords.preferences.keys.device."))
            {
                keyToDelete.add(key);
            }
        }
        SharedPreferences.Editor editor = this.preferences.edit();
        for (String key : keyToDelete)
        {
            editor.remove(key);
        }
        editor.remove("passwords.preferences.keys.lastUsed");
        editor.apply();
    }

    public synchronized void setDevicePassword(IBtDevice btDevice, int password)
    {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putInt("passwords.preferences.keys.device." + btDevice.getAddress(), password);
        editor.apply();
    }

    public synchronized boolean hasDevicePassword(IBtDevice btDevice)
    {
        return preferences.contains("passwords.preferences.keys.device." + btDevice.getAddress());
    }

    public synchronized int getDevicePassword(IBtDevice btDevice)
    {
        // Returns 0 both for a stored 0 and for a device with no entry; callers need
        // hasDevicePassword() to tell them apart.
        return preferences.getInt("passwords.preferences.keys.device." + btDevice.getAddress(), 0);
    }

    public synchronized void removeDevicePassword(IBtDevice btDevice)
    {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.remove("passwords.preferences.keys.device." + btDevice.getAddress());
        editor.apply();
    }

    public synchronized void setLastUsed(int password)
    {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putInt("passwords.preferences.keys.lastUsed", password);
        editor.apply();
    }

    /**
     * Writes only the three flags; lastUsed is persisted only through setLastUsed().
     */
    public synchronized void save()
    {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("passwords.preferences.keys.enabled", this.enabled);
        editor.putBoolean("passwords.preferences.keys.byDefault", this.byDefault);
        editor.putBoolean("passwords.preferences.keys.reuseLast", this.reuseLast);
        editor.apply();
    }
}
