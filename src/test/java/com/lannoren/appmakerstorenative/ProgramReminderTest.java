/*
 * Opens the demo user's programme, fills the first step, sets a reminder through the alert field's
 * dialog and saves the step. It then reads the participations straight from the API and finds the
 * value with id 4, keeping its calendar data id. Finally it starts ProgramStepFragment in
 * GadgetActivity with that id, as a push would. It checks that a new dialog titled Reminder shows
 * the reminder's title.
 */
package com.lannoren.appmakerstorenative;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;

import com.lannoren.appmakerstorenative.data.entity.program.FormResult;
import com.lannoren.appmakerstorenative.data.entity.program.FormValue;
import com.lannoren.appmakerstorenative.data.entity.program.Participation;
import com.lannoren.appmakerstorenative.data.network.LannorenApi;
import com.lannoren.appmakerstorenative.device.Host;
import com.lannoren.appmakerstorenative.gadgets.program.ProgramStepFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A reminder set on a step's alert field: sent with the step, and the step opened by its id. */
public class ProgramReminderTest extends AppTest {

    @Test
    public void aReminderIsSentWithTheStepAndOpensTheStepByItsId() {
        Host host = ProgramTest.openProgramme();
        ProgramTest.fillFirstStep(host);
        // Walking is ticked because saving is refused while that mandatory multiselect is empty,
        // as ProgramTest shows.
        tap(host, "Walking");
        Button alert = (Button) host.top().findViewById(R.id.button);
        alert.performClick();
        host.settle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), "Send").performClick();
        host.settle(300);
        assertFalse(dialog.isShowing());
        // After Send, the button text must start with the reminder title and a line break, showing
        // the field took the value.
        assertTrue(alert.getText().toString().startsWith("Daily walk\n"));
        tap(host, "Save step");
        assertTrue(String.valueOf(screen(host)), host.waitFor(() -> shows(host, "Next step"), 20000));

        // The API client comes from the application's component, so the call goes to the same
        // server the app uses.
        LannorenApi api = AMSApplication.Companion.get(host.app()).getApiComponent().getApi();
        // 129 is the same id passed below as gadget_id; only the first participation returned is
        // read.
        Participation participation = api.getProgramParticipations(host.app().getString(R.string.api_version),
                host.app().getString(R.string.api_key), 129)[0];
        Long calendarDataId = null;
        for (FormResult result : participation.formResults) {
            for (FormValue value : result.values) {
                // The value with id 4 must carry the reminder: its valueObject's title must be the
                // one sent, and its id is kept.
                if (value.id == 4) {
                    calendarDataId = value.valueObject.id;
                    assertEquals("Daily walk", value.valueObject.title);
                }
            }
        }
        // Fails if no saved value had that id.
        assertNotNull(calendarDataId);

        // as a push opens it
        Bundle args = new Bundle();
        args.putLong("gadget_id", 129);
        args.putLong(ProgramStepFragment.CALENDAR_DATA_ID_ARG, calendarDataId);
        // The step is started from the top activity with the fragment's class name and these args,
        // the way a push would open it.
        host.top().startActivity(GadgetActivity.getStartIntent(host.top(), ProgramStepFragment.class.getName(), args));
        // The wait also needs the latest dialog to differ from the alert dialog, so the Reminder
        // dialog read next is one opened by this start.
        assertTrue(String.valueOf(screen(host)), host.waitFor(() -> shows(host, "Week 1: Get started") && ShadowDialog.getLatestDialog() != dialog, 20000));
        Dialog reminder = ShadowDialog.getLatestDialog();
        assertEquals("Reminder", shadowOf(reminder).getTitle().toString());
        assertTrue(texts(reminder.getWindow().getDecorView()).contains("Daily walk"));
    }
}
