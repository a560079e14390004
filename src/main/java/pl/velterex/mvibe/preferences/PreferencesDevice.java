/*
 * Declares the stored device settings: name, id, channel count, selected channel and type.
 */
package pl.velterex.mvibe.preferences;

public interface PreferencesDevice
{
    String device_name();

    int device_id();

    int device_numberOfChannels();

    int device_selectedChannel();

    int device_type();
}
