package unnamed;

/**
 * Static home of the offset taken off the clock before an offer's elapsed time is worked out
 * (Availability, the offer time opcode). Stored times 3519536856024176961 and read times
 * -7266507050820946239; nothing in the tree sets it, so it stays 0.
 */
public class TimeConfig {

    static long timezoneOffset;

    TimeConfig() {
    }
}
