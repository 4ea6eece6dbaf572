/*
 * Opens the "Loyalty card" gadget and checks its stamp dialog. An empty code is refused by toast;
 * a wrong code marks the code field and keeps the dialog open; the right code adds a stamp and
 * closes it. Five stamps fill the card and remove Add stamp, the same code clears it, and the
 * history then lists five rows of the cleared full card. open and stamps are also called by
 * StampGeoTest.
 */
package com.lannoren.appmakerstorenative;

import android.app.Dialog;
import android.widget.EditText;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.lannoren.appmakerstorenative.device.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The stamp gadget: stamp by code, wrong and empty codes, clear and history (StampGeoTest: the geo stamp). */
public class StampTest extends AppTest {

    static void open(Host host, String title) {
        host.launch();
        // The screen's texts serve as the assertion message, so a failed wait reports what was
        // showing.
        assertTrue(String.valueOf(screen(host)), host.waitFor(() -> reveal(host, title), 20000));
        tap(host, title);
        assertTrue(host.waitFor(() -> host.top() instanceof GadgetActivity, 20000));
    }

    static int stamps(Host host) {
        // The stamp count is read from the progress bar's value, so that bar must be in the top
        // activity's layout.
        return ((NumberProgressBar) host.top().findViewById(R.id.progressBar)).getProgress();
    }

    /** Types the code into the stamp dialog and sends it. */
    private static void send(Host host, Dialog dialog, String code) {
        ((EditText) dialog.findViewById(R.id.etCode)).setText(code);
        dialog.findViewById(R.id.button_send).performClick();
        host.settle(300);
    }

    private static boolean codeError(Dialog dialog) {
        return texts(dialog.findViewById(R.id.tilCode)).contains("Code is not correct");
    }

    @Test
    public void codesStampAndClearTheCardAndTheHistoryListsTheStamps() {
        Host host = new Host();
        open(host, "Loyalty card");
        assertTrue(host.waitFor(() -> shows(host, "Coffee card"), 20000));
        assertEquals(0, stamps(host));

        tap(host, "Add stamp");
        // One dialog is reused for the empty, wrong and right codes; the first two refusals leave
        // it open, which is why the later sends can still reach it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        send(host, dialog, "");
        assertEquals("Code or coordinates are not present", ShadowToast.getTextOfLatestToast());
        send(host, dialog, "9999");
        assertTrue(host.waitFor(() -> codeError(dialog), 20000));
        assertTrue(dialog.isShowing());
        send(host, dialog, "1234");
        assertTrue(host.waitFor(() -> stamps(host) == 1, 20000));
        assertEquals("Stamp was added successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        // Starts at 2 because the first stamp came from the dialog above; each pass opens a new
        // dialog and waits for the count to reach i, copied into count because the lambda needs an
        // effectively final value.
        for (int i = 2; i <= 5; i++) {
            tap(host, "Add stamp");
            send(host, ShadowDialog.getLatestDialog(), "1234");
            final int count = i;
            assertTrue(host.waitFor(() -> stamps(host) == count, 20000));
        }
        assertFalse(shows(host, "Add stamp"));

        tap(host, "Clear stamps");
        send(host, ShadowDialog.getLatestDialog(), "1234");
        assertTrue(host.waitFor(() -> stamps(host) == 0 && shows(host, "Add stamp"), 20000));
        assertEquals("Stamps were cleared", ShadowToast.getTextOfLatestToast());

        shadowOf(host.top()).clickMenuItem(R.id.stamp_history);
        host.settle(300);
        // Rows are counted by their ending text, so each of the five stamps of the cleared card
        // must have its own history row.
        long rows = screen(host).stream().filter(text -> text.endsWith("card 5 of 5 (cleared)")).count();
        assertEquals(5, rows);
    }
}
