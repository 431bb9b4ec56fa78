/*
 * Lists saved compliance profiles in a RecyclerView with two fixed header rows, an add-new row and
 * a description row, followed by one row per profile. Clicks travel from ProfileViewHolder to the
 * adapter as ProfileItemListener calls. The adapter forwards them to the fragment's
 * ProfileSaveListener, which opens the create or update dialog with the host's current instrument
 * and sensor configs. The profile store is opened in onCreate, used by the query and both dialogs,
 * and closed in onDestroy.
 */
package com.miverex.a4x_a5x.app.compliance;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miverex.a4x_a5x.app.DeviceSettingsFragment;
import com.miverex.a4x_a5x.app.R;
import com.miverex.a4x_a5x.app.TextRun;
import com.miverex.a4x_a5x.app.data.ComplianceConfigRecord;
import com.miverex.a4x_a5x.app.data.ConfigDatabase;
import com.miverex.a4x_a5x.app.logging.RealmRecyclerAdapter;

import java.text.DateFormat;

import com.miverex.a4x_a5x.app.data.ConfigDatabase.Results;

public class ProfilesFragment extends DeviceSettingsFragment.SettingsPageFragment {

    /**
     * Shared by every instance and returned unchanged by getTextRuns.
     */
    private static final TextRun[] tabs = new TextRun[] {
            new TextRun(R.string.navigation_instrument_settings, false),
            new TextRun(R.string.set_settings_manage_profiles_title, true),
    };

    /**
     * Stays open for the fragment's whole life, because the listed results and both save dialogs
     * use it.
     */
    private ConfigDatabase profileStore;

    public static ProfilesFragment newInstance() {
        return new ProfilesFragment();
    }

    @Override
    public int getStepNumber() {
        return R.drawable.alarm_dark;
    }

    @Override
    public TextRun[] getTextRuns() {
        return tabs;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        profileStore = ConfigDatabase.create(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View fragmentView = inflater.inflate(R.layout.fragment_profiles_save_or_update, container, false);

        final RecyclerView recyclerView = (RecyclerView) fragmentView;

        // Every profile record is queried, and sort by name is called on these results before they
        // reach the adapter.
        final Results<ComplianceConfigRecord> profiles = profileStore.query(ComplianceConfigRecord.class)
                .findAll();

        profiles.sort("name");

        // The adapter receives the fragment's save listener, so row clicks end up in the save
        // dialogs.
        final ProfilesAdapter adapter = new ProfilesAdapter(getActivity(), profiles, true, listener);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        return fragmentView;
    }

    /**
     * Both dialogs get the store, the activity and the host's current instrument and sensor
     * configs; the update dialog also gets the clicked record.
     */
    private ProfileSaveListener listener = new ProfileSaveListener() {
    @Override
    public void onProfileUpdate(final ComplianceConfigRecord record) {
        ProfileSaveDialogs.showSaveDialog(profileStore,
                getActivity(),
                null,
                record,
                host.getInstrumentConfig(),
                host.getSensorConfigs());
    }

    @Override
    public void onNewProfile() {
        ProfileSaveDialogs.showCreateDialog(profileStore,
                getActivity(),
                null,
                host.getInstrumentConfig(),
                host.getSensorConfigs());
    }
};

    @Override
    protected void onSettingsUpdated() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closed only here, after the list and any dialog opened from this fragment have had their
        // use of it.
        profileStore.close();
    }

    /**
     * Row click callbacks from view holders; position is an index into the profile results, not an
     * adapter row.
     */
    private interface ProfileItemListener {
        void onAddNewClicked();

        void onProfileClicked(int position);
    }

    private interface ProfileSaveListener {
        void onNewProfile();

        void onProfileUpdate(ComplianceConfigRecord record);
    }

    /**
     * Row kinds; type is the view-type int returned by getItemViewType and matched again in
     * createProfileViewHolder to choose a layout.
     */
    private enum ProfileItemType {
        ADD_NEW(0),
        UPDATE_DESCRIPTION(1),
        CONFIG_VALUE(2);

        final int type;

        ProfileItemType(int type) {
            this.type = type;
        }
    }

