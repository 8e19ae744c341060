package javax.swing.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One column of a table view: which model column it shows, its width, header value and
 * renderers. Width, preferred width and header value changes go to the property change listeners.
 */
public class TableColumn implements Serializable {
    private static final long serialVersionUID = 1L;

    protected int modelIndex;
    protected Object identifier;
    protected int width;
    protected int minWidth = 15;
    private int preferredWidth;
    protected int maxWidth = Integer.MAX_VALUE;
    protected Object headerValue;
    protected TableCellRenderer headerRenderer;
    protected TableCellRenderer cellRenderer;
    private final List<PropertyChangeListener> listeners = new ArrayList<>();

    /**
     * 75 pixels wide.
     */
    public TableColumn(int modelIndex) {
        this.modelIndex = modelIndex;
        this.width = 75;
        this.preferredWidth = 75;
    }

    public int getModelIndex() {
        return modelIndex;
    }

    /**
     * The identifier, or the header value when no identifier is set.
     */
    public Object getIdentifier() {
        return identifier != null ? identifier : headerValue;
    }

    public Object getHeaderValue() {
        return headerValue;
    }

    public void setHeaderValue(Object headerValue) {
        Object old = this.headerValue;
        this.headerValue = headerValue;
        firePropertyChange("headerValue", old, headerValue);
    }

    public TableCellRenderer getHeaderRenderer() {
        return headerRenderer;
    }

    public TableCellRenderer getCellRenderer() {
        return cellRenderer;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Clamped to minWidth..maxWidth.
     */
    public void setWidth(int width) {
        int old = this.width;
        this.width = Math.min(Math.max(width, minWidth), maxWidth);
        firePropertyChange("width", old, this.width);
    }

    public int getPreferredWidth() {
        return preferredWidth;
    }

    public void setPreferredWidth(int preferredWidth) {
        int old = this.preferredWidth;
        this.preferredWidth = Math.min(Math.max(preferredWidth, minWidth), maxWidth);
        firePropertyChange("preferredWidth", old, this.preferredWidth);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * Nothing is fired when the value did not change.
     */
    private void firePropertyChange(String name, Object oldValue, Object newValue) {
        if (oldValue == null ? newValue == null : oldValue.equals(newValue)) {
            return;
        }
        PropertyChangeEvent event = new PropertyChangeEvent(this, name, oldValue, newValue);
        for (PropertyChangeListener listener : new ArrayList<>(listeners)) {
            listener.propertyChange(event);
        }
    }
}
