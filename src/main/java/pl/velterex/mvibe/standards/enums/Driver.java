package pl.velterex.mvibe.standards.enums;

/**
 * The declared order fixes ordinal() and values(), so reordering changes both.
 */
public enum Driver {

    SEPARATE,       //silnik niezależny poprzez sprzęgło
    INTEGRATED      //silnik bezpośrenio zintegrowany z maszyną
}
