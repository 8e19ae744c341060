package javax.swing;

import java.awt.Component;
import java.io.Serializable;

/**
 * Label that shows one list entry: an Icon value as its icon, anything else as its text, in the
 * list's selection colours when selected.
 */
public class DefaultListCellRenderer extends JLabel implements ListCellRenderer<Object>, Serializable {
    private static final long serialVersionUID = 1L;

    public DefaultListCellRenderer() {
        super();
        setOpaque(true);
    }

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        if (isSelected) {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        } else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }
        if (value instanceof Icon) {
            setIcon((Icon) value);
            setText("");
        } else {
            setIcon(null);
            setText(value == null ? "" : value.toString());
        }
        setFont(list.getFont());
        return this;
    }
}
