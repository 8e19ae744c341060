/*
 * Identifies a clipboard data kind by a MIME string derived from a Java class, plus the class
 * itself and a display name. Equality and hashing use the MIME string and class, never the display
 * name.
 */
package java.awt.datatransfer;

import java.io.Serializable;

/**
 * A kind of data on the clipboard, named by its MIME type and the Java class it comes as.
 */
public class DataFlavor implements Serializable {
    private static final long serialVersionUID = 8367026044764648243L;

    public static final DataFlavor stringFlavor = new DataFlavor(String.class, "Unicode String");

    private final String mimeType;
    private final Class<?> representationClass;
    private final String humanPresentableName;

    public DataFlavor(Class<?> representationClass, String humanPresentableName) {
        // For example, String.class yields "application/x-java-serialized-object;
        // class=java.lang.String".
        this.mimeType = "application/x-java-serialized-object; class=" + representationClass.getName();
        this.representationClass = representationClass;
        // A null display name falls back to the MIME string.
        this.humanPresentableName = humanPresentableName != null ? humanPresentableName : mimeType;
    }

    public String getHumanPresentableName() { return humanPresentableName; }

    public boolean equals(DataFlavor that) {
        // Classes are compared by identity, and a null argument is unequal.
        return that != null && mimeType.equals(that.mimeType) && representationClass == that.representationClass;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DataFlavor && equals((DataFlavor) o);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal flavors hash alike.
        return mimeType.hashCode() ^ representationClass.hashCode();
    }

    @Override
    public String toString() {
        return getClass().getName() + "[mimetype=" + mimeType + ";representationclass=" + representationClass.getName() + "]";
    }
}
