package unnamed;

/**
 * The 37 characters of a base-37 encoded name, by digit: '_' (a space) for 0, then a to z, then 0
 * to 9.
 */
public final class NameTable {

    static final char[] characters = new char[]{'_', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
}
