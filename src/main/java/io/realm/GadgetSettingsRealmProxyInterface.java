/*
 * Declares the Realm accessor pairs for one gadget's settings record. Each realmGet$ returns a
 * field and the matching realmSet$ of the same type replaces it, so a setting changes only through
 * its setter. Besides primitives and Strings, the record links single objects (Currency,
 * SettingsTexts, SettingsObligatoryFields). It also holds RealmList collections of TADropDown,
 * RealmString, DeliveryOption, CustomOrderField and DeliveryCustomField, which tie this record to
 * other stored models.
 */
package io.realm;

import com.lannoren.appmakerstorenative.data.realm.Currency;
import com.lannoren.appmakerstorenative.data.realm.CustomOrderField;
import com.lannoren.appmakerstorenative.data.realm.DeliveryCustomField;
import com.lannoren.appmakerstorenative.data.realm.DeliveryOption;
import com.lannoren.appmakerstorenative.data.realm.RealmString;
import com.lannoren.appmakerstorenative.data.realm.SettingsObligatoryFields;
import com.lannoren.appmakerstorenative.data.realm.SettingsTexts;
import com.lannoren.appmakerstorenative.data.realm.TADropDown;

public interface GadgetSettingsRealmProxyInterface
{
    /**
     * userId and addedWidgetId are primitive longs, so neither can be null, and an unset id has to
     * be shown by some numeric value.
     */
    public long realmGet$userId();

    public void realmSet$userId(long value);

    public long realmGet$addedWidgetId();

    public void realmSet$addedWidgetId(long value);

    /**
     * The start hour and the end hour are two independent ints, so callers, not this interface,
     * must keep any ordering between them.
     */
    public int realmGet$dayStartHour();

    public void realmSet$dayStartHour(int value);

    public int realmGet$dayEndHour();

    public void realmSet$dayEndHour(int value);

    /**
     * aheadDays, urgentDays and aheadDaysUnavailable are three separate int day counts, and each
     * one is set on its own.
     */
    public int realmGet$aheadDays();

    public void realmSet$aheadDays(int value);

    public int realmGet$urgentDays();

    public void realmSet$urgentDays(int value);

    public int realmGet$aheadDaysUnavailable();

    public void realmSet$aheadDaysUnavailable(int value);

    public boolean realmGet$showAllUsers();

    public void realmSet$showAllUsers(boolean value);

    public boolean realmGet$allowPurchaseWithZeroPrice();

    public void realmSet$allowPurchaseWithZeroPrice(boolean value);

    public boolean realmGet$isFilterActive();

    public void realmSet$isFilterActive(boolean value);

    public boolean realmGet$isLocationFilter();

    public void realmSet$isLocationFilter(boolean value);

    public int realmGet$intervalResources();

    public void realmSet$intervalResources(int value);

    /**
     * Currency is a single linked object rather than a list, so its setter replaces the one
     * reference the record holds.
     */
    public Currency realmGet$currency();

    public void realmSet$currency(Currency value);

    /**
     * Every list field here is read and written as a whole RealmList; its realmSet$ takes the full
     * list rather than single elements.
     */
    public RealmList<TADropDown> realmGet$takeAwayDropDowns();

    public void realmSet$takeAwayDropDowns(RealmList<TADropDown> value);

    public boolean realmGet$isApprove();

    public void realmSet$isApprove(boolean value);

    public boolean realmGet$isCommentsEnabled();

    public void realmSet$isCommentsEnabled(boolean value);

    public boolean realmGet$allowUnavailable();

    public void realmSet$allowUnavailable(boolean value);

    /**
     * Payment solutions are a RealmList of RealmString wrapper objects rather than plain Strings.
     */
    public RealmList<RealmString> realmGet$paymentSolutions();

    public void realmSet$paymentSolutions(RealmList<RealmString> value);

    public String realmGet$approvedText();

    public void realmSet$approvedText(String value);

    public String realmGet$deniedText();

    public void realmSet$deniedText(String value);

    public boolean realmGet$allowCustomPrices();

    public void realmSet$allowCustomPrices(boolean value);

    /**
     * The flags from isFieldEmail to isFieldText are five independent booleans, one for each named
     * field.
     */
    public boolean realmGet$isFieldEmail();

    public void realmSet$isFieldEmail(boolean value);

    public boolean realmGet$isFieldName();

    public void realmSet$isFieldName(boolean value);

    public boolean realmGet$isFieldPhone();

    public void realmSet$isFieldPhone(boolean value);

    public boolean realmGet$isFieldBorn();

    public void realmSet$isFieldBorn(boolean value);

    public boolean realmGet$isFieldText();

    public void realmSet$isFieldText(boolean value);

    public boolean realmGet$updatedCartLogic();

    public void realmSet$updatedCartLogic(boolean value);

