package java.awt;

import java.awt.datatransfer.Clipboard;

public abstract class Toolkit {
    private static Toolkit toolkit;
    private static final Clipboard CLIPBOARD = new Clipboard("System");

    protected Toolkit() {
    }

    public static synchronized Toolkit getDefaultToolkit() {
        if (toolkit == null) toolkit = new Toolkit() { };
        return toolkit;
    }

    public final EventQueue getSystemEventQueue() {
        return EventQueue.getSystemQueue();
    }

    public Dimension getScreenSize() {
        Rectangle r = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
                .getDefaultConfiguration().getBounds();
        return new Dimension(r.width, r.height);
    }

    public Clipboard getSystemClipboard() {
        return CLIPBOARD;
    }
}
