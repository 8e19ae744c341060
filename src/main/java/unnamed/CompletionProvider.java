/*
 * Contract for a source of text completions: it names its trigger and insert characters, decides
 * whether it applies to a text component, and supplies items, a renderer, replacement text and a
 * summary.
 */
package unnamed;

import java.util.List;

import javax.swing.ListCellRenderer;
import javax.swing.text.JTextComponent;

public interface CompletionProvider
{
	CompletionOptions getOptions();

	char getTriggerChar();

	char getInsertChar();

	boolean isValidAt( JTextComponent textComponent );

	List<CompletionItem> getCompletions( JTextComponent textComponent );

	ListCellRenderer<Object> getRenderer();

	String getReplacementText( JTextComponent textComponent );

	String getSummary();
}
