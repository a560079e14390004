package pl.obrodex.msd.utils.android.ui.fragments;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Abstract class for fragments that contain recyclerView
 */
public abstract class ARecyclerFragment extends AFragment {

    protected RecyclerView recyclerView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout must contain a RecyclerView with this id; otherwise the next line throws
        // NullPointerException.
        recyclerView = (RecyclerView) view.findViewById(recyclerViewResId());
        recyclerView.setLayoutManager(layoutManager());
        // Adapter changes will not resize the RecyclerView, so wrap_content sizing does not follow
        // the item count.
        recyclerView.setHasFixedSize(true);

        if (!animationEnabled()) {
            recyclerView.setItemAnimator(null);
        }
    }

    protected abstract RecyclerView.LayoutManager layoutManager();

    protected abstract
    @IdRes
    int recyclerViewResId();

    /**
     * Function to be extended in case when animation is not desirable
     *
     * @return information whether this recyclerView should have item animation enabled
     */
    protected boolean animationEnabled() {
        return true;
    }

    protected void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }
}