    public boolean realmGet$isProtectedWithCode();

    public void realmSet$isProtectedWithCode(boolean value);

    public boolean realmGet$requestNotifierOn();

    public void realmSet$requestNotifierOn(boolean value);

    public boolean realmGet$hideAttendButton();

    public void realmSet$hideAttendButton(boolean value);

    public boolean realmGet$hideGoButton();

    public void realmSet$hideGoButton(boolean value);

    /**
     * The interval is split into separate minute and hour ints, and callers must combine them into
     * a single duration.
     */
    public int realmGet$intervalMinutes();

    public void realmSet$intervalMinutes(int value);

    public int realmGet$intervalHours();

    public void realmSet$intervalHours(int value);

    /**
     * createdAt and updatedAt are stored as plain longs, and whoever writes them fixes their unit.
     */
    public long realmGet$createdAt();

    public void realmSet$createdAt(long value);

    public long realmGet$updatedAt();

    public void realmSet$updatedAt(long value);

    /**
     * pointsReward and amountForPoints are ints, so both hold only whole numbers.
     */
    public int realmGet$pointsReward();

    public void realmSet$pointsReward(int value);

    public int realmGet$amountForPoints();

    public void realmSet$amountForPoints(int value);

    public RealmList<DeliveryOption> realmGet$deliveryOptions();

    public void realmSet$deliveryOptions(RealmList<DeliveryOption> value);

    public SettingsTexts realmGet$texts();

    public void realmSet$texts(SettingsTexts value);

    public boolean realmGet$showSubproducts();

    public void realmSet$showSubproducts(boolean value);

    public boolean realmGet$showMore();

    public void realmSet$showMore(boolean value);

    /**
     * Like the interval, the reminder offset is split into separate day and hour ints.
     */
    public int realmGet$reminderDays();

    public void realmSet$reminderDays(int value);

    public int realmGet$reminderHours();

    public void realmSet$reminderHours(int value);

    /**
     * locationObligatories uses the same RealmString wrapper list as paymentSolutions.
     */
    public RealmList<RealmString> realmGet$locationObligatories();

    public void realmSet$locationObligatories(RealmList<RealmString> value);

    public boolean realmGet$hideQty();

    public void realmSet$hideQty(boolean value);

    /**
     * Banner data is spread across flat fields: text, URL and phone Strings, two placement
     * booleans, and further down the file data from bannerUpdatedAt to bannerFileSize.
     */
    public String realmGet$bannerText();

    public void realmSet$bannerText(String value);

    public String realmGet$bannerUrl();

    public void realmSet$bannerUrl(String value);

    public String realmGet$bannerPhone();

    public void realmSet$bannerPhone(String value);

    public boolean realmGet$bannerIsOnMain();

    public void realmSet$bannerIsOnMain(boolean value);

    public boolean realmGet$bannerIsOnBooking();

    public void realmSet$bannerIsOnBooking(boolean value);

    /**
     * Custom order fields and delivery custom fields are two separate lists, each of a different
     * model type.
     */
    public RealmList<CustomOrderField> realmGet$customOrderFields();

    public void realmSet$customOrderFields(RealmList<CustomOrderField> value);

    public RealmList<DeliveryCustomField> realmGet$deliveryCustomFields();

    public void realmSet$deliveryCustomFields(RealmList<DeliveryCustomField> value);

    /**
     * The policy text String and the privacyPolicy boolean are stored apart, so either can be set
     * without the other.
     */
    public String realmGet$privacyPolicyText();

    public void realmSet$privacyPolicyText(String value);

    public boolean realmGet$privacyPolicy();

    public void realmSet$privacyPolicy(boolean value);

    public boolean realmGet$showPhotoOnCategoryDetailsPage();

    public void realmSet$showPhotoOnCategoryDetailsPage(boolean value);

    public long realmGet$bannerUpdatedAt();

    public void realmSet$bannerUpdatedAt(long value);

    public String realmGet$bannerFileName();

    public void realmSet$bannerFileName(String value);

    public String realmGet$bannerContentType();

    public void realmSet$bannerContentType(String value);

    /**
     * bannerFileSize is an int, so the size it can hold is limited to the int range.
     */
    public int realmGet$bannerFileSize();

    public void realmSet$bannerFileSize(int value);

    public boolean realmGet$useAllGadgetsHistory();

    public void realmSet$useAllGadgetsHistory(boolean value);

    public boolean realmGet$applyFFG();

    public void realmSet$applyFFG(boolean value);

    /**
     * The obligatory-field settings are kept in one linked SettingsObligatoryFields object, apart
     * from the isField booleans above.
     */
    public SettingsObligatoryFields realmGet$settingsObligatoryFields();

    public void realmSet$settingsObligatoryFields(SettingsObligatoryFields value);
}
