/*
 * Sends browse requests for HTTP and HTTPS URIs to a handler that callers install through a static
 * setter. The singleton and the support checks all read one shared handler field, so setting or
 * clearing it changes browse, isDesktopSupported and isSupported together.
 */
package java.awt;

import java.io.File;
import java.io.IOException;
import java.net.URI;

import unnamed.IoErrors2;

/**
 * Headless stand-in for the AWT desktop; only browsing through an installed handler is supported.
 */
public class Desktop {
    public interface BrowseHandler {
        void browse(URI uri) throws IOException;
    }

    public static final int DEFAULT_ACTION = 0;

    private static final Desktop INSTANCE = new Desktop();
    /**
     * Volatile so a handler set on one thread is seen by browse and the support checks on other
     * threads; null means none is installed.
     */
    private static volatile BrowseHandler browseHandler;

    public static Desktop getDesktop() {
        return INSTANCE;
    }

    public static boolean isDesktopSupported() {
        return browseHandler != null;
    }

    public static void setBrowseHandler(BrowseHandler handler) {
        browseHandler = handler;
    }

    public void browse(URI uri) throws IOException {
        // Read once into a local so a concurrent setBrowseHandler(null) between the check and the
        // call cannot lead to a NullPointerException.
        BrowseHandler handler = browseHandler;
        if (handler == null) {
            IoErrors2.report("No browser bridge installed");
            return;
        }
        // The scheme check ignores case, so HTTPS URIs pass, while mailto:, file: or a relative
        // URI with a null scheme is reported and never reaches the handler.
        if (uri == null
                || (!"https".equalsIgnoreCase(uri.getScheme()) && !"http".equalsIgnoreCase(uri.getScheme()))) {
            IoErrors2.report("Only HTTP(S) browser links are supported");
            return;
        }
        handler.browse(uri);
    }

    public void edit(File file) throws IOException {
        throw new UnsupportedOperationException("Desktop.edit not implemented in headless shadow");
    }

    public boolean isSupported(Action action) {
        // BROWSE is the only action that can return true, and only while a handler is installed.
        return action == Action.BROWSE && browseHandler != null;
    }

    public void mail(URI mailtoUri) throws IOException {
        throw new UnsupportedOperationException("Desktop.mail not implemented in headless shadow");
    }

    public void open(File file) throws IOException {
        throw new UnsupportedOperationException("Desktop.open not implemented in headless shadow");
    }

    public enum Action {
        OPEN, EDIT, PRINT, MAIL, BROWSE,
        APP_EVENT_FOREGROUND, APP_EVENT_HIDDEN, APP_EVENT_REOPENED,
        APP_EVENT_SCREEN_SLEEP, APP_EVENT_SYSTEM_SLEEP, APP_EVENT_USER_SESSION,
        APP_ABOUT, APP_PREFERENCES, APP_OPEN_FILE, APP_PRINT_FILE,
        APP_OPEN_URI, APP_QUIT_HANDLER, APP_QUIT_STRATEGY,
        APP_SUDDEN_TERMINATION, APP_REQUEST_FOREGROUND,
        APP_HELP_VIEWER, APP_MENU_BAR,
        BROWSE_FILE_DIR, MOVE_TO_TRASH
    }
}
