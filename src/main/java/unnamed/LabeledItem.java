/*
 * Completion item carrying a label, an optional subtitle and an optional link. The shorter
 * constructors pass null for the missing parts to the four-argument one.
 */
package unnamed;

public class LabeledItem extends BaseItem
{

	private String label;
	private String subtitle;
	private String link;

	public LabeledItem(CompletionProvider completion, String label, String subtitle) {
		this(completion, label, subtitle, null);
	}

	public LabeledItem(CompletionProvider completion, String label) {
		this(completion, label, null);
	}

	public LabeledItem(CompletionProvider completion, String label, String subtitle, String link) {
		super(completion);
		this.label = label;
		this.subtitle = subtitle;
		this.link = link;
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public String getDetail() {
		return link;
	}

	@Override
	public String toString() {
		if (this.subtitle == null)
			return getName();
		else
			return getName() + " - " + this.subtitle;
	}
}
