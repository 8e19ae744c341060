package unnamed;

import javax.swing.text.EditorKit;

/**
 * The editor kit of the code editor.
 */
class CustomEditorKit extends EditorKit {
}
