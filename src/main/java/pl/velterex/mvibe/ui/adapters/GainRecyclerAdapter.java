/*
 * Shows one editable gain per channel and writes each edit straight back into the matching
 * GainItem. Each holder owns one MyTextWatcher, created in onCreateViewHolder and attached once.
 * onBind points the watcher at the bound position before setting the text, so every change,
 * including the text set during binding, is parsed into the item at that position. Text that does
 * not parse stores null.
 */
package pl.velterex.mvibe.ui.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import pl.velterex.mvibe.R;
import pl.obrodex.msd.utils.android.ui.adapters.ARecyclerViewAdapter;

public class GainRecyclerAdapter extends ARecyclerViewAdapter<GainRecyclerAdapter.GainViewHolder, GainItem>
{
    @Override
    protected void onBind(GainViewHolder holder, GainItem itemToBind, int position)
    {
        // Must come before setGain: setText fires the watcher, and with a stale position the new
        // row's gain would be written into the item that the holder showed before.
        holder.setTextWatcherPosition(position);

        holder.setChannelName(itemToBind.getChannelNameRes());
        holder.setGain(itemToBind.getGain());
    }

    @Override
    public GainViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_reycler_gainitem, parent, false);
        return new GainViewHolder(view, new MyTextWatcher());
    }

    class GainViewHolder extends AViewHolder
    {
        private TextView textView_channelName;
        private EditText editText_channelGain;

        private MyTextWatcher textWatcher;
        private Context context;

        public GainViewHolder(View view, MyTextWatcher myTextWatcher)
        {
            super(view);

            context = view.getContext();

            textView_channelName = (TextView) view.findViewById(R.id.textView_channelName);
            editText_channelGain = (EditText) view.findViewById(R.id.editText_channelGain);

            textWatcher = myTextWatcher;
            editText_channelGain.addTextChangedListener(textWatcher);

        }

        @Override
        protected View getClickableView()
        {
            return null;
        }

        public void setTextWatcherPosition(int position)
        {
            textWatcher.setPosition(position);
        }

        public void setChannelName(int channelNameRes)
        {
            textView_channelName.setText(context.getResources().getString(channelNameRes));
        }

        public void setGain(Float gain)
        {
            // A null gain becomes "", which the watcher then parses back to null, so binding
            // leaves the item unchanged; 1.5f becomes "1.5" and parses back to 1.5.
            editText_channelGain.setText(gain == null ? "" : String.valueOf(gain));
        }
    }

    class MyTextWatcher implements TextWatcher
    {
        private int position;

        public void setPosition(int position)
        {
            this.position = position;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            String text = s.toString();
            // Stays null when the text is empty or not a number, such as "" or "-";
            // Float.parseFloat also accepts forms like "1e3", giving 1000.
            Float value = null;
            try
            {
                value = Float.parseFloat(text);
            } catch (NumberFormatException e)
            {
            }

            // Overwrites the gain in place without any notify call, so the field being typed in is
            // not rebound.
            GainItem item = getItem(position);
            item.setGain(value);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }
    }
}
