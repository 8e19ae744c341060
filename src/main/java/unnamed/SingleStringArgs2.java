/*
 * Template that holds one string and returns it as a one-element argument array.
 */
package unnamed;

import java.util.Collections;

/**
 * 単一の文字列を持つテンプレート。
 */
class SingleStringArgs2 extends ArgsTemplate {
    SingleStringArgs2(String str) {
        super(Collections.singletonList(str));
    }

    @Override
    Object[] toArgs() {
        return new Object[]{getValue()};
    }
}
