/*
 * Settings page for the instrument's general options. One button opens AlarmAdvancedFragment as
 * another page. Two others open single-choice dialogs that set instConfig.autoOffTime (the
 * backlight button) and instConfig.language. Display names come from string resources named after
 * each enum constant. A choice writes straight into the shared instConfig and then calls
 * host.onConfigChanged(). onSettingsUpdated refreshes both subtitles from instConfig and does
 * nothing while no view exists.
 */
package com.miverex.a4x_a5x.app;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miverex.a5x.library.A5xInstrumentConfig;
import com.miverex.a5x.library.A5xInstrumentConfig.AutoOffTime;
import app.instrument.InstrumentProto.InstrumentInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SettingsGeneralFragment extends DeviceSettingsFragment.SettingsPageFragment
{
    /*
     *
     * Fields
     *
     */

    private final static TextRun[] sections = new TextRun[]{
            new TextRun(R.string.navigation_instrument_settings, false),
            new TextRun(R.string.settings_general_title, true)
    };

    /*
     *
     * Creators
     *
     */

    public static SettingsGeneralFragment newInstance()
    {
        return new SettingsGeneralFragment();
    }

    /*
     *
     * Construction
     *
     */

    public SettingsGeneralFragment()
    {
    }

    /*
     *
     * Properties
     *
     */

    @Override
    public int getStepNumber()
    {
        // Returns a drawable resource id for this page.
        return R.drawable.settings_dark;
    }

    @Override
    public TextRun[] getTextRuns()
    {
        // Returns the same shared static array on every call, so callers must not change it.
        return sections;
    }

    /*
     *
     * Helpers
     *
     */

    private String getBacklightName(A5xInstrumentConfig.AutoOffTime time)
    {
        Resources res = getResources();
        // Looks up the string resource whose name equals the constant's name. getIdentifier
        // returns 0 when no such resource exists and getString then throws, so every constant
        // passed here needs a matching resource.
        int resId = res.getIdentifier(time.name(), "string", getActivity().getPackageName());
        return res.getString(resId);
    }

    private String getLanguageName(InstrumentInfo.Language lang)
    {
        Resources res = getResources();
        // Same lookup as getBacklightName, keyed by the language constant's name.
        int resId = res.getIdentifier(lang.name(), "string", getActivity().getPackageName());
        return res.getString(resId);
    }

    /*
     *
     * Event Callbacks
     *
     */

    @Override
    protected void onSettingsUpdated()
    {
        // Before onCreateView, or after the view is destroyed, there is nothing to update.
        if (getView() == null)
            return;

        View backlightButton = getView().findViewById(R.id.settings_general_backlight);
        View languageButton = getView().findViewById(R.id.settings_general_language);

        ButtonSpawnActivity.setSubTitle(backlightButton, getBacklightName(instConfig.autoOffTime));
        ButtonSpawnActivity.setSubTitle(languageButton, getLanguageName(instConfig.language));
    }

    /*
     *
     * Android Callbacks
     *
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_device_settings_general, container, false);

        view.findViewById(R.id.settings_general_update_frequency).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens AlarmAdvancedFragment as another page through the host.
                host.addPageListener(AlarmAdvancedFragment.newInstance());
            }
        });

        final View backlightView = view.findViewById(R.id.settings_general_backlight);
        // The subtitle shows the current value as soon as the view is built.
        ButtonSpawnActivity.setSubTitle(backlightView, getBacklightName(instConfig.autoOffTime));
        backlightView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Build a list of all values, excluding UNKNOWN_TIME
                final List<Pair<AutoOffTime, String>> options = new ArrayList<Pair<AutoOffTime, String>>();
                int currentSel = 0;
                // Options follow the enum's declared order. currentSel is the index in the
                // filtered list, not in values(): if the first constant is skipped and the third
                // is current, the selection is 1. It stays 0 when the current value is not listed.
                for (AutoOffTime time : A5xInstrumentConfig.AutoOffTime.values())
                {
                    if (time == AutoOffTime.UNKNOWN_TIME)
                        continue;
                    String name = getBacklightName(time);
                    // Constants whose string resource is empty are left out of the dialog.
                    if (name == null || name.equals(""))
                        continue;
                    options.add(new Pair<AutoOffTime, String>(time, name));
                    if (time == instConfig.autoOffTime)
                        currentSel = options.size() - 1;
                }

                // Build the list of names
                CharSequence[] items = new CharSequence[options.size()];
                for (int idx = 0; idx < options.size(); idx++)
                    items[idx] = options.get(idx).second;

                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.settings_general_backlight_title);
                builder.setSingleChoiceItems(items, currentSel, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // which indexes the same options list the items were built from, so it
                        // maps back to the constant.
                        AutoOffTime time = options.get(which).first;
                        ButtonSpawnActivity.setSubTitle(backlightView, getBacklightName(time));
                        // The field is set before host.onConfigChanged() is called, so the host
                        // sees the new value.
                        instConfig.autoOffTime = time;
                        host.onConfigChanged();
                        dialog.dismiss();
                    }
                });
                // Cancel has no listener, so it only closes the dialog and leaves the config
                // unchanged.
                builder.setNegativeButton(R.string.cancel, null);
                builder.create().show();
            }
        });

        final View languageButton = view.findViewById(R.id.settings_general_language);
        ButtonSpawnActivity.setSubTitle(languageButton, getLanguageName(instConfig.language));
        languageButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Build a list of all languages that have a display name
                final List<Pair<InstrumentInfo.Language, String>> options = new ArrayList<Pair<InstrumentInfo.Language, String>>();
                for (InstrumentInfo.Language time : InstrumentInfo.Language.values())
                {
                    String name = getLanguageName(time);
                    if (name == null || name.equals(""))
                        continue;
                    options.add(new Pair<InstrumentInfo.Language, String>(time, name));
                }

                // Sort alphabetically by name
                Collections.sort(options, new Comparator() {
                    @Override
                    public int compare(Object lhs, Object rhs) {
                        // The raw Comparator receives Objects, so each one is cast back to the
                        // pair type. Names are compared ignoring case.
                        Pair<InstrumentInfo.Language, String> l = (Pair<InstrumentInfo.Language, String>)lhs;
                        Pair<InstrumentInfo.Language, String> r = (Pair<InstrumentInfo.Language, String>)rhs;
                        return l.second.compareToIgnoreCase(r.second);
                    }
                });

                // Build the list of names
                CharSequence[] items = new CharSequence[options.size()];
                // currentSel is found after sorting, so it points at the current language's
                // position in the displayed order. It stays 0 when that language is not listed.
                int currentSel = 0;
                int idx = 0;
                for (Pair<InstrumentInfo.Language, String> opt : options)
                {
                    items[idx] = opt.second;
                    if (opt.first == instConfig.language)
                        currentSel = idx;
                    idx++;
                }

                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.settings_general_language_title);
                builder.setSingleChoiceItems(items, currentSel, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // which indexes the sorted options, matching the order of the items shown.
                        InstrumentInfo.Language lang = options.get(which).first;
                        ButtonSpawnActivity.setSubTitle(languageButton, getLanguageName(lang));
                        instConfig.language = lang;
                        host.onConfigChanged();
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton(R.string.cancel, null);
                builder.create().show();
            }
        });

        return view;
    }
}
