/*
 * Container activity whose root fragment is a new analysis templates list, shown on a fresh start.
 */
package pl.velterex.mvibe.ui.activities;

import android.app.Fragment;

import pl.velterex.mvibe.ui.fragments.FragmentAnalysisTemplatesList;

/**
 * List of the user-defined analysis templates.
 */
public class ActivityAnalysisTemplates extends AActivityContainer {

    @Override
    protected Fragment rootFragment() {
        return FragmentAnalysisTemplatesList.create();
    }
}
