/*
 * Built in code through build, an ItemView_ registers itself with its own view-changed notifier at
 * construction; the first onFinishInflate inflates the layout into this view and fires that
 * notifier, whose listener is the instance itself, so onViewChanged assigns textView before
 * ItemView's own onFinishInflate runs.
 */
package pl.velterex.mvibe.ui.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.velterex.mvibe.R;

/**
 * Inflates view_navigation_item into itself and binds its text view.
 */
public final class ItemView_ extends ItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate; later calls skip inflating and only reach
     * super.onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ItemView_(Context context)
    {
        super(context);
        init_();
    }

    /**
     * Inflation happens here, so the text view is bound before bind is called on the result.
     */
    public static ItemView build(Context context)
    {
        ItemView_ instance = new ItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate()
    {
        if (!alreadyInflated_)
        {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_navigation_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_()
    {
        // Registration goes to whichever notifier is current, so this instance's notifier is
        // swapped in for the call and the previous one is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        textView = ((TextView) hasViews.internalFindViewById(R.id.textView));
    }

}
