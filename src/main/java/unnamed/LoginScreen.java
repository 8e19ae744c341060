package unnamed;

/**
 * Login-screen text typed for an account appeal.
 */
public final class LoginScreen {

    static String appealInput = "";
}
