/*
 * Concrete drawer that injects NavigationDrawerMain's dependencies and binds its views. In
 * onCreate it creates the preferences and adapter and registers itself for view-change events, all
 * before the base onCreate runs. onCreateView keeps the root view, and onViewCreated fires the
 * change event, whose handler looks up views, attaches click listeners and finally calls
 * afterViews. onDestroyView drops view references, and builder() creates instances carrying
 * arguments.
 */
package pl.velterex.mvibe.ui.fragments.navigationDrawers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.velterex.mvibe.R;
import pl.velterex.mvibe.preferences.PreferencesAnalysis_;
import pl.velterex.mvibe.ui.adapters.ListAdapterNavigation_;

public final class NavigationDrawerMain_
        extends NavigationDrawerMain
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Its own notifier is made current so the registration inside init_ lands on this
        // fragment, then the previous one is restored so later registrations elsewhere are not
        // captured.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate because NavigationDrawerMain.onCreate uses the adapter.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            // There is no root view before onCreateView or after onDestroyView, so every lookup
            // yields null then.
            return null;
        }
        return (contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the destroyed view hierarchy is not held; onViewChanged binds the list again
        // for the next view.
        contentView_ = null;
        listView_navigation = null;
    }

    private void init_(Bundle savedInstanceState) {
        // getActivity() is available here because onCreate runs after the fragment is attached.
        preferencesAnalysis = new PreferencesAnalysis_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        adapter = ListAdapterNavigation_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sent after the base handling, which leads to onViewChanged on this fragment.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static NavigationDrawerMain_.FragmentBuilder_ builder() {
        return new NavigationDrawerMain_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The cast assumes that id is a ListView in the layout.
        listView_navigation = ((ListView) hasViews.internalFindViewById(R.id.listView_navigation));
        View view_imageViewLogo = hasViews.internalFindViewById(R.id.imageView_logo);
        View view_button_settings = hasViews.internalFindViewById(R.id.button_settings);
        View view_button_close = hasViews.internalFindViewById(R.id.button_close);
        View view_button_standards = hasViews.internalFindViewById(R.id.button_standards);
        View view_button_analysisTemplates = hasViews.internalFindViewById(R.id.button_analysisTemplates);
        // Each listener is attached only if the layout has that id, so a missing button is skipped
        // silently.
        if (view_imageViewLogo!= null) {
            view_imageViewLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openHomePage();
                }
            });
        }
        if (view_button_settings!= null) {
            view_button_settings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    settings();
                }
            });
        }
        if (view_button_close!= null) {
            view_button_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    close();
                }
            });
        }
        if (view_button_standards!= null) {
            view_button_standards.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    standards();
                }
            });
        }
        if (view_button_analysisTemplates!= null) {
            view_button_analysisTemplates.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    analysisTemplates();
                }
            });
        }
        // Called last, after listView_navigation is assigned, since afterViews sets the adapter on
        // it.
        afterViews();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<NavigationDrawerMain_.FragmentBuilder_, NavigationDrawerMain>
    {


        @Override
        public NavigationDrawerMain build() {
            NavigationDrawerMain_ fragment_ = new NavigationDrawerMain_();
            // args is the argument Bundle held by FragmentBuilder.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
