/*
 * Base for the scalar signal-level analyses. A subclass supplies the level type and index, and
 * calculate runs a SignalLevelCalculator of that type over the raw data with the given frequency
 * service. Each instance also keeps alarm thresholds and a key-ordered trend of recorded value
 * lists. The static helpers map a level to a colour band, given ascending thresholds, and list the
 * colours above the lowest band for a threshold count.
 */
package pl.velterex.analysisDefinition.signalLevel;

import java.util.ArrayList;
import java.util.TreeMap;

import pl.velterex.Units;
import pl.velterex.analysisDefinition.AnalysisDefinition;
import pl.velterex.digitalSignalProcessor.calculators.SignalLevelCalculator;
import pl.velterex.digitalSignalProcessor.utils.FrequencyService;

public abstract class SignalLevel extends AnalysisDefinition {
    public static final int ANALYSIS_INDEX = 0;
    protected final float resolution;
    /**
     * TreeMap keeps keys ascending; getLastMaxLevel relies on this to walk back from the largest
     * key.
     */
    private TreeMap<Long, ArrayList<Float>> trend;
    protected float[] alarmTresholds;

    protected SignalLevel(float frequencyMin, float frequencyMax, float resolution, float[] alarmTresholds, Units yAxisUnit, Integer trendFilterWindowSize) {
        super(frequencyMin, frequencyMax, resolution, null, yAxisUnit, trendFilterWindowSize);
        this.resolution = resolution;
        this.alarmTresholds = alarmTresholds;
        this.trend = new TreeMap<>();
    }

    @Override
    public int getAnalysisIndex() {
        return ANALYSIS_INDEX;
    }

    @Override
    public float getResolution() {
        return resolution;
    }

    public float getMeasurementTime() {
        // Measurement time is the reciprocal of resolution: 0.25 gives 4, and 1 gives 1.
        return 1 / resolution;
    }

    @Override
    protected float[][] calculate(float[] rawData, FrequencyService service) {
        // A new calculator is built on every call, so no calculator state carries over between
        // analyses.
        SignalLevelCalculator signalLevelCalculator = new SignalLevelCalculator(getSignalLevelType(), service);
        signalLevelCalculator.calculate(rawData);
        return signalLevelCalculator.getResult();
    }

    @Override
    public float[] getAlarmThresholds() {
        return alarmTresholds;
    }

    public void setAlarmThresholds(float[] alarmThresholds) {
        // The array is stored as given, so later changes to its elements show up through
        // getAlarmThresholds and in any copy that received it.
        this.alarmTresholds = alarmThresholds;
    }

    public static int getAlarmColor(float value, float[] thresholds) {
        int color = alarmColor.white.getValue();
        // Negative values and NaN fail this test and stay white, as do threshold arrays of length
        // 0 or more than 4. When the value passes, thresholds must be non-null.
        if (value >= 0) {
            switch (thresholds.length) {
                case 1:
                    color = (value < thresholds[0]) ?
                            alarmColor.darkGreen.getValue() : alarmColor.red.getValue();
                    break;
                case 2:
                    // Comparisons are strict, so a value equal to a threshold falls into the next
                    // band up. With thresholds {1, 3}, 2 is yellow and 3 is red.
                    color = (value < thresholds[0]) ?
                            alarmColor.darkGreen.getValue() :
                            (value < thresholds[1]) ?
                                    alarmColor.yellow.getValue() : alarmColor.red.getValue();
                    break;
                case 3:
                    color = (value < thresholds[0]) ?
                            alarmColor.darkGreen.getValue() :
                            (value < thresholds[1]) ?
                                    alarmColor.yellow.getValue() :
                                    (value < thresholds[2]) ?
                                            alarmColor.orange.getValue() : alarmColor.red.getValue();
                    break;
                case 4:
                    color = (value < thresholds[0]) ?
                            alarmColor.darkGreen.getValue() :
                            (value < thresholds[1]) ?
                                    alarmColor.green.getValue() :
                                    (value < thresholds[2]) ?
                                            alarmColor.yellow.getValue() :
                                            (value < thresholds[3]) ?
                                                    alarmColor.orange.getValue() : alarmColor.red.getValue();
            }
        }
        return color;
    }

    public abstract int getSignalLevelIndex();

    public static int[] getAlarmColorSet(int tresholds) {
        // Counts outside 0 to 4 return this empty array.
        int[] colors = new int[]{};
        // For counts 1 to 4, colours[i] is the colour getAlarmColor gives once a value reaches
        // thresholds[i], lowest first. Count 4, for example, gives green, yellow, orange, red.
        switch (tresholds) {
            case 0:
                colors = new int[]{alarmColor.white.getValue()};
                break;
            case 1:
                colors = new int[]{alarmColor.red.getValue()};
                break;
            case 2:
                colors = new int[]{alarmColor.yellow.getValue(), alarmColor.red.getValue()};
                break;
            case 3:
                colors = new int[]{alarmColor.yellow.getValue(), alarmColor.orange.getValue(), alarmColor.red.getValue()};
                break;
            case 4:
                colors = new int[]{alarmColor.green.getValue(), alarmColor.yellow.getValue(), alarmColor.orange.getValue(), alarmColor.red.getValue()};
                break;
        }
        return colors;
    }

    protected abstract SignalLevelCalculator.SignalLevelType getSignalLevelType();

    public TreeMap<Long, ArrayList<Float>> getTrend() {
        return trend;
    }

    public boolean isTrendContainsKey(long key) {
        return trend.containsKey(key);
    }

    public void addToTrend(Long key, ArrayList<Float> value) {
        // put replaces any list already stored under the same key; isTrendContainsKey lets callers
        // check first.
        trend.put(key, value);
    }

    public Float getLastMaxLevel() {
        var lastRecord = trend.lastEntry();
        // -Float.MAX_VALUE marks that no non-null value has been seen yet.
        var max = -Float.MAX_VALUE;
        while (lastRecord != null) {
            for (var value : lastRecord.getValue()) {
                if (value != null) {
                    max = Math.max(max, value);
                }
            }
            if (max != -Float.MAX_VALUE) {
                return max;
            }
            // A record holding only nulls, or an empty list, is skipped in favour of the next
            // lower key. With key 1 -> [2.0, null] and key 2 -> [null], the result is 2.0 from key
            // 1.
            lastRecord = trend.lowerEntry(lastRecord.getKey());
        }
        // null means the trend is empty or holds no non-null value at all.
        return null;
    }

    protected static float calculateResolution(float frequencyMin) {
        // frequencyMin is not read, so every constructor that uses this gets a resolution of 1.
        return 1f;
    }

    /**
     * Colours are ARGB ints with full alpha.
     */
    public enum alarmColor {
        white(0xFFFFFFFF),
        darkGreen(0xFF008000),
        green(0xFF00FF00),
        yellow(0xFFFFFF00),
        orange(0xFFFFA500),
        red(0xFFFF0000);

        private final int value;

        alarmColor(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }


    }
}
