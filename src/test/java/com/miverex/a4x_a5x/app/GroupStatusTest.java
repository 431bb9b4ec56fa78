package com.miverex.a4x_a5x.app;

import static org.junit.Assert.assertFalse;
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
    /**
     * The two differ only in address and name, so a row is told apart by its shown name.
     */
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
        // The done button appears only once the second pick has been handled.
        driver.waitFor("the second instrument added", () -> driver.activity.findViewById(R.id.button_done) != null);
        driver.click(R.id.button_done);
        // Bob's connection count is required too, so his link is up before any test sends him
        // commands.
        driver.waitFor("both in group status", () -> driver.current() instanceof GroupStatusFragment
                && ((RecyclerView) driver.activity.findViewById(R.id.recyclerView)).getChildCount() == 2
                && driver.shows("Ann") && driver.shows("Bob") && bob.connections > 0);
        driver.idle(1500);
    }

    /** Picks an entry of a group status row's options menu. */
    private void rowOption(int row, int option) throws Exception {
        RecyclerView rows = driver.activity.findViewById(R.id.recyclerView);
        // The row is a shown child of the list, counted in layout order.
        rows.getChildAt(row).findViewById(R.id.multi_grp_item_option).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is called directly with the item found by id, so the popup never has to be
        // drawn.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(option));
        driver.idle(300);
    }

    /** The instrument whose name the row shows. */
    private StandInInstrument rowInstrument(int row) {
        RecyclerView rows = driver.activity.findViewById(R.id.recyclerView);
        String name = ((android.widget.TextView) rows.getChildAt(row).findViewById(R.id.worker_name)).getText().toString();
        // Any name other than Ann's maps to Bob, so a renamed row would map to Bob.
        return name.equals(ann.name) ? ann : bob;
    }

    /** The action bar's item with this id, if it is shown. */
    private android.view.MenuItem shownMenuItem(int id) {
        android.view.MenuItem item = ((android.support.v7.widget.Toolbar) driver.activity.findViewById(R.id.tool_bar)).getMenu().findItem(id);
        // Null for an item that is missing or hidden, which lets tests check both ways.
        return item != null && item.isVisible() ? item : null;
    }

    private void tapMenuItem(int id) throws Exception {
        assertTrue("the menu shows no " + driver.activity.getResources().getResourceEntryName(id), shownMenuItem(id) != null);
        ((android.support.v7.widget.Toolbar) driver.activity.findViewById(R.id.tool_bar)).getMenu().performIdentifierAction(id, 0);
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
        // Whichever instrument the second row shows is chosen, so the test holds whatever row
        // order the list uses.
        StandInInstrument chosen = rowInstrument(1);
        StandInInstrument other = chosen == ann ? bob : ann;
        rowOption(1, R.id.menu_ping);
        driver.waitFor("the indication", () -> chosen.received.contains(Commands.MessageId.A4X_A5X_BT_PAIR_INDICATOR));
        assertFalse(other.received.contains(Commands.MessageId.A4X_A5X_BT_PAIR_INDICATOR));
    }

    @Test
    public void aRenamedInstrumentShowsItsNewName() throws Exception {
        connectBoth();
        rowOption(0, R.id.menu_change_name);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The name field is found by searching the dialog's views, not by id.
        EditText name = findEditText(dialog.getWindow().getDecorView());
        name.setText("Carl");
        confirm();
        driver.waitFor("the new name", () -> driver.shows("Carl"));
    }

    /**
     * Depth first in child order. It returns the first EditText found, or null when there is none.
     */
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
        StandInInstrument chosen = rowInstrument(1);
        StandInInstrument other = chosen == ann ? bob : ann;
        rowOption(1, R.id.menu_disconnect);
        confirm();
        driver.waitFor("the row's instrument disconnected", () -> chosen.received.contains(Commands.MessageId.A4X_A5X_BT_PURPOSEFUL_DISCONNECT));
        // Gives any stray disconnect time to reach the other instrument before it is checked.
        driver.idle(1000);
        assertFalse(other.received.contains(Commands.MessageId.A4X_A5X_BT_PURPOSEFUL_DISCONNECT));
        driver.assertShows(other.name);
    }

    @Test
    public void allAreDisconnectedFromTheMenu() throws Exception {
        connectBoth();
        tapMenuItem(R.id.menu_disconnect);
        confirm();
        driver.waitFor("all disconnected", () -> ann.received.contains(Commands.MessageId.A4X_A5X_BT_PURPOSEFUL_DISCONNECT)
                && bob.received.contains(Commands.MessageId.A4X_A5X_BT_PURPOSEFUL_DISCONNECT));
    }

    @Test
    public void aLocalEvacuationReachesEveryInstrumentAndIsCleared() throws Exception {
        connectBoth();
        // the action bar offers it once the App settings switch is on
        assertTrue(shownMenuItem(R.id.local_evac_btn) == null);
        driver.open(R.string.navigation_app_settings);
        driver.click(R.id.switch_local_evacuation);
        // Going back returns from App settings to group status, where the new menu item is looked
        // for.
        driver.activity.onBackPressed();
        driver.waitFor("group status", () -> driver.current() instanceof GroupStatusFragment);
        tapMenuItem(R.id.local_evac_btn);
        confirm();
        driver.waitFor("both evacuating", () -> ann.evacuating && bob.evacuating);
        // "vacuat" matches with either case of the first letter. Exactly 2 texts are expected, one
        // for each row.
        driver.waitFor("the evacuation shown on both rows", () -> driver.texts().stream().filter(text -> text.contains("vacuat")).count() == 2);
        tapMenuItem(R.id.local_evac_btn);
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
}
