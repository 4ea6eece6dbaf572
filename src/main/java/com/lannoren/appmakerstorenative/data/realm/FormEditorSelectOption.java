/*
 * Holds one option of a select field in a form editor, with its id and title.
 */
package com.lannoren.appmakerstorenative.data.realm;

import io.realm.RealmObject;

public class FormEditorSelectOption extends RealmObject {
    private long id;
    private String title;

    public FormEditorSelectOption() {
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Rendering the option as text shows its title.
     */
    @Override
    public String toString() {
        return title;
    }
}
