/*
 * Subclasses decide which files are accepted and supply a description for the filter.
 */
package javax.swing.filechooser;

import java.io.File;

public abstract class FileFilter {
    public abstract boolean accept(File f);

    public abstract String getDescription();
}
