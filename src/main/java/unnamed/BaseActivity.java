/*
 * Base for the app's screens. showScreen(boolean) sets the shared layout, makes the toolbar the
 * action bar, publishes its title view as MainActivity.titleView and records whether home acts as
 * back; showScreen(Bundle, Fragment) does the same with back on and adds the fragment.
 * onOptionsItemSelected then turns a home press into onBackPressed only when that flag is set.
 */
package unnamed;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import lorlevik.weather.horoscope.R;
import lorlevik.weather.horoscope.ui.activityes.MainActivity;
import lorlevik.weather.horoscope.wegets.CustomTextView;

/**
 * An activity whose toolbar is its action bar. A screen shown with showScreen gets the toolbar's
 * title view as MainActivity.titleView, and its home button goes back.
 */
public class BaseActivity extends AppCompatActivity {
    private boolean homeGoesBack;

    /**
     * Shows the screen layout with its toolbar; the caller adds the fragment to R.id.container.
     */
    protected void showScreen(boolean homeGoesBack) {
        this.homeGoesBack = homeGoesBack;
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Only possible after setContentView has inflated the toolbar; the static field then
        // points at the newest screen's title.
        MainActivity.titleView = (CustomTextView) toolbar.findViewById(R.id.tv_tital);
        MainActivity.titleView.setText(R.string.app_name);
        setSupportActionBar(toolbar);
        // The toolbar's own title is hidden since titleView shows it; getSupportActionBar returns
        // the toolbar only after setSupportActionBar, so these calls must follow it.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(homeGoesBack);
        getSupportActionBar().setDisplayHomeAsUpEnabled(homeGoesBack);
        if (homeGoesBack) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        }
    }

    /**
     * Shows a screen of its own, with a home button that goes back, holding the given fragment.
     */
    protected void showScreen(Bundle savedInstanceState, Fragment screen) {
        showScreen(true);
        if (savedInstanceState == null) {
            // Uses the framework fragment manager, unlike MainActivity's support one; skipped on
            // restore, where the saved fragment returns by itself.
            getFragmentManager().beginTransaction().add(R.id.container, screen).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (homeGoesBack && item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
