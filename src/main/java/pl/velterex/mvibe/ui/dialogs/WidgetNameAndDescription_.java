/*
 * Inflates dialog_name_and_description, binds the name and description fields, then runs
 * afterViews, which starts name validation. The type parameter is only passed through to the
 * parent.
 */
package pl.velterex.mvibe.ui.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.velterex.mvibe.R;
import pl.velterex.mvibe.database.models.interfaces.INameAndDescription;

public final class WidgetNameAndDescription_<T extends INameAndDescription> extends WidgetNameAndDescription<T>
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes inflation happen once per instance; a repeat onFinishInflate only calls the parent's.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public WidgetNameAndDescription_(Context context) {
        super(context);
        init_();
    }

    /**
     * Generic factory whose T is fixed by the caller's target type. Calling onFinishInflate here
     * is what inflates and binds the fields, so setElement can be called on the result straight
     * away.
     */
    public static <T extends INameAndDescription> WidgetNameAndDescription<T> build(Context context) {
        WidgetNameAndDescription_<T> instance = new WidgetNameAndDescription_<>(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.dialog_name_and_description, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static register call adds the listener to whichever notifier is current, so this one
        // is swapped in for the call and the previous one is restored.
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
        editText_name = ((EditText) hasViews.internalFindViewById(R.id.editText_name));
        editText_description = ((EditText) hasViews.internalFindViewById(R.id.editText_description));
        afterViews();
    }

}
