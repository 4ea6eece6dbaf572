// Stand-in for the Android Support Library's v7 AppCompatActivity: a stand-in FragmentActivity whose support
// action bar wraps the framework one (a Toolbar becomes it through Activity.setActionBar), and whose
// up navigation goes to the manifest's parentActivityName or finishes. A changed title shows in the
// action bar.
package android.support.v7.app;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {
    private ActionBar mSupportActionBar;

    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        if (bar == null) {
            return null;
        }
        if (mSupportActionBar == null || mSupportActionBar.mBar != bar) {
            mSupportActionBar = new ActionBar(bar);
        }
        return mSupportActionBar;
    }

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public Intent getSupportParentActivityIntent() {
        return getParentActivityIntent();
    }

    public boolean onSupportNavigateUp() {
        Intent upIntent = getSupportParentActivityIntent();
        if (upIntent != null) {
            upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(upIntent);
        }
        // The library returns false and stays open when there is no parent; this stub always
        // finishes.
        finish();
        return true;
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (getActionBar() != null) {
            getActionBar().setTitle(title);
        }
    }

    @Override
    public boolean onNavigateUp() {
        return onSupportNavigateUp();
    }
}
