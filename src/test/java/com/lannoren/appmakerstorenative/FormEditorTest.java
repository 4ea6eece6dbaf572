/*
 * Fills the contact form, drives its conditional fields, trips the required-field check, fills the
 * address from the device location and sends. The field helper finds a header by its title and
 * takes the text input inside the same parent, so each field is reached by the header text it
 * shows. The sent form is read back from the server's forms for 117 and checked key by key.
 */
package com.lannoren.appmakerstorenative;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.device.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The form editor: conditional fields by their rules, a required field's error, "use my location", send. */
public class FormEditorTest extends AppTest {

    /** The text field under the header of that title. */
    private static EditText field(Host host, String title) {
        // find searches the whole window from its decor view for the header. The input lookup is
        // limited to the header's parent, because every field's input shares one id.
        View header = find(host.top().getWindow().getDecorView(), title);
        return ((View) header.getParent()).findViewById(R.id.edit_text_input);
    }

    @Test
    public void shownFieldsRuleTheFormAndAFilledOneIsSentWithTheDevicesAddress() {
        Host host = new Host();
        host.grantLocation();
        StampTest.open(host, "Contact form");
        assertTrue(host.waitFor(() -> shows(host, "Write to us"), 20000));
        field(host, "Your name").setText("Anna");
        field(host, "E-mail").setText("anna@example.com");
        field(host, "Message").setText("The pizza came cold.");

        // "Order number" shows when the topic is Complaint, "Phone number" while Phone is checked
        assertFalse(shows(host, "Order number"));
        AutoCompleteTextView topic = host.top().findViewById(R.id.autoCompleteTextView);
        // Clicking the topic opens its choices, setListSelection(1) highlights the second entry,
        // and performCompletion takes it, which gives Complaint. Each step settles so the popup
        // can update.
        topic.performClick();
        host.settle(300);
        topic.setListSelection(1);
        host.settle(300);
        assertTrue(topic.isPopupShowing());
        topic.performCompletion();
        host.settle(300);
        assertEquals("Complaint", topic.getText().toString());
        assertTrue(shows(host, "Order number"));
        // Phone is tapped twice. Checking it shows Phone number, and unchecking it hides that
        // field again.
        tap(host, "Phone");
        assertTrue(shows(host, "Phone number"));
        tap(host, "Phone");
        assertFalse(shows(host, "Phone number"));

        // Send with Order number empty is refused: the field gets the error and the latest dialog
        // asks to fix errors.
        tap(host, "Send");
        assertEquals("This field is required", String.valueOf(field(host, "Order number").getError()));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Please fix errors and try again"));
        field(host, "Order number").setText("A-1001");

        // setLocation comes before the tap so Use my location finds a position. The test then
        // waits for the resolved address text.
        host.setLocation(52.5163, 13.3777);
        tap(host, "Use my location");
        TextView address = host.top().findViewById(R.id.tvCurrentLocation);
        assertTrue(host.waitFor(() -> "Pariser Platz 1, Berlin".contentEquals(address.getText()), 20000));

        tap(host, "Send");
        // Waiting for exactly one form in the server's list for 117 makes sure the send arrived
        // before the map is read. Keys follow the field[id] pattern, with [address] and [id] parts
        // for the location field.
        assertTrue(host.waitFor(() -> sServer.forms(117).size() == 1, 20000));
        Map<String, String> sent = sServer.forms(117).get(0);
        assertEquals("Anna", sent.get("field[1171]"));
        assertEquals("2", sent.get("field[1173]"));
        assertEquals("A-1001", sent.get("field[1175]"));
        assertFalse(sent.containsKey("field[1177]"));
        assertEquals("Pariser Platz 1, Berlin", sent.get("field[1178][address]"));
        assertFalse(sent.containsKey("field[1178][id]"));
        // Success shows as a dialog, found by its text among the latest dialog's views.
        assertTrue(host.waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("Your form was sent"), 20000));
    }
}
