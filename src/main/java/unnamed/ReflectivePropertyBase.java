package unnamed;

import kotlin.SinceKotlin;

public abstract class ReflectivePropertyBase extends FunctionReferenceBase
    implements ReadableProperty1 {

    /**
     * Resolves the reflected form as a one-argument property.
     */
    @Override
    protected ReflectedCallable computeReflected() {
        return ReflectionSupport.property1(this);
    }

    @Override
    public ReadableProperty.Getter getGetter() {
        ((ReadableProperty1) getReflected()).getGetter();
        return null;
    }

    /**
     * Calling this as a function reads the property on obj.
     */
    @Override
    public Object invoke(Object obj) {
        return get(obj);
    }

    @SinceKotlin(version = "1.4")
    public ReflectivePropertyBase(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }
}
