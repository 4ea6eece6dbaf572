/*
 * Concrete gadget host with an action bar. start and getStartIntent build its launch intent.
 * onCreate applies the light or dark theme before super.onCreate, inflates activity_gadget, then
 * builds the shared UI and loads the gadget fragment.
 */
package com.lannoren.appmakerstorenative;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

public class GadgetActivity extends BaseGadgetActivity {

    //region Static

    public static void start(Context context, String fragmentName, Bundle bundle) {
        Intent intent = getStartIntent(context, fragmentName, bundle);
        context.startActivity(intent);
    }

    @NonNull
    public static Intent getStartIntent(Context context, String fragmentName, Bundle bundle) {
        return BaseGadgetActivity.getStartIntent(context, fragmentName, bundle, GadgetActivity.class);
    }

    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the layout inflates with
        // it.
        applyTheme();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gadget);

        initBaseUI();
        loadGadgets(savedInstanceState);
    }

}
