package unnamed;

public class TextDocument extends javax.swing.text.PlainDocument {
}
