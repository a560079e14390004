/*
 * Lists the supported vibration standards, one row per number and title pair read from a string
 * array. The first time, a warning dialog is shown unless the user has already checked it or a
 * DIALOG-tagged fragment is present. Tapping a row maps the row back to its number, builds the
 * form fragment that matches that standard, and pushes it on the fragment container. Each row's
 * info button opens a dialog with that standard's description text.
 */
package pl.velterex.mvibe.ui.fragments;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import pl.velterex.mvibe.R;
import pl.velterex.mvibe.standards.Iec_60034_14;
import pl.velterex.mvibe.standards.Iso_10816_2;
import pl.velterex.mvibe.standards.Iso_10816_3;
import pl.velterex.mvibe.standards.Iso_10816_4;
import pl.velterex.mvibe.standards.Iso_10816_5;
import pl.velterex.mvibe.standards.Iso_10816_7;
import pl.velterex.mvibe.standards.Iso_10816_8;
import pl.velterex.mvibe.standards.Iso_14694;
import pl.velterex.mvibe.standards.Iso_7919_2;
import pl.velterex.mvibe.standards.PnIso_10816_1;
import pl.velterex.mvibe.ui.dialogs.DialogFragmentStandardDescription;
import pl.velterex.mvibe.ui.dialogs.DialogFragmentStandardWarning;
import pl.velterex.mvibe.ui.fragments.standardFragments.AFragmentStandard;
import pl.velterex.mvibe.ui.fragments.standardFragments.FragmentStandardSpeedMaxServiceSpeed;
import pl.velterex.mvibe.ui.fragments.standardFragments.FragmentStandardSpeedPowerApplicationTestMountingAnalysisBlades;
import pl.velterex.mvibe.ui.fragments.standardFragments.FragmentStandardSpeedPowerBladesCategoryQuantityTestType;
import pl.velterex.mvibe.ui.fragments.standardFragments.FragmentStandardSpeedPowerMountingUpperFrequency;
import pl.velterex.mvibe.ui.fragments.standardFragments.FragmentStandardSpeedPowerShaftHeightDriverMountingMachineTypeQuantity;
import pl.velterex.mvibe.ui.fragments.standardFragments.FragmentStandardSpeedQuantityCompressorPartsOrientation;
import pl.velterex.mvibe.ui.fragments.standardFragments.FragmentStandardSpeedQuantizedPower;
import pl.velterex.mvibe.ui.fragments.standardFragments.FragmentStandardSpeedQuantizedPowerBladesMeasurementType;
import pl.velterex.mvibe.ui.fragments.standardFragments.FragmentStandardSpeedSetOrientationBearingsStiffnessBladesPlaceOfMeasurement;
import pl.velterex.mvibe.ui.fragments.standardFragments.FragmentStandardSpeedShaftHeightQuantityCategoryMounting;
import pl.velterex.mvibe.ui.fragments.standardFragments.GearFragment;
import pl.velterex.mvibe.ui.fragments.standardFragments.ScrewCompressorContainerFragment;
import pl.obrodex.msd.utils.android.ui.fragments.AFragment;

public class FragmentStandardsList extends AFragment {

    /**
     * Map keys for the two text views of a row; STANDARD_NAME_TAG holds the standard number shown
     * first.
     */
    private static final String STANDARD_TITLE_TAG = "STANDARD_TITLE",
            STANDARD_NAME_TAG = "STANDARD_NUMBER";

