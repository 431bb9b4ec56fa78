/*
 * Backs a RecyclerView with a list of DeviceRow objects matched by device equality, and pairs each
 * add or remove with the matching notify call so that row positions stay in step with the list.
 * Binding copies a row's fields into cached views and attaches a row click handler and an options
 * popup. The popup offers disconnect (after a confirmation dialog), rename (a text dialog whose
 * result goes out as a local broadcast) and ping. Actions hand the listener the holder's adapter
 * position at the moment the user acts, not the position from bind time.
 */
package com.miverex.a4x_a5x.app.groupstatus;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.miverex.a4x_a5x.app.R;
import com.miverex.a5x.library.IntentHelper;
import com.miverex.interop.networking.devicehandling.IDevice;

import java.util.ArrayList;
import java.util.List;

public class GroupStatusAdapter extends RecyclerView.Adapter {
    /**
     * The list order is the display order; every position given to RecyclerView or to the listener
     * is an index into this list.
     */
    private ArrayList<DeviceRow> devices = new ArrayList<>();
    private Context mContext;
    private RowActionListener listener;

    GroupStatusAdapter(Context context, RowActionListener rowListener) {
        mContext = context;
        listener = rowListener;
    }

    /**
     * A device that already has a row is ignored, so repeated instrument-list replies never create
     * duplicate rows; new rows are appended at the end.
     */
    void addDevice(IDevice device) {
        if (findItem(device) == null) {
            devices.add(new DeviceRow(device, mContext));
            notifyItemInserted(devices.size() - 1);
        }
    }

    /**
     * The position is read before removal so that notifyItemRemoved reports where the row was. The
     * break stops the for-each right after the removal, which would otherwise make the iterator
     * throw ConcurrentModificationException; only the first matching row is removed.
     */
    void removeDevice(IDevice device) {
        for (DeviceRow row : devices) {
            if (row.device.equals(device)) {
                int position = devices.indexOf(row);

                devices.remove(row);
                notifyItemRemoved(position);
                break;
            }
        }
    }

    /**
     * Linear search by equals that returns the live row, so a caller can change it and then notify
     * a change; returns null when no row matches.
     */
    DeviceRow findItem(IDevice device) {
        for (DeviceRow row : devices) {
            if (row.device.equals(device)) {
                return row;
            }
        }
        return null;
    }

    /**
     * Builds a fresh array in row order, so a caller can walk it while removing rows from the
     * adapter.
     */
    IDevice[] getDevices() {
        final List<IDevice> devicesList = new ArrayList<>();

        for (DeviceRow deviceRow : devices) {
            devicesList.add(deviceRow.device);
        }

        return devicesList.toArray(new IDevice[0]);
    }

    // region [ Recycler adapter]

