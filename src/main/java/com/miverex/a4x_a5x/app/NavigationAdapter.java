/*
 * Drives a navigation drawer list whose position 0 is always a header and whose later positions
 * map onto an item array, offset by one. Group mode picks the array. Before any device is added,
 * the shorter single-device list is shown, with an add-device row first. addDevice switches to the
 * full list, and removeDevice switches back when the last device goes. Devices and their latest
 * statuses live in an insertion-ordered map. The selected device's status sets the header text and
 * background and decides which rows are enabled, while registered alarm monitors decide whether
 * the header shows the alert background. Refreshes stay narrow because the adapter caches the last
 * connected and has-status flags and the highlighted title.
 */
package com.miverex.a4x_a5x.app;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miverex.a4x_a5x.app.logging.DeviceNames;
import com.miverex.a4x_a5x.app.logging.StatusUtils;
import com.miverex.a4x_a5x.app.monitors.AlarmMonitor;
import com.miverex.a4x_a5x.app.monitors.DeviceEventReceiver;
import com.miverex.a5x.library.A5xCurrentStatus;
import com.miverex.interop.networking.devicehandling.IDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class NavigationAdapter
        extends RecyclerView.Adapter
        implements DeviceStatusProvider {
    private static final String TAG = "com.miverex.a4x_a5x.app.av";
    /**
     * Items shown while not in group mode: the add-device row, then every constructor item built
     * without extra flags.
     */
    private final NavigationItem[] singleItems;
    /**
     * Items shown in group mode. It starts as every constructor item, and addGroupStatusItem and
     * removeGroupStatusItem add or drop the group-status row and its divider at its front.
     */
    private NavigationItem[] currentItems;
    /**
     * Title resource the header shows whenever no selected device with an instrument config is
     * available.
     */
    private final int defaultTitleRes;
    private final NavigationListener listener;
    private Context context;
    /**
     * Title resource of the highlighted row. Rows are matched by titleRes, not by position, so
     * rows sharing a title are highlighted together.
     */
    private int highlightedTitleRes;
    /**
     * Package-visible, so a direct write to this field skips the listener call and the refresh
     * that setSelectedDevice performs.
     */
    IDevice selectedDevice;
    /**
     * Insertion order sets the device order for getDevices, indexOfDevice and the fallback
     * selection in removeDevice. A key counts as present even when its status is null.
     */
    private final LinkedHashMap<IDevice, A5xCurrentStatus> deviceStatuses =
            new LinkedHashMap<>();
    /**
     * One alarm monitor per device. A null monitor is skipped when checking for alarms.
     */
    private final LinkedHashMap<IDevice, AlarmMonitor> deviceMonitors =
            new LinkedHashMap<>();
    /**
     * True once at least one device is known. Every position lookup uses it to choose currentItems
     * over singleItems.
     */
    private boolean groupMode = false;
    /**
     * Last connected and has-config flags seen for the selected device. refreshSelectedStatus
     * notifies rows only when one of them changes, and bindItem uses both to enable
     * connection-dependent rows.
     */
    private boolean lastConnected = false;
    private boolean lastHasStatus = false;
    /**
     * When set, each row's enabled state comes only from enabledWhenLocked, and the header drops
     * the device details.
     */
    private boolean filterEnabled = false;
    /**
     * True when some registered monitor had an active alarm at the last registerMonitor call. A
     * connected header then uses the alert background.
     */
    private boolean anyMonitorAlarm;

    /**
     * Splits the given items into the two lists and attaches the gradient factories to the three
     * static backgrounds, so each construction reconfigures the same shared drawables.
     */
    NavigationAdapter(Context context, NavigationItem[] items, int titleRes, NavigationListener listener) {
        ArrayList<NavigationItem> filteredItems = new ArrayList<>();
        ArrayList<NavigationItem> fullItems = new ArrayList<>();
        selectedBackground.setShape(new RectShape());
        selectedBackground.setShaderFactory(selectedGradientFactory);
        idleBackground.setShape(new RectShape());
        idleBackground.setShaderFactory(idleGradientFactory);
        alertBackground.setShape(new RectShape());
        alertBackground.setShaderFactory(alertGradientFactory);

        // Keep every item in the full list; only items without extra flags go into the single-device list
        for (NavigationItem item : items) {
            fullItems.add(item);
            if (!item.hasExtraFlags) {
                filteredItems.add(item);
            }
        }
        // The add-device row goes only into the single-device list, at its front, so it appears
        // before any device exists and disappears once group mode starts.
        filteredItems.add(0, new NavigationItem(R.string.navigation_add_device, R.drawable.add_icon, 3, false));

        groupMode = false;
        lastConnected = false;
        lastHasStatus = false;

        singleItems = filteredItems.toArray(new NavigationItem[0]);
        currentItems = fullItems.toArray(new NavigationItem[0]);
        defaultTitleRes = titleRes;
        this.listener = listener;
        this.context = context;
    }

    /**
     * Notifies only the rows whose look can depend on the selected device's connection: rows
     * needing a connection, device rows, and the header. Example: going from disconnected to
     * connected with a config flips lastConnected from false to true, so each such item at array
     * index i is refreshed at adapter position i+1, and position 0 is refreshed too. With no
     * status for the selected device, only the device rows are notified.
     */
    private void refreshSelectedStatus() {
        A5xCurrentStatus status = deviceStatuses.get(selectedDevice);
        boolean hasStatus = status != null && status.getInstrumentConfig() != null;
        if (status != null) {
            if (lastConnected != status.isConnected() || lastHasStatus != hasStatus) {
                lastConnected = status.isConnected();
                lastHasStatus = hasStatus;
                for (int i = 0; i < (groupMode ? currentItems.length : singleItems.length); i++) {
                    NavigationItem item;
                    item = groupMode ? currentItems[i] : singleItems[i];
                    if (item.requiresConnection || item.itemType == 6) {
                        notifyItemChanged(i + 1);
                    }
                }
                notifyItemChanged(0);
            }
        }
        // Device rows are refreshed on every call, even when the flags are unchanged, so their
        // event counters stay current.
        refreshDeviceRows();
    }

    /**
     * Precondition: position is at least 1. Position 0 is the header, and item i sits at position
     * i+1.
     */
    private void bindItem(NavigationViewHolder holder, int position) {
        NavigationItem item;
        item = groupMode
                ? currentItems[position - 1]
                : singleItems[position - 1];
        holder.rowText.setText(item.titleRes);
        holder.rowIcon.setImageResource(item.iconRes);
        // The holder stores the title resource as its position, and its click listener passes that
        // value to onItemClicked.
        holder.position = item.titleRes;
        if (holder.position == highlightedTitleRes) {
            holder.showSelectedOutline();
        } else {
            holder.hideSelectedOutline();
        }
        // Outside group mode every row is enabled. In group mode, a row that needs a connection is
        // enabled only when the selected device is connected and has an instrument config.
        holder.setEnabled(!groupMode ||
                !item.requiresConnection ||
                (lastConnected && lastHasStatus));
        // Applied second so that, when filtering, the locked rule replaces the result above.
        if (filterEnabled) {
            holder.setEnabled(item.enabledWhenLocked);
        }
    }

    @Override
    public synchronized IDevice[] getDevices() {
        // Keys come back in the order the devices were first added.
        return deviceStatuses.keySet().toArray(new IDevice[deviceStatuses.size()]);
    }

    @Override
    public synchronized IDevice getSelectedDevice() {
        return selectedDevice;
    }

    @Override
    public synchronized A5xCurrentStatus[] getDeviceStatuses() {
        // Values follow the same order as getDevices, so index k of both arrays is the same
        // device, as long as the map does not change between the two calls.
        return deviceStatuses.values().toArray(new A5xCurrentStatus[0]);
    }

    /**
     * Removes the group-status row and the divider that addGroupStatusItem puts right after it. A
     * second call does nothing because the first title is checked. Precondition: currentItems is
     * not empty, or reading element 0 throws.
     */
    public void removeGroupStatusItem() {
        if (currentItems[0].titleRes == R.string.multi_instrument_group_status) {
            ArrayList<NavigationItem> list = new ArrayList<>(Arrays.asList(currentItems));
            list.remove(0);
            list.remove(0);
            currentItems = list.toArray(new NavigationItem[0]);
            notifyDataSetChanged();
        }
    }

    /**
     * Inserts a group-status row and a divider (type 1, no title or icon) at the front of the
     * group-mode list, and a second call does nothing. Both rows use the four-argument constructor
     * with enabledWhenLocked true, so neither needs a connection and both stay enabled while
     * filtered.
     */
    public void addGroupStatusItem() {
        if (currentItems[0].titleRes != R.string.multi_instrument_group_status) {
            ArrayList<NavigationItem> list = new ArrayList<>(Arrays.asList(currentItems));
            list.add(0, new NavigationItem(R.string.multi_instrument_group_status, R.drawable.group_status, 3, true));
            list.add(1, new NavigationItem(0, 0, 1, true));
            currentItems = list.toArray(new NavigationItem[0]);
            notifyDataSetChanged();
        }
    }

    /**
     * Scans every adapter position, header included, and notifies those whose view type is 6, the
     * device rows.
     */
    synchronized void refreshDeviceRows() {
        for (int i = 0; i < getItemCount(); i++) {
            if (getItemViewType(i) == 6) {
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Returns the internal map itself, not a copy, so changes made through it send none of the
     * notifications that addDevice and removeDevice send.
     */
    synchronized LinkedHashMap<IDevice, A5xCurrentStatus> getDeviceStatusMap() {
        return deviceStatuses;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, int position) {
        bindViewHolder((NavigationViewHolder) _holder, position);
    }

    /**
     * Fills a holder according to its view type. The divider and any other unlisted type need no
     * data.
     */
    public void bindViewHolder(final NavigationViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Cleared first so a recycled holder never keeps the count from an earlier row. Only
        // device rows set a new count.
        holder.setCounter(0);
        switch (viewType) {
            case 0: // header
                // The header shows full device details only in group mode, unfiltered, with a
                // device selected. A filtered group, or one with no selection, shows the plain
                // title on the selected background. Outside group mode the header reads
                // disconnected on the idle background.
                if (groupMode && !filterEnabled && selectedDevice != null) {
                    IDevice device = selectedDevice;
                    A5xCurrentStatus status = deviceStatuses.get(device);
                    String deviceName = StatusUtils.deviceDisplayName(device, status);
                    // Without an instrument config the instrument type is unknown, so the default
                    // title is shown instead.
                    if (status == null || status.getInstrumentConfig() == null) {
                        holder.deviceTypeText.setText(defaultTitleRes);
                    } else {
                        int resId = ColorSpanHelper.getStringResourceId(
                                holder.itemView,
                                status.getInstrumentConfig().getInstrumentType());
                        holder.deviceTypeText.setText(resId);
                    }
                    holder.deviceNameText.setVisibility(View.VISIBLE);
                    holder.deviceNameText.setText(deviceName);
                    // Connected wins over connecting. With no status the text stays disconnected.
                    int resId = R.string.notification_disconnected;
                    if (status != null && status.isConnected()) {
                        resId = R.string.notification_connected;
                    } else if (status != null && status.isConnecting()) {
                        resId = R.string.notification_connecting;
                    }
                    holder.connectionStatusText.setText(resId);
                    holder.connectionStatusText.setVisibility(View.VISIBLE);
                    // The header counts as selected only while connected, and only then can an
                    // alarm switch it to the alert background.
                    holder.setHeaderHighlight(status != null && status.isConnected(), anyMonitorAlarm);
                } else if (groupMode) {
                    holder.deviceTypeText.setText(defaultTitleRes);
                    holder.deviceNameText.setVisibility(View.GONE);
                    holder.connectionStatusText.setVisibility(View.GONE);
                    holder.setHeaderHighlight(true, false);
                } else {
                    holder.deviceTypeText.setText(defaultTitleRes);
                    holder.deviceNameText.setVisibility(View.GONE);
                    holder.connectionStatusText.setVisibility(View.VISIBLE);
                    holder.connectionStatusText.setText(R.string.notification_disconnected);
                    holder.setHeaderHighlight(false, false);
                }
                break;
            case 1:// divider
                break;
            case 6: // device row
                bindItem(holder, position);
                // The count is read for the selected device, not for the row's own item, and is
                // capped, so 730 pending events show as 500.
                holder.setCounter(Math.min(500, DeviceEventReceiver.getPendingCount(selectedDevice)));
                break;
            case 3: // item
                bindItem(holder, position);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup _parent, int viewType) {
        return createNavigationViewHolder(_parent, viewType);
    }

    /**
     * Replaces any earlier monitor for the device, then checks whether any monitor has an active
     * alarm, stopping at the first one found. The header is redrawn only when that result flips.
     * This is the only place the flag is recomputed.
     */
    @Override
    public synchronized void registerMonitor(IDevice device, AlarmMonitor monitor) {
        deviceMonitors.put(device, monitor);
        boolean alarm = false;
        Iterator<AlarmMonitor> it = deviceMonitors.values().iterator();
        while (it.hasNext()) {
            AlarmMonitor monitorItem = it.next();
            if (monitorItem != null && monitorItem.hasActiveAlarm()) {
                alarm = true;
                break;
            }
        }
        if (anyMonitorAlarm != alarm) {
            anyMonitorAlarm = alarm;
            notifyItemChanged(0);
        }
    }

    /**
     * Redraws everything only when the flag actually changes, since both the header and every
     * row's enabled state depend on it.
     */
    public void setFiltered(boolean filtered) {
        if (filterEnabled != filtered) {
            filterEnabled = filtered;
            notifyDataSetChanged();
        }
    }

    @Override
    public synchronized A5xCurrentStatus getStatus(IDevice device) {
        return deviceStatuses.get(device);
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header at position 0.
        return 1 + (groupMode
                ? currentItems.length
                : singleItems.length);
    }

    @Override
    public int getItemViewType(int position) {
        // The header is type 0. Other positions take their item's itemType, which bindViewHolder
        // treats as 1 for a divider, 3 for an item and 6 for a device row.
        if (position == 0) {
            return 0;
        }
        NavigationItem item = groupMode
                ? currentItems[position - 1]
                : singleItems[position - 1];
        return item.itemType;
    }

    /**
     * Redraws only the rows whose title matches the old or the new highlight. Example: moving from
     * the row at array index 2 to the row at index 5 notifies positions 3 and 6.
     */
    public void setSelectedItem(int titleRes) {
        int oldTitleRes = highlightedTitleRes;
        this.highlightedTitleRes = titleRes;
        for (int i = 0; i < (groupMode ? currentItems.length : singleItems.length); i++) {
            NavigationItem item = groupMode ? currentItems[i] : singleItems[i];
            if (item.titleRes == oldTitleRes || item.titleRes == highlightedTitleRes) {
                notifyItemChanged(i + 1);
            }
        }
    }

    /**
     * Builds a diagonal gradient sized to the drawable. The first colour holds for the first
     * quarter, blends into the second up to 80 percent, and the second colour holds to the far
     * corner. The gradient line spans the whole rectangle, so the REPEAT mode is never visible.
     */
    static final ShapeDrawable.ShaderFactory selectedGradientFactory = new ShapeDrawable.ShaderFactory() {
        @Override
        public Shader resize(int width, int height) {
            LinearGradient linearGradient = new LinearGradient(0, 0, width, height,
                    new int[]{
                            0xff39b54a,
                            0xff39b54a,
                            0xff009534,
                            0xff009534
                    },
                    new float[]{0, 0.25f, 0.8f, 1},
                    Shader.TileMode.REPEAT);
            return linearGradient;
        }
    };
    /**
     * One instance shared by every header view. Its shape and shader factory are attached in the
     * adapter constructor.
     */
    static final PaintDrawable selectedBackground = new PaintDrawable();

    /**
     * Same stop layout as the selected gradient, used for the header when it is not selected.
     */
    static final ShapeDrawable.ShaderFactory idleGradientFactory = new ShapeDrawable.ShaderFactory() {
        @Override
        public Shader resize(int width, int height) {
            LinearGradient linearGradient = new LinearGradient(0, 0, width, height,
                    new int[]{
                            0xffe6e7e8,
                            0xffe6e7e8,
                            0xffa7a9ac,
                            0xffa7a9ac
                    },
                    new float[]{0, 0.25f, 0.8f, 1},
                    Shader.TileMode.REPEAT);
            return linearGradient;
        }
    };
    /**
     * Shared idle background for every header, configured in the adapter constructor.
     */
    static final PaintDrawable idleBackground = new PaintDrawable();

    /**
     * Same stop layout again, used for a connected header while an alarm is active.
     */
    static final ShapeDrawable.ShaderFactory alertGradientFactory = new ShapeDrawable.ShaderFactory() {
        @Override
        public Shader resize(int width, int height) {
            LinearGradient linearGradient = new LinearGradient(0, 0, width, height,
                    new int[]{
                            0xffe42326,
                            0xffe42326,
                            0xff8a1911,
                            0xff8a1911
                    },
                    new float[]{0, 0.25f, 0.8f, 1},
                    Shader.TileMode.REPEAT);
            return linearGradient;
        }
    };
    /**
     * Shared alert background for every header, configured in the adapter constructor.
     */
    static final PaintDrawable alertBackground = new PaintDrawable();

    /**
     * Types 3 and 6 share one row layout and differ only in how they are bound. Any type not
     * listed returns a null holder.
     */
    public NavigationViewHolder createNavigationViewHolder(ViewGroup parent, int viewType) {
        NavigationViewHolder holder = null;
        View view;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.navigation_header, parent, false);
                holder = new NavigationViewHolder(view, viewType, listener);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.navigation_divider, parent, false);
                holder = new NavigationViewHolder(view, viewType, listener);
                break;
            case 6: // device row
            case 3: // item
                view = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.navigation_drawer_item_row, parent, false);
                holder = new NavigationViewHolder(view, viewType, listener);
                break;
        }
        return holder;
    }

    /**
     * Holds the views of one header, row or divider. Fields not present in that layout are null,
     * so setHeaderHighlight may only be called on header holders. The outline and counter methods
     * check for null.
     */
    public static class NavigationViewHolder extends RecyclerView.ViewHolder {
        final View itemView;
        final View headerBackground;
        final TextView deviceTypeText;
        final TextView deviceNameText;
        final TextView connectionStatusText;
        final TextView rowText;
        final TextView counterText;
        final ImageView rowIcon;
        private final NavigationListener listener;
        /**
         * Set by bindItem to the row's title resource, not its adapter position. Click listeners
         * report this value.
         */
        int position;
        private final View selectedOutline;

        public void showSelectedOutline() {
            if (selectedOutline != null) {
                selectedOutline.setVisibility(View.VISIBLE);
            }
        }

        public void hideSelectedOutline() {
            if (selectedOutline != null) {
                selectedOutline.setVisibility(View.GONE);
            }
        }

        /**
         * Looks up only the views belonging to the layout for viewType and leaves the rest null.
         * Rows of type 3 and 6 get a click listener; headers and dividers get none.
         */
        public NavigationViewHolder(View itemView, int viewType, NavigationListener listener) {
            super(itemView);
            this.itemView = itemView;
            this.listener = listener;
            if (viewType == 0) {
                headerBackground = itemView.findViewById(R.id.header_background);
                deviceTypeText = (TextView) itemView.findViewById(R.id.text_device_type);
                deviceNameText = (TextView) itemView.findViewById(R.id.text_deviceName);
                connectionStatusText = (TextView) itemView.findViewById(R.id.text_device_connection_status);
                selectedOutline = null;
                rowText = null;
                rowIcon = null;
                counterText = null;
            } else if (viewType == 3) {
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads position when the click happens, so it reports the title bound
                        // most recently.
                        NavigationViewHolder.this.listener.onItemClicked(position);
                    }
                };
                selectedOutline = itemView.findViewById(R.id.selected_outline);
                headerBackground = null;
                deviceTypeText = null;
                deviceNameText = null;
                connectionStatusText = null;
                rowText = (TextView) itemView.findViewById(R.id.rowText);
                counterText = (TextView) itemView.findViewById(R.id.item_counter);
                rowIcon = (ImageView) itemView.findViewById(R.id.rowIcon);
                itemView.setOnClickListener(onClickListener);
            } else if (viewType == 6) {
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigationViewHolder.this.listener.onItemClicked(position);
                    }
                };
                selectedOutline = itemView.findViewById(R.id.selected_outline);
                headerBackground = null;
                deviceTypeText = null;
                deviceNameText = null;
                connectionStatusText = null;
                rowText = (TextView) itemView.findViewById(R.id.rowText);
                counterText = (TextView) itemView.findViewById(R.id.item_counter);
                rowIcon = (ImageView) itemView.findViewById(R.id.rowIcon);
                itemView.setOnClickListener(onClickListener);
            } else {
                headerBackground = null;
                deviceTypeText = null;
                deviceNameText = null;
                connectionStatusText = null;
                counterText = null;
                selectedOutline = null;
                rowText = null;
                rowIcon = null;
            }
        }

        // Last header state applied, so unchanged states skip the background update
        private class HighlightTag {
            boolean selected;
            boolean highlighted;
        }

        /**
         * Applies text colour and background only when the cached tag differs. A change of
         * highlighted is ignored while not selected, because the idle background does not depend
         * on it, but the tag still records it. Example: (false,false) then (false,true) skips the
         * update, while (true,false) then (true,true) switches to the alert background.
         */
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void setHeaderHighlight(boolean selected, boolean highlighted) {
            HighlightTag tag = (HighlightTag) headerBackground.getTag();
            boolean wasSelected = tag != null && tag.selected;
            boolean wasHighlighted = tag != null && tag.highlighted;
            if (tag == null ||
                    wasSelected != selected ||
                    (selected && (wasHighlighted != highlighted))) {
                int textColor = itemView.getResources()
                        .getColor(selected
                                ? R.color.white
                                : R.color.black);
                deviceTypeText.setTextColor(textColor);
                deviceNameText.setTextColor(textColor);
                connectionStatusText.setTextColor(textColor);
                if (selected) {
                    // setBackground exists from API 16. Older versions use setBackgroundDrawable
                    // instead.
                    if (Build.VERSION.SDK_INT >= 16) {
                        headerBackground.setBackground(highlighted
                                ? NavigationAdapter.alertBackground
                                : NavigationAdapter.selectedBackground);
                    } else {
                        headerBackground.setBackgroundDrawable(highlighted
                                ? NavigationAdapter.alertBackground
                                : NavigationAdapter.selectedBackground);
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= 16) {
                        headerBackground.setBackground(NavigationAdapter.idleBackground);
                    } else {
                        headerBackground.setBackgroundDrawable(NavigationAdapter.idleBackground);
                    }
                }
                if (tag == null) {
                    tag = new HighlightTag();
                }
                tag.highlighted = highlighted;
                tag.selected = selected;
                headerBackground.setTag(tag);
            }
        }

        /**
         * Zero hides the counter but keeps its space (INVISIBLE rather than GONE). The text is set
         * even while hidden.
         */
        public void setCounter(int count) {
            if (counterText != null) {
                counterText.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
                counterText.setText(String.valueOf(count));
            }
        }

        /**
         * A disabled row is also dimmed to 40 percent opacity.
         */
        public void setEnabled(boolean enabled) {
            if (itemView != null) {
                itemView.setEnabled(enabled);
                itemView.setAlpha(enabled ? 1f : 0.4f);
            }
        }
    }

    /**
     * onItemClicked receives a title resource, not an adapter position; see
     * NavigationViewHolder.position.
     */
    public interface NavigationListener {
        public void onItemClicked(int position);

        public void onDeviceSelected(NavigationAdapter adapter, IDevice device);

        public void onNewDeviceAdded();
    }

    /**
     * Describes one drawer row. itemType picks the view type that getItemViewType reports.
     */
    public static class NavigationItem {
        int titleRes;
        int iconRes;
        boolean requiresConnection;
        int itemType;
        boolean hasExtraFlags;
        boolean enabledWhenLocked;

        /**
         * Marks the item as having extra flags. That keeps it out of the single-device list and
         * lets it require a connection.
         */
        public NavigationItem(int titleRes, int iconRes, int itemType, boolean requiresConnection, boolean enabledWhenLocked) {
            this.titleRes = titleRes;
            this.iconRes = iconRes;
            this.itemType = itemType;
            hasExtraFlags = true;
            this.requiresConnection = requiresConnection;
            this.enabledWhenLocked = enabledWhenLocked;
        }

        /**
         * Such an item never requires a connection and is kept in the single-device list.
         */
        public NavigationItem(int titleRes, int iconRes, int itemType, boolean enabledWhenLocked) {
            this.titleRes = titleRes;
            this.iconRes = iconRes;
            this.itemType = itemType;
            hasExtraFlags = false;
            requiresConnection = false;
            this.enabledWhenLocked = enabledWhenLocked;
        }
    }

    /**
     * Stores or updates a device's status and returns true only when the device was not yet known.
     * The check uses containsKey, so a device stored with a null status still counts as known. The
     * first device switches to group mode with a full refresh and does not call onNewDeviceAdded,
     * while each later new device calls it. An update for the selected device re-checks its
     * connection flags.
     */
    public synchronized boolean addDevice(IDevice newDevice, A5xCurrentStatus status) {
        boolean firstTime = !deviceStatuses.containsKey(newDevice);
        deviceStatuses.put(newDevice, status);
        if (firstTime) {
            if (!groupMode) {
                groupMode = true;
                Log.d(TAG, "Adding device " + DeviceNames.getDeviceName(newDevice));
                notifyDataSetChanged();
            } else {
                Log.d(TAG, "Adding new device " + DeviceNames.getDeviceName(newDevice));
                listener.onNewDeviceAdded();
            }
            return true;
        } else if (newDevice.equals(selectedDevice)) {
            refreshSelectedStatus();
        }
        return false;
    }

    /**
     * Tells the listener first, then resets the cached flags so refreshSelectedStatus compares the
     * new device's status against a disconnected baseline. The final full refresh redraws every
     * row either way.
     */
    synchronized void setSelectedDevice(IDevice device) {
        this.selectedDevice = device;
        listener.onDeviceSelected(this, selectedDevice);
        lastConnected = false;
        lastHasStatus = false;
        refreshSelectedStatus();
        notifyDataSetChanged();
    }

    synchronized boolean hasDevice(IDevice device) {
        return deviceStatuses.containsKey(device);
    }

    /**
     * Position of the device in insertion order, or -1 when absent. The keys are copied on each
     * call, so the cost grows with the number of devices.
     */
    synchronized int indexOfDevice(IDevice device) {
        ArrayList<IDevice> devices = new ArrayList<>(deviceStatuses.keySet());
        int index = devices.indexOf(device);
        return index;
    }

    /**
     * Drops the device and its monitor. If the device was known and others remain, the first
     * remaining device in insertion order becomes selected, even when the removed one was not
     * selected. If none remain, group mode ends, the selection clears, and the listener receives
     * null.
     */
    synchronized void removeDevice(IDevice device) {
        boolean hadDevice = deviceStatuses.containsKey(device);
        deviceStatuses.remove(device);
        deviceMonitors.remove(device);
        if (hadDevice) {
            if (deviceStatuses.size() > 0) {
                setSelectedDevice(deviceStatuses.keySet().iterator().next());
            } else {
                groupMode = false;
                selectedDevice = null;
                listener.onDeviceSelected(this, selectedDevice);
                notifyDataSetChanged();
            }
        }
    }
}
