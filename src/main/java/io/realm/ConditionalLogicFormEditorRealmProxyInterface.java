/*
 * Declares get and set accessor pairs for a record holding two long ids, two type strings and a
 * RealmList of Rules.
 */
package io.realm;

import com.lannoren.appmakerstorenative.data.realm.Rules;

public interface ConditionalLogicFormEditorRealmProxyInterface {
    long realmGet$gadgetId();

    void realmSet$gadgetId(long value);

    long realmGet$id();

    void realmSet$id(long value);

    String realmGet$actionType();

    void realmSet$actionType(String value);

    String realmGet$logicType();

    void realmSet$logicType(String value);

    RealmList<Rules> realmGet$rules();

    void realmSet$rules(RealmList<Rules> value);
}
