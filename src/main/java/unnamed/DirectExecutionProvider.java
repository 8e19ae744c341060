/*
 * Runs JShell snippets inside the current JVM through DirectExecutionControl and acts as its own
 * provider: generate ignores env and parameters and returns this same instance every time.
 */
package unnamed;

import java.util.Map;

import jdk.jshell.execution.DirectExecutionControl;
import jdk.jshell.spi.ExecutionControl;
import jdk.jshell.spi.ExecutionControlProvider;
import jdk.jshell.spi.ExecutionEnv;

public class DirectExecutionProvider extends DirectExecutionControl implements ExecutionControlProvider {
    @Override
    public String name() {
        return getClass().getSimpleName();
    }

    @Override
    public ExecutionControl generate(ExecutionEnv env, Map<String, String> parameters) throws Exception {
        return this;
    }
}
