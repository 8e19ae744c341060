/*
 * Exposes a named signature's parameters, type name, description, type arguments and boolean
 * traits.
 */
package unnamed;

import java.util.List;

public interface FunctionSignature {

    List<String> getParameterNames();

    boolean isVariadic();

    String getName();

    String getTypeName();

    String description();

    List<?> getTypeArguments();

    boolean isConstant();

    boolean isAssignable();

    boolean isPure();
}
