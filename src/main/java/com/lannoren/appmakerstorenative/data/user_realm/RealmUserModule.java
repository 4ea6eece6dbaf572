package com.lannoren.appmakerstorenative.data.user_realm;

import com.lannoren.appmakerstorenative.data.realm.EndUserCustomField;
import com.lannoren.appmakerstorenative.data.realm.Photo;

import io.realm.annotations.RealmModule;

/**
 * Schema of the user Realm ("user.realm"): the signed-in user, the tokens, points and booking
 * fields, kept apart from the content Realm.
 */
@RealmModule(classes = {Photo.class, BookingFields.class, RealmUser.class, UserToken.class,
        PointDetails.class, Points.class, EndUserCustomField.class, SessionToken.class})
public class RealmUserModule {
}
