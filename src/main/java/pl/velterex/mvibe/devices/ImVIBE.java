/*
 * Exposes per-channel name resources and base units, both indexed by device channel.
 */
package pl.velterex.mvibe.devices;

import pl.velterex.Units;

public interface ImVIBE {
    public int[] getChannelNames();
    public Units[] getChannelBaseUnits();
}
