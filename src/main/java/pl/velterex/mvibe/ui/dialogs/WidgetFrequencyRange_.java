/*
 * Inflates dialog_frequencyrange into the range frame and binds its two text fields, using the
 * same one-time inflation and listener registration as the other widgets here; no afterViews step
 * follows.
 */
package pl.velterex.mvibe.ui.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.velterex.mvibe.R;

public final class WidgetFrequencyRange_ extends WidgetFrequencyRange
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so later calls skip inflation and only reach the parent.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public WidgetFrequencyRange_(Context context) {
        super(context);
        init_();
    }

    /**
     * Use this rather than the constructor; until onFinishInflate runs, both text fields are null
     * and the parent's setters would throw.
     */
    public static WidgetFrequencyRange build(Context context) {
        WidgetFrequencyRange_ instance = new WidgetFrequencyRange_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.dialog_frequencyrange, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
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
        editText_frequencyLower = ((EditText) hasViews.internalFindViewById(R.id.editText_frequencyLower));
        // Only the two fields are bound here; the parent attaches its watchers later, in
        // setFrequencyLower and setFrequencyUpper.
        editText_frequencyUpper = ((EditText) hasViews.internalFindViewById(R.id.editText_frequencyUpper));
    }

}
