/*
 * Base fragment that reads a gadget id and a parent id from its arguments in onCreate and uses
 * them to look up Realm records: the gadget, its settings, and the item whose gadgetId and id
 * match the two ids. It swaps fragments into the R.id.container and R.id.subgadgets layout slots.
 * Each SubGadgetFragment is built from this fragment's own arguments plus a list of subgadget ids
 * taken from the gadget or from the current item. Lookups use getRealm() from the parent class and
 * need onCreate to have run first, since both ids stay zero until then.
 */
package com.lannoren.appmakerstorenative.gadgets;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.lannoren.appmakerstorenative.BaseAppFragment;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.realm.GadgetSettings;
import com.lannoren.appmakerstorenative.data.realm.RealmGadget;
import com.lannoren.appmakerstorenative.data.realm.RealmGadgetItem;
import com.lannoren.appmakerstorenative.data.realm.RealmLong;
import com.lannoren.appmakerstorenative.fragments.SubGadgetFragment;
import com.lannoren.appmakerstorenative.utils.GadgetParamBundle;
import com.lannoren.appmakerstorenative.view.ActionBarUtils;

import io.realm.RealmObject;

import java.util.List;

public abstract class BaseRealmGadgetFragment extends BaseAppFragment {
    private long mGadgetId;
    /**
     * Id of the item currently shown; it equals mGadgetId at the root level (see isRootLevel) and
     * can be changed later through setParentId.
     */
    private long mParentId;

    public BaseRealmGadgetFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables onCreateOptionsMenu, which the list subclass uses to add a search view.
        setHasOptionsMenu(true);
        mGadgetId = GadgetParamBundle.getGadgetId(getArguments());
        mParentId = GadgetParamBundle.getParentId(getArguments());
    }

    protected RealmGadget getRealmGadget() {
        // Returns null when no RealmGadget has this id, and the callers below check for that.
        return getRealm().where(RealmGadget.class).equalTo("id", getGadgetId()).findFirst();
    }

    protected GadgetSettings getGadgetSettings() {
        RealmGadget realmGadget = getRealmGadget();
        return realmGadget != null ? realmGadget.getSettings() : null;
    }

    /**
     * Looks up a record of any Realm class by the pair (gadgetId, parentId), so the class needs
     * fields named gadgetId and id for the query to work.
     */
    protected <T extends RealmObject> T getContentGadgetItem(Class<T> clazz) {
        return getRealm().where(clazz).equalTo("gadgetId",
                getGadgetId()).equalTo("id", getParentId()).findFirst();
    }

    protected RealmGadgetItem getGadgetItem() {
        return getGadgetItem(getGadgetId(), getParentId());
    }

    protected RealmGadgetItem getGadgetItem(long gadgetId, long parentId) {
        // Items are keyed by both ids, so an item with the same id under another gadget is not
        // matched; returns null when nothing matches.
        return getRealm().where(RealmGadgetItem.class).equalTo("gadgetId",
                gadgetId).equalTo("id", parentId).findFirst();
    }

    /**
     * Init root level subgadgets
     */
    public void initRootSubgadgets() {
        RealmGadget realmGadget = getRealmGadget();
        if (realmGadget != null) {
            // Uses the gadget's top-level subgadget ids, whereas initCurrentSubgadgets uses those
            // of the current item.
            initSubgadgets(realmGadget.getSubGadgetIds());
        }
    }

    /**
     * Sets default title
     */
    public void setDefaultTitle() {
        RealmGadget realmGadget = getRealmGadget();
        if (realmGadget != null) {
            ActionBarUtils.setTitle(getActivity(), realmGadget.getTitle());
        }
    }

    public void initCurrentSubgadgets() {
        RealmGadgetItem realmGadgetItem = getGadgetItem();
        if (realmGadgetItem != null) {
            initSubgadgets(realmGadgetItem.getSubGadgetIds());
        }
    }

    /**
     * Init subgadgets
     */
    public void initSubgadgets(List<RealmLong> subgadgetIds) {
        Fragment subgadgets = SubGadgetFragment.newInstance(getArguments(), subgadgetIds);
        // commitAllowingStateLoss lets this run even after the activity state was saved, at the
        // cost that the change can be lost on restore.
        getFragmentManager().beginTransaction().replace(R.id.subgadgets,
                subgadgets).commitAllowingStateLoss();
    }

    public void replaceFragment(Fragment fragment, boolean addToBackStack) {
        replaceFragment(fragment, addToBackStack, null);
    }

    public void replaceFragment(Fragment fragment, boolean addToBackStack,
                                List<RealmLong> subgadgetIds) {
        if (fragment != null) {
            Bundle bundle = fragment.getArguments();
            if (bundle == null) {
                bundle = new Bundle();
                fragment.setArguments(bundle);
            }
            // Writes this gadget's id into the child's arguments under "gadget_id", overwriting
            // any value already there; a new bundle is attached first if the child had none.
            bundle.putLong("gadget_id", getGadgetId());

            FragmentTransaction transaction = getFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment);

            //subgadgets
            Fragment subgadgets = SubGadgetFragment.newInstance(getArguments(), subgadgetIds);
            transaction.replace(R.id.subgadgets, subgadgets);

            if (addToBackStack) {
                transaction.addToBackStack(null);
            }
            // Unlike initSubgadgets this uses commit, which throws if called after the activity
            // state was saved.
            transaction.commit();
        }
    }

    public boolean isRootLevel() {
        // For example, gadget 7 with parent id 7 counts as the root, while parent id 12 under
        // gadget 7 is a nested item.
        return getParentId() == getGadgetId();
    }

    public long getGadgetId() {
        return mGadgetId;
    }

    public void setParentId(long parentId) {
        mParentId = parentId;
    }

    public long getParentId() {
        return mParentId;
    }

}
