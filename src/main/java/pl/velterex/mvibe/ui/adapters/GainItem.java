/*
 * Mutable row model pairing a channel's string resource id with its gain, edited in place by
 * GainRecyclerAdapter.
 */
package pl.velterex.mvibe.ui.adapters;

public class GainItem
{
    private int channelNameRes;

    /**
     * Boxed so it can hold null, which the gain adapter stores when the edited text does not parse
     * and shows as an empty field.
     */
    private Float gain;

    public GainItem(int channelNameRes, float gain)
    {
        this.channelNameRes = channelNameRes;
        this.gain = gain;
    }

    public int getChannelNameRes()
    {
        return channelNameRes;
    }

    public Float getGain()
    {
        return gain;
    }

    public void setGain(Float gain)
    {
        this.gain = gain;
    }
}
