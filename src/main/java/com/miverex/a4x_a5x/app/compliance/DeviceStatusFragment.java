/*
 * Lists saved ComplianceConfigRecord profiles read from a ConfigDatabase and lets the user expand
 * a row, open a profile for editing, send it to a device, or multi-select rows for deletion. The
 * device and its current status arrive as fragment arguments. Only when both exist and the status
 * has an instrument config does the fragment show the add menu and the activate buttons.
 * ProfileAdapter turns row events from ProfileViewHolder into ProfileCallbacks calls, while the
 * fragment keeps the multi-selection in selectedProfiles and runs a support action mode while it
 * is non-empty. The database is opened in onCreate, queried in onCreateView and closed in
 * onDestroy.
 */
package com.miverex.a4x_a5x.app.compliance;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miverex.a4x_a5x.app.ComplianceAction;
import com.miverex.a4x_a5x.app.DeviceSettingsFragment;
import com.miverex.a4x_a5x.app.MainActivity;
import com.miverex.a4x_a5x.app.R;
import com.miverex.a4x_a5x.app.data.ComplianceConfigRecord;
import com.miverex.a4x_a5x.app.data.ConfigDatabase;
import com.miverex.a4x_a5x.app.logging.RealmRecyclerAdapter;
import com.miverex.a4x_a5x.app.views.FloatingMenu;
import com.miverex.a5x.library.A5xCurrentStatus;
import com.miverex.interop.networking.devicehandling.IDevice;

import java.text.DateFormat;
import java.util.ArrayList;

import com.miverex.a4x_a5x.app.data.ConfigDatabase.Results;

public class DeviceStatusFragment extends ProfileListFragment implements MainActivity.BackPressListener
{
    /**
     * Packs the device and status into arguments under the keys that onCreate reads back; either
     * may be null, which leaves hasConnectedDevice false.
     */
    public static DeviceStatusFragment newInstance(IDevice connectedDevice, A5xCurrentStatus currentState)
    {
        DeviceStatusFragment result = new DeviceStatusFragment();

        Bundle args = new Bundle();

        args.putParcelable("device", connectedDevice);
        args.putParcelable("status", currentState);

        result.setArguments(args);

        return result;
    }

    private IDevice device;
    private A5xCurrentStatus currentStatus;

    private ProfileAdapter adapter;
    private ConfigDatabase profileStore;

    /**
     * Profiles ticked in multi-select mode, matched with contains and remove; the action mode is
     * started when this becomes non-empty and finished when it empties.
     */
    private ArrayList<ComplianceConfigRecord> selectedProfiles = new ArrayList<>(16);
    /**
     * Null when no action mode is active; onDestroyActionMode resets it, and the adapter uses its
     * nullness to decide whether a tap selects a row or expands it.
     */
    private ActionMode actionMode;

    private TextView emptyText;
    private View profilesLayout;
    private FloatingMenu addMenu;

    /**
     * True only when onCreate received a device, a status and an instrument config in that status;
     * it gates the add menu, the adapter's activate buttons and the empty-state text.
     */
    private boolean hasConnectedDevice;

    /**
     * Bridges adapter row events to the fragment: multi-selection lives here in selectedProfiles,
     * while the adapter only tracks which single row is expanded.
     */
    private final ProfileAdapter.ProfileCallbacks adapterCallbacks = new ProfileAdapter.ProfileCallbacks()
    {
        @Override
        public boolean hasActionMode()
        {
            return actionMode != null;
        }

        @Override
        public void highlight(ComplianceConfigRecord profile)
        {
        }

        @Override
        public boolean isSelected(ComplianceConfigRecord profile)
        {
            return selectedProfiles.contains(profile);
        }

        // Flips the profile's membership in the selection and returns its new state, e.g. true
        // when it was just added; updateSelection then redraws rows and starts, retitles or
        // finishes the action mode.
        @Override
        public boolean toggleSelection(ComplianceConfigRecord profile)
        {
            boolean enabled = selectedProfiles.contains(profile);

            if (enabled)
            {
                selectedProfiles.remove(profile);
            }
            else
            {
                selectedProfiles.add(profile);
            }

            updateSelection();

            return !enabled;
        }

        @Override
        public void openProfile(ComplianceConfigRecord profile)
        {
            // Replaces the parent fragment's container with the settings screen for this profile
            // and adds it to the back stack, so Back returns to this list; a parent fragment is
            // required.
            getParentFragment().getChildFragmentManager().beginTransaction().replace(R.id.container, DeviceSettingsFragment.newSavedInstance(profile)).addToBackStack(null).commit();
        }

        @Override
        public void openProfileDetail(ComplianceConfigRecord profile)
        {
            // Hands the device and chosen profile to a BulkWriteFragment shown through the
            // activity, which must implement ComplianceAction or the cast throws
            // ClassCastException.
            BulkWriteFragment fragment = BulkWriteFragment.newInstance(device, profile, false);

            ((ComplianceAction)getActivity()).showFragment(fragment);
        }
    };

