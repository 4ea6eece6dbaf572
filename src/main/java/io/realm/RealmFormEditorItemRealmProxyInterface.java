/*
 * Declares accessor pairs for one stored form field: its ids, title and help text, elementType,
 * fieldName and fieldId, and behaviour flags such as isMandatory, isSenderEmail, isConditional and
 * isKeepAfterSubmit, along with two link lists.
 */
package io.realm;

import com.lannoren.appmakerstorenative.data.realm.FormEditorLocation;
import com.lannoren.appmakerstorenative.data.realm.FormEditorSelectOption;

public interface RealmFormEditorItemRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$gadgetId();
    public void realmSet$gadgetId(long value);
    public boolean realmGet$isAddress();
    public void realmSet$isAddress(boolean value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$titleHelp();
    public void realmSet$titleHelp(String value);
    public String realmGet$elementType();
    public void realmSet$elementType(String value);
    public boolean realmGet$isMandatory();
    public void realmSet$isMandatory(boolean value);
    public boolean realmGet$isSenderEmail();
    public void realmSet$isSenderEmail(boolean value);
    public String realmGet$fieldName();
    public void realmSet$fieldName(String value);
    public String realmGet$fieldId();
    public void realmSet$fieldId(String value);
    /**
     * locations and selectOptions are separate RealmLists, and either can be empty when the field
     * has nothing to hold there.
     */
    public RealmList<FormEditorLocation> realmGet$locations();
    public void realmSet$locations(RealmList<FormEditorLocation> value);
    public RealmList<FormEditorSelectOption> realmGet$selectOptions();
    public void realmSet$selectOptions(RealmList<FormEditorSelectOption> value);
    public boolean realmGet$isConditional();
    public void realmSet$isConditional(boolean value);
    public boolean realmGet$isKeepAfterSubmit();
    public void realmSet$isKeepAfterSubmit(boolean value);
    /**
     * condIsAll and condIsShow are ints while the other switches are booleans, so they can hold
     * values other than 0 and 1, and code reading them must decide how such values count.
     */
    public int realmGet$condIsAll();
    public void realmSet$condIsAll(int value);
    public int realmGet$condIsShow();
    public void realmSet$condIsShow(int value);
}
