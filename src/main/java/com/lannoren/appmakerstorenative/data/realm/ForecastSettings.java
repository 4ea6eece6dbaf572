/*
 * Keeps one row of weather forecast settings per gadget in Realm: the chosen place (city, title,
 * coordinates) and whether to show Celsius. getInstance finds the row by gadget id or creates and
 * stores one whose scale follows the gadget's own setting. setFieldsFromForecastItem copies a
 * place in, and getForecastItemFromFields builds a RealmForecastItem back out of it.
 */
package com.lannoren.appmakerstorenative.data.realm;

import com.lannoren.appmakerstorenative.data.gadget_item.RealmForecastItem;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ForecastSettings extends RealmObject {
    /**
     * Only this exact string in the gadget's temperature scale counts as Celsius; any other value,
     * null included, gives false.
     */
    public static final String CELSIUS = "celsius";

    /**
     * The gadget id is the primary key; the separate id field keeps the id copied from the
     * forecast item.
     */
    @PrimaryKey
    private long gadgetId;
    private long id;
    private String city;
    private String title;
    private String latitude;
    private String longitude;
    private boolean isCelsius;

    public ForecastSettings() {
    }

    /**
     * Returns the settings for a gadget, creating and persisting a row that follows the gadget's
     * scale on first access so callers never get null.
     */
    public static ForecastSettings getInstance(Realm realm, long gadgetId) {
        ForecastSettings forecastSettings = realm.where(ForecastSettings.class)
                .equalTo("gadgetId", gadgetId)
                .findFirst();
        if (forecastSettings == null) {
            forecastSettings = new ForecastSettings();
            forecastSettings.setGadgetId(gadgetId);
            // New settings start with the gadget's own scale setting.
            forecastSettings.setCelsius(isDefaultGadgetScaleCelsius(realm, gadgetId));
            // The new row needs its own write transaction, and the managed copy returned by
            // copyToRealmOrUpdate replaces the unmanaged object built above.
            realm.beginTransaction();
            forecastSettings = realm.copyToRealmOrUpdate(forecastSettings);
            realm.commitTransaction();
        }

        return forecastSettings;
    }

    private static boolean isDefaultGadgetScaleCelsius(Realm realm, long gadgetId) {
        RealmGadget realmGadget = realm.where(RealmGadget.class)
                .equalTo("id", gadgetId)
                .findFirst();
        // Falls back to Celsius, returning true, when the gadget row or its setting is missing.
        if (realmGadget != null && realmGadget.getSetting() != null) {
            String temperatureScale = realmGadget.getSetting().getTemperatureScale();
            return CELSIUS.equals(temperatureScale);
        }

        return true;
    }

    public RealmForecastItem getForecastItemFromFields() {
        // Uses only city, title, latitude and longitude; the stored id is not passed on.
        return new RealmForecastItem(city, title, latitude, longitude);
    }

    public void setGadgetId(long gadgetId) {
        this.gadgetId = gadgetId;
    }

    public boolean isCelsius() {
        return isCelsius;
    }

    public void setCelsius(boolean celsius) {
        isCelsius = celsius;
    }

    public long getGadgetId() {
        return gadgetId;
    }

    public long getId() {
        return id;
    }

    public String getCity() {
        return city;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getTitle() {
        return title;
    }

    /**
     * On a managed object these assignments must run inside a Realm write transaction.
     */
    public void setFieldsFromForecastItem(RealmForecastItem forecastItem) {
        id = forecastItem.getId();
        city = forecastItem.getCity();
        title = forecastItem.getTitle();
        latitude = forecastItem.getLatitude();
        longitude = forecastItem.getLongitude();
    }
}