    /**
     * Redraws every row and rechecks the empty state after a profile change.
     */
    @Override
    void onProfileUpdated(ComplianceConfigRecord profile)
    {
        adapter.notifyDataSetChanged();

        updateEmptyState();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Contributes no options menu items; row actions come from the floating menu and the
        // action mode.
        setHasOptionsMenu(false);

        if (getArguments() != null)
        {
            device = getArguments().getParcelable("device");
            currentStatus = getArguments().getParcelable("status");
        }

        hasConnectedDevice = device != null && currentStatus != null && currentStatus.getInstrumentConfig() != null;

        // Must exist before onCreateView runs its query; it is closed again in onDestroy.
        profileStore = ConfigDatabase.create(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        //noinspection ConstantConditions
        View view = inflater.inflate(R.layout.fragment_instrument_profiles, container, false);

        profilesLayout = view.findViewById(R.id.has_profiles_layout);

        emptyText = (TextView) view.findViewById(R.id.text_no_profiles);
        addMenu = (FloatingMenu) view.findViewById(R.id.button_save_new);

        // Kept final so the menu listener and dialog below read the same results object the
        // adapter displays, letting dialog indices map straight into it.
        final Results<ComplianceConfigRecord> profiles = profileStore.query(ComplianceConfigRecord.class).findAll();

        profiles.sort("name");

        RecyclerView listView = (RecyclerView) view.findViewById(R.id.listView);

        // The true argument asks the base adapter to animate result changes; hasConnectedDevice
        // decides whether rows show the activate button.
        adapter = new ProfileAdapter(getActivity(), profiles, true, adapterCallbacks, hasConnectedDevice);

        listView.setHasFixedSize(true);
        listView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        listView.setAdapter(adapter);

        if (hasConnectedDevice)
        {
            addMenu.show();

            addMenu.setOnMenuItemClickListener(new FloatingMenu.OnMenuItemClickListener()
            {
                @Override
                public void onItemClick(FloatingMenu menu, int id, FloatingActionButton menuItem)
                {
                    // Closes the floating menu first, whichever item was tapped.
                    addMenu.close();

                    if (menuItem.getId() == R.id.button_new)
                    {
                        // New-profile requests go to the ProfileActions host that
                        // ProfileListFragment resolved in onCreate.
                        profileActions.onNewProfileRequested();
                    }
                    else if (menuItem.getId() == R.id.button_replace)
                    {
                        //noinspection ConstantConditions
                        CharSequence[] items = new CharSequence[profiles.size()];

                        // Names are copied in results order, so the dialog's index picks the same
                        // record, e.g. which = 2 maps to profiles.get(2).
                        for (int c = 0; c < profiles.size(); ++c)
                        {
                            items[c] = profiles.get(c).getName();
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                        // -1 leaves no item pre-checked; a tap reports that profile to
                        // ProfileActions and closes the dialog, while the null negative listener
                        // only dismisses it.
                        builder.setTitle(R.string.choose_profile).setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                profileActions.onProfileSelected(profiles.get(which));

                                dialog.dismiss();
                            }
                        }).setNegativeButton(R.string.cancel, null);

                        Dialog dialog = builder.create();

                        dialog.show();
                    }
                }
            });
        }
        else
        {
            // This is the same view as addMenu, so without a device the whole floating menu is
            // hidden; updateEmptyState still toggles its replace item.
            view.findViewById(R.id.button_save_new).setVisibility(View.GONE);
        }

        if (profiles.size() > 0)
        {
            adapterCallbacks.highlight(profiles.get(0));
        }

        // Must run after the adapter is assigned, because updateEmptyState reads its item count.
        updateEmptyState();

        return view;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Closes the store opened in onCreate, which the adapter's results were queried from.
        profileStore.close();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // The title is set only when the host activity implements ComplianceAction; the empty
        // state is rechecked on every resume.
        if (getActivity() instanceof ComplianceAction)
        {
            ((ComplianceAction) getActivity()).setTitleRes(R.string.navigation_profiles);
        }

