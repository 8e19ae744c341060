package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.ListCellRenderer;
import javax.swing.text.JTextComponent;
import javax.swing.text.Segment;

/**
 * Merges the items this provider creates with those from an optional delegate.
 */
public abstract class AbstractCompletionProvider implements CompletionProvider {
	private CompletionProvider delegate;
	private ListCellRenderer<Object> renderer;
	private char triggerChar;
	private char secondaryChar;
	private String insertText;
	private Segment segment = new Segment();


	/**
	 * Returns the trigger character.
	 */
	@Override
	public char getTriggerChar() {
		return this.triggerChar;
	}

	/**
	 * Returns the list cell renderer.
	 */
	@Override
	public ListCellRenderer<Object> getRenderer() {
		return this.renderer;
	}

	/**
	 * Returns the insert text.
	 */
	@Override
	public String getSummary() {
		return this.insertText;
	}

	/**
	 * Returns the secondary character.
	 */
	@Override
	public char getInsertChar() {
		return this.secondaryChar;
	}

	/**
	 * Always returns null.
	 */
	@Override
	public CompletionOptions getOptions() {
		return null;
	}

	/**
	 * Returns combined completions from this provider and its delegate.
	 * @param component the text component
	 * @return sorted list of completion items
	 */
	@Override
	public List<CompletionItem> getCompletions(JTextComponent component) {
		// The returned list is extended and sorted in place, so createCompletions must return a
		// mutable list.
		List<CompletionItem> completions = this.createCompletions(component);
		CompletionProvider delegate = this.delegate;
		if (delegate != null) {
			List<CompletionItem> parent = delegate.getCompletions(component);
			if (parent != null) {
				completions.addAll(parent);
				// This natural-order sort is followed by the ITEM_ORDER sort below, which fixes
				// the final order.
				Collections.sort(completions);
			}
		}

		// Final order always comes from ITEM_ORDER, with or without a delegate.
		completions.sort(ITEM_ORDER);
		return completions;
	}

	/**
	 * Subclasses create their own completions for the component.
	 * @param component the text component
	 * @return list of completion items
	 */
	protected abstract List<CompletionItem> createCompletions(JTextComponent component);
	private static final Comparator<CompletionItem> ITEM_ORDER =
			new TileOrderComparator();
}
