package pl.velterex.mvibe.standards.enums;

/**
 * The declared order is not compliance order: LESS_RIGID is last, so compare by name, not by
 * ordinal.
 */
public enum Mounting {

    RIGID,      // mała podatność
    FLEXIBLE,   // duża podatność
    LESS_RIGID  // podatna
}
