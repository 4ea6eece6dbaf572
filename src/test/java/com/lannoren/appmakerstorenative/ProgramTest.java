/*
 * Holds helpers that reach a signed-in user's programme and fill its first step, shared with
 * ProgramReminderTest, plus one long walk through the programme. The walk dials the coach's number
 * and tries to advance before the step is saved. It then meets the server's refusal of an empty
 * mandatory multiselect, saves the step and tries a wrong code. Next it checks the results list
 * and the refusal to e-mail a step with nothing saved. Finally it advances with a code and opens
 * the second step.
 */
package com.lannoren.appmakerstorenative;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.device.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The program gadget: a signed-in user's programme, its steps, codes and reminders. */
public class ProgramTest extends AppTest {

    /** Signs in as a demo user, opens the program gadget and the user's programme. */
    static Host openProgramme() {
        Host host = SignInTest.openSignIn();
        SignInTest.signInWithEmail(host, "anna@example.com", "secret1");
        assertTrue(host.waitFor(() -> host.top() instanceof MainActivity && reveal(host, "Fitness programme"), 20000));
        tap(host, "Fitness programme");
        // Each wait passes the visible texts as the failure message, so a timeout shows what was
        // on screen.
        assertTrue(String.valueOf(screen(host)), host.waitFor(() -> shows(host, "Current step: Week 1: Get started"), 20000));
        // The programme sits in an AdapterView row, so it is opened with tapRow rather than tap.
        tapRow(host, "30 days to a healthier you");
        assertTrue(String.valueOf(screen(host)), host.waitFor(() -> shows(host, "Coach"), 20000));
        return host;
    }

    /**
     * Opens the current step and types into its input without saving; the caller must tap Save
     * step.
     */
    static void fillFirstStep(Host host) {
        tap(host, "Open current step");
        assertTrue(String.valueOf(screen(host)), host.waitFor(() -> shows(host, "Your weight (kg)"), 20000));
        ((TextView) host.top().findViewById(R.id.edit_text_input)).setText("72");
    }

    /**
     * Types the code and taps Next step, leaving the caller to check the toast or screen that
     * follows.
     */
    private static void nextStep(Host host, String code) {
        ((TextView) host.top().findViewById(R.id.etCode)).setText(code);
        tap(host, "Next step");
    }

    /** Taps the row of a ListView that shows the text, as a finger would. */
    static void tapRow(Host host, String text) {
        View view = find(host.top().getWindow().getDecorView(), text);
        // Climbs until the next parent is an AdapterView, so the view passed on is the row itself
        // and its position can be looked up.
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) view.getParent();
        int position = list.getPositionForView(view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
        // Settles the host so the click's effect has run before the caller checks.
        host.settle(300);
    }

    @Test
    public void aSavedFirstStepAndItsCodeLeadToTheSecondStep() {
        Host host = openProgramme();
        tap(host, "+49301234500");
        // The phone number tap leaves the app, so the dial intent is read from outsideIntents.
        assertEquals("tel:+49301234500", host.outsideIntents.get(0).getDataString());

        // the step's obligatory field is not saved yet
        nextStep(host, "WALK");
        assertTrue(host.waitFor(() -> "Fill in \"Your weight (kg)\" first".equals(ShadowToast.getTextOfLatestToast()), 20000));

        // the server refuses a mandatory multiselect left empty, naming the field by its title
        fillFirstStep(host);
        tap(host, "Save step");
        // The toast names the field by its title and puts the server's error on its own line.
        assertTrue(host.waitFor(() -> "The step could not be saved\nActivities:\ncan't be blank".equals(ShadowToast.getTextOfLatestToast()), 20000));
        tap(host, "Walking");
        tap(host, "Save step");
        assertTrue(String.valueOf(screen(host)), host.waitFor(() -> shows(host, "Next step"), 20000));

        nextStep(host, "RUN");
        // A wrong code keeps the current step, checked on the next line.
        assertTrue(host.waitFor(() -> "Wrong code".equals(ShadowToast.getTextOfLatestToast()), 20000));
        assertTrue(shows(host, "Current step: Week 1: Get started"));

        // all steps with their results; e-mailing a step with nothing saved is refused
        tap(host, "All steps");
        assertTrue(String.valueOf(screen(host)), host.waitFor(() -> shows(host, "Your weight (kg): 72\nActivities: Walking"), 20000));
        // The share item is clicked through Robolectric's shadow of the activity's options menu.
        shadowOf(host.top()).clickMenuItem(R.id.menu_item_share);
        host.settle(300);
        tap(host, "Send the results to my e-mail");
        ListView steps = (ListView) host.top().findViewById(R.id.lvSteps);
        // Child 1 is the second visible step, which has no saved results, so sending it is
        // refused.
        steps.getChildAt(1).findViewById(R.id.chbStep).performClick();
        tap(host, "Send results");
        assertTrue(host.waitFor(() -> "This step has no saved results yet".equals(ShadowToast.getTextOfLatestToast()), 20000));
        host.back();

        // Typed in lower case this time; WALK was only tried before the step was saved.
        nextStep(host, "walk");
        assertTrue(String.valueOf(screen(host)), host.waitFor(() -> shows(host, "Current step: Week 2: Build up"), 20000));
        tap(host, "Open current step");
        assertTrue(String.valueOf(screen(host)), host.waitFor(() -> shows(host, "How did the runs go?"), 20000));
        assertTrue(shows(host, "Week 2: Build up"));
    }
}
