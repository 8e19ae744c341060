package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Base of the option parser's exceptions. It keeps the options concerned as strings (an option
 * with several names as "a/b") and builds its message from the subclass's toArgs.
 */
public abstract class ArgsTemplate extends RuntimeException {
    private final List<String> options = new ArrayList<>();

    protected ArgsTemplate(List<String> options) {
        this.options.addAll(options);
    }

    protected ArgsTemplate(Collection<? extends ListSource<?>> sources) {
        addSources(sources);
    }

    protected ArgsTemplate(Collection<? extends ListSource<?>> sources, Throwable cause) {
        super(cause);
        addSources(sources);
    }

    private void addSources(Collection<? extends ListSource<?>> sources) {
        for (ListSource<?> source : sources) {
            options.add(String.join("/", source.getNames()));
        }
    }

    /**
     * The first option concerned.
     */
    protected final String getValue() {
        return options.get(0);
    }

    abstract Object[] toArgs();

    @Override
    public String getMessage() {
        return getClass().getSimpleName() + " " + Arrays.toString(toArgs());
    }
}
