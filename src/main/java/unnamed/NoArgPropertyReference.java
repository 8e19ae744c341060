package unnamed;

import kotlin.SinceKotlin;

/**
 * A property reference with no arguments. The reflected property is built lazily by
 * computeReflected, and invoke simply returns get().
 */
public abstract class NoArgPropertyReference extends FunctionReferenceBase implements ReflectedProperty {
	@SinceKotlin(version = "1.4")
	public NoArgPropertyReference(Object receiver, Class owner, String name, String signature, int flags) {
		super(receiver, owner, name, signature, flags);
	}

	@Override
	protected ReflectedCallable computeReflected() {
		return ReflectionSupport.reflectProperty(this);
	}

	@Override
	@SinceKotlin(version = "1.1")
	public Object getDelegate() {
		return ((ReflectedProperty) this.getReflected()).getDelegate();
	}

	@Override
	public PropertyAccessor.ValueGetter getGetter() {
		((ReflectedProperty) this.getReflected()).getGetter();
		return null;
	}

	@Override
	public Object invoke() {
		return this.get();
	}
}
