package unnamed;

import java.util.function.Consumer;

/**
 * Opens web links: opener is handed to the link components the script ops set up, and opens a
 * url through the client's callbacks.
 */
public class BrowserSupport {

    static final Consumer<String> opener = url -> AudioMixer.openUrl(url, 0);
}
