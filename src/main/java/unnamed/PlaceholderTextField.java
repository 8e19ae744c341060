/*
 * Swing text field that stores its placeholder text and clear-button flag as client properties
 * under JTextField keys.
 */
package unnamed;

import javax.swing.JTextField;

public class PlaceholderTextField extends JTextField implements ClientPropertyTarget {
	public void setPlaceholderText(String text) {
		this.putClientProperty("JTextField.placeholderText", text);
	}

	public void setShowClearButton(boolean show) {
		this.putFlagIfChanged("JTextField.showClearButton", show, false);
	}
}
