/*
 * Mutable serializable holder for one float, printed as its bare value.
 */
package unnamed;

import java.io.Serializable;

public final class FloatValue implements Serializable {

	public float value;


	public String toString() {
		return String.valueOf(value);
	}
	
}
