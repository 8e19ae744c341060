/*
 * Hands out Kotlin reflection objects: class and package lookups wrap the Java Class in a new
 * ClassReference or PackageReference, the typed function and property lookups return the reference
 * they are given, and lambdas are rendered as text from their first generic interface.
 */
package unnamed;

import kotlin.SinceKotlin;
import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.MutablePropertyReference1;
import kotlin.jvm.internal.PackageReference;
import kotlin.jvm.internal.PropertyReference0;
import kotlin.reflect.KClass;
import kotlin.reflect.KDeclarationContainer;
import kotlin.reflect.KFunction;
import kotlin.reflect.KMutableProperty0;
import kotlin.reflect.KMutableProperty1;
import kotlin.reflect.KProperty0;

public class ReflectionFactory {

    /**
     * Returns its argument as it is, because FunctionReference and each property reference class
     * already implement the matching reflection interface.
     */
    public KFunction function(FunctionReference fn) {
        return fn;
    }

    public KClass getOrCreateKotlinClass(Class type) {
        // A new ClassReference is built on each call; nothing is cached here.
        return new ClassReference(type);
    }

    public KDeclarationContainer getOrCreateKotlinPackage(Class type, String fileName) {
        return new PackageReference(type, fileName);
    }

    public KMutableProperty0 mutableProperty0(MutablePropertyReference0 property) {
        return property;
    }

    public KMutableProperty1 mutableProperty1(MutablePropertyReference1 property) {
        return property;
    }

    public KProperty0 property0(PropertyReference0 property) {
        return property;
    }

    // Drops the "kotlin.jvm.functions." prefix from the lambda's interface name.
    @SinceKotlin(
        version = "1.3"
    )
    public String renderLambdaToString(FunctionBase lambda) {
        // Takes the first generic interface, so a lambda class without one throws here.
        String value = lambda.getClass().getGenericInterfaces()[0].toString();
        // 21 is the length of "kotlin.jvm.functions.", so "kotlin.jvm.functions.Function1<A, B>"
        // becomes "Function1<A, B>".
        return value.startsWith("kotlin.jvm.functions.") ? value.substring(21) : value;
    }

    @SinceKotlin(
        version = "1.1"
    )
    public String renderLambdaToString(Lambda lambda) {
        // The cast selects the FunctionBase overload, so this call does not recurse into itself.
        return renderLambdaToString((FunctionBase) lambda);
    }

}
