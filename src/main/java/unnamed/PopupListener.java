package unnamed;

/**
 * Told when the user picks the selected item of a suggestion popup.
 */
public interface PopupListener {
    void selectCurrent();
}