        updateEmptyState();
    }

    @Override
    public boolean onBackRequested(ComplianceAction app, int resId)
    {
        // Finishes any active action mode when navigation is requested, but always returns false.
        if (actionMode != null)
        {
            actionMode.finish();
        }

        return false;
    }

    @Override
    public boolean handleBackPress(boolean isHardwareKey)
    {
        // Back is consumed in priority order: first an active action mode is finished, then an
        // open floating menu is closed; false is returned only when neither applies.
        if (actionMode != null)
        {
            actionMode.finish();

            return true;
        }
        else if (addMenu.isOpened())
        {
            addMenu.close();

            return true;
        }

        return false;
    }

    /**
     * Keeps the action mode in step with selectedProfiles after every toggle: the first selected
     * profile collapses any expanded row and starts the mode, each change retitles it with the
     * count, e.g. "3 selected", and an empty selection finishes it.
     */
    private void updateSelection()
    {
        adapter.notifyDataSetChanged();

        if (selectedProfiles.size() > 0)
        {
            if (actionMode == null)
            {
                adapter.resetSelection();

                ActionMode.Callback actionModeCallback = new ActionMode.Callback()
                {
                    @SuppressWarnings("ConstantConditions")
                    @Override
                    public boolean onCreateActionMode(ActionMode mode, Menu menu)
                    {
                        mode.getMenuInflater().inflate(R.menu.group_settings_delete, menu);

                        return true;
                    }

                    @Override
                    public boolean onPrepareActionMode(ActionMode mode, Menu menu)
                    {
                        // Returning false tells the framework the menu was not changed.
                        return false;
                    }

                    @Override
                    public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem)
                    {
                        if (menuItem.getItemId() == R.id.actionmode_delete)
                        {
                            // Deletes every selected profile inside one store transaction, then
                            // clears the selection and finishes the mode before redrawing rows and
                            // the empty state.
                            profileStore.beginTransaction();

                            for (ComplianceConfigRecord config : selectedProfiles)
                            {
                                profileStore.delete(config);
                            }

                            profileStore.endTransaction();

                            selectedProfiles.clear();

                            actionMode.finish();
                            adapter.notifyDataSetChanged();

                            updateEmptyState();
                        }

                        return false;
                    }

                    @Override
                    public void onDestroyActionMode(ActionMode mode)
                    {
                        // Runs however the mode ends, so the selection is dropped and the row
                        // outlines redrawn in every case.
                        actionMode = null;

                        selectedProfiles.clear();
                        adapter.notifyDataSetChanged();
                    }
                };

                // startSupportActionMode may return null, hence the check below; the activity must
                // be an AppCompatActivity for this cast.
                actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(actionModeCallback);
            }

            if (actionMode != null)
            {
                actionMode.setTitle(selectedProfiles.size() + " " + getText(R.string.selected));
            }
        }
        else if (actionMode != null)
        {
            actionMode.finish();
        }
    }

    /**
     * Shows either the list layout or the empty message, picking the message by whether a device
     * is connected, and enables the replace item only when there is at least one profile to choose
     * from.
     */
    private void updateEmptyState()
    {
        boolean hasProfiles = adapter.getItemCount() > 0;

        if (hasProfiles)
        {
            profilesLayout.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }
        else
        {
            profilesLayout.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);

            emptyText.setText(hasConnectedDevice ? R.string.profiles_empty_connected_device : R.string.profiles_empty_no_device);
        }

        //noinspection ConstantConditions
        addMenu.setItemEnabled((FloatingActionButton) addMenu.findViewById(R.id.button_replace), adapter.getItemCount() > 0);
    }

    /**
     * Holds one row's views plus its bound position; each click is forwarded to the RowListener,
     * which uses that position to find the record.
     */
    private static class ProfileViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Set by bindRow on each bind; all four click handlers rely on it as the index into the
         * adapter's results.
         */
        int position;
        final View chevronView;
        final View detailsLayout;
        final View selectedOutline;
        final TextView subtitleView;
        final TextView titleView;
        final View activateButton;

        public ProfileViewHolder(View itemView, final RowListener listener)
        {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.button_title);
            subtitleView = (TextView) itemView.findViewById(R.id.button_sub_title);
            detailsLayout = itemView.findViewById(R.id.layout_details);
            chevronView = itemView.findViewById(R.id.image_chevron);
            selectedOutline = itemView.findViewById(R.id.selected_outline);

            itemView.setTag(this);

            itemView.findViewById(R.id.layout_header).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    listener.onRowClick(ProfileViewHolder.this);
                }
            });

            // Returning true consumes the long press so it is not also delivered as a click.
            itemView.findViewById(R.id.layout_header).setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    listener.onRowLongClick(ProfileViewHolder.this);

                    return true;
                }
            });

            itemView.findViewById(R.id.button_view_edit).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    listener.onEditClick(ProfileViewHolder.this);
                }
            });

            // Kept as a field because bindRow hides it when the adapter cannot edit.
            activateButton = itemView.findViewById(R.id.button_activate);

            activateButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    listener.onActivateClick(ProfileViewHolder.this);
                }
            });
        }
    }

    /**
     * Displays the query results as rows, tracks one expanded row in selectedPosition, and
     * delegates multi-selection and navigation to ProfileCallbacks.
     */
    private static class ProfileAdapter extends RealmRecyclerAdapter implements RowListener
    {
        /**
         * Shared formatter for the created-at subtitle: medium date with short time, in the
         * default locale.
         */
        private static final DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);

        private interface ProfileCallbacks
        {
            boolean hasActionMode();
            void highlight(ComplianceConfigRecord config);
            boolean isSelected(ComplianceConfigRecord config);
            boolean toggleSelection(ComplianceConfigRecord config);
            void openProfile(ComplianceConfigRecord config);
            void openProfileDetail(ComplianceConfigRecord config);
        }

        public ProfileAdapter(Context context, Results<ComplianceConfigRecord> profiles, boolean animateResults, ProfileCallbacks callbacks, boolean hasConnectedDevice)
        {
            super(context, profiles, animateResults);

            this.callbacks = callbacks;
            canEdit = hasConnectedDevice;
        }

        /**
         * Index of the single expanded row, or -1 when none is expanded.
         */
        int selectedPosition = -1;

        private final ProfileCallbacks callbacks;
        /**
         * Copied from hasConnectedDevice; when false the activate button is made invisible but
         * still keeps its space.
         */
        private final boolean canEdit;

        /**
         * Collapses the expanded row, if any, and redraws only that row; updateSelection calls it
         * when multi-select begins.
         */
        public void resetSelection()
        {
            if (selectedPosition > -1)
            {
                int previouslySelected = selectedPosition;

                selectedPosition = -1;

                notifyItemChanged(previouslySelected);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return inflateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            bindRow((ProfileViewHolder) holder, position);
        }

        @Override
        public void onRowClick(ProfileViewHolder holder)
        {
            // In action mode a plain tap behaves like a long press and toggles multi-selection.
            if (callbacks.hasActionMode())
            {
                onRowLongClick(holder);
            }
            else
            {
                // Otherwise the tap toggles expansion: with row 2 expanded, tapping row 2
                // collapses it and leaves none expanded, while tapping row 5 collapses row 2 and
                // expands row 5.
                boolean selected = true;

                if (selectedPosition >= 0)
                {
                    // Update previous selected item.
                    int previouslySelected = selectedPosition;

                    // Ends false only when the tapped row was the one already expanded.
                    selected = selectedPosition != holder.position;
                    selectedPosition = -1;

                    notifyItemChanged(previouslySelected);
                }

                if (selected)
                {
                    selectedPosition = holder.position;

                    notifyItemChanged(selectedPosition);
                }
            }
        }

        @Override
        public void onRowLongClick(ProfileViewHolder holder)
        {
            callbacks.toggleSelection(results.get(holder.position));
        }

        @Override
        public void onEditClick(ProfileViewHolder holder)
        {
            callbacks.openProfile(results.get(holder.position));
        }

        @Override
        public void onActivateClick(ProfileViewHolder holder)
        {
            callbacks.openProfileDetail(results.get(holder.position));
        }

        public ProfileViewHolder inflateViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.saved_profile, parent, false);

            return new ProfileViewHolder(view, this);
        }

        /**
         * Fills in the title and created time, shows the details and rotates the chevron 90
         * degrees for the expanded row, and outlines rows in the fragment's multi-selection.
         */
        public void bindRow(ProfileViewHolder holder, final int position)
        {
            ComplianceConfigRecord profile = results.get(position);

            holder.titleView.setText(profile.getName());
            holder.subtitleView.setText(dateFormat.format(profile.getCreatedAt()));

            holder.detailsLayout.setVisibility(View.GONE);
            // Recorded so later clicks on this holder resolve to the record just bound.
            holder.position = position;

            if (selectedPosition == position)
            {
                holder.detailsLayout.setVisibility(View.VISIBLE);
                holder.chevronView.setRotation(90);
            }
            else
            {
                holder.detailsLayout.setVisibility(View.GONE);
                holder.chevronView.setRotation(0);
            }

            holder.selectedOutline.setVisibility(callbacks.isSelected(profile) ? View.VISIBLE : View.GONE);
            holder.activateButton.setVisibility(canEdit ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Row events a ProfileViewHolder reports; ProfileAdapter implements it and passes itself to
     * each holder.
     */
    private interface RowListener
    {
        void onRowClick(ProfileViewHolder holder);
        void onRowLongClick(ProfileViewHolder holder);
        void onEditClick(ProfileViewHolder holder);
        void onActivateClick(ProfileViewHolder holder);
    }
}
