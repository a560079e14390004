/*
 * Holds one chart highlight with its x label, y value and display color, and expands it into the
 * highlights drawn. The static currentSeekIndex is shared by all markers; set stamps it into
 * seekIndex, and the getters shift each x index by seekIndex minus currentSeekIndex so a marker
 * stays on its data point after the shared index moves. getHighlights yields repeats at multiples
 * of the x index, getSideHighlights evenly spaced neighbours on both sides.
 */
package pl.velterex.presenters.markers;

import com.github.mikephil.charting.highlight.Highlight;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class Marker implements Serializable {
    /**
     * Static, so one call to setCurrentSeekIndex shifts the highlights of every marker, and it is
     * not part of the serialized state.
     */
    private static int currentSeekIndex;
    /**
     * Shared placeholder with x index 0 and data set index Integer.MAX_VALUE; cleared markers
     * point to this exact instance and are recognized by identity.
     */
    private static final Highlight HIGHLIGHT = new Highlight(0, Integer.MAX_VALUE);

    /**
     * Highlight is not Serializable, so writeObject and readObject carry its indexes instead.
     */
    private transient Highlight highlight = HIGHLIGHT;
    private int seekIndex;
    private int numberOfHighlights = MarkersManager.DEFAULT_NUMBER_OF_HIGHLIGHTS;
    private int numberOfSideHighlights = MarkersManager.DEFAULT_NUMBER_OF_SIDE_HIGHLIGHTS;
    private int sideHighlightsInterstice = MarkersManager.DEFAULT_SIDE_HIGHLIGHTS_INTERSTICE;

    private float valueY;
    private String valueX;
    private int color;

    public Marker(int color) {
        this.color = color;
    }

    public void set(Highlight highlight, String valueX, float valueY) {
        this.highlight = highlight;
        this.valueX = valueX;
        this.valueY = valueY;
        // Records the shared index at the moment of setting, the reference that later getters
        // shift against.
        this.seekIndex = currentSeekIndex;
    }

    public Highlight get() {
        return highlight;
    }

    /**
     * Clearing uses the placeholder rather than null, so getHighlights and getSideHighlights still
     * return arrays built from it.
     */
    public void clear() {
        set(HIGHLIGHT, null, 0);
    }

    public Highlight getHighlight() {
        return highlight;
    }

    public Highlight[] getHighlights() {
        if (highlight == null) return null;

        Highlight highlights[] = new Highlight[numberOfHighlights];
        for (int i = 0; i < numberOfHighlights; i++) {
            // Only the base index is multiplied; the offset is added once. With x index 10,
            // seekIndex 30, currentSeekIndex 25 and three highlights: 15, 25, 35.
            highlights[i] = new Highlight(highlight.getXIndex() * (i + 1) + seekIndex - currentSeekIndex, highlight.getDataSetIndex());
        }
        return highlights;
    }

    public Highlight[] getSideHighlights() {
        if (highlight == null) return null;

        int baseXIndex = highlight.getXIndex() + seekIndex - currentSeekIndex;
        int len = numberOfSideHighlights * 2;
        Highlight highlights[] = new Highlight[len];
        // The first half holds the left neighbours, the second half the right ones, each ordered
        // by distance. With base 15, two side highlights and interstice 5: 10, 5, 20, 25. Zero
        // side highlights gives an empty array.
        for (int i = 0; i < numberOfSideHighlights; i++) {
            highlights[i] = new Highlight(baseXIndex - sideHighlightsInterstice * (i + 1), highlight.getDataSetIndex());
            highlights[numberOfSideHighlights + i] = new Highlight(baseXIndex + sideHighlightsInterstice * (i + 1), highlight.getDataSetIndex());
        }
        return highlights;
    }

    public int getDataSetIndex() {
        // The placeholder reports data set 0 instead of its stored Integer.MAX_VALUE.
        return highlight == HIGHLIGHT ? 0 : highlight.getDataSetIndex();
    }

    public int getNumberOfHighlights() {
        return numberOfHighlights;
    }

    public void setNumberOfHighlights(int numberOfHighlights) {
        this.numberOfHighlights = numberOfHighlights;
    }

    public float getValueY() {
        return valueY;
    }

    public void setValueY(float valueY) {
        this.valueY = valueY;
    }

    public String getValueX() {
        return valueX;
    }

    public int getNumberOfSideHighlights() {
        return numberOfSideHighlights;
    }

    public void setNumberOfSideHighlights(int numberOfSideHighlights) {
        this.numberOfSideHighlights = numberOfSideHighlights;
    }

    public int getSideHighlightsInterstice() {
        return sideHighlightsInterstice;
    }

    public void setSideHighlightsInterstice(int sideHighlightsInterstice) {
        this.sideHighlightsInterstice = sideHighlightsInterstice;
    }

    /**
     * Instance accessor for the shared static value.
     */
    public int getCurrentSeekIndex() {
        return currentSeekIndex;
    }

    public static void setCurrentSeekIndex(int currentSeekIndex) {
        Marker.currentSeekIndex = currentSeekIndex;
    }

    public int getColor() {
        return color;
    }

    public int getSeekIndex() {
        return seekIndex;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // A cleared marker is written as null, so it reads back as the placeholder.
        out.writeObject(highlight == HIGHLIGHT ? null : new int[]{highlight.getXIndex(), highlight.getDataSetIndex(), highlight.getStackIndex()});
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        int[] indexes = (int[]) in.readObject();
        // Reads the array in the order writeObject wrote it: x index, data set index, stack index.
        // seekIndex is restored, but currentSeekIndex keeps the value already in memory.
        highlight = indexes == null ? HIGHLIGHT : new Highlight(indexes[0], indexes[1], indexes[2]);
    }
}
