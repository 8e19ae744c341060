/*
 * Base for a command-line option that carries a converter, a list of preset values and a
 * repeatable flag. handleOption hands control to the subclass's applyTo when no inline argument is
 * given. Otherwise it splits the inline argument on the delimiter and records each piece in the
 * TypedValueStore under this option. convert and getTypeName both use the converter set by
 * withConverter. withValues and addArray fill the list that getTypeArguments exposes read-only.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.StringTokenizer;

public abstract class OptionBase<V> extends OptionBase2<V> {

    private boolean isSet;
    private ValueConverter<V> converter;
    private final List<V> values = new ArrayList<>();
    private String emptyValue = "";
    /**
     * The NUL character is the split delimiter, so an argument without one stays a single value:
     * "a,b" is recorded as one value.
     */
    private String delimiter = String.valueOf('\0');

    private final boolean repeatable;


    OptionBase(List<String> names, boolean repeatable, String description) {
        super(names, description);

        this.repeatable = repeatable;
    }


    /**
     * Rejects null with NullPointerException, so the value list never holds null.
     */
    private void addValue(V value) {
        Objects.requireNonNull(value);
        values.add(value);
    }


    @Override
    public boolean isVariadic() {
        return repeatable;
    }

    @Override
    public String getName() {
        return emptyValue;
    }

    @Override
    public String getTypeName() {
        return typeNameOf(converter);
    }

    @Override
    public List<V> getTypeArguments() {
        return Collections.unmodifiableList(values);
    }


    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj))
            return false;

        OptionBase<?> other = (OptionBase<?>) obj;
        return isVariadic() == other.isVariadic();
    }

    @Override
    public boolean isPure() {
        return isSet;
    }

    @Override
    public boolean isAssignable() {
        return true;
    }

    /**
     * Mixes in the repeatable flag, 0 when repeatable and 1 otherwise, matching equals, which also
     * compares it.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result ^= (repeatable ? 0 : 1);
        return result;
    }


    @Override
    protected final V convert(String argument) {
        return convertWith(converter, argument);
    }

    @Override
    final void handleOption(HandlerDispatcher dispatcher, StringCursor cursor, TypedValueStore detectedArguments, String argument) {
        if (StringUtils.isAbsent(argument))
            applyTo(dispatcher, cursor, detectedArguments);
        else
            splitAndAdd(detectedArguments, argument);
    }

    protected void splitAndAdd(TypedValueStore detectedArguments, String argument) {
        StringTokenizer tokenizer = new StringTokenizer(argument, delimiter);
        // An argument with no tokens, such as the empty string or one made only of NUL characters,
        // is still recorded once, exactly as given.
        if (!tokenizer.hasMoreTokens())
            detectedArguments.addWithName(this, argument); // Can be empty string

        while (tokenizer.hasMoreTokens()) {
            String value = tokenizer.nextToken();
            detectedArguments.addWithName(this, value);
        }
    }


    protected abstract void applyTo(HandlerDispatcher dispatcher, StringCursor cursor, TypedValueStore detectedArguments);


    @SafeVarargs
    public final OptionBase<V> withValues(V value, V... more) {
        addValue(value);
        addArray(more);
        return this;
    }

    public OptionBase<V> addArray(V[] values) {
        for (V value : values)
            addValue(value);
        return this;
    }

    /**
     * Rejects null through NullChecks.throwNpe. Otherwise it stores the converter and returns this
     * same object retyped, keeping any values already added under the old type.
     */
    public final <T> OptionBase<T> withConverter(ValueConverter<T> converter) {
        if (converter == null) {
            NullChecks.throwNpe("illegal null converter");
            return null;
        }
        this.converter = (ValueConverter<V>) converter;
        return (OptionBase<T>) this;
    }

}
