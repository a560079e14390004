/*
 * Shows read-only statistics of one float series in a single dialog. create stores the title, the
 * samples and the Y-unit converter. createDialog computes the statistics with FloatArray, RMS,
 * Skewness and Kurtosis and builds one text, one line per statistic via appendLine. The amplitude
 * values go through the converter. Crest factor, skewness and kurtosis are printed as plain
 * two-decimal numbers.
 */
package pl.velterex.presenters.ui.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.support.annotation.StringRes;

import com.afollestad.materialdialogs.MaterialDialog;

import pl.obrodex.msd.utils.android.ui.dialogs.ADialogFragment;
import pl.velterex.digitalSignalProcessor.analysis.Kurtosis;
import pl.velterex.digitalSignalProcessor.analysis.RMS;
import pl.velterex.digitalSignalProcessor.analysis.Skewness;
import pl.velterex.digitalSignalProcessor.utils.FloatArray;
import pl.velterex.presenters.R;
import pl.velterex.presenters.utils.ILabelConverter;

/**
 * Statistics of a whole time record: min, max, peak-to-peak, mean and RMS in the Y units, then
 * crest factor, skewness and kurtosis.
 */
public class DialogFragmentStatisticsTiming extends ADialogFragment {

    /**
     * Placeholder shown for every statistic when the series is empty.
     */
    private static final String NO_VALUE = "\u2013";

    private String title;
    private float[] valuesY;
    private ILabelConverter labelYConverter;

    public static DialogFragment create(String title, float[] valuesY, ILabelConverter labelYConverter) {
        DialogFragmentStatisticsTiming fragment = new DialogFragmentStatisticsTiming();
        fragment.title = title;
        fragment.valuesY = valuesY;
        fragment.labelYConverter = labelYConverter;
        return fragment;
    }

    @Override
    protected Dialog createDialog() {
        StringBuilder content = new StringBuilder();
        // With no samples, nothing is computed. The same eight labels are listed in the same order
        // as below, so the dialog keeps its layout.
        if (valuesY.length == 0) {
            int[] labels = {R.string.label_min, R.string.label_max, R.string.label_peakToPeak, R.string.label_mean,
                    R.string.label_rms, R.string.label_crestFactor, R.string.label_skewness, R.string.label_kurtosis};
            for (int label : labels)
                appendLine(content, label, NO_VALUE);
        } else {
            // minMax[0] is the minimum and minMax[1] the maximum, as the lines below use them.
            float[] minMax = FloatArray.minMax(valuesY);
            float rms = RMS.calculate(valuesY);
            appendLine(content, R.string.label_min, labelYConverter.convert(minMax[0]));
            appendLine(content, R.string.label_max, labelYConverter.convert(minMax[1]));
            appendLine(content, R.string.label_peakToPeak, labelYConverter.convert(minMax[1] - minMax[0]));
            appendLine(content, R.string.label_mean, labelYConverter.convert(FloatArray.average(valuesY)));
            appendLine(content, R.string.label_rms, labelYConverter.convert(rms));
            // Crest factor is the largest absolute peak divided by RMS. For example, min -2, max 1
            // and RMS 1 give 2 / 1, shown as "2.00" (the decimal separator follows the default
            // locale). An all-zero record gives 0/0, which formats as "NaN".
            appendLine(content, R.string.label_crestFactor, String.format("%.2f", Math.max(Math.abs(minMax[0]), Math.abs(minMax[1])) / rms));
            appendLine(content, R.string.label_skewness, String.format("%.2f", Skewness.calculate(valuesY)));
            appendLine(content, R.string.label_kurtosis, String.format("%.2f", Kurtosis.calculate(valuesY)));
        }
        return new MaterialDialog.Builder(getActivity())
                .title(title)
                .content(content)
                .positiveText(R.string.close)
                .build();
    }

    /**
     * A newline goes only between lines, so the text has no leading or trailing empty line.
     */
    private void appendLine(StringBuilder content, @StringRes int label, String value) {
        if (content.length() > 0)
            content.append('\n');
        content.append(getString(label)).append(": ").append(value);
    }
}
