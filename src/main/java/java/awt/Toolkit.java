package java.awt;

public abstract class Toolkit {
    private static Toolkit toolkit;

    protected Toolkit() {
    }

    public static synchronized Toolkit getDefaultToolkit() {
        if (toolkit == null) toolkit = new Toolkit() { };
        return toolkit;
    }

    public final EventQueue getSystemEventQueue() {
        return EventQueue.getSystemQueue();
    }
}
