/*
 * Machine orientation, horizontal or vertical, passed to the orientation setters.
 */
package pl.velterex.mvibe.standards.enums;

public enum Orientation {

    HORIZONTAL,
    VERTICAL,

}
