/*
 * Realm wrapper holding one list of conditional logic entries, so a whole set can be stored and
 * swapped as a single object through its getter and setter.
 */
package com.lannoren.appmakerstorenative.data.realm;

import io.realm.RealmList;
import io.realm.RealmObject;

public class ConditionalLogicContainer extends RealmObject {
    private RealmList<ConditionalLogicFormEditor> conditionalLogicFormEditorArrayList;

    public RealmList<ConditionalLogicFormEditor> getConditionalLogicFormEditorArrayList() {
        return conditionalLogicFormEditorArrayList;
    }

    public void setConditionalLogicFormEditorArrayList(RealmList<ConditionalLogicFormEditor> conditionalLogicFormEditorArrayList) {
        this.conditionalLogicFormEditorArrayList = conditionalLogicFormEditorArrayList;
    }
}
