package com.lannoren.appmakerstorenative.data.realm;

import io.realm.RealmObject;

/**
 * One condition of a form editor's conditional logic: the field compared, the operator ("is",
 * ...) and the option id it is compared with.
 */
public class Rules extends RealmObject {

    /**
     * Id of the form field whose answer is tested.
     */
    private long field;
    private String operator;
    /**
     * Option id the field's answer is compared with.
     */
    private long input;

    public long getField() {
        return field;
    }

    public String getOperator() {
        return operator;
    }

    public long getInput() {
        return input;
    }
}
