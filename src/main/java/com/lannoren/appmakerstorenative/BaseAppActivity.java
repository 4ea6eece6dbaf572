package com.lannoren.appmakerstorenative;

import android.support.v7.app.AppCompatActivity;

import com.lannoren.appmakerstorenative.data.network.ApiSpiceService;
import com.lannoren.appmakerstorenative.data.network.AppSpiceManager;

/**
 * Base of every app activity: owns the RoboSpice manager that runs the backend requests of the
 * activity and of its fragments.
 */
public class BaseAppActivity extends AppCompatActivity {

    /**
     * One manager per activity instance; fragments reach it through getSpiceManager, so their
     * requests share this activity's start and stop.
     */
    private AppSpiceManager mSpiceManager = new AppSpiceManager(ApiSpiceService.class);

    @Override
    protected void onStart() {
        // Started here and stopped in onStop, so answers are delivered only while the activity
        // is visible. Requests executed earlier (for example in onCreate) wait in the queue.
        mSpiceManager.start(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Pairs with start in onStart; the next onStart starts the same manager again.
        mSpiceManager.shouldStop();
        super.onStop();
    }

    public AppSpiceManager getSpiceManager() {
        return mSpiceManager;
    }
}
