/*
 * Shows a non-focusable popup window of completion items below an anchor rectangle. filterItems
 * takes one group of items, keeps those whose detail matches the filter, and sorts them with
 * TileOrderComparator. It then sizes the window to at most ten visible rows, or hides it when
 * nothing matches. moveSelection wraps the selection through the list, getSelectedText reads it,
 * and a double click asks the PopupListener to select the current item.
 */
package unnamed;

import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

public class SuggestionPopup extends JWindow {

	private static final Comparator<CompletionItem> comparator = new TileOrderComparator();

	private JList<CompletionItem> list;

	private DefaultListModel<CompletionItem> listModel;

	private JScrollPane scrollPane;

	/**
	 * Indexed by the group number passed to filterItems; null means there is nothing to show, and
	 * reset clears it.
	 */
	private List<List<CompletionItem>> groups;

	private PopupConfig config;

	public SuggestionPopup(Window owner, PopupConfig config, PopupListener listener) {
		super(owner);
		this.config = config;
		ComponentOrientation orientation = config.getOrientation();
		this.listModel = new DefaultListModel();
		this.list = new JList(this.listModel);
		if(config.getCellRenderer() != null) {
			this.list.setCellRenderer(config.getCellRenderer());
		}

		this.list.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent event) {
				if(event.getClickCount() == 2) {
					listener.selectCurrent();
				}

			}
		});
		this.scrollPane = new JScrollPane(this.list);
		this.setContentPane(this.scrollPane);
		this.applyComponentOrientation(orientation);
		// A non-focusable window state lets the owner window keep keyboard focus while the popup
		// is shown.
		this.setFocusableWindowState(false);
		UiManager.nullInstance();
	}

	public String getSelectedText() {
		CompletionItem selected = this.list.getSelectedValue();
		return selected == null?null:selected.toString();
	}

	/**
	 * Stepping past the end wraps by modulo, so with 5 rows, index 4 plus 1 gives 0. Any negative
	 * target selects the last row rather than wrapping by the step size, so from index 1 a delta
	 * of -3 lands on the last row.
	 */
	public void moveSelection(int delta) {
		int target = this.list.getSelectedIndex() + delta;
		DefaultListModel model = this.listModel;
		int index;
		if(target < 0) {
			index = model.getSize() - 1;
		} else {
			index = target % model.getSize();
		}

		this.list.setSelectedIndex(index);
		this.list.ensureIndexIsVisible(index);
	}

	public void reset(TextOptions options) {
		options.getProvider().getOptions();
		// Clearing groups makes filterItems hide the popup until groups are set again.
		this.groups = null;
	}

	/**
	 * Places the popup 5 pixels below the anchor, with x kept inside the screen bounds at the
	 * anchor. An anchor left of the screen snaps to the left edge, and a popup running past the
	 * right edge is shifted left to end there. For example, bounds x 0 and width 1000, window
	 * width 200 and anchor x 900 give x 800.
	 */
	public void showAt(Rectangle anchor) {
		Rectangle bounds = PopupUtil.screenBoundsAt(anchor.x, anchor.y);
		int y = anchor.y + anchor.height + 5;
		int x;
		int right;
		int boundsX;
		int boundsWidth;
		if(anchor.x < bounds.x) {
			x = bounds.x;
		} else {
			right = this.getWidth() + anchor.x;
			boundsX = bounds.x;
			boundsWidth = bounds.width;
			if(right > boundsX + boundsWidth) {
				x = bounds.x + bounds.width - this.getWidth();
			} else {
				x = anchor.x;
			}
		}

		this.setLocation(x, y);
	}

	public void filterItems(int groupIndex, String filter) {
		// The list is cleared before anything else, so an out-of-range index or null groups leaves
		// it empty and hides the popup.
		this.listModel.clear();
		ArrayList matches = new ArrayList();
		if(this.groups != null && groupIndex >= 0 && groupIndex < this.groups.size()) {
			List group = (List)this.groups.get(groupIndex);
			if(group != null) {
				Iterator groupIterator = group.iterator();

				while(groupIterator.hasNext()) {
					CompletionItem item = (CompletionItem)groupIterator.next();
					String detail = item.getDetail();
					if(filter == null || PopupUtil.matches(detail, filter)) {
						matches.add(item);
					}
				}
			}

			matches.sort(comparator);
			Iterator matchIterator = matches.iterator();

			while(matchIterator.hasNext()) {
				CompletionItem item = (CompletionItem)matchIterator.next();
				this.listModel.addElement(item);
			}

			// Shows at most 10 rows at once; longer lists scroll.
			int rows = Math.min(this.listModel.size(), 10);
			this.list.setVisibleRowCount(rows);
			if(rows == 0 && this.isVisible()) {
				this.setPopupVisible(false);
			} else {
				if(rows > 0) {
					Dimension preferred = this.getPreferredSize();
					// A window narrower than 150 pixels is set to width 150 instead of being
					// packed.
					if(preferred.width < 150) {
						this.setSize(150, preferred.height);
					} else {
						this.pack();
					}

					// When the vertical scroll bar shows, the width grows by the scroll bar's
					// width plus 5 to make room for it.
					if(this.scrollPane.getVerticalScrollBar() != null && this.scrollPane.getVerticalScrollBar().isVisible()) {
						Dimension size = this.getSize();
						this.setSize(size.width + this.scrollPane.getVerticalScrollBar().getWidth() + 5, size.height);
					}

					// The first match is preselected, so getSelectedText has a value right away.
					this.list.setSelectedIndex(0);
					this.list.ensureIndexIsVisible(0);
					if(!this.isVisible()) {
						this.setPopupVisible(true);
					}
				}

			}
		} else {
			this.setPopupVisible(false);
		}
	}

	/**
	 * Refuses to show an empty list but always allows hiding, and does nothing when the state
	 * would not change.
	 */
	public void setPopupVisible(boolean visible) {
		if(visible != this.isVisible()) {
			if(!visible || this.listModel.size() != 0) {
				super.setVisible(visible);
			}
		}
	}

	/**
	 * Reapplies the current look and feel to the popup and its list.
	 */
	public void refreshUi() {
		SwingUtilities.updateComponentTreeUI(this);
	}
}
