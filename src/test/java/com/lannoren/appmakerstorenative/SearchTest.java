/*
 * Opens search from the gadget list and searches a word with no match, then one with matches. It
 * checks that results show under their gadget name and survive an activity recreate, then opens a
 * found item. search types into the platform SearchView's text field and fires the search action.
 */
package com.lannoren.appmakerstorenative;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListView;
import android.widget.EditText;

import com.lannoren.appmakerstorenative.device.Host;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Search in the app, from the gadget list's menu item. */
public class SearchTest extends AppTest {

    static void search(Host host, String query) {
        // The SearchView's text field is found by the framework id name search_src_text, looked up
        // within the activity's content.
        EditText field = host.top().findViewById(android.R.id.content).findViewById(
                host.app().getResources().getIdentifier("search_src_text", "id", "android"));
        field.setText(query);
        // Firing the editor action acts like pressing search on the keyboard.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle(300);
    }

    @Test
    public void aSearchShowsTheFoundItemsByGadgetAndOpensOneAndAWordFoundNowhereShowsTheEmptyState() {
        Host host = new Host();
        host.launch();
        assertTrue(host.waitFor(() -> shows(host, "Search"), 20000));
        tap(host, "Search");
        assertTrue(host.waitFor(() -> host.top() instanceof GadgetActivity, 20000));

        search(host, "zebra");
        assertTrue(host.waitFor(() -> shows(host, "Nothing found"), 20000));

        search(host, "oil");
        assertTrue(host.waitFor(() -> shows(host, "Olive oil"), 20000));
        assertTrue(shows(host, "Shop"));
        assertFalse(shows(host, "Nothing found"));

        // Recreating the activity checks that the results come back after the activity is rebuilt.
        host.top().recreate();
        host.settle(300);
        assertTrue(shows(host, "Olive oil"));

        // The text's parent is the row, and the row's parent is the ExpandableListView, clicked
        // through performItemClick as a tap would be.
        View row = (View) find(host.top().getWindow().getDecorView(), "Olive oil").getParent();
        ExpandableListView results = (ExpandableListView) row.getParent();
        int position = results.getPositionForView(row);
        results.performItemClick(row, position, results.getItemIdAtPosition(position));
        assertTrue(host.waitFor(() -> "Olive oil".contentEquals(host.top().getTitle()), 20000));
        assertTrue(shows(host, "Open link"));
        // getClass is compared for equality, so the item must open in GadgetActivity itself and
        // not a subclass.
        assertEquals(GadgetActivity.class, host.top().getClass());
    }
}
