/*
 * Binds Realm-backed analysis templates into list rows. The base adapter first fills the name,
 * description and check highlight, then onBind here adds the measured quantity and the lower and
 * upper frequency bounds. onCreateViewHolder inflates the row layout, and each holder looks up its
 * three text views once and reports the name and description view ids that the base holder needs.
 */
package pl.velterex.mvibe.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.realm.OrderedRealmCollection;

import pl.velterex.mvibe.R;
import pl.velterex.mvibe.database.models.AnalysisTemplate;
import pl.velterex.mvibe.ui.adapters.base.ARealmRecyclerViewAdapter;
import pl.velterex.mvibe.ui.utils.Formatter;

public class AnalysisTemplateRecyclerViewAdapter extends ARealmRecyclerViewAdapter<AnalysisTemplate, AnalysisTemplateRecyclerViewAdapter.MyViewHolder>
{
    public AnalysisTemplateRecyclerViewAdapter(OrderedRealmCollection<AnalysisTemplate> data, boolean autoUpdate, boolean updateOnModification)
    {
        super(data, autoUpdate, updateOnModification);
    }

    @Override
    protected void onBind(MyViewHolder holder, AnalysisTemplate itemToBind, int position)
    {
        holder.setMeasuredQuantity(itemToBind.getAnalysis(), itemToBind.getQuantity(), itemToBind.getUnit());
        holder.setFrequencyLower(itemToBind.getFrequencyLower());
        holder.setFrequencyUpper(itemToBind.getFrequencyUpper());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_analysis_template_item, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends AViewHolder
    {
        private TextView textView_measuredQuantity;
        private TextView textView_frequencyLower;
        private TextView textView_frequencyUpper;

        public MyViewHolder(View view)
        {
            super(view);
            textView_measuredQuantity = (TextView) view.findViewById(R.id.textView_measuredQuantity);
            textView_frequencyLower = (TextView) view.findViewById(R.id.textView_frequencyLower);
            textView_frequencyUpper = (TextView) view.findViewById(R.id.textView_frequencyUpper);
        }

        public void setMeasuredQuantity(int analysis, int quantity, int unit)
        {
            // The three int codes are passed unchanged to Formatter together with the row's
            // context, which is needed to resolve text resources.
            textView_measuredQuantity.setText(Formatter.measuredQuantity(itemView.getContext(), analysis, quantity, unit));
        }

        public void setFrequencyLower(float frequency)
        {
            // Shows the raw float through String.valueOf, so 50f appears as "50.0" and 0.5f as
            // "0.5", with no rounding or unit.
            textView_frequencyLower.setText(String.valueOf(frequency));
        }

        public void setFrequencyUpper(float frequency)
        {
            textView_frequencyUpper.setText(String.valueOf(frequency));
        }

        @Override
        public int descriptionTextViewRes()
        {
            return R.id.textView_description;
        }

        @Override
        public int nameTextViewRes()
        {
            return R.id.textView_name;
        }
    }

}
