package unnamed;

/**
 * Characters a typed name may hold besides letters and digits; the sets come with the client's
 * data and start empty.
 */
public class AllowedChars {
    static char[] basic = new char[0];
    static char[] extended = new char[0];
}
