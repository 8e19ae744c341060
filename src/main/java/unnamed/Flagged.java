package unnamed;

/**
 * A constant of a small enumerated type that can be found again by its code (see
 * TypeLookup.findByCode, which matches on hashPrimary).
 */
public interface Flagged {

    int hashPrimary(byte guard);

    int hashSecondary();

    int hashTertiary();
}
