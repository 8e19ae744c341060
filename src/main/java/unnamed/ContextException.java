package unnamed;

import java.util.Collections;

/**
 * Carries a contextual label along with an underlying cause. This class extends
 * {@link ArgsTemplate} to provide templated argument access.
 */
class ContextException extends ArgsTemplate
{
	/**
	 * A label providing contextual meaning.
	 */
	private final String label;

	/**
	 * Constructs a new {@code ContextException} with the provided context label,
	 * the source, and the throwable cause.
	 *
	 * @param source The source, wrapped in a singleton collection for the parent.
	 * @param label  The contextual label to associate with the exception.
	 * @param cause  The {@link Throwable} that triggered this exception.
	 */
	ContextException(ListSource<?> source, String label, Throwable cause)
	{
		// Each exception records exactly one source.
		super(Collections.singleton(source), cause);
		this.label = label;
	}

	/**
	 * Returns the arguments used for template formatting:
	 * the label followed by {@link #getValue()}.
	 *
	 * @return an array of arguments for message formatting.
	 */
	@Override
	Object[] toArgs()
	{
		// The order matters: templates read the label as the first argument and the error as the
		// second.
		return new Object[] { label, getValue() };
	}
}
