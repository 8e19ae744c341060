/*
 * Kotlin reference to a one-argument property. The reflected KProperty1 comes from
 * Reflection.property1, and getGetter takes its getter from that object. invoke forwards to get,
 * so calling the reference reads the property from its argument.
 */
package unnamed;

import kotlin.SinceKotlin;
import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KCallable;
import kotlin.reflect.KProperty1;

public abstract class ReflectivePropertyBase extends PropertyReference1 {

    @Override
    protected KCallable computeReflected() {
        return Reflection.property1(this);
    }

    @Override
    public KProperty1.Getter getGetter() {
        return ((KProperty1) getReflected()).getGetter();
    }

    @Override
    public Object invoke(Object obj) {
        return get(obj);
    }

    @SinceKotlin(version = "1.4")
    public ReflectivePropertyBase(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }
}
