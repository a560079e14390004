/*
 * Circular buffer of float samples that notifies observers whenever a call to add writes past the
 * end and wraps to the start.
 */
package pl.velterex.mvibe.beans;

import java.util.Arrays;
import java.util.Observable;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.EBean.Scope;

@EBean(scope = Scope.Singleton)
public class Data extends Observable {

    private float[] samples;

    private int index;

    public void set(int timeSasmplesMs, float resolution){
        // The size is time divided by resolution, e.g. 1000 and 1.0 give 1000 slots; set must run
        // before add.
        samples = new float[(int)(timeSasmplesMs / resolution)];
        index = 0;
    }

    public void add(float[] singleSamples){
        boolean oneCompleteChartWasProcessed = false;

        for(float samp: singleSamples) {
            samples[index] = samp;
            index++;

            if(index >= samples.length){
                index = 0;
                oneCompleteChartWasProcessed = true;
            }
        }

        // At most one notification is sent per add call, even when a call wraps more than once.
        if(oneCompleteChartWasProcessed){
            setChanged();
            notifyObservers();
        }
    }

    public float[] getSamples(){
        // Returns a copy, so callers cannot change the buffer.
        return Arrays.copyOf(samples, samples.length);
    }

}
