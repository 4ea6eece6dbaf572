/*
 * Holds the list, grid or auto view mode for one gadget, loads the saved mode from Realm, cycles
 * and persists it on toggle, and picks the matching menu icon. Call initCurrentViewMode before
 * reading the mode, because the field otherwise stays at its default 0, which is VIEW_TYPE_AUTO.
 */
package com.lannoren.appmakerstorenative.gadgets.take_away;

import android.view.MenuItem;

import com.lannoren.appmakerstorenative.R;

import io.realm.Realm;

public class ViewModeController {

    public static final int VIEW_TYPE_AUTO = 0;
    public static final int VIEW_TYPE_LIST = 1;
    public static final int VIEW_TYPE_GRID = 2;

    private long mGadgetId;
    private int mCurrentViewMode;
    private boolean mEnableAutoMode;

    public ViewModeController(long gadgetId, boolean enableAutoMode) {
        this.mGadgetId = gadgetId;
        this.mEnableAutoMode = enableAutoMode;
    }

    /**
     * A saved row wins; without one the mode defaults to AUTO when auto mode is enabled, else
     * LIST. The method opens and closes its own Realm instance.
     */
    public void initCurrentViewMode() {
        Realm realm = Realm.getDefaultInstance();
        ViewModeControllerSettings viewModeControllerSettings = realm.where(ViewModeControllerSettings.class)
                .equalTo(ViewModeControllerSettings.PRIMARY_KEY, mGadgetId)
                .findFirst();

        if (viewModeControllerSettings != null) {
            mCurrentViewMode = viewModeControllerSettings.getViewMode();
        } else {
            if (mEnableAutoMode)
                mCurrentViewMode = VIEW_TYPE_AUTO;
            else
                mCurrentViewMode = VIEW_TYPE_LIST;
        }

        realm.close();
    }

    /**
     * Cycles AUTO→LIST→GRID→AUTO, or LIST↔GRID when auto is disabled; GRID and any unknown value
     * take the last branch. Each change is saved at once.
     */
    public void toggle() {
        if (mCurrentViewMode == VIEW_TYPE_AUTO) {
            mCurrentViewMode = VIEW_TYPE_LIST;
        } else if (mCurrentViewMode == VIEW_TYPE_LIST) {
            mCurrentViewMode = VIEW_TYPE_GRID;
        } else {
            if (mEnableAutoMode)
                mCurrentViewMode = VIEW_TYPE_AUTO;
            else
                mCurrentViewMode = VIEW_TYPE_LIST;
        }
        saveViewMode();
    }

    private void saveViewMode() {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                ViewModeControllerSettings viewModeControllerSettings =
                        new ViewModeControllerSettings(mGadgetId, mCurrentViewMode);
                // insertOrUpdate replaces any row with the same gadget id, so each gadget keeps a
                // single saved mode.
                realm.insertOrUpdate(viewModeControllerSettings);
            }
        });
        realm.close();
    }

    public int getCurrentMode() {
        return mCurrentViewMode;
    }

    /**
     * The icon shows the mode the next toggle will switch to, mirroring toggle: AUTO shows list,
     * LIST shows grid, and GRID shows auto or list. An unknown mode yields 0.
     */
    public int getIconRes() {
        int drawableRes = R.drawable.ic_list;
        switch (mCurrentViewMode) {
            case VIEW_TYPE_AUTO:
                drawableRes = R.drawable.ic_list;
                break;
            case VIEW_TYPE_LIST:
                drawableRes = R.drawable.ic_grid;
                break;
            case VIEW_TYPE_GRID:
                if (mEnableAutoMode)
                    drawableRes = R.drawable.ic_auto;
                else
                    drawableRes = R.drawable.ic_list;
                break;
            default:
                drawableRes = 0;
                break;
        }
        return drawableRes;
    }

    public void setActionBarIcon(MenuItem menuItem) {
        menuItem.setIcon(getIconRes());
    }

}
