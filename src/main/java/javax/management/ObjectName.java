/*
 * Holds a single name string as a serializable value whose equality, hash code and string form all
 * come from that string.
 */
package javax.management;

import java.io.Serializable;
import java.util.Hashtable;

import unnamed.LoadException;

public class ObjectName implements Serializable {

    private final String name;

    public ObjectName(String key, Hashtable<String, String> ht)
            throws LoadException {
        this.name = key;
    }

    public ObjectName(String key) throws LoadException {
        this.name = key;
    }

    /**
     * Two instances are equal when both names are null or the strings are equal, matching
     * hashCode, which gives 0 for null.
     */
    public boolean equals(Object obj) {
        return obj instanceof ObjectName && (this.name == null
                ? ((ObjectName) obj).name == null
                : this.name.equals(((ObjectName) obj).name));
    }

    public int hashCode() {
        return this.name == null ? 0 : this.name.hashCode();
    }

    public String toString() {
        return this.name;
    }

}
