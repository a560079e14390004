/*
 * Gives the timing fragment its PresenterData, Configuration and Data during onCreate, before the
 * superclass onCreate runs, so data is set before onStart registers the observer. The root view is
 * kept from onCreateView until onDestroyView for view lookups. onViewCreated notifies the
 * listeners gathered while this fragment's notifier was installed. The builder returns an instance
 * carrying its argument bundle.
 */
package pl.velterex.mvibe.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.velterex.mvibe.beans.Configuration_;
import pl.velterex.mvibe.beans.Data_;
import pl.velterex.mvibe.beans.PresenterData_;

public final class FragmentPresenterChartTiming_
        extends FragmentPresenterChartTiming
        implements HasViews
{


    public static FragmentPresenterChartTiming_.FragmentBuilder_ builder() {
        return new FragmentPresenterChartTiming_.FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier only while the beans and the superclass are set up,
        // then puts the previous one back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentPresenterChartTiming_.FragmentBuilder_, FragmentPresenterChartTiming>
    {


        @Override
        public FragmentPresenterChartTiming build() {
            FragmentPresenterChartTiming_ fragment_ = new FragmentPresenterChartTiming_();
            // The builder's bundle becomes the fragment's arguments.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups return null when no view exists, that is, before onCreateView or after
        // onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the destroyed view and makes later lookups return null.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        // All three come from getInstance_ with the hosting activity, so this must run once
        // getActivity returns it, as it does in onCreate.
        presenterData = PresenterData_.getInstance_(getActivity());
        configuration = Configuration_.getInstance_(getActivity());
        data = Data_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

}
