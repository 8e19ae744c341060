package unnamed;

/**
 * A constant of a small enumerated type that can be found again by its code (see
 * TypeLookup.findByCode, which matches on getCode).
 */
public interface Flagged {

    int getCode(byte guard);

    int getValueAlt();

    int getIntValue();
}
