/*
 * Realm record of one conditional logic entry: an id, a gadget id, action and logic type strings,
 * and a list of rules read from the JSON key rules.
 */
package com.lannoren.appmakerstorenative.data.realm;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class ConditionalLogicFormEditor extends RealmObject {

    private long id;
    private long gadgetId;
    @SerializedName("action_type")
    private String actionType;
    @SerializedName("logic_type")
    private String logicType;

    @SerializedName("rules")
    private RealmList<Rules> rules;

    public long getId() {
        return id;
    }

    /**
     * Removes every Rules row in the list from Realm but keeps this entry; it needs an open write
     * transaction and throws if rules is null.
     */
    public void deleteCascade() {
        getRules().deleteAllFromRealm();
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getActionType() {
        return actionType;
    }

    public String getLogicType() {
        return logicType;
    }

    public RealmList<Rules> getRules() {
        return rules;
    }

    public void setRules(RealmList<Rules> rules) {
        this.rules = rules;
    }
}
