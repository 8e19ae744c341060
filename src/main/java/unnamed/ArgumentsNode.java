/*
 * Represents the fixed [arguments] option. It reports itself as constant, non-variadic,
 * non-assignable and impure, with no type arguments. It converts text through its target
 * converter, and when used it only records the option string under itself in the temporary value
 * store.
 */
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
        super(Arrays.asList("[arguments]"), description);
    }

    @Override
    public boolean isVariadic() {
        return false;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isConstant() {
        return true;
    }

    @Override
    public List<?> getTypeArguments() {
        return Collections.emptyList();
    }

    @Override
    public boolean isAssignable() {
        return false;
    }

    @Override
    public String getTypeName() {
        return typeNameOf(target);
    }

    @Override
    public boolean isPure() {
        return false;
    }

    @Override
    protected final V convert(String valueStr) {
        return convertWith(target, valueStr);
    }

    /**
     * Nothing is read from input; only the spelling the user typed is stored, keyed by this node.
     */
    @Override
    void handleOption(HandlerDispatcher handlerDispatcher, StringCursor input, TypedValueStore temp, String usedOption) {
        temp.addWithName(this, usedOption);
    }
}
