/*
 * Gadget host without a support action bar. It has the same launch helpers and onCreate sequence
 * as GadgetActivity but applies no theme. BaseGadgetActivity checks for this class to skip toolbar
 * setup and to tell the sliding menu there is no action bar.
 */
package com.lannoren.appmakerstorenative;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

public class GadgetActivityNoActionBar extends BaseGadgetActivity {

    //region Static

    public static void start(Context context, String fragmentName, Bundle bundle) {
        Intent intent = getStartIntent(context, fragmentName, bundle);
        context.startActivity(intent);
    }

    @NonNull
    public static Intent getStartIntent(Context context, String fragmentName, Bundle bundle) {
        return BaseGadgetActivity.getStartIntent(context, fragmentName, bundle, GadgetActivityNoActionBar.class);
    }

    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gadget);

        initBaseUI();
        loadGadgets(savedInstanceState);
    }

}
