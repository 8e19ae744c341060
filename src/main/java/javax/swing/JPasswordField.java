/*
 * Text field that keeps an echo character, '*' by default, and hands the entered text back as a
 * char array.
 */
package javax.swing;

import javax.swing.text.Document;

public class JPasswordField extends JTextField
{
    private static final long serialVersionUID = 1L;
    private char echoChar = '*';

    public JPasswordField(String text) {
        super(text);
    }

    public JPasswordField(int columns) {
        super(columns);
    }

    public JPasswordField(String text, int columns) {
        super(text, columns);
    }

    public JPasswordField(Document doc, String text, int columns) {
        super(doc, text, columns);
    }

    public JPasswordField() {
    }

    public boolean echoCharIsSet()
    {
        // The NUL character means that no echo character is set.
        return echoChar != '\000';
    }

    public char getEchoChar()
    {
        return echoChar;
    }

    /**
     * Gives an empty array instead of null when there is no text; otherwise a fresh array built
     * from getText.
     */
    public char[] getPassword()
    {
        if (getText() == null) {
            return new char[0];
        }
        return getText().toCharArray();
    }

    public void setEchoChar(char echoChar)
    {
        this.echoChar = echoChar;
    }
}
