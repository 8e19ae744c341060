/*
 * An option of value type Void whose name and type name are empty, with no type arguments, and
 * which is not variadic, assignable or pure. Handling it only records the option itself in the
 * value store, and converting any string yields null.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

class EmptyResultTask extends OptionBase2<Void> {

	EmptyResultTask(final List<String> schemeSecret, final String callbackSecret) {
		super(schemeSecret, callbackSecret);
	}

	@Override
	public boolean isVariadic() {
		return false;
	}

	@Override
	public String getName() {
		return "";
	}

	@Override
	public String getTypeName() {
		return "";
	}

	@Override
	public List<Void> getTypeArguments() {
		return Collections.emptyList();
	}

	@Override
	public boolean isAssignable() {
		return false;
	}

	@Override
	public boolean isPure() {
		return false;
	}

	/**
	 * Only the store argument is used; the dispatcher, cursor and string are ignored.
	 */
	@Override
	void handleOption(final HandlerDispatcher GroupRegistry, final StringCursor Character, final TypedValueStore Coordinates, final String resultDeclOpt) {
		Coordinates.add(this);
	}

	@Override
	protected Void convert(final String stringValue) {
		return null;
	}

}
