/*
 * A window tied to an owning frame that keeps only a title string; the three shorter constructors
 * all pass through the three-argument one, which hands the owner to Window.
 */
package java.awt;

/**
 * A window owned by a frame. Dialogs never block here, so modality is not kept.
 */
public class Dialog extends Window {
    private static final long serialVersionUID = 5920926903803293709L;

    public enum ModalityType {
        MODELESS,
        DOCUMENT_MODAL,
        APPLICATION_MODAL,
        TOOLKIT_MODAL
    }

    private String title;

    public Dialog(Frame owner) {
        this(owner, "", false);
    }

    public Dialog(Frame owner, boolean modal) {
        this(owner, "", modal);
    }

    public Dialog(Frame owner, String title) {
        this(owner, title, false);
    }

    public Dialog(Frame owner, String title, boolean modal) {
        super(owner);
        this.title = title != null ? title : "";
    }

    public String getTitle() { return title; }

    public void setTitle(String title) {
        String old = this.title;
        // Null is stored as an empty string, here and in the constructor, so getTitle never
        // returns null.
        this.title = title != null ? title : "";
        firePropertyChange("title", old, this.title);
    }
}
