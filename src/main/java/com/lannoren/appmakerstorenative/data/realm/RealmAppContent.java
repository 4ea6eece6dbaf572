/*
 * Realm model of the app's look and content settings, filled from JSON through Gson serialized
 * names and stored under one primary key. Colours, alignment, rounding, opacity, fonts and
 * background photos are read through getters. The gadget list lives only in memory because Realm
 * ignores it. deleteCascade removes the owned banners and photos and then the record itself, so it
 * needs a managed object inside a write transaction.
 */
package com.lannoren.appmakerstorenative.data.realm;

import com.lannoren.appmakerstorenative.managers.RealmUtils;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.List;

public class RealmAppContent extends RealmObject {

    /**
     * Tile-mode codes that resolveTileMode returns for the background alignment strings.
     */
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_SCALE = 2;
    public static final int ALIGN_REPEAT = 3;

    @PrimaryKey
    private long id;

    private String emptyField;

    @SerializedName("background_color")
    private String backgroundColor;

    @SerializedName("vertical_align")
    private String verticalAlign;

    @SerializedName("horizontal_align")
    private String horizontalAlign;

    @SerializedName("date_format")
    private String dateFormat;

    @SerializedName("background_opacity")
    private float backgroundOpacity;

    @SerializedName("shared_ta_points")
    private boolean sharedTAPoints;

    /**
     * Has no serialized name, so Gson binds it to a JSON key spelled exactly as the field.
     */
    private int totalTAPointsCount;

    @SerializedName("corners_rounded")
    private boolean cornersRounded;

    @SerializedName("main_background_color")
    private String mainBackgroundColor;

    @SerializedName("rounded_radius")
    private float roundedRadius;

    @SerializedName("transparent_colors")
    private boolean isTransparentColors;

    @SerializedName("updated_at")
    private long updatedAt;

    @SerializedName("user_id")
    private long userId;

    @SerializedName("is_mobile_banner")
    private boolean isMobileBanner;

    @SerializedName("mobile_theme")
    private String mobileTheme;

    /**
     * Also has no serialized name, so the JSON key must be "viewuid" as written.
     */
    private String viewuid;

    //Extra info
    private Photo logo;
    private String name;
    @SerializedName("banners")
    private RealmList<Banner> banners;
    private Photo photo;
    private String timezone;

    @SerializedName("background_image")
    private Photo backgroundImage;

    @SerializedName("tablet_background_image")
    private Photo tabletBackgroundImage;

    @Ignore
    private List<RealmGadget> gadgets;

    private String font;

    /**
     * Each banner first deletes its own children, and then the banner rows go in one call. Photos
     * are deleted only when set. deleteFromRealm runs last because the fields can no longer be
     * read once this object is removed. The banners list must be non-null.
     */
    public void deleteCascade() {
        for (Banner banner : banners) {
            banner.deleteCascade();
        }
        banners.deleteAllFromRealm();
        RealmUtils.deleteNotNull(tabletBackgroundImage);
        RealmUtils.deleteNotNull(backgroundImage);
        RealmUtils.deleteNotNull(logo);
        RealmUtils.deleteNotNull(photo);
        deleteFromRealm();
    }

    public List<RealmGadget> getGadgets() {
        return gadgets;
    }

    public long getId() {
        return id;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getMainBackgroundColor() {
        return mainBackgroundColor;
    }

    public Photo getBackgroundImage() {
        return backgroundImage;
    }

    public boolean isCornersRounded() {
        return cornersRounded;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public Photo getLogo() {
        return logo;
    }

    public Photo getPhoto() {
        return photo;
    }

    public String getName() {
        return name;
    }

    public float getRoundedRadius() {
        return roundedRadius;
    }

    public Photo getTabletBackgroundImage() {
        return tabletBackgroundImage;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public long getUserId() {
        return userId;
    }

    public String getViewuid() {
        return viewuid;
    }

    public String getVerticalAlign() {
        return verticalAlign;
    }

    public String getHorizontalAlign() {
        return horizontalAlign;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getMobileTheme() {
        return mobileTheme;
    }

    /**
     * Maps "scale" to ALIGN_SCALE and "tile" to ALIGN_REPEAT. Any other string, such as "center",
     * gives ALIGN_CENTER. A null mode throws, because a switch on a String dereferences it.
     */
    private int resolveTileMode(String mode) {
        int tileMode;
        switch (mode) {
            case "scale":
                tileMode = ALIGN_SCALE;
                break;
            case "tile":
                tileMode = ALIGN_REPEAT;
                break;
            default:
                tileMode = ALIGN_CENTER;
                break;
        }
        return tileMode;
    }

    public RealmList<Banner> getBanners() {
        return banners;
    }

    public boolean isMobileBanner() {
        return isMobileBanner;
    }

    public float getBackgroundOpacity() {
        return backgroundOpacity;
    }

    public boolean isSharedTAPoints() {
        return sharedTAPoints;
    }

    public int getTotalTAPointsCount() {
        return totalTAPointsCount;
    }

    public boolean isTransparentColors() {
        return isTransparentColors;
    }

    public String getFont() {
        return font;
    }
}
