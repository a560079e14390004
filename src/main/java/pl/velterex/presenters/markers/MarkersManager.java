/*
 * Owns four fixed markers, red, yellow, green and blue, and tracks which one is active; its
 * constants are the defaults that each Marker's field initializers read for highlight counts and
 * spacing. The active index is not range-checked when set, so getMarker() throws for any index
 * outside 0 to 3.
 */
package pl.velterex.presenters.markers;

import android.graphics.Color;

import java.io.Serializable;

public class MarkersManager implements Serializable {
    public static final int DEFAULT_NUMBER_OF_HIGHLIGHTS = 1;
    public static final int DEFAULT_NUMBER_OF_SIDE_HIGHLIGHTS = 0;
    public static final int DEFAULT_SIDE_HIGHLIGHTS_INTERSTICE = 5;

    private Marker[] markers;
    private int activeMarkerIndex;

    public MarkersManager() {
        // Array order defines the indexes used by getMarker(int) and activeMarkerIndex.
        markers = new Marker[]{new Marker(Color.RED), new Marker(Color.YELLOW), new Marker(Color.GREEN), new Marker(Color.BLUE)};
        activeMarkerIndex = 0;
    }

    public Marker[] getMarkers() {
        return markers;
    }

    public Marker getMarker() {
        return markers[activeMarkerIndex];
    }

    public Marker getMarker(int index) {
        return markers[index];
    }

    public int getActiveMarkerIndex() {
        return activeMarkerIndex;
    }

    public void setActiveMarkerIndex(int activeMarkerIndex) {
        this.activeMarkerIndex = activeMarkerIndex;
    }
}
