package unnamed;

/**
 * The authenticator code typed on the login screen; shown masked.
 */
public class ByteHelpers {
    static String tag = "";
}
