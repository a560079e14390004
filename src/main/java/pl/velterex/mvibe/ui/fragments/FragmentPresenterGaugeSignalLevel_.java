/*
 * Supplies FragmentPresenterGaugeSignalLevel with its shared beans and bound views. onCreate fills
 * the preference, presenterData, configuration and data fields before the base onCreate reads
 * configuration. onViewCreated first lets the base configure the gauge, then fires the notifier.
 * The notifier calls onViewChanged, which binds the four text views and then calls afterViews.
 * onDestroyView drops the content view and every bound text view.
 */
package pl.velterex.mvibe.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.velterex.mvibe.R;
import pl.velterex.mvibe.beans.Configuration_;
import pl.velterex.mvibe.beans.Data_;
import pl.velterex.mvibe.beans.PresenterData_;
import pl.velterex.mvibe.preferences.PreferencesAnalysis_;

public final class FragmentPresenterGaugeSignalLevel_ extends FragmentPresenterGaugeSignalLevel
  implements HasViews, OnViewChangedListener
{

  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swaps the static current notifier so the listener registration inside init_ lands on this
    // instance's notifier. The previous notifier is restored once onCreate is done.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Yields null before onCreateView and after onDestroyView, because contentView_ is set only
    // between them.
    if (contentView_ == null) {
      return null;
    }
    return (T) contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView_ = null;
    textView_channel = null;
    textView_levelQuantity = null;
    textView_levelType = null;
    frequencyRange = null;
  }

  /**
   * Must run before super.onCreate, which reads configuration to set the subtitle.
   */
  private void init_(Bundle savedInstanceState) {
    preferences = new PreferencesAnalysis_(getActivity());
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    presenterData = PresenterData_.getInstance_(getActivity());
    configuration = Configuration_.getInstance_(getActivity());
    data = Data_.getInstance_(getActivity());
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Comes after super.onViewCreated, so afterViews sees a gauge that is already configured.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static FragmentPresenterGaugeSignalLevel_.FragmentBuilder_ builder() {
    return new FragmentPresenterGaugeSignalLevel_.FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    textView_channel = ((TextView) hasViews.internalFindViewById(R.id.textView_channel));
    textView_levelQuantity = ((TextView) hasViews.internalFindViewById(R.id.textView_levelQuantity));
    textView_levelType = ((TextView) hasViews.internalFindViewById(R.id.textView_levelType));
    frequencyRange = ((TextView) hasViews.internalFindViewById(R.id.frequencyRange));
    afterViews();
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<FragmentPresenterGaugeSignalLevel_.FragmentBuilder_, FragmentPresenterGaugeSignalLevel>
  {


    @Override
    public FragmentPresenterGaugeSignalLevel build() {
      // Sets the builder's arguments on a new subclass instance, the same type that create
      // returns.
      FragmentPresenterGaugeSignalLevel_ fragment_ = new FragmentPresenterGaugeSignalLevel_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
