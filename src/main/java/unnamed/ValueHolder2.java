/*
 * Holds one public, mutable value of type T; toString prints that value, or "null" when it is
 * unset.
 */
package unnamed;

import java.io.Serializable;

public final class ValueHolder2<T> implements Serializable {

	/**
	 * Instance Fields
	 */

	public T value;

	/**
	 * Instance Methods
	 */

	@Override
	public String toString() {
		return String.valueOf(this.value);
	}
}
