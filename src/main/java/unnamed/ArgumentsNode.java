package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Holder for the {@code [arguments]} option.
 */
public class ArgumentsNode<V> extends OptionBase2<V> {

    private ValueConverter<V> target;
    private String name = "";

    ArgumentsNode() {
        this("");
    }

    ArgumentsNode(String description) {
        // The option is known by the single literal name "[arguments]".
        super(Arrays.asList("[arguments]"), description);
    }

    @Override
    public boolean acceptsValue() {
        return false;
    }

    @Override
    public String getEmptyValue() {
        return name;
    }

    @Override
    public boolean representsNonOptions() {
        return true;
    }

    @Override
    public List<V> defaultValues() {
        return Collections.emptyList();
    }

    @Override
    public boolean isRepeatable() {
        return false;
    }

    @Override
    public String getDefaultString() {
        return typeNameOf(target);
    }

    @Override
    public boolean isSet() {
        return false;
    }

    @Override
    protected final V convert(String valueStr) {
        return convertWith(target, valueStr);
    }

    @Override
    void handleOption(HandlerDispatcher handlerDispatcher, StringCursor input, TypedValueStore temp, String usedOption) {
        // Only records the option name used into temp; nothing is read from input here.
        temp.addWithName(this, usedOption);
    }
}
