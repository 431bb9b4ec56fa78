/*
 * Shows a floating export menu and turns taps on its items into save or send calls on an
 * ExportActions target. If external-storage write permission is missing, it asks for it first. The
 * owner sets the target with setActions: ExportMenuBase sets it when its animation starts and
 * clears it on back. The save-all and send-all items are removed when the view is built and return
 * only through showMenuItems. A tap made without permission is stored in pendingButtonId and
 * replayed from onPermissionResult after a grant. hide animates the menu out and removes the
 * fragment shortly afterwards.
 */
package com.miverex.a4x_a5x.app;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miverex.a4x_a5x.app.logging.StatusUtils;
import com.miverex.a4x_a5x.app.monitors.PermissionHelper;
import com.miverex.a4x_a5x.app.views.FloatingMenu;
import com.miverex.interop.networking.connection.Logger;

public class ExportFragment extends Fragment implements MainActivity.PermissionResultListener, ActivityHost {
    private static final String TAG = "com.miverex.a4x_a5x.app.ai";
    private ExportActions actions;
    private FloatingActionButton saveAllButton, sendAllButton;
    private FloatingMenu exportMenu;
    /**
     * Id of the item tapped while permission was missing. Only the latest such tap is kept, and
     * onPermissionResult dispatches it after a grant.
     */
    private int pendingButtonId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_export, container, false);
        exportMenu = (FloatingMenu) view.findViewById(R.id.button_export);
        saveAllButton  = (FloatingActionButton) exportMenu.findViewById(R.id.button_save_all);
        sendAllButton  = (FloatingActionButton) exportMenu.findViewById(R.id.button_send_all);
        // The bulk items start out removed, so only the single-item actions show until
        // showMenuItems adds them back.
        exportMenu.removeItem(saveAllButton);
        exportMenu.removeItem(sendAllButton);
        exportMenu.show();

        exportMenu.setOnMenuItemClickListener(new FloatingMenu.OnMenuItemClickListener() {
            @Override
            public void onItemClick(FloatingMenu menu, int position, FloatingActionButton itemView) {
                exportMenu.close();

                // With no actions target, a tap only closes the menu. ExportMenuBase clears the
                // target whenever it hides this fragment.
                if(actions == null){
                    return;
                }

                if(PermissionHelper.hasPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE")){
                    dispatchExportAction(itemView.getId());
                } else {
                    pendingButtonId = itemView.getId();
                    // The tapped id is stored above so that onPermissionResult can dispatch it
                    // when a grant is reported.
                    PermissionHelper.requestPermissionsWithSnackbar(
                            getActivity(), TAG, "Storage permission not granted. Requesting permission",
                            new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 3,
                            R.string.snackbar_storage_text);
                }

            }
        });

        return view;
    }

    /**
     * Maps a menu item id to one ExportActions call. An id that matches none of the four buttons
     * does nothing.
     */
    private void dispatchExportAction(int buttonId){
        if(buttonId == R.id.button_save){
            actions.saveCurrent();
        } else if(buttonId == R.id.button_send){
            actions.sendCurrent();
        } else if(buttonId == R.id.button_save_all){
            actions.saveAll();
        } else if(buttonId == R.id.button_send_all){
            actions.sendAll();
        }
    }

    @Override
    public int getMenuId() {
        return 0;
    }

    public View getMenuView(){
        return exportMenu;
    }

    public interface ExportActions {
        void saveCurrent();
        void sendCurrent();
        void saveAll();
        void sendAll();
    }

    public boolean isMenuOpen(){
        // Reads exportMenu without a null check, so it may only be called after onCreateView has
        // run.
        return exportMenu.isOpened();
    }

    public void closeMenu(){
        exportMenu.close();
    }

    /**
     * Does nothing before onCreateView has set exportMenu. The buttons are made visible before
     * they are added back to the menu.
     */
    public void showMenuItems(){
        if(exportMenu != null) {
            saveAllButton.setVisibility(View.VISIBLE);
            sendAllButton.setVisibility(View.VISIBLE);
            exportMenu.addItem(sendAllButton);
            exportMenu.addItem(saveAllButton);
        }
    }

    public void setActions(ExportActions actions) {
        this.actions = actions;
    }

    @Override
    public void onPermissionResult(boolean accepted, String permission) {
        // A grant for any other permission is ignored. A refusal, whatever the permission, opens a
        // dialog that points the user to settings.
        if(accepted){
            if(permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")){
                Logger.debug(getActivity().toString(), "Storage permission granted - save pdf data");
                dispatchExportAction(pendingButtonId);
            }
        } else {
            //Dialog telling user to enable sd card permissions
            StatusUtils.showSettingsDialog(getContext(), R.string.permission_storage_dialog_title, R.string.permission_storage_dialog_text);
        }
    }

    public void hide() {
        // The commit runs 500 ms after the menu starts hiding. It is skipped if getActivity() or getActivity().getSupportFragmentManager()
        // is null by then, and allows state loss so it still runs after state has been saved.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(getActivity() == null || getActivity().getSupportFragmentManager() == null){
                    return;
                }
                getActivity().getSupportFragmentManager().beginTransaction().remove(ExportFragment.this).commitAllowingStateLoss();
            }
        }, 500);
        // The menu starts hiding at once, so it animates out during the delay before the fragment
        // is removed.
        exportMenu.hide();
    }
}
