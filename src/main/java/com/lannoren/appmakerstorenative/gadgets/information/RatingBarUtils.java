package com.lannoren.appmakerstorenative.gadgets.information;

import com.lannoren.appmakerstorenative.data.realm.InfoRating;
import com.lannoren.appmakerstorenative.data.realm.RatedInfoItem;
import com.lannoren.appmakerstorenative.data.realm.RealmGadget;
import com.lannoren.appmakerstorenative.data.user_realm.RealmUser;
import com.lannoren.appmakerstorenative.data.user_realm.UserToken;

import java.util.List;

import io.realm.Realm;

/**
 * Ratings of the information gadget: their average, the gadget's star image, and whether the
 * signed-in user has rated an item.
 */
public final class RatingBarUtils {

    private RatingBarUtils() {
    }

    /**
     * The average rate rounded to whole stars; 0 without ratings. Rates 4 and 2 give 3.
     */
    public static int getAverageRating(List<InfoRating> ratings) {
        // A null or empty list gives 0, which also avoids dividing by zero.
        if (ratings == null || ratings.isEmpty()) {
            return 0;
        }
        int sum = 0;
        for (InfoRating rating : ratings) {
            sum += rating.getRate();
        }
        // Dividing as float before rounding keeps the half: rates 4 and 3 give 3.5, rounded to 4,
        // where integer division would give 3.
        return Math.round((float) sum / ratings.size());
    }

    public static String getImageUrl(Realm realm, long gadgetId) {
        RealmGadget gadget = realm.where(RealmGadget.class).equalTo("id", gadgetId).findFirst();
        return gadget == null ? null : gadget.getRatingImage();
    }

    public static boolean isItemRated(Realm realm, long itemId) {
        // Not signed in means not rated, without a query.
        RealmUser user = UserToken.isAuthorized() ? RealmUser.getUser() : null;
        return user != null && realm.where(RatedInfoItem.class)
                .equalTo(RatedInfoItem.FIELD_USER_ID, user.getId())
                .equalTo(RatedInfoItem.FIELD_ITEM_ID, itemId).count() > 0;
    }
}
