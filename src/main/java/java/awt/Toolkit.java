package java.awt;

import java.awt.datatransfer.Clipboard;

public abstract class Toolkit {
    private static Toolkit toolkit;
    private static volatile Clipboard systemClipboard = new Clipboard("System");

    protected Toolkit() {
    }

    public static synchronized Toolkit getDefaultToolkit() {
        if (toolkit == null) toolkit = new Toolkit() { };
        return toolkit;
    }

    public final EventQueue getSystemEventQueue() {
        return EventQueue.getSystemQueue();
    }

    /** The clipboard shared with other apps: the one the app installs, until then one of this process. */
    public Clipboard getSystemClipboard() {
        return systemClipboard;
    }

    /** The app joins the system clipboard to the platform's by installing one that reads and writes it. */
    public static void setSystemClipboard(Clipboard clipboard) {
        systemClipboard = clipboard;
    }
}
