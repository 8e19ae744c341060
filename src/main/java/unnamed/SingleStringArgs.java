/*
 * Holds one string and hands it on as a one-element argument array.
 */
package unnamed;

import java.util.Collections;

class SingleStringArgs extends ArgsTemplate {

	SingleStringArgs(String value) {
		super(Collections.singletonList(value));
	}

	@Override
	Object[] toArgs() {
		return new Object[]{getValue()};
	}
}