    public GroupStatusAdapter.RowHolder createRow(ViewGroup parent, int viewType) {
        // The view is inflated without attaching it to the parent, because RecyclerView attaches
        // it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.multi_inst_group_list_row, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the row view rather than an index; the fragment turns it into
                // a position.
                listener.onRowClick(v);
            }
        });

        return new RowHolder(view);
    }

    public void bindRow(RowHolder holder, int position) {
        // The holder's adapter position is used in place of the position argument; during a normal
        // bind the two are equal.
        final int index = holder.getAdapterPosition();
        DeviceRow row = devices.get(index);

        holder.icon.setImageResource(row.getIconRes());
        holder.nameView.setText(row.getName());
        holder.serialView.setText(row.getSerial());
        holder.statusView.setText(row.getStatusText());

        // Each case uses the colour of its own state, so the result equals setting
        // row.getState().color as the background.
        switch (row.getState()) {
            case SafeState:
                holder.stateView.setBackgroundResource(DeviceRow.StatusState.SafeState.color);
                break;
            case WarningState:
                holder.stateView.setBackgroundResource(DeviceRow.StatusState.WarningState.color);
                break;
            case AlarmState:
                holder.stateView.setBackgroundResource(DeviceRow.StatusState.AlarmState.color);
                break;
            case DisconnectedState:
                holder.stateView.setBackgroundResource(DeviceRow.StatusState.DisconnectedState.color);
                break;
            case EvacState:
                holder.stateView.setBackgroundResource(DeviceRow.StatusState.EvacState.color);
                break;
        }

        holder.optionsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(mContext, holder.optionsView);
                popup.inflate(R.menu.multi_inst_grp_status_options_menu);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        AlertDialog.Builder alert;

                        // Returns false in every case, so the menu click is not marked as
                        // consumed.
                        switch (item.getItemId()) {
                            case R.id.menu_disconnect:
                                alert = new AlertDialog.Builder(mContext);
                                alert
                                        .setTitle(mContext.getString(R.string.menu_disconnect_single) + "?")
                                        .setMessage(R.string.multi_instrument_disconnect_single_inst)
                                        .setNegativeButton(R.string.cancel, null)
                                        .setPositiveButton(R.string.menu_disconnect_single, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The position is read when the user confirms, so
                                                // rows removed while the dialog was open are taken
                                                // into account.
                                                listener.onDisconnectRequested(holder.getAdapterPosition());
                                            }
                                        });

                                break;
                            case R.id.menu_change_name:
                                alert = new AlertDialog.Builder(mContext);
                                final EditText input = new EditText(mContext);
                                input.setHint(R.string.worker_name);

                                // Converts 16 dp to pixels, rounding half up; at density 2.0 this
                                // gives (int)(32 + 0.5) = 32 px.
                                int paddingPx = (int) (16 * mContext.getResources().getDisplayMetrics().density + 0.5f);
                                input.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);

                                alert.setTitle(mContext.getString(R.string.change_name));
                                alert.setView(input);

                                alert.setPositiveButton(R.string.change, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // If the row is gone by the time the user confirms,
                                        // getDeviceAt returns null and that null is put in the
                                        // intent.
                                        IDevice device = getDeviceAt(holder.getAdapterPosition());

                                        Intent changeNameIntent = IntentHelper.createIntent("com.miverex.altair.instrument_list");
                                        changeNameIntent.putExtra("com.miverex.altair.extra.device", device);
                                        // The text is sent as entered; an empty field is sent as
                                        // an empty string.
                                        changeNameIntent.putExtra("com.miverex.altair.extra.string", input.getText().toString());
                                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(changeNameIntent);
                                    }
                                });

                                alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // do nothing
                                    }
                                });
                                break;
                            // Ping shows no dialog. It falls through to default and returns before
                            // alert.show(), because alert is assigned only in the two dialog
                            // cases.
                            case R.id.menu_ping:
                                listener.onPingRequested(holder.getAdapterPosition());
                                // no dialog for ping; falls through
                            default:
                                return false;
                        }

                        // Only the disconnect and rename cases reach this point, each with a built
                        // dialog.
                        alert.show();
                        return false;
                    }
                });

                popup.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRow((RowHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRow(parent, viewType);
    }

    /**
     * An index outside the list, including -1 from RecyclerView.NO_POSITION, yields null instead
     * of an exception.
     */
    IDevice getDeviceAt(int index) {
        if (devices.size() > index && index > -1) {
            return devices.get(index).device;
        }

        return null;
    }

    /**
     * Looks up a row's child views once per inflated view, so binding does not repeat
     * findViewById.
     */
    public class RowHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView nameView;
        TextView serialView;
        TextView statusView;
        View stateView;
        View optionsView;
        RowHolder(View rowView) {
            super(rowView);
            icon = (ImageView) rowView.findViewById(R.id.instrument_image);
            nameView = (TextView) rowView.findViewById(R.id.worker_name);
            serialView = (TextView) rowView.findViewById(R.id.instrument_serial);
            statusView = (TextView) rowView.findViewById(R.id.instrument_status);
            stateView = rowView.findViewById(R.id.instrument_state);
            optionsView = rowView.findViewById(R.id.multi_grp_item_option);
        }
    }

    /**
     * The index arguments are adapter positions, which the implementer resolves through
     * getDeviceAt.
     */
    public interface RowActionListener {
        void onRowClick(View rowView);
        void onPingRequested(int index);
        void onDisconnectRequested(int index);
    }
}
