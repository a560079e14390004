/*
 * Base for gauge fragments: it finds the WidgetGauge in the inflated layout and binds it to a
 * gauge data manager. On first creation it builds a GaugeDialDataManager and, when arguments
 * exist, loads the Y converter, maximum, limits with their colors, value and label from them. When
 * a manager already exists, it is only pointed at the new view, so its earlier state is kept.
 */
package pl.velterex.presenters.ui.fragments.gauges;

import android.os.Bundle;
import android.view.View;

import pl.velterex.presenters.R;
import pl.velterex.presenters.dataManagers.gauge.GaugeDialDataManager;
import pl.velterex.presenters.dataManagers.interfaces.IGaugeDataManager;
import pl.velterex.presenters.ui.fragments.AFragmentPresenter;
import pl.velterex.presenters.ui.widgets.WidgetGauge;
import pl.velterex.presenters.utils.ILabelConverter;

/**
 * The base fragment for gauge presenters
 */
abstract class AFragmentGauge extends AFragmentPresenter {

    protected WidgetGauge gauge;

    protected IGaugeDataManager getGaugeDataManager() {
        // The cast holds once initializeDataManager has stored a gauge data manager in the shared
        // field.
        return (IGaugeDataManager)dataManager;
    }

    @Override
    protected void initializeDataManager(View view) {

        gauge = (WidgetGauge)view.findViewById(R.id.view_gauge);

        if (dataManager == null) {
            dataManager = new GaugeDialDataManager(gauge);
            Bundle args = getArguments();
            if (args != null) {
                IGaugeDataManager gaugeDataManager = getGaugeDataManager();
                gaugeDataManager.setLabelYConverter((ILabelConverter) args.getSerializable("CONVERTER_Y"));
                gaugeDataManager.setValueMax(args.getFloat("VALUE_MAX"));
                gaugeDataManager.setLimits(args.getFloatArray("LIMITS"), args.getIntArray("LIMITS_COLORS"));
                gaugeDataManager.setValue(args.getFloat("VALUE"));
                gaugeDataManager.setLabel(args.getString("LABEL"));
            }
        } else
            getGaugeDataManager().setView(gauge);
    }
}
