/*
 * Parses backend gadget JSON with the Gson from ApiModule's provideGsonBuilder. One template,
 * varied only by key and blocked flag, becomes a RealmGadget, and the tests check its item class,
 * its ids and isFinished.
 */
package com.lannoren.appmakerstorenative.data.network;

import com.google.gson.Gson;
import com.lannoren.appmakerstorenative.dagger.ApiModule;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmLinksItem;
import com.lannoren.appmakerstorenative.data.realm.RealmGadget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The backend's gadget JSON through the Gson that ApiModule gives Retrofit. */
@RunWith(RobolectricTestRunner.class)
public class GadgetDeserializerTest {
    /**
     * RuntimeEnvironment.getApplication needs the Robolectric runner declared above.
     */
    private final Gson mGson = new ApiModule(RuntimeEnvironment.getApplication()).provideGsonBuilder().create();

    private RealmGadget parse(String key, boolean blocked) {
        return mGson.fromJson("{\"id\":7,\"key\":\"" + key + "\",\"title\":\"T\",\"blocked\":" + blocked
                + ",\"sub_gadget_ids\":[8,9],\"items\":[{\"id\":70,\"title\":\"Site\",\"url\":\"http://a\"}]}", RealmGadget.class);
    }

    @Test
    public void itemsBecomeTheKeysItemClassStampedWithTheGadgetId() {
        RealmGadget gadget = parse("links", false);

        assertTrue(gadget.isFinished());
        RealmLinksItem item = (RealmLinksItem) gadget.getContentItems().get(0);
        assertEquals("Site", item.getTitle());
        // The expected 7 is the parent gadget's id, not the item's own 70.
        assertEquals(7, item.getGadgetId());
        assertEquals(2, gadget.getSubGadgetIds().size());
        assertEquals(9L, gadget.getSubGadgetIds().get(1).getValue());
    }

    @Test
    public void aKeyWithoutScreenOrABlockedGadgetIsNotFinished() {
        // Key about_us while unblocked, and key links while blocked, both fail isFinished.
        assertFalse(parse("about_us", false).isFinished());
        assertFalse(parse("links", true).isFinished());
    }
}
