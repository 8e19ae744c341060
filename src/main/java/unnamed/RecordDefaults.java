package unnamed;

/**
 * What RecordLookup.find gives for a key; MATCH marks a key whose record is the default one.
 */
public class RecordDefaults {
    static final RecordDefaults MATCH = new RecordDefaults();
}
