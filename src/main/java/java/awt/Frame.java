package java.awt;

public class Frame extends Window {
    private static final long serialVersionUID = 2673458971256075116L;

    public static final int NORMAL = 0;
    public static final int ICONIFIED = 1;
    public static final int MAXIMIZED_BOTH = 6;

    private String title;
    private boolean resizable = true;
    private int state = NORMAL;

    public Frame() {
        this("");
    }

    public Frame(String title) {
        this.title = title != null ? title : "";
        FRAMES.add(this);
    }

    public String getTitle() { return title; }

    public void setTitle(String title) {
        String old = this.title;
        this.title = title != null ? title : "";
        firePropertyChange("title", old, this.title);
    }

    public boolean isResizable() { return resizable; }

    public void setResizable(boolean resizable) {
        boolean old = this.resizable;
        this.resizable = resizable;
        firePropertyChange("resizable", old, resizable);
    }

    public int getExtendedState() { return state; }

    public void setExtendedState(int state) { this.state = state; }

    public static Frame[] getFrames() {
        return FRAMES.toArray(new Frame[0]);
    }
}
