/*
 * Creates the spectrum fragment with its beans in place. During onCreate it sets the analysis
 * preferences, PresenterData, Configuration and Data before the superclass onCreate runs. It keeps
 * the root view for view lookups until onDestroyView. The builder returns an instance carrying the
 * builder's argument bundle, and onViewCreated tells the view listeners gathered during onCreate
 * that the views now exist.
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
import pl.velterex.mvibe.preferences.PreferencesAnalysis_;

public final class FragmentPresenterChartSpectrum_
		extends FragmentPresenterChartSpectrum implements HasViews {

	public static FragmentPresenterChartSpectrum_.FragmentBuilder_ builder() {
		return new FragmentPresenterChartSpectrum_.FragmentBuilder_();
	}

	public static class FragmentBuilder_
			extends
			FragmentBuilder<FragmentPresenterChartSpectrum_.FragmentBuilder_, FragmentPresenterChartSpectrum> {

		@Override
		public FragmentPresenterChartSpectrum build() {
			FragmentPresenterChartSpectrum_ fragment_ = new FragmentPresenterChartSpectrum_();
			fragment_.setArguments(args);
			return fragment_;
		}

	}

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	private View contentView_;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		// Beans are set first, so data is already assigned when onStart later registers this
		// fragment as its observer.
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// There is no view before onCreateView or after onDestroyView, so lookups return null.
		if (contentView_ == null) {
			return null;
		}
		return (T) contentView_.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView_ = super.onCreateView(inflater, container,
				savedInstanceState);
		return contentView_;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Lets the destroyed view be released and makes later lookups return null.
		contentView_ = null;
	}

	private void init_(Bundle savedInstanceState) {
		// A new preferences object is made for each fragment; the other three come from
		// getInstance_ with the hosting activity.
		preferences = new PreferencesAnalysis_(getActivity());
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
