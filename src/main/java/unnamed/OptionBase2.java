package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every option the parser knows: its names, its description, what it says about its
 * argument (the FunctionSignature queries), and how it turns an argument string into a value.
 */
public abstract class OptionBase2<V> implements ListSource<V>, FunctionSignature {
    private final List<String> names;
    private final String description;

    protected OptionBase2(List<String> names, String description) {
        this.names = new ArrayList<>(names);
        this.description = description;
    }

    @Override
    public final List<String> getNames() {
        return names;
    }

    @Override
    public final List<String> getParameterNames() {
        return names;
    }

    @Override
    public String description() {
        return description;
    }

    /** True only for the spec that collects the non-option arguments. */
    @Override
    public boolean isConstant() {
        return false;
    }

    protected abstract V convert(String argument);

    abstract void handleOption(HandlerDispatcher dispatcher, StringCursor arguments, TypedValueStore detected,
            String argument);

    /**
     * The argument itself when there is no converter; a converter that fails is reported as a
     * ContextException naming this option.
     */
    @SuppressWarnings("unchecked")
    protected V convertWith(ValueConverter<V> converter, String argument) {
        if (converter == null) {
            return (V) argument;
        }
        try {
            return converter.convert(argument);
        } catch (RuntimeException e) {
            throw new ContextException(this, argument, e);
        }
    }

    /**
     * The converter's value type name, or null without a converter.
     */
    protected String typeNameOf(ValueConverter<V> converter) {
        return converter == null ? null : converter.valueType().getName();
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof OptionBase2)) {
            return false;
        }
        return names.equals(((OptionBase2<?>) other).names);
    }

    @Override
    public int hashCode() {
        return names.hashCode();
    }

    @Override
    public String toString() {
        return names.toString();
    }
}
