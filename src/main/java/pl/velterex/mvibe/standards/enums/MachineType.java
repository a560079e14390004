package pl.velterex.mvibe.standards.enums;

/**
 * The declared order fixes ordinal() and values(). OTHER covers every machine that is not
 * electrical or a pump.
 */
public enum MachineType {

    ELECTRICAL,     //maszyna elektryczna, tzn. silnik, generator, pralka wirówka
    PUMP,           //pompa
    OTHER           //silniki spalinowe, przekładnie, pompy wakuowe, maszyny pogrążalne, sprężarki powietrza itd.
}
