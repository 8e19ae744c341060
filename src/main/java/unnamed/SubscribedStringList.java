/*
 * Registers itself with the given HandlerDispatcher as soon as it is built, and can produce a
 * required-value counterpart from its own parameter names and description, which is also
 * registered there.
 */
package unnamed;

import java.util.List;

public class SubscribedStringList extends EmptyResultTask {
    private final HandlerDispatcher registry;

    SubscribedStringList(HandlerDispatcher registry, List<String> names, String description) {
        super(names, description);
        this.registry = registry;
        // Registration runs last, after super and the registry field are set, because register
        // reads that field.
        this.register();
    }

    private void register() {
        registry.add(this);
    }

    /**
     * Creates a value-holding variant with the same names and description and registers it.
     */
    public OptionBase<String> snapshot() {
        RequiredValueOption<String> spec = new RequiredValueOption<String>(this.getParameterNames(), this.description());
        // Each snapshot call adds another entry to the registry; nothing here removes earlier
        // ones.
        registry.add(spec);
        return spec;
    }
}
