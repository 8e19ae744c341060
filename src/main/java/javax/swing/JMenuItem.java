/*
 * Menu item that is both an AbstractButton and a MenuElement: constructors apply text, icon,
 * mnemonic or Action through the AbstractButton setters, and the armed state is read and written
 * on the button model.
 */
package javax.swing;

import java.awt.Component;

public class JMenuItem extends AbstractButton implements MenuElement {
	
	private static final long serialVersionUID = 1L;
	
	public JMenuItem (String mn)
	{
		super ();
		setText (mn);
	}
	
	public JMenuItem (Icon icon)
	{
		super ();
		setIcon (icon);
	}
	
	public JMenuItem(Action a) {
		super();
		setAction(a);
	}
	
	public JMenuItem () {}
	
	public JMenuItem(String text, int mnemonic) {
		super();
		setText(text);
		setMnemonic(mnemonic);
	}
	
	public JMenuItem (String text, Icon icon) {
		super();
		setText(text);
		setIcon(icon);
	}
	
	public KeyStroke getAccelerator() {
		return null;
	}

	@Override
	public Component getComponent() {
		// The item acts as its own component for the MenuElement contract.
		return this;
	}

	@Override
	public MenuElement[] getSubElements() {
		// A fresh empty array each call, so an item reports no child elements.
		return new MenuElement[]{};
	}

	public boolean isArmed() {
		return getModel().isArmed();
	}

	@Override
	public void menuSelectionChanged(boolean isIncluded) { }

	public void setAccelerator(KeyStroke keyStroke) { }

	public void setArmed(boolean b) {
		getModel().setArmed(b);
	}

}
