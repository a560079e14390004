/*
 * Frame layout for a single text row; textView is never assigned in this class, so it must be set
 * before bind is called. getRoot returns that inner TextView, not the frame.
 */
package pl.velterex.mvibe.ui.adapters;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

class ItemView extends FrameLayout
{

    protected TextView textView;

    public ItemView(Context context)
    {
        super(context);
    }

    public void bind(CharSequence text)
    {
        textView.setText(text);
    }

    public View getRoot()
    {
        return textView;
    }

}
