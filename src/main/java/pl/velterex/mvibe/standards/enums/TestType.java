/*
 * Where a test is run: by the manufacturer or in situ.
 */
package pl.velterex.mvibe.standards.enums;

public enum TestType {

    MANUFACTURER,
    IN_SITU
}
