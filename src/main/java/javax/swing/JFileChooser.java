/*
 * Holds file-chooser settings (current directory, filter, selection mode, dialog type, title and
 * one selected file) and hands the actual dialog to a process-wide DialogHandler. showOpenDialog
 * and showSaveDialog set the dialog type and then call showDialog, which passes the chooser and a
 * save flag to the handler and returns its result. With no handler installed the result is
 * CANCEL_OPTION. Selection is a single File, which the array getter wraps.
 */
package javax.swing;

import java.awt.Component;
import java.io.File;

import javax.swing.filechooser.FileFilter;

public class JFileChooser extends JComponent {
    private static final long serialVersionUID = 1L;

    public static final int APPROVE_OPTION = 0;

    public static final int CANCEL_OPTION = 1;

    public static final int CUSTOM_DIALOG = 2;

    public static final int DIRECTORIES_ONLY = 1;

    public static final int ERROR_OPTION = -1;

    public static final int FILES_AND_DIRECTORIES = 2;

    public static final int FILES_ONLY = 0;

    public static final int OPEN_DIALOG = 0;

    public static final int SAVE_DIALOG = 1;

    /**
     * Callback that runs the chooser UI; it receives the chooser and whether it is a save dialog,
     * and its int return becomes the showDialog result.
     */
    public static interface DialogHandler {
        int show(JFileChooser chooser, boolean forSave);
    }

    /**
     * Static and volatile, so one handler serves every chooser and a handler set on one thread is
     * seen by others.
     */
    private static volatile DialogHandler dialogHandler;

    private boolean acceptAllFileFilterUsed;

    private FileFilter fileFilter;

    private String dialogTitle;

    private int dialogType;

    private int fileSelectionMode;

    private File currentDirectory;

    private boolean multiSelectionEnabled;

    private File selectedFile;

    /**
     * Defaults: current directory ".", FILES_ONLY, accept-all filter enabled, OPEN_DIALOG.
     */
    public JFileChooser() {
        this.currentDirectory = new File(".");
        this.fileSelectionMode = 0;
        this.acceptAllFileFilterUsed = true;
        this.dialogType = 0;
    }

    public JFileChooser(File currentDirectory) {
        this.currentDirectory = new File(".");
        this.fileSelectionMode = 0;
        this.acceptAllFileFilterUsed = true;
        this.dialogType = 0;
        // Overwrites the "." default; a null argument leaves the current directory null.
        this.currentDirectory = currentDirectory;
    }

    public JFileChooser(String currentDirectoryPath) {
        this.currentDirectory = new File(".");
        this.fileSelectionMode = 0;
        this.acceptAllFileFilterUsed = true;
        this.dialogType = 0;
        // The path is wrapped without checking that it exists or is a directory; a null path makes
        // the File constructor throw NullPointerException.
        this.currentDirectory = new File(currentDirectoryPath);
    }

    public static void setDialogHandler(DialogHandler handler) { dialogHandler = handler; }

    /**
     * Stores the filter as the current file filter, replacing whatever was set before.
     */
    public void addChoosableFileFilter(FileFilter filter) { this.fileFilter = filter; }

    public FileFilter[] getChoosableFileFilters() { return new FileFilter[0]; }

    public File getCurrentDirectory() { return this.currentDirectory; }

    public String getDialogTitle() { return this.dialogTitle; }

    public int getDialogType() { return this.dialogType; }

    public FileFilter getFileFilter() { return this.fileFilter; }

    public int getFileSelectionMode() { return this.fileSelectionMode; }

    public File getSelectedFile() { return this.selectedFile; }

    /**
     * Returns an empty array when nothing is selected, otherwise a one-element array with the
     * single selected file, whatever the multi-selection flag says.
     */
    public File[] getSelectedFiles() {
        if (this.selectedFile == null)
            return new File[0];
        return new File[] { this.selectedFile };
    }

    public boolean isAcceptAllFileFilterUsed() { return this.acceptAllFileFilterUsed; }

    public boolean isMultiSelectionEnabled() { return this.multiSelectionEnabled; }

    public boolean removeChoosableFileFilter(FileFilter filter) { return false; }

    public void setAcceptAllFileFilterUsed(boolean use) { this.acceptAllFileFilterUsed = use; }

    public void setCurrentDirectory(File dir) { this.currentDirectory = dir; }

    public void setDialogTitle(String title) { this.dialogTitle = title; }

    public void setDialogType(int type) { this.dialogType = type; }

    public void setFileFilter(FileFilter filter) { this.fileFilter = filter; }

    public void setFileSelectionMode(int mode) { this.fileSelectionMode = mode; }

    public void setMultiSelectionEnabled(boolean b) { this.multiSelectionEnabled = b; }

    public void setSelectedFile(File file) { this.selectedFile = file; }

    public void setSelectedFiles(File[] selectedFiles) {}

    public int showDialog(Component parent, String approveButtonText) {
        // Reads the volatile field once so the null check and the call use the same handler even
        // if another thread changes it in between.
        DialogHandler handler = dialogHandler;
        if (handler == null)
            return 1;
        // The save flag is true only for SAVE_DIALOG (1); OPEN_DIALOG and CUSTOM_DIALOG both
        // report false.
        return handler.show(this, (this.dialogType == 1));
    }

    public int showOpenDialog(Component parent) {
        // The type is set before showing and stays set afterwards, so getDialogType reports the
        // last dialog shown.
        this.dialogType = 0;
        return showDialog(parent, null);
    }

    public int showSaveDialog(Component parent) {
        this.dialogType = 1;
        return showDialog(parent, null);
    }
}
