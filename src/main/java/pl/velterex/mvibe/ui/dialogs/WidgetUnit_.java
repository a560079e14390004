/*
 * Inflates dialog_unit, binds both spinners and the quantity label, then calls afterViews to fill
 * the spinners. Use build so that this happens before setUnit.
 */
package pl.velterex.mvibe.ui.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.velterex.mvibe.R;

public final class WidgetUnit_ extends WidgetUnit
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures the layout is inflated and afterViews runs once per instance, so the spinner
     * listener and adapters are not set up twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public WidgetUnit_(Context context) {
        super(context);
        init_();
    }

    /**
     * Returns the widget already inflated and bound; a plain constructor leaves the spinners null.
     */
    public static WidgetUnit build(Context context) {
        WidgetUnit_ instance = new WidgetUnit_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.dialog_unit, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes through the static current notifier, so this instance's own notifier
        // is made current for the call and the previous one is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        spinner_quantity = ((Spinner) hasViews.internalFindViewById(R.id.spinner_quantity));
        spinner_unit = ((Spinner) hasViews.internalFindViewById(R.id.spinner_unit));
        textView_quantityLabel = ((TextView) hasViews.internalFindViewById(R.id.textView_quantityLabel));
        afterViews();
    }

}
