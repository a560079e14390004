/*
 * Shows one editable gain per channel in a RecyclerView, built from parallel arrays of channel
 * names and gains. After the view is bound, afterViews pairs the arrays into GainItem rows and
 * hands them to the adapter. getGainArray reads the gains back in row order, or returns null if
 * any row has no gain.
 */
package pl.velterex.mvibe.ui.dialogs;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import pl.velterex.mvibe.ui.adapters.GainItem;
import pl.velterex.mvibe.ui.adapters.GainRecyclerAdapter;

class WidgetCalibrationSet  extends FrameLayout {

  RecyclerView recyclerView_gain;
  private int[] channelNames;
  private float[] deviceChannelGains;
  private GainRecyclerAdapter adapter;
  private List<GainItem> items;

  public WidgetCalibrationSet(Context context, int[] channelNames, float[] deviceChannelGains) {
    super(context);
    this.channelNames = channelNames;
    this.deviceChannelGains = deviceChannelGains;
  }

  protected void afterViews() {
    items = new ArrayList<>();
    // channelNames sets the row count, so deviceChannelGains must be at least as long.
    for(int i = 0; i < channelNames.length; i++) {
      items.add(new GainItem(channelNames[i], deviceChannelGains[i]));
    }
    adapter = new GainRecyclerAdapter();
    recyclerView_gain.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView_gain.setAdapter(adapter);
    // The adapter gets this same list, so getGainArray reads the values held by the rows the
    // adapter shows.
    adapter.setItems(items);
  }

  private boolean isValid() {
    for (GainItem item : items) {
      // A single null gain makes the whole set invalid.
      if (item.getGain() == null) return false;
    }
    return true;
  }

  public float[] getGainArray() {
    if (isValid()) {
      float[] result = new float[items.size()];
      for (int i = 0; i < items.size(); i++) {
        // Unboxing is reached only after isValid has confirmed every gain is non-null.
        result[i] = items.get(i).getGain();
      }
      return result;
    }
    // Null tells the caller that at least one gain is missing.
    return null;
  }
}
