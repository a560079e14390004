package pl.velterex.mvibe.ui.activities;

import android.app.Fragment;
import android.os.Bundle;

import pl.velterex.commons.activities.AActivityVelterex;
import pl.velterex.mvibe.R;

/**
 * Activity with a single fragment container, opened from the drawer of the main activity. On
 * finishing it starts the main activity again, so leaving it returns to measuring.
 */
public abstract class AActivityContainer extends AActivityVelterex {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the root fragment itself.
        if (savedInstanceState == null) {
            replaceFragment(rootFragment());
        }
    }

    @Override
    public void finish() {
        ActivityMain_.intent(this).start();
        super.finish();
    }

    @Override
    protected int activityLayout() {
        return R.layout.activity_container;
    }

    @Override
    public int fragmentContainerResId() {
        return R.id.frameLayout_container;
    }

    /**
     * The first fragment shown in the container.
     */
    protected abstract Fragment rootFragment();
}
