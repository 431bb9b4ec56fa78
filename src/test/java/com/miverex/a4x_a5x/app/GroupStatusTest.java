package com.miverex.a4x_a5x.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.miverex.a4x_a5x.app.groupstatus.GroupStatusFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import app.protocol.Commands;
import stubs.instrument.ShadowInstrumentDevice;
import stubs.instrument.StandInInstrument;

/** Several instruments from MainActivity: group status, pairing indication, rename, disconnect, local evacuation. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowInstrumentDevice.class)
public class GroupStatusTest {
    private final AppDriver driver = new AppDriver();
    private final StandInInstrument ann = AppDriver.withH2S(AppDriver.instrument("00:11:22:33:44:55", "Ann"));
    private final StandInInstrument bob = AppDriver.withH2S(AppDriver.instrument("00:11:22:33:44:66", "Bob"));

    @After
    public void stop() throws Exception {
        driver.stop();
    }

    private void connectBoth() throws Exception {
        driver.start();
        driver.connect(ann);
        driver.pick(bob);
        driver.waitFor("the second instrument added", () -> driver.activity.findViewById(R.id.button_done) != null);
        driver.click(R.id.button_done);
        driver.waitFor("both in group status", () -> driver.current() instanceof GroupStatusFragment
                && ((RecyclerView) driver.activity.findViewById(R.id.recyclerView)).getChildCount() == 2
                && driver.shows("Ann") && driver.shows("Bob") && bob.connections > 0);
        driver.idle(1500);
    }

    /** Picks an entry of a group status row's options menu. */
    private void rowOption(int row, int option) throws Exception {
        RecyclerView rows = driver.activity.findViewById(R.id.recyclerView);
        rows.getChildAt(row).findViewById(R.id.multi_grp_item_option).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(option));
        driver.idle(300);
    }

    private void confirm() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.idle(300);
    }

    @Test
    public void bothInstrumentsShowWithTheirStateAndAlarms() throws Exception {
        connectBoth();
        // an alarm on Bob's second sensor, O2
        bob.readings.set(1, bob.readings.get(1).toBuilder().setSampleCount(0x02).build());
        driver.waitFor("Bob's alarm", () -> driver.shows("Ann") && driver.shows("Bob") && driver.shows("O2 | High alarm"));
    }

    @Test
    public void aPairingIndicationReachesTheChosenInstrument() throws Exception {
        connectBoth();
        rowOption(1, R.id.menu_ping);
        driver.waitFor("the indication", () -> bob.received.contains(Commands.MessageId.A4X_A5X_BT_PAIR_INDICATOR)
                || ann.received.contains(Commands.MessageId.A4X_A5X_BT_PAIR_INDICATOR));
        assertTrue(ann.received.contains(Commands.MessageId.A4X_A5X_BT_PAIR_INDICATOR)
                != bob.received.contains(Commands.MessageId.A4X_A5X_BT_PAIR_INDICATOR));
    }

    @Test
    public void aRenamedInstrumentShowsItsNewName() throws Exception {
        connectBoth();
        rowOption(0, R.id.menu_change_name);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = findEditText(dialog.getWindow().getDecorView());
        name.setText("Carl");
        confirm();
        driver.waitFor("the new name", () -> driver.shows("Carl"));
    }

    private static EditText findEditText(android.view.View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void oneIsDisconnectedFromItsRow() throws Exception {
        connectBoth();
        rowOption(1, R.id.menu_disconnect);
        confirm();
        driver.idle(2500);
        driver.waitFor("one disconnected", () -> ann.received.contains(Commands.MessageId.A4X_A5X_BT_PURPOSEFUL_DISCONNECT)
                != bob.received.contains(Commands.MessageId.A4X_A5X_BT_PURPOSEFUL_DISCONNECT));
    }

    @Test
    public void allAreDisconnectedFromTheMenu() throws Exception {
        connectBoth();
        shadowOf(driver.activity).clickMenuItem(R.id.menu_disconnect);
        driver.idle(300);
        confirm();
        driver.waitFor("all disconnected", () -> ann.received.contains(Commands.MessageId.A4X_A5X_BT_PURPOSEFUL_DISCONNECT)
                && bob.received.contains(Commands.MessageId.A4X_A5X_BT_PURPOSEFUL_DISCONNECT));
    }

    @Test
    public void aLocalEvacuationReachesEveryInstrumentAndIsCleared() throws Exception {
        connectBoth();
        shadowOf(driver.activity).clickMenuItem(R.id.local_evac_btn);
        confirm();
        driver.waitFor("both evacuating", () -> ann.evacuating && bob.evacuating);
        driver.waitFor("the evacuation shown", () -> driver.texts().toString().contains("vacuat"));
        shadowOf(driver.activity).clickMenuItem(R.id.local_evac_btn);
        confirm();
        driver.waitFor("the evacuation cleared", () -> !ann.evacuating && !bob.evacuating);
    }

    @Test
    public void anInstrumentThatStopsAnsweringShowsItsLostLink() throws Exception {
        connectBoth();
        bob.silent = true;
        bob.dropLink();
        driver.waitFor("Bob's lost link", () -> driver.shows("Ann") && driver.texts().toString().contains(
                driver.activity.getString(R.string.notification_connecting)));
    }

    @Test
    public void aLocalEvacuationWithNoInstrumentSendsNothing() throws Exception {
        driver.start();
        shadowOf(driver.activity).clickMenuItem(R.id.local_evac_btn);
        driver.idle(300);
        confirm();
        assertTrue(ann.received.isEmpty() && bob.received.isEmpty());
    }
}
