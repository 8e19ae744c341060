/*
 * Menu type built on JMenuItem whose constructors pass the label or Action up to JMenuItem; add
 * and insert keep no item list and only hand back the given item or a new JMenuItem.
 */
package javax.swing;

public class JMenu extends JMenuItem {

	private static final long serialVersionUID = 1L;
	
	public JMenu (String mn){
		super (mn);
	}
	
	/**
	 * The boolean argument is ignored, so this builds the same menu as JMenu(String).
	 */
	public JMenu (String mn, boolean b)
	{
		super (mn);
	}
	
	public JMenu(Action a) {
		super(a);
	}
	
	public JMenuItem add(JMenuItem mi) {
		return mi;
	}
	
	public JMenuItem insert(JMenuItem menuItem, int pos) {
		return menuItem;
	}
	
	public JMenuItem add(Action a) {
		return new JMenuItem(a);
	}
	
	public JMenu () {
	}

	public JMenuItem add(String mn) {
		return new JMenuItem(mn);
	}

	public void addSeparator() { }

	public JMenuItem getItem(int nItem) {
		return null;
	}

	public int getItemCount() {
		return 0;
	}

	public JMenuItem insert(Action a, int pos) {
		return new JMenuItem(a);
	}

	public void insertSeparator(int pos) { }

	public boolean isTearOff() {
		return false;
	}

}
