/*
 * Renders completion list cells with the item's provider renderer when one is set. Otherwise it
 * uses a configurable fallback renderer, and failing that, the default Swing label rendering.
 */
package unnamed;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

class ProviderListCellRenderer extends DefaultListCellRenderer
{

	private ListCellRenderer<Object> fallbackRenderer;

	public void setFallbackRenderer(ListCellRenderer<Object> renderer) {
		this.fallbackRenderer = renderer;
	}

	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		// Every list value must be a CompletionItem; anything else fails this cast.
		CompletionItem item = (CompletionItem) value;
		CompletionProvider provider = item.getProvider();
		ListCellRenderer providerRenderer = provider.getRenderer();
		if (providerRenderer != null) {
			return providerRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		} else {
			if (fallbackRenderer == null) {
				return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			} else {
				return fallbackRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			}
		}
	}

	@Override
	public void updateUI() {
		super.updateUI();
		// updateUI also runs from the superclass constructor, before fallbackRenderer is assigned,
		// and the instanceof test is false for that null. The self check avoids endless recursion
		// if the fallback is this renderer.
		if (this.fallbackRenderer instanceof JComponent) {
			Object renderer = this.fallbackRenderer;
			if (renderer != this) {
				((JComponent) renderer).updateUI();
			}
		}
	}
}
