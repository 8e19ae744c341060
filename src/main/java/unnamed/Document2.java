package unnamed;

public class Document2 extends javax.swing.JTextArea {
}
