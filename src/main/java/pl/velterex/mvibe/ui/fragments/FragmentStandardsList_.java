/*
 * Supplies view lookup, the notifier lifecycle and a builder for FragmentStandardsList. The
 * notifier is installed around onCreate and fired after onViewCreated, as in the other fragments.
 * There are no beans or views to inject here, so init_ is empty.
 */
package pl.velterex.mvibe.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentStandardsList_
  extends FragmentStandardsList
  implements HasViews
{

  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Yields null outside the span between onCreateView and onDestroyView, because contentView_ is
    // set only there.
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
    // Drops the stored root view so the fragment does not keep a destroyed view hierarchy.
    contentView_ = null;
  }

  private void init_(Bundle savedInstanceState) {
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static FragmentStandardsList_.FragmentBuilder_ builder() {
    return new FragmentStandardsList_.FragmentBuilder_();
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<FragmentStandardsList_.FragmentBuilder_, FragmentStandardsList>
  {


    @Override
    public FragmentStandardsList build() {
      // Sets the builder's arguments on a new subclass instance, the same type that create in the
      // parent class returns.
      FragmentStandardsList_ fragment_ = new FragmentStandardsList_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
