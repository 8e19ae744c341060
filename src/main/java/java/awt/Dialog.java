package java.awt;

public class Dialog extends Window {
    private static final long serialVersionUID = 5920926903803293709L;

    public enum ModalityType {
        MODELESS,
        DOCUMENT_MODAL,
        APPLICATION_MODAL,
        TOOLKIT_MODAL
    }

    public static final ModalityType DEFAULT_MODALITY_TYPE = ModalityType.APPLICATION_MODAL;

    private String title;
    private boolean resizable = true;
    private ModalityType modalityType;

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
        this.modalityType = modal ? DEFAULT_MODALITY_TYPE : ModalityType.MODELESS;
    }

    public String getTitle() { return title; }

    public void setTitle(String title) {
        String old = this.title;
        this.title = title != null ? title : "";
        firePropertyChange("title", old, this.title);
    }

    public boolean isModal() { return modalityType != ModalityType.MODELESS; }

    public void setModal(boolean modal) {
        this.modalityType = modal ? DEFAULT_MODALITY_TYPE : ModalityType.MODELESS;
    }

    public ModalityType getModalityType() { return modalityType; }

    public void setModalityType(ModalityType type) {
        this.modalityType = type != null ? type : ModalityType.MODELESS;
    }

    public boolean isResizable() { return resizable; }

    public void setResizable(boolean resizable) { this.resizable = resizable; }
}
