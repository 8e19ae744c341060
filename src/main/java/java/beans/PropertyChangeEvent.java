/*
 * Event value that carries a property's name and its old and new values, with the source kept by
 * EventObject; every field is final and any of them may be null.
 */
package java.beans;

import java.util.EventObject;

public class PropertyChangeEvent extends EventObject {
    private static final long serialVersionUID = 7042693688939648123L;

    private final String propertyName;
    private final Object newValue;
    private final Object oldValue;

    public PropertyChangeEvent(Object source, String propertyName, Object oldValue, Object newValue) {
        super(source);
        this.propertyName = propertyName;
        this.newValue = newValue;
        this.oldValue = oldValue;
    }

    public String getPropertyName() { return propertyName; }

    public Object getNewValue() { return newValue; }

    public Object getOldValue() { return oldValue; }

    @Override
    public String toString() {
        // Values are joined by string concatenation, so null values print as "null".
        return getClass().getName() + "[propertyName=" + propertyName + "; oldValue=" + oldValue + "; newValue="
                + newValue + "; source=" + getSource() + "]";
    }
}
