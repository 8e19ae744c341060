/*
 * Handles sun.misc signals by doing nothing; handle has an empty body.
 */
package unnamed;

import sun.misc.Signal;
import sun.misc.SignalHandler;

public final class SignalHandlerStub implements SignalHandler {
    @Override
    public void handle(Signal signal) {
    }
}
