package pl.velterex.mvibe.ui.fragments.standardFragments;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import pl.velterex.mvibe.R;

/**
 * Hosts ScrewCompressorFragment as a child and gives it a title. The child shows the save item;
 * this fragment receives it first and hands save() to the child.
 */
public class ScrewCompressorContainerFragment extends AFragmentStandard {

    private String title;

    public static ScrewCompressorContainerFragment create(String title) {
        ScrewCompressorContainerFragment fragment = new ScrewCompressorContainerFragment();
        fragment.title = title;
        return fragment;
    }

    @Override
    protected String name() {
        return title;
    }

    @Override
    protected int fragmentLayout() {
        return R.layout.fragment_screwcompressor_container;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child is added once; a recreated view finds it still in the child manager.
        if (getChildFragmentManager().findFragmentById(R.id.frameLayout_screwCompressor) == null) {
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.frameLayout_screwCompressor, ScrewCompressorFragment_.builder().build())
                    .commit();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The child inflates standard_save, so the item is not added twice.
    }

    @Override
    protected void save() {
        ((ScrewCompressorFragment) getChildFragmentManager().findFragmentById(R.id.frameLayout_screwCompressor)).save();
    }
}
