/*
 * Realm record of one banner image in three sizes, thumb, small and regular, each stored as a
 * string with a getter.
 */
package com.lannoren.appmakerstorenative.data.realm;

import io.realm.RealmObject;

public class BannerImage extends RealmObject {

    private String thumb;
    private String small;
    private String regular;

    public String getThumb() {
        return thumb;
    }

    public String getSmall() {
        return small;
    }

    public String getRegular() {
        return regular;
    }
}
