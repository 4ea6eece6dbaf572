/*
 * Realm record of a currency keyed by its unique code, with a display symbol; both fields are
 * read-only here.
 */
package com.lannoren.appmakerstorenative.data.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Currency extends RealmObject {
    @PrimaryKey
    private String code;
    private String symbol;

    public String getSymbol() {
        return symbol;
    }

    public String getCode() {
        return code;
    }
}
