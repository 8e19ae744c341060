package unnamed;

import java.util.Collections;

/**
 * Thrown when an option that needs an argument is the last token.
 */
class MissingArgumentException extends ArgsTemplate {
    MissingArgumentException(ListSource<?> source) {
        super(Collections.singleton(source));
    }

    @Override
    Object[] toArgs() {
        return new Object[]{getValue()};
    }
}
