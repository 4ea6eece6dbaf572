/*
 * Holds the app's content settings in memory as a shared singleton and derives display values from
 * them: the Calligraphy default font, the theme style, background colours with lighter or darker
 * variants, and view gravity. init loads a detached copy from the default Realm, while update
 * takes the object passed in and recomputes font and theme. Colours are computed by update or
 * lazily by getCurrentTheme, so the colour getters return the white and light gray defaults until
 * one of them runs. Most getters read the content directly and need isContentReady to be true.
 */
package com.lannoren.appmakerstorenative.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.realm.Banner;
import com.lannoren.appmakerstorenative.data.realm.Photo;
import com.lannoren.appmakerstorenative.data.realm.RealmAppContent;

import io.realm.Realm;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class AppContentSettings {
    public final static String FONT_TIMES_NEW_ROMAN = "Times New Roman";
    public final static String FONT_COURIER_NEW = "Courier New";
    public final static String FONT_B_YEKAN = "B yekan";
    public final static String FONT_HELVETICA = "Helvetica";
    public final static String FONT_VERDANA = "Verdana";
    public final static String FONT_GEORGIA = "Georgia";

    public final static String DATE_FORMAT_AMERICA = "american";
    public final static String DATE_FORMAT_EUROPE = "european";

    private static AppContentSettings mInstance;
    /**
     * Detached from Realm, so it stays readable after the Realm instance is closed.
     */
    private RealmAppContent mAppContent;
    private int mBackgroundColor = Color.WHITE;
    private int mMainBackgroundColor = Color.WHITE;
    private int mSecondaryMainBackgroundColor = Color.LTGRAY;
    private int mSecondaryBackgroundColor = Color.LTGRAY;
    private boolean mIsLight = true;
    private boolean mMainIsLight = true;
    /**
     * Zero means not computed yet; getCurrentTheme uses that to trigger detection.
     */
    private int mCurrentTheme;

    private AppContentSettings() {
    }

    public static AppContentSettings getInstance() {
        if (mInstance == null) {
            mInstance = new AppContentSettings();
        }
        return mInstance;
    }

    public RealmAppContent getContent() {
        return mAppContent;
    }

    public void init() {
        final Realm realm = Realm.getDefaultInstance();
        final RealmAppContent realmAppContent = realm.where(RealmAppContent.class).findFirst();
        if (realmAppContent != null) {
            // copyFromRealm is required because the realm is closed right after. With no stored
            // content the field keeps its previous value.
            mAppContent = realm.copyFromRealm(realmAppContent);
        }
        realm.close();
        // Sets the font only; the theme and colours wait for getCurrentTheme.
        initCalligraphy();
    }

    public void update(RealmAppContent realmAppContent) {
        mAppContent = realmAppContent;
        initCalligraphy();
        detectCurrentTheme();
    }

    private void initCalligraphy() {
        if (isContentReady()) {
            String fontFileName = null;
            // A null font becomes "" because switching on a null string throws. An unmatched name
            // sets no default path, but Calligraphy is still initialised with the font attribute.
            // Example: "Verdana" gives "fonts/verdana.ttf".
            switch (getFont() == null ? "" : getFont()) {
                case AppContentSettings.FONT_TIMES_NEW_ROMAN:
                    fontFileName = "times.ttf";
                    break;
                case AppContentSettings.FONT_COURIER_NEW:
                    fontFileName = "cour.ttf";
                    break;
                case AppContentSettings.FONT_B_YEKAN:
                    fontFileName = "byekan.ttf";
                    break;
                case AppContentSettings.FONT_HELVETICA:
                    fontFileName = "helvetica.ttf";
                    break;
                case AppContentSettings.FONT_VERDANA:
                    fontFileName = "verdana.ttf";
                    break;
                case AppContentSettings.FONT_GEORGIA:
                    fontFileName = "georgia.ttf";
                    break;
            }
            final CalligraphyConfig.Builder builder = new CalligraphyConfig.Builder();
            builder.setFontAttrId(R.attr.fontPath);
            if (fontFileName != null) {
                builder.setDefaultFontPath("fonts/" + fontFileName);
            }
            CalligraphyConfig.initDefault(builder.build());
        }
    }

    public boolean isEuropeanFormat() {
        return DATE_FORMAT_EUROPE.equals(mAppContent.getDateFormat());
    }

    public boolean isContentReady() {
        return mAppContent != null;
    }

    public int getMainBackgroundColor() {
        return mMainBackgroundColor;
    }

    public int getSecondaryMainBackgroundColor() {
        return mSecondaryMainBackgroundColor;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public int getSecondaryBackgroundColor() {
        return mSecondaryBackgroundColor;
    }

    public Photo getBackgroundImage(Context context) {
        final Photo photo = mAppContent.getBackgroundImage();
        Photo tabletPhoto = mAppContent.getTabletBackgroundImage();
        // The tablet image is used only when it exists and the isLand resource flag is true;
        // otherwise the regular image is returned.
        if (tabletPhoto != null) {
            boolean isLand = context.getResources().getBoolean(R.bool.isLand);
            return isLand ? tabletPhoto : photo;
        }
        return photo;
    }

    public Photo getLogo() {
        return mAppContent.getLogo();
    }

    public Photo getPhoto() {
        return mAppContent.getPhoto();
    }

    public String getVerticalAlign() {
        return mAppContent.getVerticalAlign();
    }

    private Shader.TileMode getShaderTileMode(int imageStyle) {
        // Styles 1 and 3 repeat the image; 0 and any other value clamp it.
        switch (imageStyle) {
            case 3:
                return Shader.TileMode.REPEAT;
            case 1:
                return Shader.TileMode.REPEAT;
            case 0:
            default:
                return Shader.TileMode.CLAMP;
        }
    }

    /*
     * Получение горизонтальной состовляющей Gravity.
     * */
    private int getHorizontalGravity(String horizontalGravity) {
        // A null or unknown value falls back to centring; the vertical version below works the
        // same way.
        switch (horizontalGravity == null ? "" : horizontalGravity) {
            case "right":
                return Gravity.RIGHT;
            case "left":
                return Gravity.LEFT;
            default:
                // Do nothing;
        }
        return Gravity.CENTER_HORIZONTAL;
    }

    /*
     * Получение вертикальной состовляющей Gravity.
     * */
    private int getVerticalGravity(String verticalGravity) {
        switch (verticalGravity == null ? "" : verticalGravity) {
            case "top":
                return Gravity.TOP;
            case "bottom":
                return Gravity.BOTTOM;
            default:
                // Do nothing;
        }
        return Gravity.CENTER_VERTICAL;
    }

    /*
     * Получение Gravity из горизонтального и вертикального выравнивания AppContent
     * */
    public int getGravity() {
        final int gravityHor = getHorizontalGravity(mAppContent.getHorizontalAlign());
        final int gravityVer = getVerticalGravity(mAppContent.getVerticalAlign());
        // The two parts combine by bitwise OR. For example, "right" and "bottom" give RIGHT |
        // BOTTOM, and null with "top" gives CENTER_HORIZONTAL | TOP.
        return gravityHor | gravityVer;
    }

    public String getHorizontalAlign() {
        return mAppContent.getHorizontalAlign();
    }

    public int getCurrentTheme() {
        // Needs content to be loaded, since detection reads it.
        if (mCurrentTheme == 0) {
            detectCurrentTheme();
        }
        return mCurrentTheme;
    }

    private void detectCurrentTheme() {
        // The theme resets to the light style on each run. A missing or empty colour string leaves
        // the matching colour fields at their previous values.
        mCurrentTheme = R.style.LightTranslucentActionBar;
        String colorString = mAppContent.getMainBackgroundColor();
        if (!TextUtils.isEmpty(colorString)) {
            mMainBackgroundColor = getParsedColor(colorString);

            /* Проверка цвета на близость к белому */
            mMainIsLight = ColorUtils.luminance(mMainBackgroundColor) > 0.8;

            /* Задание темы исходя из цвета */
            if (mMainIsLight) {
                // Luminance above 0.8 counts as light. A light base gets a darker secondary colour
                // and the light theme; a dark base gets a lighter one and the translucent app
                // theme.
                mCurrentTheme = R.style.LightTranslucentActionBar;
                mSecondaryMainBackgroundColor = ColorUtils.darker(mMainBackgroundColor);
            } else {
                mCurrentTheme = R.style.AppTheme_TranslucentActionBar;
                mSecondaryMainBackgroundColor = ColorUtils.lighter(mMainBackgroundColor);
            }
        }

        colorString = mAppContent.getBackgroundColor();
        if (!TextUtils.isEmpty(colorString)) {
            // The background colour follows the same 0.8 rule but sets only colours and mIsLight,
            // never the theme.
            mBackgroundColor = getParsedColor(colorString);

            float lightness = ColorUtils.luminance(mBackgroundColor);

            mIsLight = lightness > 0.8;

            if (mIsLight) {
                mSecondaryBackgroundColor = ColorUtils.darker(mBackgroundColor);
            } else {
                mSecondaryBackgroundColor = ColorUtils.lighter(mBackgroundColor);
            }
        }
    }

    private int getParsedColor(String colorString) {
        int color = Color.BLACK;
        try {
            // The stored string has no "#", so "ff0000" parses as opaque red. Malformed input
            // leaves black.
            color = Color.parseColor("#" + colorString);
        } catch (Exception e) {
            /* Do nothing */
        }
        return color;
    }

    public boolean isMainLight() {
        return mMainIsLight;
    }

    public boolean isLight() {
        return mIsLight;
    }


    public String getTimezone() {
        return mAppContent.getTimezone();
    }

    @NotNull
    public String getMobileTheme() {
        // Falls back to "hong_kong" when no mobile theme is set.
        return mAppContent.getMobileTheme() == null ? "hong_kong" : mAppContent.getMobileTheme();
    }

    public float getBackgroundOpacity() {
        return mAppContent.getBackgroundOpacity();
    }

    @Nullable
    public List<Banner> getBanners() {
        // Returns null, not an empty list, when the mobile banner flag is off.
        return !mAppContent.isMobileBanner() ? null : mAppContent.getBanners();
    }

    public String getFont() {
        return mAppContent.getFont();
    }

    public boolean isTransparentColors() {
        return mAppContent.isTransparentColors();
    }

    public boolean isSharedTAPoints() {
        return mAppContent.isSharedTAPoints();
    }

}
