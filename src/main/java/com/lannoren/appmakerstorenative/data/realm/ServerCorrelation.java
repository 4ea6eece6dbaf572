package com.lannoren.appmakerstorenative.data.realm;

import com.lannoren.appmakerstorenative.data.gadget_item.RealmStampItem;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Offset between the device clock and the server clock (device minus server, in milliseconds),
 * kept as a single row so stamp timers can turn server times into device times.
 */
public class ServerCorrelation extends RealmObject {

    private static final long SINGLE_ROW_ID = 0;

    /**
     * Every instance carries this same key, so Realm can hold only one row.
     */
    @PrimaryKey
    private long id = SINGLE_ROW_ID;
    private long offsetMillis;

    public ServerCorrelation() {
    }

    /**
     * The stamp the server has just written carries its newest issuance update time (server
     * clock, seconds); the device clock read when the request started is the matching moment.
     * Returns null when there is no stamp or it has no issuance time to compare.
     */
    public static ServerCorrelation create(RealmStampItem serverStamp, long startRequestTime) {
        // 0 means the stamp has no issuance update time to compare.
        if (serverStamp == null || serverStamp.getLastUpdateMillis() == 0) {
            return null;
        }
        ServerCorrelation correlation = new ServerCorrelation();
        // Device minus server: a request started at 10,600 ms while the server stamped 10,000 ms
        // gives 600. A server time plus 600 is then the device time.
        correlation.offsetMillis = startRequestTime - serverStamp.getLastUpdateMillis();
        return correlation;
    }

    /**
     * The stored offset, or 0 (clocks taken as equal) when none is stored yet.
     */
    public static long getInMillis(Realm realm) {
        ServerCorrelation correlation = realm.where(ServerCorrelation.class)
                .equalTo("id", SINGLE_ROW_ID).findFirst();
        return correlation != null ? correlation.offsetMillis : 0;
    }
}