    /**
     * results is the profile list held by the base adapter; adapter rows sit two places after
     * their results index because of the header rows.
     */
    private static class ProfilesAdapter extends RealmRecyclerAdapter implements ProfileItemListener {

        /**
         * Medium date with short time in the default locale, used for the created-at line of each
         * profile row.
         */
        private final static DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);

        private final ProfileSaveListener listener;

        public ProfilesAdapter(Context context,
                               Results<ComplianceConfigRecord> data,
                               boolean automaticUpdate,
                               ProfileSaveListener listener) {
            super(context, data, automaticUpdate);
            this.listener = listener;
        }

        public void bindItem(ProfileViewHolder viewHolder, int position) {
            // Rows 0 and 1 are the fixed add-new and description rows; profiles start at row 2.
            switch (position) {
                case 0:
                case 1:
                    return;
                default:
                    // Example: adapter row 2 shows results index 0 and row 5 shows index 3; the
                    // holder keeps the results index, so a click needs no further offset.
                    final ComplianceConfigRecord profile = results.get(position - 2);
                    viewHolder.position = position - 2;
                    viewHolder.nameView.setText(profile.getName());
                    viewHolder.dateView.setText(dateFormat.format(profile.getCreatedAt()));
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Rows 0 and 1 always get the header types, so these rows exist even when there are no
            // profiles.
            switch (position) {
                case 0:
                    return ProfileItemType.ADD_NEW.type;
                case 1:
                    return ProfileItemType.UPDATE_DESCRIPTION.type;
                default:
                    return ProfileItemType.CONFIG_VALUE.type;
            }
        }

        @Override
        public int getItemCount() {
            // Two more than the base count, so with a base count of 0 the list still shows the two
            // header rows.
            return super.getItemCount() + 2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
            return createProfileViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ProfileViewHolder) holder, position);
        }

        @Override
        public void onAddNewClicked() {
            listener.onNewProfile();
        }

        @Override
        public void onProfileClicked(int position) {
            // position is already a results index, set by bindItem.
            listener.onProfileUpdate(results.get(position));
        }

        /**
         * Each view type gets its own layout, and any type other than the two header types falls
         * through to the two-line profile row.
         */
        public ProfileViewHolder createProfileViewHolder(ViewGroup parent,
                                                  int viewType) {
            if (viewType == ProfileItemType.ADD_NEW.type) {
                final View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.saved_profile_add_new,
                                parent,
                                false);
                return new ProfileViewHolder(view, this, ProfileItemType.ADD_NEW);
            } else if (viewType == ProfileItemType.UPDATE_DESCRIPTION.type) {
                final View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.saved_profile_update_existing,
                                parent,
                                false);
                return new ProfileViewHolder(view, this, ProfileItemType.UPDATE_DESCRIPTION);
            } else {
                final View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2,
                        parent,
                        false);

                return new ProfileViewHolder(view, this, ProfileItemType.CONFIG_VALUE);
            }
        }

    }

    /**
     * nameView and dateView are only found for profile rows; both header kinds leave them null.
     */
    private static class ProfileViewHolder extends RecyclerView.ViewHolder {
        final ProfileItemType itemType;

        final TextView nameView;
        final TextView dateView;

        /**
         * Results index written by bindItem on each bind and read when the row is clicked, so a
         * recycled holder reports its latest profile.
         */
        int position;

        public ProfileViewHolder(View itemView, final ProfileItemListener listener, ProfileItemType layout) {
            super(itemView);
            itemType = layout;

            switch (itemType) {
                case ADD_NEW:
                    nameView = null;
                    dateView = null;
                    // For the add-new row only the action button, not the whole row, gets the
                    // click listener.
                    itemView = itemView.findViewById(R.id.action_button);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onAddNewClicked();
                        }
                    });
                    break;
                case CONFIG_VALUE:
                    nameView = (TextView) itemView.findViewById(android.R.id.text1);
                    dateView = (TextView) itemView.findViewById(android.R.id.text2);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onProfileClicked(position);
                        }
                    });
                    break;
                // The description row gets no click handling and no text views.
                case UPDATE_DESCRIPTION:
                default:
                    nameView = null;
                    dateView = null;
                    break;
            }

        }
    }
}
