/*
 * A titled window that adds itself to the FRAMES collection when constructed; null titles are
 * stored as empty strings, and setTitle reports the change as a "title" property.
 */
package java.awt;

public class Frame extends Window {
    private static final long serialVersionUID = 2673458971256075116L;

    private String title;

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
}
