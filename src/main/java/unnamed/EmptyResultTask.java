package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * A task with no options and no value. It cannot be cancelled, is neither empty nor optional, and
 * affixes nothing.
 */
class EmptyResultTask extends OptionBase2<Void> {

	EmptyResultTask(final List<String> schemeSecret, final String callbackSecret) {
		super(schemeSecret, callbackSecret);
	}

	@Override
	public boolean isCancellable() {
		return false;
	}

	@Override
	public String getPrefix() {
		return "";
	}

	@Override
	public String getSuffix() {
		return "";
	}

	@Override
	public List<Void> getOptions() {
		return Collections.emptyList();
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public boolean isOptional() {
		return false;
	}

	@Override
	void visit(final HandlerDispatcher GroupRegistry, final StringCursor Character, final TypedValueStore Coordinates, final String resultDeclOpt) {
		// Registers itself with the value store and ignores the other arguments.
		Coordinates.add(this);
	}

	@Override
	protected Void parseValue(final String stringValue) {
		// Input is ignored; the result is always null.
		return null;
	}

}
