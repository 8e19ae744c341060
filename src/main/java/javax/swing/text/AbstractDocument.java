/*
 * Implements Document on top of a Content object that stores the characters, while this class
 * checks edit ranges and keeps properties. Each insert or removal is first checked against
 * getLength, then applied to the Content, then reported to the insertUpdate or removeUpdate hook.
 * Both hooks are empty here, so subclasses extend them to keep their structure in step with the
 * text. Positions come straight from the Content, so their behaviour under edits is the Content's.
 */
package javax.swing.text;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Document over a Content that keeps its text; subclasses keep the element structure up to date
 * in insertUpdate and removeUpdate.
 */
public abstract class AbstractDocument implements Document, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Set once at construction and never replaced; subclasses reach it through getContent.
     */
    private final Content data;
    private final Map<Object, Object> properties = new HashMap<>();

    protected AbstractDocument(Content data) {
        this.data = data;
    }

    protected final Content getContent() {
        return data;
    }

    /**
     * The content's length without the newline that always ends it.
     */
    @Override
    public int getLength() {
        // For example, a content holding "hello\n" has length 6, so the document length is 5.
        return data.length() - 1;
    }

    @Override
    public String getText(int offset, int length) throws BadLocationException {
        // Only a negative length is caught here; the Content's getString checks the other range
        // limits.
        if (length < 0) {
            throw new BadLocationException("Invalid length", offset);
        }
        return data.getString(offset, length);
    }

    /**
     * A null or empty string changes nothing.
     */
    @Override
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
        if (str == null || str.isEmpty()) {
            return;
        }
        // An offset equal to getLength is allowed and appends before the trailing newline; with
        // length 5, offsets 0 to 5 are accepted.
        if (offs < 0 || offs > getLength()) {
            throw new BadLocationException("Invalid insert", offs);
        }
        data.insertString(offs, str);
        // The hook runs after the content has changed, so it sees the new text.
        insertUpdate(offs, str.length());
    }

    @Override
    public void remove(int offs, int len) throws BadLocationException {
        // This returns before any range check, so a zero-length removal at any offset throws
        // nothing.
        if (len == 0) {
            return;
        }
        // The end may reach getLength but not go past it, so this method never removes the
        // content's final char; with length 5, remove(3, 2) passes and remove(3, 3) throws.
        if (offs < 0 || len < 0 || offs + len > getLength()) {
            throw new BadLocationException("Invalid remove", offs);
        }
        data.remove(offs, len);
        removeUpdate(offs, len);
    }

    protected void insertUpdate(int offset, int length) {
    }

    protected void removeUpdate(int offset, int length) {
    }

    @Override
    public final Object getProperty(Object key) {
        return properties.get(key);
    }

    /**
     * A null value removes the key.
     */
    @Override
    public final void putProperty(Object key, Object value) {
        if (value == null) {
            properties.remove(key);
        } else {
            properties.put(key, value);
        }
    }

    @Override
    public Position createPosition(int offs) throws BadLocationException {
        // No range check here; the Content decides which offsets are valid.
        return data.createPosition(offs);
    }

    /**
     * The text store of a document.
     */
    public interface Content {
        Position createPosition(int offset) throws BadLocationException;

        int length();

        void insertString(int where, String str) throws BadLocationException;

        void remove(int where, int nitems) throws BadLocationException;

        String getString(int where, int len) throws BadLocationException;
    }
}
