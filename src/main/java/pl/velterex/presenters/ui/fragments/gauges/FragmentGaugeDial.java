/*
 * Dial gauge presenter that only supplies the fragment_gauge layout; all data manager setup comes
 * from AFragmentGauge.
 */
package pl.velterex.presenters.ui.fragments.gauges;

import pl.velterex.presenters.R;

/**
 * The dial gauge fragment
 */
public class FragmentGaugeDial extends AFragmentGauge {

    @Override
    protected int fragmentLayout() {
        return R.layout.fragment_gauge;
    }
}
