package pl.velterex.mvibe.beans;

import android.content.Context;
import android.media.MediaPlayer;

import pl.velterex.analysisDefinition.IAnalysis;
import pl.velterex.digitalSignalProcessor.utils.FloatArray;
import pl.velterex.mvibe.R;
import pl.velterex.presenters.dataManagers.interfaces.IDataManager;

public class PresenterData {
    
    protected Configuration configuration;
    protected Data data;

    private MediaPlayer mediaPlayer;
    protected Context context;

    public PresenterData() {
        super();
    }

    /**
     * Does nothing when there is no data manager, no samples yet, or no result from the analysis.
     */
    public void start(IAnalysis analysisDefinition, IDataManager dataManager) {
        if (dataManager == null || data.getSamples() == null)
            return;

        // Sensitivity is taken from the configured channel's entry.
        final float sensivity = configuration.getDevice().getParameters().getSensorSensitivity()[configuration.getChannel()];
        final float[] buffer = data.getSamples();
        final float[][] newData =
                analysisDefinition.analyse(buffer, configuration.getSamplingFrequency(),
                        configuration.getResolution(), sensivity,
                        configuration.getSensorUnitQuantity().getId(), configuration.getSensorUnit().getMultiplier());
        if (newData == null)
            return;

        // Compares the peak of the currently shown first series with the new peak, so the beep
        // fires only when a threshold is crossed upwards, not while the value stays above it.
        if(mediaPlayer!=null) {
            final float[] previousValues = dataManager.getValuesY()[0];
            final float[] mmPrevious = FloatArray.minMax(previousValues);

            final float[] newValues = newData[0];
            final float[] mmNew = FloatArray.minMax(newValues);

            beep(analysisDefinition, mmPrevious[1], mmNew[1]);
        }

        setData(newData, dataManager);
    }

    void setData(float[][] presenterData, IDataManager dataManager) {
        // Row 1 is passed first; row 0, the series compared with getValuesY, is passed second.
        dataManager.setData(presenterData[1], presenterData[0]);
    }

    /**
     * Disabling requires an earlier enable, since release is called on the current player. Runs
     * under the same lock as beep, so an analysis never plays a released player.
     */
    public synchronized void setBeepEnabled(boolean isSet){
        if(isSet){
            mediaPlayer = MediaPlayer.create(context, R.raw.beep);
        }else{
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Scans from the highest threshold down, so only the highest newly crossed level sounds. Its
     * index sets the extra repeats: index 2 plays three times in total. Does nothing once the beep
     * has been disabled meanwhile.
     */
    private synchronized void beep(IAnalysis analysisDefinition, float mmPrevious, float mmNew){
        if (mediaPlayer == null)
            return;
        try {
            final float alarmValues[] = analysisDefinition.getAlarmThresholds();
            for (int i = alarmValues.length - 1; i >= 0; --i) {
                float alarmValue = alarmValues[i];

                if(mmPrevious < alarmValue && mmNew >= alarmValue) {
                    final int repeat = i;

                    // Plays the beep once more for each alarm level above the first
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        int counter = 0;
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            if(counter++<repeat)
                                mp.start();
                        }
                    });
                    mediaPlayer.start();

                    return;
                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

}
