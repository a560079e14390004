/*
 * Adds no members to ISiBox and serves only as a distinct type.
 */
package pl.velterex.devices.interfaces;

public interface ISiBoxCalibrator extends ISiBox
{
}
