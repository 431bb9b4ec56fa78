/*
 * Log entry for an instrument connecting, labelled from a fixed string resource and given icon id
 * 0.
 */
package com.miverex.a4x_a5x.app.logging.events;

import android.content.Context;

import com.miverex.a4x_a5x.app.R;

public final class InstrumentConnectedItem extends EventItem {

    @Override
    public int getIconResId() {
        return 0;
    }

    @Override
    public CharSequence getLabel( Context ctx) {
        return ctx.getResources().getString(R.string.instrument_connected);
    }

}