    public static Fragment create() {
        return new FragmentStandardsList_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragmentTitle(getString(R.string.standards));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

        // entries alternate: standard number, standard title
        final String standards[] = getResources().getStringArray(R.array.standards_with_titles);

        HashMap<String, String> standard;

        // The warning is added only when isChecked reports false and the fragment manager holds no
        // fragment tagged DIALOG. This keeps a second copy from being added while one is already
        // attached.
        if (!DialogFragmentStandardWarning.isChecked(getActivity()) &&
                getFragmentManager().findFragmentByTag("DIALOG") == null) {
            show(new DialogFragmentStandardWarning());
        }

        // Builds one row map per pair: entries 0 and 1 become row 0, entries 2 and 3 become row 1,
        // and so on. The array must have even length, because with an odd length standards[i + 1]
        // runs past the end.
        for (int i = 0; i < standards.length; i += 2){
            standard = new HashMap<String, String>();
            standard.put(STANDARD_NAME_TAG, standards[i]);
            standard.put(STANDARD_TITLE_TAG, standards[i + 1]);
            list.add(standard);
        }

        final ListView listView_standardsList = (ListView) view.findViewById(R.id.listView_standardList);
        // Rows keep the order of the pairs, which the click handler relies on to map a position
        // back to its number.
        listView_standardsList.setAdapter(new MyListAdapter(
                getActivity().getBaseContext(), list));
        listView_standardsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                AFragmentStandard fragment = null;
                switch (standards[index * 2]) {
                    case "PN\u2013ISO 10816\u20131:1998":
                        // Each standard gets its own form fragment built from a new standard
                        // object. Some also receive a string resource id.
                        fragment = FragmentStandardSpeedPowerMountingUpperFrequency.create(
                                new PnIso_10816_1());
                        break;
                    case "ISO 14694:2003":
                        fragment = FragmentStandardSpeedPowerApplicationTestMountingAnalysisBlades.create(
                                new Iso_14694(), R.string.power_Iso14694);
                        break;
                    case "ISO 10816\u20132:2001":
                        fragment = FragmentStandardSpeedQuantizedPower.create(
                                new Iso_10816_2());
                        break;
                    case "ISO 10816\u20133:1998":
                        fragment = FragmentStandardSpeedPowerShaftHeightDriverMountingMachineTypeQuantity.create(
                                new Iso_10816_3());
                        break;
                    case "ISO 10816\u20134:1998":
                        fragment = FragmentStandardSpeedMaxServiceSpeed.create(
                                new Iso_10816_4());
                        break;
                    case "ISO 10816\u20135:2000":
                        fragment = FragmentStandardSpeedSetOrientationBearingsStiffnessBladesPlaceOfMeasurement.create(
                                new Iso_10816_5());
                        break;
                    case "ISO 10816\u20137:2009":
                        fragment = FragmentStandardSpeedPowerBladesCategoryQuantityTestType.create(
                                new Iso_10816_7());
                        break;
                    case "ISO 10816\u20138:2014":
                        fragment = FragmentStandardSpeedQuantityCompressorPartsOrientation.create(
                                new Iso_10816_8(), R.string.additionalInfo_Iso_10816_8);
                        break;
                    case "VDI 3836 ISO 10816\u20133":
                        // This screen is created from the number string itself instead of a
                        // standard object.
                        fragment = ScrewCompressorContainerFragment.create("VDI 3836 ISO 10816\u20133");
                        break;
                    case "PN\u2013ISO 8579\u20132":
                        // The gear screen is created without arguments.
                        fragment = GearFragment.create();
                        break;
                    case "IEC 60034\u201314:2004":
                        fragment = FragmentStandardSpeedShaftHeightQuantityCategoryMounting.create(
                                new Iec_60034_14());
                        break;
                    case "ISO 7919\u20132:2001":
                        fragment = FragmentStandardSpeedQuantizedPowerBladesMeasurementType.create(
                                new Iso_7919_2());
                        break;
                }
                // Passes the chosen fragment to the container's pushFragment.
                getFragmentContainer().pushFragment(fragment);
            }
        });
    }

    @Override
    protected int fragmentLayout() {
        return R.layout.fragment_standards_list;
    }

    /**
     * Adapter over the row maps. getItem and getItemId both return the position rather than the
     * row's data.
     */
    private class MyListAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<HashMap<String, String>> data;
        private LayoutInflater inflater;

        public MyListAdapter(Context context,
                             ArrayList<HashMap<String, String>> data) {
            this.data = data;
            this.context = context;
            // The inflater comes from the context passed in, which here is the activity's base
            // context.
            this.inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Reuses a recycled row view when one is given and inflates a new row only otherwise.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.custom_listview_item,
                        null, false);
            }
            TextView textView_standard =
                    (TextView) convertView.findViewById(R.id.textView_listText1);
            TextView textView_standardTitle =
                    (TextView) convertView.findViewById(R.id.textView_listText2);
            ImageButton imageButton_showDescription =
                    (ImageButton) convertView.findViewById(R.id.button_showDescription);

            // The row map is captured final, so the listener below reads this position's standard.
            // The listener is set again on every bind, replacing the one left from the row's
            // earlier use.
            final HashMap<String, String> standard = data.get(position);
            textView_standard.setText(standard.get(STANDARD_NAME_TAG));
            textView_standardTitle.setText(standard.get(STANDARD_TITLE_TAG));

            imageButton_showDescription.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int standardResId;
                    // Picks the description text by standard number, using the same exact-match
                    // labels as the click handler. A number not listed falls back to
                    // R.string.default_.
                    switch (standard.get(STANDARD_NAME_TAG)) {
                        case "PN\u2013ISO 10816\u20131:1998":
                            standardResId = R.string.description_PN_ISO_10816_1;
                            break;
                        case "ISO 14694:2003":
                            standardResId = R.string.description_ISO_14694;
                            break;
                        case "ISO 10816\u20132:2001":
                            standardResId = R.string.description_ISO_10816_2;
                            break;
                        case "ISO 10816\u20133:1998":
                            standardResId = R.string.description_ISO_10816_3;
                            break;
                        case "ISO 10816\u20134:1998":
                            standardResId = R.string.description_ISO_10816_4;
                            break;
                        case "ISO 10816\u20135:2000":
                            standardResId = R.string.description_ISO_10816_5;
                            break;
                        case "ISO 10816\u20137:2009":
                            standardResId = R.string.description_ISO_10816_7;
                            break;
                        case "ISO 10816\u20138:2014":
                            standardResId = R.string.description_ISO_10816_8;
                            break;
                        case "VDI 3836 ISO 10816\u20133":
                            standardResId = R.string.description_VDI_3836_ISO_10816_3;
                            break;
                        case "PN\u2013ISO 8579\u20132":
                            standardResId = R.string.description_PN_ISO_8579_2;
                            break;
                        case "IEC 60034\u201314:2004":
                            standardResId = R.string.description_IEC_60034_14;
                            break;
                        case "ISO 7919\u20132:2001":
                            standardResId = R.string.description_ISO_7919_2;
                            break;
                        default:
                            standardResId = R.string.default_;
                    }
                    // Opens the description dialog with the chosen text and
                    // R.string.standardsDescription as its second resource.
                    show(DialogFragmentStandardDescription.create(standardResId, R.string.standardsDescription));
                }
            });

            return convertView;
        }
    }
}
