package unnamed;

import javax.swing.text.JTextComponent;

/**
 * Base of the completion items: the provider they came from, the name typed to get them (by
 * default the label) and their order, alphabetical by text without regard to case.
 */
public abstract class BaseItem implements CompletionItem {
    private final CompletionProvider provider;

    protected BaseItem(CompletionProvider provider) {
        this.provider = provider;
    }

    @Override
    public CompletionProvider getProvider() {
        return provider;
    }

    @Override
    public String getName() {
        return getLabel();
    }

    /**
     * All items rank the same.
     */
    @Override
    public int getPriority() {
        return 0;
    }

    /**
     * The text before the caret that this completion would replace.
     */
    @Override
    public String getDisplayText(JTextComponent component) {
        return provider.getReplacementText(component);
    }

    public String getTooltip() {
        return null;
    }

    @Override
    public int compareTo(CompletionItem other) {
        if (other == this) {
            return 0;
        }
        if (other == null) {
            return -1;
        }
        return toString().compareToIgnoreCase(other.toString());
    }
}
