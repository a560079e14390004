package pl.velterex.mvibe.standards.enums;

/**
 * The declared order fixes ordinal() and values(), so reordering changes both.
 */
public enum MeasurementType {

    RELATIVE,           //pomiar drgań względnych
    ABSOLUTE           //pomiar drgań bezwzględnych
}
