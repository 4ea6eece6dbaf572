/*
 * Declares accessor pairs for a stored gadget, the largest record here. It covers identity (id,
 * key, title), display data (icon, position, isIconDynamicSVG, ratingImage), state flags (isSub,
 * isFinished, blocked), form editor data, discounts, booking services and conditional logic. Its
 * items list links straight to RealmGadgetItem records, while subGadgetIds holds bare ids, so item
 * objects are reached directly but sub-gadgets only by lookup.
 */
package io.realm;

import com.lannoren.appmakerstorenative.data.realm.BookingService;
import com.lannoren.appmakerstorenative.data.realm.ConditionalLogicContainer;
import com.lannoren.appmakerstorenative.data.realm.Discount;
import com.lannoren.appmakerstorenative.data.realm.GadgetSettings;
import com.lannoren.appmakerstorenative.data.realm.Info;
import com.lannoren.appmakerstorenative.data.realm.Photo;
import com.lannoren.appmakerstorenative.data.realm.RealmGadgetItem;
import com.lannoren.appmakerstorenative.data.realm.RealmLong;
import com.lannoren.appmakerstorenative.data.realm.Setting;

public interface RealmGadgetRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$key();
    public void realmSet$key(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public boolean realmGet$isSub();
    public void realmSet$isSub(boolean value);
    /**
     * settings (GadgetSettings) and setting (Setting) are two different link types stored side by
     * side, so changing one leaves the other as it was.
     */
    public GadgetSettings realmGet$settings();
    public void realmSet$settings(GadgetSettings value);
    public Photo realmGet$icon();
    public void realmSet$icon(Photo value);
    public long realmGet$updatedAt();
    public void realmSet$updatedAt(long value);
    public RealmList<RealmLong> realmGet$subGadgetIds();
    public void realmSet$subGadgetIds(RealmList<RealmLong> value);
    public RealmList<RealmGadgetItem> realmGet$items();
    public void realmSet$items(RealmList<RealmGadgetItem> value);
    public Setting realmGet$setting();
    public void realmSet$setting(Setting value);
    public boolean realmGet$isFinished();
    public void realmSet$isFinished(boolean value);
    public boolean realmGet$blocked();
    public void realmSet$blocked(boolean value);
    public String realmGet$ratingImage();
    public void realmSet$ratingImage(String value);
    public Info realmGet$formEditorInfo();
    public void realmSet$formEditorInfo(Info value);
    public Photo realmGet$formEditorPhoto();
    public void realmSet$formEditorPhoto(Photo value);
    /**
     * eventsCount is kept as a stored long, not counted from other records when it is read.
     */
    public long realmGet$eventsCount();
    public void realmSet$eventsCount(long value);
    public int realmGet$position();
    public void realmSet$position(int value);
    public RealmList<Discount> realmGet$discounts();
    public void realmSet$discounts(RealmList<Discount> value);
    /**
     * conditionalLogicContainer is a single optional link, and it reads null for a gadget that has
     * none.
     */
    public ConditionalLogicContainer realmGet$conditionalLogicContainer();
    public void realmSet$conditionalLogicContainer(ConditionalLogicContainer value);
    public RealmList<BookingService> realmGet$bookingServices();
    public void realmSet$bookingServices(RealmList<BookingService> value);
    public boolean realmGet$isIconDynamicSVG();
    public void realmSet$isIconDynamicSVG(boolean value);
    /**
     * showBottomBar is the only boxed Boolean in this record, so it has three states: true, false,
     * and null for not set. Unboxing a null into a boolean throws NullPointerException.
     */
    public Boolean realmGet$showBottomBar();
    public void realmSet$showBottomBar(Boolean value);
}
